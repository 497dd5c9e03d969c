/*
 * Reflects part of melee damage back to the attacker through the power's damage profile. The
 * damage taken by the wearer is left unchanged.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.FiskServerUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

public class ModifierThorns extends Modifier
{
    {
        // Shows FACTOR as a percentage, so 0.25 is displayed as 25.
        setFormatting("power.property.generic.percent", PowerProperty.FACTOR, t -> ItemStack.field_111284_a.format(t * 100));
    }

    @Override
    public float damageTaken(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount, float originalAmount)
    {
        if (FiskServerUtils.isMeleeDamage(source))
        {
            DamageProfile profile = entry.get(PowerProperty.DAMAGE_PROFILE);
            // The reflected amount is original damage times FACTOR, with a floor of 1, divided by
            // profile.damage(). For example, 8 × 0.25 = 2 over a profile damage of 4 passes 0.5.
            // Likewise, 2 × 0.25 = 0.5 is raised to 1.
            profile.apply(attacker, entity, ModDamageSources.THORNS.apply(entity), Math.max(originalAmount * entry.get(PowerProperty.FACTOR), 1) / profile.damage(), false);

            // The sound is dispatched only when field_72995_K is false.
            if (!entity.field_70170_p.field_72995_K)
            {
                entry.dispatchSoundAtEntity(attacker, SoundTrigger.APPLY);
            }
        }

        return amount;
    }
}
