/*
 * Decorates each generated chunk by dimension: the overworld gets ores and the wild herb, the Moon
 * gets lunar redstone and moonshrooms, and the Quantum Realm gets occasional density anomalies.
 * All randomness comes from the Random that Forge passes to generate. The generator fields are
 * built in register just before the enum is registered, so register must run after ModBlocks is
 * filled and before any chunk is decorated.
 */
package com.selvivo.heroes.common.world.gen;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.common.world.gen.feature.WorldGenBigMoonshroom;
import com.selvivo.heroes.common.world.gen.feature.WorldGenDensityAnomaly;
import com.selvivo.heroes.common.world.gen.feature.WorldGenOlivine;
import com.selvivo.heroes.common.world.gen.feature.WorldGenTutridium;

import cpw.mods.fml.common.IWorldGenerator;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Random;

import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.feature.WorldGenMinable;
import net.minecraft.world.gen.feature.WorldGenerator;

/**
 * Decorates generated chunks: ores and the wild heart-shaped herb in the overworld, ores and
 * moonshrooms on the Moon, density anomalies in the Quantum Realm.
 */
public enum SHWorldGen implements IWorldGenerator
{
    INSTANCE;

    private WorldGenerator vibranium;
    private WorldGenerator tutrite;
    private WorldGenerator olivine;
    private WorldGenerator lunarRedstone;
    private WorldGenerator bigMoonshroom;

    public static void register()
    {
        // Vibranium veins of size 3 use WorldGenMinable's default target block.
        INSTANCE.vibranium = new WorldGenMinable(ModBlocks.vibraniumOre, 3);
        INSTANCE.tutrite = new WorldGenTutridium(ModBlocks.tutriteOre);
        INSTANCE.olivine = new WorldGenOlivine(ModBlocks.radiantOlivineOre, 16);
        // The third argument limits these veins to replacing lunar rock.
        INSTANCE.lunarRedstone = new WorldGenMinable(ModBlocks.lunarRedstoneOre, 7, ModBlocks.lunarRock);
        INSTANCE.bigMoonshroom = new WorldGenBigMoonshroom();

        // Weight 0 is lower than SHStructures' 10, so this decoration runs first.
        GameRegistry.registerWorldGenerator(INSTANCE, 0);
    }

    @Override
    public void generate(Random rand, int chunkX, int chunkZ, World world, IChunkProvider chunkGenerator, IChunkProvider chunkProvider)
    {
        int x = chunkX * 16;
        int z = chunkZ * 16;
        // Dimension 0 is the overworld; any other dimension gets nothing here.
        int dim = world.field_73011_w.field_76574_g;

        if (dim == 0)
        {
            generateOverworld(world, rand, x, z);
        }
        else if (dim == ModDimensions.MOON_ID)
        {
            generateMoon(world, rand, x, z);
        }
        else if (dim == ModDimensions.QUANTUM_REALM_ID)
        {
            // About one chunk in twenty-five holds an anomaly; a third of them negative.
            if (rand.nextInt(25) == 0)
            {
                // Centred at the chunk's +8 offset, at a height from 40 to 99.
                new WorldGenDensityAnomaly(rand.nextInt(3) == 0).func_76484_a(world, rand, x + 8, 40 + rand.nextInt(60), z + 8);
            }
        }
    }

    private void generateOverworld(World world, Random rand, int x, int z)
    {
        // One chunk in three tries a vibranium vein at y 4–15.
        if (rand.nextInt(3) == 0)
        {
            vibranium.func_76484_a(world, rand, x + rand.nextInt(16), 4 + rand.nextInt(12), z + rand.nextInt(16));
        }

        // Two tutrite attempts per chunk at y 8–39.
        for (int i = 0; i < 2; ++i)
        {
            tutrite.func_76484_a(world, rand, x + rand.nextInt(16), 8 + rand.nextInt(32), z + rand.nextInt(16));
        }

        // One olivine attempt per chunk at the chunk's corner column, at y 5–29.
        olivine.func_76484_a(world, rand, x, 5 + rand.nextInt(25), z);

        // The herb grows wild, fully grown, on jungle grass.
        BiomeGenBase biome = world.func_72807_a(x + 8, z + 8);

        // Only the two listed biomes qualify, and then only in one chunk in eight.
        if ((biome == BiomeGenBase.field_76782_w || biome == BiomeGenBase.field_76792_x) && rand.nextInt(8) == 0)
        {
            // The offsets 8–15 keep the herb inside the chunk's +8 decoration square.
            int x1 = x + 8 + rand.nextInt(8);
            int z1 = z + 8 + rand.nextInt(8);
            int y1 = world.func_72976_f(x1, z1);

            // The herb is placed only if the spot is air and the block beneath is the named ground
            // block.
            if (world.func_147439_a(x1, y1 - 1, z1) == Blocks.field_150349_c && world.func_147437_c(x1, y1, z1))
            {
                // Flag 2 sends the change to clients.
                world.func_147465_d(x1, y1, z1, ModBlocks.heartShapedHerb, 6, 2);
            }
        }
    }

    private void generateMoon(World world, Random rand, int x, int z)
    {
        // Six redstone vein attempts at y 5–54; because the veins only replace lunar rock, they
        // stay below the soil layers.
        for (int i = 0; i < 6; ++i)
        {
            lunarRedstone.func_76484_a(world, rand, x + rand.nextInt(16), 5 + rand.nextInt(50), z + rand.nextInt(16));
        }

        for (int i = 0; i < 2; ++i)
        {
            // x1 and z1 run from +8 to +23, so moonshrooms may land in the neighbouring chunks.
            int x1 = x + 8 + rand.nextInt(16);
            int z1 = z + 8 + rand.nextInt(16);
            int y1 = world.func_72976_f(x1, z1);

            // Each of the two attempts has a 1 in 12 chance of a big moonshroom; otherwise a small
            // one is placed if the spot is air and the block accepts it.
            if (rand.nextInt(12) == 0)
            {
                bigMoonshroom.func_76484_a(world, rand, x1, y1, z1);
            }
            else if (world.func_147437_c(x1, y1, z1) && ModBlocks.moonshroom.func_149742_c(world, x1, y1, z1))
            {
                world.func_147465_d(x1, y1, z1, ModBlocks.moonshroom, 0, 2);
            }
        }
    }
}
