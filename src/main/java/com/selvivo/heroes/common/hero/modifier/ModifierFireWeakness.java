package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;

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
            if (entity.func_70027_ad() || isNearFire(entity, entry.get(PowerProperty.RADIUS)))
            {
                int duration = entry.get(PowerProperty.DURATION);

                if (!entity.func_82165_m(Potion.field_76437_t.field_76415_H))
                {
                    entry.dispatchSoundAtEntity(entity, SoundTrigger.APPLY);
                }

                entity.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, duration, 1));
                entity.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, duration, 1));
            }
        }
    }

    public static boolean isNearFire(EntityLivingBase entity, float radius)
    {
        int r = MathHelper.func_76123_f(radius);
        int x0 = MathHelper.func_76128_c(entity.field_70165_t);
        int y0 = MathHelper.func_76128_c(entity.field_70163_u + entity.field_70131_O / 2);
        int z0 = MathHelper.func_76128_c(entity.field_70161_v);

        for (int x = -r; x <= r; ++x)
        {
            for (int y = -r; y <= r; ++y)
            {
                for (int z = -r; z <= r; ++z)
                {
                    if (x * x + y * y + z * z <= radius * radius)
                    {
                        Material material = entity.field_70170_p.func_147439_a(x0 + x, y0 + y, z0 + z).func_149688_o();

                        if (material == Material.field_151581_o || material == Material.field_151587_i)
                        {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
