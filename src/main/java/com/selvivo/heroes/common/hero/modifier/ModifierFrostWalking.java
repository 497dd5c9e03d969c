/*
 * Each tick end on the server, while enabled and standing on the ground, turns still water in a
 * flat disc one layer under the entity into frosted ice; a block counts when its centre lies
 * within the radius horizontally.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;

/**
 * Freezes still water within RADIUS blocks under the entity's feet into frosted ice, so it can
 * walk across.
 */
public class ModifierFrostWalking extends Modifier
{
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled && !entity.field_70170_p.field_72995_K && entity.field_70122_E)
        {
            float radius = entry.get(PowerProperty.RADIUS);
            // Rounding up lets the square scan cover the whole circle: a radius of 2.5 gives r =
            // 3, scanning x0 - 3 to x0 + 3.
            int r = MathHelper.func_76123_f(radius);
            int x0 = MathHelper.func_76128_c(entity.field_70165_t);
            // The layer just below the feet: a box bottom at 64.0 gives y = 63.
            int y = MathHelper.func_76128_c(entity.field_70121_D.field_72338_b) - 1;
            int z0 = MathHelper.func_76128_c(entity.field_70161_v);

            for (int x = x0 - r; x <= x0 + r; ++x)
            {
                for (int z = z0 - r; z <= z0 + r; ++z)
                {
                    // Measured from each block centre to the exact position, so the disc follows
                    // the entity within its block.
                    double dx = x + 0.5 - entity.field_70165_t;
                    double dz = z + 0.5 - entity.field_70161_v;

                    // Only source blocks (metadata 0) with air above freeze.
                    if (dx * dx + dz * dz <= radius * radius && entity.field_70170_p.func_147439_a(x, y, z).func_149688_o() == Material.field_151586_h
                            && entity.field_70170_p.func_72805_g(x, y, z) == 0 && entity.field_70170_p.func_147437_c(x, y + 1, z))
                    {
                        entity.field_70170_p.func_147449_b(x, y, z, ModBlocks.frostedIce);
                    }
                }
            }
        }
    }
}
