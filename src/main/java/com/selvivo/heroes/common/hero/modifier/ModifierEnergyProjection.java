/*
 * Fires a continuous beam. While ENERGY_PROJECTION is set and the modifier is enabled, shoot runs
 * every tick, and the IBeamModifier callback onShoot damages each target and melts blocks on the
 * server. The projection timer is advanced whether or not the modifier is enabled, so the beam
 * effect keeps rendering while the timer stays above zero.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.render.effect.EffectBeam;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropBeam;
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyProj;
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

public class ModifierEnergyProjection extends Modifier implements IBeamModifier
{
    public static final String KEY = "ENERGY_PROJECTION";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END)
        {
            boolean projecting = Vars.ENERGY_PROJECTION.get(entity);

            if (enabled)
            {
                // The render effect is added on the client whenever the timer is positive, not
                // only while projecting, so it keeps rendering while the timer is above zero.
                if (entity.field_70170_p.field_72995_K && Vars.ENERGY_PROJECTION_TIMER.get(entity) > 0)
                {
                    EffectRenderHandler.addPersistent(entity, EffectBeam.ENERGY_PROJ);
                }
                if (projecting)
                {
                    shoot(entity, hero, entry, 1.0F);
                }
                // Only the client player with a non-toggle power writes the flag, from the held
                // key, and syncs it.
                if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && !entry.get(PowerProperty.IS_TOGGLE))
                {
                    Vars.ENERGY_PROJECTION.set(entity, hero.isKeyPressed(entity, KEY)).sync();
                }
            }
            SHHelper.incr(Vars.ENERGY_PROJECTION_TIMER, entity, 4, projecting);
        }
    }

    @Override
    public void onShoot(EntityLivingBase entity, Hero hero, ModifierEntry entry, MovingObjectPosition mop, List<Entity> targets, float radius, double range, float progress)
    {
        for (Entity target : targets)
        {
            // Damage is applied to each target on every tick, but the reset happens only on ticks
            // divisible by 4, which sets how often hits can land.
            if (entity.field_70173_aa % 4 == 0)
            {
                target.field_70172_ad = 0; // Clear hurt resistance every fourth tick
            }
            entry.get(PowerProperty.DAMAGE_PROFILE).apply(target, entity, ModDamageSources.ENERGY, true);
        }

        // Melting happens only on the server, when the beam hits a block the entity may edit and
        // the power allows griefing. It is passed 7 and 3 under the ENERGYPROJ grief rule.
        if (mop != null && !entity.field_70170_p.field_72995_K && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && FiskServerUtils.canEntityEdit(entity, mop, null)
                && entry.get(PowerProperty.CAN_DO_GRIEFING))
        {
            Griefing.melt(entity.field_70170_p, mop, GriefRules.ENERGYPROJ, 7, 3);
        }
    }

    /**
     * Client-only render property class used to draw this beam.
     */
    @Override
    @SideOnly(Side.CLIENT)
    public Class<? extends AbstractRenderPropBeam> getRenderProp()
    {
        return RenderPropEnergyProj.class;
    }
}
