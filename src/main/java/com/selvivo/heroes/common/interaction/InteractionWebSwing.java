/*
 * Toggles a swing rope on the server: with no rope out it spawns an EntityWebRope and stores its
 * entity id in Vars.WEB_ROPE_ID, and with one out it disconnects the rope and sets the id to -1.
 * The acting client only starts the WEB_SWINGING cooldown, and only when the click shoots a rope.
 * serverRequirements is checked both on the clicking client and on the server, while
 * clientRequirements adds the cooldown check on the client.
 */
package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.client.animation.Animation;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.type.CooldownContainer;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.modifier.ModifierWebSwinging;
import com.selvivo.heroes.common.hero.power.ModifierEntry;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Right clicking in the air with an empty hand shoots a swing rope; clicking again while swinging
 * lets go of it. The rope fires to the side the player strafes to.
 */
public class InteractionWebSwing extends InteractionBase
{
    public InteractionWebSwing()
    {
        requireModifier(Modifier.WEB_SWINGING);
    }

    @Override
    public boolean serverRequirements(EntityPlayer sender, Hero hero, InteractionInfo info)
    {
        // func_70694_bm is the held item and field_70122_E is the on-ground flag, so a player who
        // is on the ground or holding anything never swings.
        return sender.func_70694_bm() == null && !sender.field_70122_E && !sender.func_70093_af();
    }

    @Override
    public boolean clientRequirements(EntityPlayer sender, Hero hero, InteractionInfo info)
    {
        // A rope already out skips the cooldown, so a click can always let go; only shooting a new
        // rope waits for WEB_SWINGING.
        return ModifierWebSwinging.getSwingRope(sender) != null || CooldownContainer.Cooldown.WEB_SWINGING.available(sender);
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        EntityWebRope rope = ModifierWebSwinging.getSwingRope(sender);

        if (side.isServer())
        {
            Hero hero = HeroTracker.get(sender);
            ModifierEntry entry;

            if (rope != null)
            {
                rope.setDisconnected(true);
                Vars.WEB_ROPE_ID.set(sender, -1).sync();
            }
            else if (hero != null && (entry = hero.getEnabledModifier(sender, Modifier.WEB_SWINGING)) != null)
            {
                // Strafe input picks the swing: a positive value gives SWING_LEFT, a negative one
                // SWING_RIGHT, and zero SWING_DEFAULT.
                Animation anim = sender.field_70702_br > 0 ? Animation.SWING_LEFT : sender.field_70702_br < 0 ? Animation.SWING_RIGHT : Animation.SWING_DEFAULT;
                EntityWebRope entity = new EntityWebRope(sender.field_70170_p, sender, anim);
                sender.field_70170_p.func_72838_d(entity);

                Vars.WEB_ROPE_ID.set(sender, entity.func_145782_y()).sync();
                entry.dispatchSoundAtEntity(sender, SoundTrigger.SHOOT);
            }
        }
        else if (sender == clientPlayer && rope == null)
        {
            // Letting go sets no cooldown; only a click that shoots a rope starts one.
            CooldownContainer.Cooldown.WEB_SWINGING.set(sender);
        }
    }

    @Override
    public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer sender, InteractionInfo info)
    {
        // The rope is an entity, so other players see it without the interaction.
        return TARGET_NONE;
    }
}
