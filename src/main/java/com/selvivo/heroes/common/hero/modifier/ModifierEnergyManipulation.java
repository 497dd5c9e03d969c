/*
 * Builds an energy charge while ENERGY_CHARGING is set and spends all of it on the next
 * server-side melee hit. In non-toggle mode, the client player sets charging each tick from the
 * held key, provided field_110158_av is 0, and syncs it.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.EntityEnergyDischarge;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class ModifierEnergyManipulation extends Modifier
{
    public static final String FUNC_DISCHARGE = "canDischargeEnergy";
    public static final String KEY = "CHARGE_ENERGY";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled)
        {
            int ticks = entry.get(PowerProperty.CHARGE_TIME);
            // SHHelper.incr receives CHARGE_TIME, four times that value, and the charging flag.
            SHHelper.incr(Vars.ENERGY_CHARGE, entity, ticks, ticks * 4, Vars.ENERGY_CHARGING.get(entity));

            if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && !entry.get(PowerProperty.IS_TOGGLE))
            {
                Vars.ENERGY_CHARGING.set(entity, entity.field_110158_av == 0 && hero.isKeyPressed(entity, KEY)).sync();
            }
        }
    }

    @Override
    public float damageDealt(EntityLivingBase entity, EntityLivingBase target, Hero hero, ModifierEntry entry, DamageSource source, float amount, float originalAmount)
    {
        if (FiskServerUtils.isMeleeDamage(source) && !entity.field_70170_p.field_72995_K)
        {
            float charge = Vars.ENERGY_CHARGE.get(entity);

            if (charge > 0)
            {
                // The discharge entity spawns at the target's centre. The charge is zeroed and
                // synced, so one hit spends the whole charge. The bonus is
                // Rule.DMG_ENERGYCHARGEBONUS times the charge read before reset.
                entity.field_70170_p.func_72838_d(new EntityEnergyDischarge(entity.field_70170_p, entity, target, Vectors.centerOf(target), 3));
                Vars.ENERGY_CHARGE.set(entity, 0.0F).sync();
                amount += Rule.DMG_ENERGYCHARGEBONUS.get(entity, hero) * charge;
            }
        }

        return amount;
    }
}
