package com.selvivo.heroes.common.world.gen;

import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.common.world.structure.StructureType;

import cpw.mods.fml.common.IWorldGenerator;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * Places the structures of the Quantum Realm. The realm is split into square regions of
 * maxDistance chunks; each region holds one structure, in a chunk picked from the seed so that two
 * are never closer than minDistance chunks. Placed structures are recorded in SHMapData.
 */
public enum SHStructures implements IWorldGenerator
{
    INSTANCE;

    public static void register()
    {
        // Weight 10: runs after lighter generators such as SHWorldGen at 0.
        GameRegistry.registerWorldGenerator(INSTANCE, 10);
    }

    @Override
    public void generate(Random random, int chunkX, int chunkZ, World world, IChunkProvider chunkGenerator, IChunkProvider chunkProvider)
    {
        if (world.field_73011_w.field_76574_g != ModDimensions.QUANTUM_REALM_ID)
        {
            return;
        }

        for (StructureType type : StructureType.values())
        {
            // floorDiv puts negative chunks in negative regions: with maxDistance 20, chunk -1 is
            // in region -1, not 0.
            int regionX = Math.floorDiv(chunkX, type.maxDistance);
            int regionZ = Math.floorDiv(chunkZ, type.maxDistance);
            // Every chunk of a region and type draws the same numbers, so they all agree on the
            // target chunk.
            Random rand = new Random(world.func_72905_C() + regionX * 341873128712L + regionZ * 132897987541L + type.ordinal());
            // Offsets are 0 to range. With max 32 and min 8 they are 0-24, so targets in
            // neighbouring regions are at least 8 chunks apart.
            int range = type.maxDistance - type.minDistance;

            // Draw order is the x offset, then z, then y below. Changing it moves every structure.
            if (chunkX == regionX * type.maxDistance + rand.nextInt(range + 1) && chunkZ == regionZ * type.maxDistance + rand.nextInt(range + 1))
            {
                int x = chunkX * 16 + 8;
                // Structures start at heights 40-79.
                int y = 40 + rand.nextInt(40);
                int z = chunkZ * 16 + 8;

                // Only a structure that reports success is recorded.
                if (type.construct(world).generate(rand, x, y, z))
                {
                    SHMapData.get(world).putStructureAt(world, x, y, z, type);
                }
            }
        }
    }
}
