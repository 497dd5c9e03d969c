/*
 * Fires a beam while Vars.HEAT_VISION is set. onUpdate adds the persistent beam effect on the
 * client while HEAT_VISION_TIMER is above 0, calls shoot when active, and on the client player
 * copies the key state into HEAT_VISION when IS_TOGGLE is off. onShoot receives the hit result and
 * the entities struck: it applies burn damage to them and, on the server, melts the block that was
 * hit.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.render.effect.EffectBeam;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropBeam;
import com.selvivo.heroes.client.render.hero.property.RenderPropHeatVision;
import com.selvivo.heroes.common.config.GriefRules;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.Griefing;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MovingObjectPosition;

public class ModifierHeatVision extends Modifier implements IBeamModifier
{
    public static final String KEY = "HEAT_VISION";
    
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean flag)
    {
        if (phase == TickEvent.Phase.END)
        {
            boolean active = Vars.HEAT_VISION.get(entity);

            if (flag)
            {
                // The render effect depends on the timer, not on HEAT_VISION itself.
                if (entity.field_70170_p.field_72995_K && Vars.HEAT_VISION_TIMER.get(entity) > 0.0F)
                {
                    EffectRenderHandler.addPersistent(entity, EffectBeam.HEAT_VISION);
                }

                if (active)
                {
                    shoot(entity, hero, entry, 1.0F);
                }

                if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
                {
                    if (!entry.get(PowerProperty.IS_TOGGLE))
                    {
                        Vars.HEAT_VISION.set(entity, hero.isKeyPressed(entity, KEY)).sync();
                    }
                }
            }

            // Outside the flag check, so this runs even when flag is false.
            SHHelper.incr(Vars.HEAT_VISION_TIMER, entity, 4, active);
        }
    }

    @Override
    public void onShoot(EntityLivingBase entity, Hero hero, ModifierEntry entry, MovingObjectPosition mop, List<Entity> entities, float size, double x, float alpha)
    {
        // Damage is applied on both sides to every listed entity, using DAMAGE_PROFILE with the
        // BURN source.
        for (Entity entity1 : entities)
        {
            entry.get(PowerProperty.DAMAGE_PROFILE).apply(entity1, entity, ModDamageSources.BURN, true);
        }

        // Block effects need a hit and the server side.
        if (mop == null || entity.field_70170_p.field_72995_K)
        {
            return;
        }

        // Melting needs a block hit, canEntityEdit permission and CAN_DO_GRIEFING; 15 and 3 are
        // passed to Griefing.melt under the HEATVISION rules.
        if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && FiskServerUtils.canEntityEdit(entity, mop, null) && entry.get(PowerProperty.CAN_DO_GRIEFING))
        {
            Griefing.melt(entity.field_70170_p, mop, GriefRules.HEATVISION, 15, 3);
        }
    }
    
    @Override
    @SideOnly(Side.CLIENT)
    public Class<? extends AbstractRenderPropBeam> getRenderProp()
    {
        return RenderPropHeatVision.class;
    }
}
