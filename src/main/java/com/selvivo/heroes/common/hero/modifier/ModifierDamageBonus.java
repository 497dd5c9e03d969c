/*
 * Adds a melee bonus on the server of AMOUNT times the stored charge, and spends one use of that
 * charge when uses is non-negative.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.DamageBonus;
import com.selvivo.heroes.util.FiskServerUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class ModifierDamageBonus extends Modifier
{
    @Override
    public float damageDealt(EntityLivingBase entity, EntityLivingBase target, Hero hero, ModifierEntry entry, DamageSource source, float amount, float originalAmount)
    {
        if (!entity.field_70170_p.field_72995_K && FiskServerUtils.isMeleeDamage(source))
        {
            DamageBonus bonus = entry.get(PowerProperty.DAMAGE_BONUS);

            if (bonus.data.hasResult())
            {
                float charge = bonus.data.get(entity);

                if (charge > 0)
                {
                    if (bonus.uses >= 0)
                    {
                        // The charge is rounded down to a multiple of 1/uses after one use is
                        // removed. For example, uses 4 and charge 1.0 gives (int)3/4 = 0.75, and
                        // charge 0.6 gives (int)1.4/4 = 0.25. The bonus below still uses the
                        // charge read before this.
                        bonus.data.set(entity, (float) (int) (charge * bonus.uses - 1.0F) / bonus.uses).sync();
                    }
                    amount += entry.get(PowerProperty.AMOUNT) * charge;
                }
            }
        }

        return amount;
    }
}
