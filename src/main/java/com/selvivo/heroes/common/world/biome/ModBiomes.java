package com.selvivo.heroes.common.world.biome;

import com.selvivo.heroes.common.block.ModBlocks;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.biome.BiomeGenBase;

/**
 * The single biomes of the mod's dimensions: nothing spawns and it never rains there. Made on
 * first use, after the blocks they are made of.
 */
public class ModBiomes
{
    /**
     * Biome ids index one shared table, so 120 and 121 must stay free of other biomes.
     */
    public static final BiomeGenBase MOON = create(120, "Moon", 0xA0A0A0);
    public static final BiomeGenBase QUANTUM_REALM = create(121, "Quantum Realm", 0x3B1A5A);

    /**
     * Runs after both fields are made. ModBlocks must already hold its blocks when this class
     * first loads, or the top and filler blocks are null.
     */
    static
    {
        MOON.field_76752_A = ModBlocks.lunarSoil;
        MOON.field_76753_B = ModBlocks.compactedLunarSoil;
        QUANTUM_REALM.field_76752_A = ModBlocks.quantumMatter;
        QUANTUM_REALM.field_76753_B = ModBlocks.quantumMatter;
    }

    private static BiomeGenBase create(int id, String name, int color)
    {
        // Rain is turned off and both climate values are 0.
        BiomeGenBase biome = new BiomeGenBase(id).func_76735_a(name).func_76739_b(color).func_76745_m().func_76732_a(0.0F, 0.0F);

        for (EnumCreatureType type : EnumCreatureType.values())
        {
            // Every creature type's spawn list is emptied.
            biome.func_76747_a(type).clear();
        }

        return biome;
    }
}
