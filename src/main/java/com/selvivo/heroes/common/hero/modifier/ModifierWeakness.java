/*
 * Raises or lowers damage of one configured type for the wearer, and lists that change in the
 * power's description as a percentage of the damage type.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.damage.type.DamageType;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import java.util.Arrays;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;

/**
 * Multiplies damage of one configured type by FACTOR, e.g. 2 takes 10 up to 20.
 */
public class ModifierWeakness extends Modifier
{
    public ModifierWeakness()
    {
        setFormatting(entry ->
        {
            // A factor of 2 is shown as +100% of the damage type.
            double percent = entry.get(PowerProperty.FACTOR) * 100 - 100;
            String damageTypeName = "(" + entry.get(PowerProperty.DAMAGE_TYPE).getLocalizedName() + ")";

            // A factor below 1 gives a negative percent, which selects the take key and is shown
            // without its sign; for example, 0.5 gives -50, shown as 50 with take.1.
            return Arrays.asList(StatCollector.func_74837_a("attribute.modifier." + (percent < 0 ? "take.1" : "plus.1"), new Object[] {
                    ItemStack.field_111284_a.format(percent < 0 ? -percent : percent),
                    damageTypeName
            }));
        });
    }

    /**
     * Scales the amount as it already stands, not originalAmount, so earlier changes to the damage
     * are multiplied too.
     */
    @Override
    public float damageTaken(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount, float originalAmount)
    {
        DamageType type = entry.get(PowerProperty.DAMAGE_TYPE);

        if (type.isPresent(source))
        {
            // The sound is dispatched only on the server side, while the damage is scaled on
            // either side.
            if (!entity.field_70170_p.field_72995_K)
            {
                entry.dispatchSoundAtEntity(entity, SoundTrigger.APPLY);
            }

            return amount * entry.get(PowerProperty.FACTOR);
        }

        return amount;
    }
}
