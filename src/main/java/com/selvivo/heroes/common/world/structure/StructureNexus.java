package com.selvivo.heroes.common.world.structure;

import com.selvivo.heroes.common.block.ModBlocks;

import java.util.Random;

import net.minecraft.init.Blocks;
import net.minecraft.world.World;

/**
 * The eternity nexus, a floating island in the Quantum Realm: a disc of nexus soil around a pillar
 * of eternium crowned with supercharged eternium, hanging from a cone of quantum matter.
 */
public class StructureNexus extends Structure
{
    public static final int RADIUS = 7;

    public StructureNexus(World world)
    {
        super(world);
    }

    @Override
    public boolean generate(Random rand, int x, int y, int z)
    {
        for (int i = -RADIUS; i <= RADIUS; ++i)
        {
            for (int k = -RADIUS; k <= RADIUS; ++k)
            {
                // Squared distance from the centre; a cell is in the disc when it is at most 49,
                // which gives 149 cells.
                int d = i * i + k * k;

                if (d <= RADIUS * RADIUS)
                {
                    setBlock(x + i, y, z + k, ModBlocks.nexusSoil, 0);

                    // The island tapers down under the disc.
                    for (int j = 1; j * j * 2 < RADIUS * RADIUS - d + 2; ++j)
                    {
                        // The depth shrinks with distance. There are 5 layers under the centre
                        // (2j² < 51), 3 where d is 25, and none at the rim where d is 49.
                        setBlock(x + i, y - j, z + k, ModBlocks.quantumMatter, 0);
                    }

                    // This fills six layers above each disc cell with field_150350_a before the
                    // pillar and stones go in. Placed after them, it would overwrite them.
                    for (int j = 1; j <= 6; ++j)
                    {
                        setBlock(x + i, y + j, z + k, Blocks.field_150350_a, 0);
                    }
                }
            }
        }

        for (int j = 1; j <= 3; ++j)
        {
            setBlock(x, y + j, z, ModBlocks.eterniumBlock, 0);
        }

        setBlock(x, y + 4, z, ModBlocks.scEternium, 0);

        // Four eternium stones at the corners of the square around the pillar.
        for (int i = -1; i <= 1; i += 2)
        {
            for (int k = -1; k <= 1; k += 2)
            {
                // The stones stand at (±3, ±3), squared distance 18, so each one stands on the
                // disc.
                setBlock(x + i * 3, y + 1, z + k * 3, ModBlocks.eterniumBlock, 0);
            }
        }

        return true;
    }
}
