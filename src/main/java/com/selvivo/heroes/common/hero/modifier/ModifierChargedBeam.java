/*
 * A beam that must charge before it fires. While BEAM_CHARGING is set and BEAM_CHARGE has reached
 * 1, each END tick advances BEAM_SHOOTING by 1/DURATION and fires one beam through shoot. Once
 * BEAM_SHOOTING reaches 1, charging is cleared. onShoot applies plasma damage and knockback to
 * every entity on the beam and can melt the block it hits. BEAM_SHOOTING_TIMER follows whether a
 * shot fired this tick, and on the field_72995_K side the persistent beam effect is added while it
 * is above zero.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.render.effect.EffectBeam;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropBeam;
import com.selvivo.heroes.client.render.hero.property.RenderPropChargedBeam;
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
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

public class ModifierChargedBeam extends Modifier implements IBeamModifier
{
    public static final String KEY = "CHARGED_BEAM";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry ent, TickEvent.Phase phase, boolean activeMod)
    {
        if (phase == TickEvent.Phase.END)
        {
            // Both values are read before any update this tick. The firing check and the timer
            // flag therefore use the charge from the start of the tick.
            boolean charging = Vars.BEAM_CHARGING.get(entity);
            float charge = Vars.BEAM_CHARGE.get(entity);

            if (activeMod)
            {
                if (entity.field_70170_p.field_72995_K)
                {
                    if (Vars.BEAM_SHOOTING_TIMER.get(entity) > 0)
                    {
                        EffectRenderHandler.addPersistent(entity, EffectBeam.CHARGED_BEAM);
                    }
                }

                if (charging && charge >= 1.0F)
                {
                    float shooting = Vars.BEAM_SHOOTING.get(entity);

                    if (shooting < 1.0F)
                    {
                        int duration = ent.get(PowerProperty.DURATION);
                        Vars.BEAM_SHOOTING.set(entity, Math.min(shooting + 1.0F / duration, 1.0F));

                        // Beam strength ramps over the first seven shots. With DURATION 40, the
                        // shot taken at shooting 3/40 gets scale 3*40/40/7, about 0.43, and from
                        // the seventh shot on the scale is 1. The very first shot has scale 0.
                        shoot(entity, hero, ent, Math.min(shooting * duration / 7.0F, 1.0F));
                    }
                    else
                    {
                        // Clearing the local copy too makes the incr calls below see charging as
                        // false in this same tick.
                        charging = false;
                        Vars.BEAM_CHARGING.set(entity, false);
                    }
                }

                // Called with charging as the flag, together with CHARGE_TIME and COOLDOWN_TIME.
                SHHelper.incr(Vars.BEAM_CHARGE, entity, ent.get(PowerProperty.CHARGE_TIME), ent.get(PowerProperty.COOLDOWN_TIME), charging);

                if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && !ent.get(PowerProperty.IS_TOGGLE))
                {
                    // For the local client player with IS_TOGGLE off, BEAM_CHARGING stays true
                    // only while it already was and the key is still pressed. The result is
                    // synced.
                    Vars.BEAM_CHARGING.set(entity, charging && hero.isKeyPressed(entity, KEY)).sync();
                }
            }

            // Sits outside activeMod, so the timer is still updated after the modifier goes
            // inactive. Its flag repeats the firing condition, checked against the BEAM_SHOOTING
            // value written this tick.
            SHHelper.incr(Vars.BEAM_SHOOTING_TIMER, entity, 4.0F, charging && charge >= 1.0F && Vars.BEAM_SHOOTING.get(entity) < 1.0F);
        }
    }

    @Override
    public void onShoot(EntityLivingBase entity, Hero hero, ModifierEntry ent, MovingObjectPosition mop, List<Entity> entities, float radius, double length, float scale)
    {
        Vec3 look = entity.func_70040_Z();

        for (Entity target : entities)
        {
            // On every sixth value of the shooter's field_70173_aa, the target's field_70172_ad is
            // zeroed before the damage is applied.
            if (entity.field_70173_aa % 6 == 0)
            {
                target.field_70172_ad = 0;
            }

            ent.get(PowerProperty.DAMAGE_PROFILE).apply(target, entity, ModDamageSources.PLASMA, true);

            if (!entity.field_70170_p.field_72995_K)
            {
                float realScale = Vars.SCALE.get(entity);
                // Knockback grows with the shot's ramp scale, so at scale 0 only the
                // 0.01*realScale upward push is added.
                float force = 0.2F * scale * MathHelper.func_76129_c(realScale);
                target.field_70159_w += look.field_72450_a * force;
                target.field_70181_x += look.field_72448_b * force + 0.01 * realScale;
                target.field_70179_y += look.field_72449_c * force;
            }
        }

        // Melting needs a block hit, canEntityEdit approval and CAN_DO_GRIEFING, so entity hits
        // never melt anything.
        if (mop != null && !entity.field_70170_p.field_72995_K && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && FiskServerUtils.canEntityEdit(entity, mop, null) && ent.get(PowerProperty.CAN_DO_GRIEFING))
        {
            Griefing.melt(entity.field_70170_p, mop, GriefRules.CHARGEDBEAM, 15, 3);
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public Class<? extends AbstractRenderPropBeam> getRenderProp()
    {
        return RenderPropChargedBeam.class;
    }
}
