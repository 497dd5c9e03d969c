package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.network.MessageWebRappel;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.proxy.CommonProxy;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * Swinging on web ropes, which the web swing interaction shoots and lets go. While a swing rope
 * holds the entity in the air, WEB_SWINGING_TIMER rises and TICKS_SINCE_SWINGING stays at 0;
 * landing lets go of the rope. The local player climbs the rope with jump and lowers itself with
 * sneak.
 */
public class ModifierWebSwinging extends Modifier
{
    /**
     * Only the local client player is followed here, so fields are enough.
     */
    private boolean prevJump, prevSneak;

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END)
        {
            EntityWebRope rope = getSwingRope(entity);
            // Landing counts as not swinging even while the rope is still held.
            boolean swinging = enabled && rope != null && !entity.field_70122_E;

            // Only the server lets go of the rope. -1 in WEB_ROPE_ID means no rope, and sync tells
            // the clients.
            if (rope != null && entity.field_70122_E && !entity.field_70170_p.field_72995_K)
            {
                rope.setDisconnected(true);
                Vars.WEB_ROPE_ID.set(entity, -1).sync();
            }

            if (swinging)
            {
                Vars.TICKS_SINCE_SWINGING.set(entity, (short) 0);

                if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
                {
                    CommonProxy.IMovementInput input = FiskHeroes.proxy.getMovementInput();

                    // Each press and release moves the rappel state one step, so holding climbs or
                    // lowers and letting go stops.
                    if (input.jump() != prevJump)
                    {
                        // A jump press sends +1 and its release -1. Sneak sends the reverse, so
                        // holding both sends opposite steps.
                        SHNetworkManager.wrapper.sendToServer(new MessageWebRappel(rope.func_145782_y(), input.jump() ? 1 : -1));
                    }

                    if (input.sneak() != prevSneak)
                    {
                        SHNetworkManager.wrapper.sendToServer(new MessageWebRappel(rope.func_145782_y(), input.sneak() ? -1 : 1));
                    }

                    prevJump = input.jump();
                    prevSneak = input.sneak();
                }
            }
            else if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
            {
                // Cleared off the rope, so an input already held when the next swing starts sends
                // its press at once.
                prevJump = false;
                prevSneak = false;
            }

            SHHelper.incr(Vars.WEB_SWINGING_TIMER, entity, SHConstants.ANIMATION_WEBSWING, swinging);
        }
    }

    /**
     * The swing rope the entity hangs from, or null when there is none or it has let go.
     */
    public static EntityWebRope getSwingRope(EntityLivingBase entity)
    {
        // -1 means no rope.
        int id = Vars.WEB_ROPE_ID.get(entity);
        Entity e;

        // The id may name nothing in this world, another kind of entity, a pull web or a detached
        // rope; each of these gives null.
        if (id > -1 && (e = entity.field_70170_p.func_73045_a(id)) instanceof EntityWebRope && !((EntityWebRope) e).isPullWeb && !((EntityWebRope) e).isDetached())
        {
            return (EntityWebRope) e;
        }

        return null;
    }
}
