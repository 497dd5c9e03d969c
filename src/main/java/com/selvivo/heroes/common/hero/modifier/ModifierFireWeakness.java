package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.WorldHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

/**
 * Being on fire, or within RADIUS blocks of fire or lava, weakens and slows the entity for
 * DURATION ticks.
 */
public class ModifierFireWeakness extends Modifier
{
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        // Checked every 10 ticks on the server, since it scans the blocks around the entity.
        if (phase == TickEvent.Phase.END && enabled && !entity.field_70170_p.field_72995_K && entity.field_70173_aa % 10 == 0)
        {
            if (entity.func_70027_ad() || WorldHelper.isBlockNear(entity, entry.get(PowerProperty.RADIUS), t -> t.func_149688_o() == Material.field_151581_o || t.func_149688_o() == Material.field_151587_i))
            {
                int duration = entry.get(PowerProperty.DURATION);

                // The sound plays only when the weakness is not already on.
                if (!entity.func_82165_m(Potion.field_76437_t.field_76415_H))
                {
                    entry.dispatchSoundAtEntity(entity, SoundTrigger.APPLY);
                }

                // Amplifier 1 is level II. A DURATION under 10 ticks lapses between checks.
                entity.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, duration, 1));
                entity.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, duration, 1));
            }
        }
    }
}
