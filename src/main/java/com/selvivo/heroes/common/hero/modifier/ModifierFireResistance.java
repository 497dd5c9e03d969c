package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

/**
 * While burning or in lava, keeps a fire resistance effect of DURATION ticks going, so it wears
 * off that long after leaving the fire.
 */
public class ModifierFireResistance extends Modifier
{
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        // Applied at START so the effect is in place before the entity's own tick takes damage.
        if (phase == TickEvent.Phase.START && enabled && !entity.field_70170_p.field_72995_K && (entity.func_70027_ad() || entity.func_70058_J()))
        {
            // Added again every tick while in fire, so the timer stays full and only runs down
            // after leaving the fire.
            entity.func_70690_d(new PotionEffect(Potion.field_76426_n.field_76415_H, entry.get(PowerProperty.DURATION), 0, true));
        }
    }
}
