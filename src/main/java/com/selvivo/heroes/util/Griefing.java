package com.selvivo.heroes.util;

import com.selvivo.heroes.common.config.GriefRules;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/**
 * Block damage done by powers, each kind allowed or not by its griefing rule.
 */
public class Griefing
{
    private static final Random RAND = new Random();

    /**
     * Heat on the block a beam hits: each call melts ice and snow and turns sand to glass with a
     * chance of one in meltChance, and sets fire to the face the beam hit with a chance of one in
     * fireChance.
     */
    public static void melt(World world, MovingObjectPosition mop, GriefRules rule, int meltChance, int fireChance)
    {
        // With the rule off nothing happens, not even fire.
        if (!rule.get())
        {
            return;
        }

        int x = mop.field_72311_b;
        int y = mop.field_72312_c;
        int z = mop.field_72309_d;
        Block block = world.func_147439_a(x, y, z);

        // Random.nextInt needs meltChance and fireChance of at least 1; a value of 1 means every
        // call.
        if (RAND.nextInt(meltChance) == 0)
        {
            if (block == Blocks.field_150432_aD || block == Blocks.field_150403_cj)
            {
                world.func_147449_b(x, y, z, world.field_73011_w.field_76575_d ? Blocks.field_150350_a : Blocks.field_150355_j);
                // After a melt the call ends, so the same call never also starts a fire.
                return;
            }
            else if (block == Blocks.field_150433_aE || block == Blocks.field_150431_aC)
            {
                world.func_147468_f(x, y, z);
                return;
            }
            else if (block == Blocks.field_150354_m)
            {
                world.func_147449_b(x, y, z, Blocks.field_150359_w);
                return;
            }
        }

        // This is also reached when the melt roll wins on a block that cannot melt.
        if (RAND.nextInt(fireChance) == 0)
        {
            int side = mop.field_72310_e;
            // The fire goes into the neighbor on the hit side. For example, side 4 is x - 1 and
            // side 1 is y + 1.
            int fx = x + (side == 4 ? -1 : side == 5 ? 1 : 0);
            int fy = y + (side == 0 ? -1 : side == 1 ? 1 : 0);
            int fz = z + (side == 2 ? -1 : side == 3 ? 1 : 0);

            if (world.func_147437_c(fx, fy, fz) && Blocks.field_150480_ab.func_149742_c(world, fx, fy, fz))
            {
                world.func_147449_b(fx, fy, fz, Blocks.field_150480_ab);
            }
        }
    }
}
