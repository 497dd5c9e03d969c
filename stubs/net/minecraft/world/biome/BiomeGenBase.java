// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.util.MathHelper;
import net.minecraft.util.WeightedRandom;
import net.minecraft.world.ColorizerGrass;

public class BiomeGenBase
{
    private static final BiomeGenBase[] biomeList = new BiomeGenBase[256];

    public static final BiomeGenBase field_76771_b = new BiomeGenBase(0).func_76735_a("Ocean").func_76732_a(0.5F, 0.5F);
    public static final BiomeGenBase field_76772_c = new BiomeGenBase(1).func_76735_a("Plains").func_76732_a(0.8F, 0.4F);
    public static final BiomeGenBase field_76769_d = new BiomeGenBase(2).func_76735_a("Desert").func_76745_m().func_76732_a(2.0F, 0.0F);
    public static final BiomeGenBase field_76770_e = new BiomeGenBase(3).func_76735_a("Extreme Hills").func_76732_a(0.2F, 0.3F);
    public static final BiomeGenBase field_76767_f = new BiomeGenBase(4).func_76735_a("Forest").func_76732_a(0.7F, 0.8F);
    public static final BiomeGenBase field_76768_g = new BiomeGenBase(5).func_76735_a("Taiga").func_76732_a(0.25F, 0.8F);
    public static final BiomeGenBase field_76780_h = new BiomeGenBase(6).func_76735_a("Swampland").func_76732_a(0.8F, 0.9F);
    public static final BiomeGenBase field_76781_i = new BiomeGenBase(7).func_76735_a("River").func_76732_a(0.5F, 0.5F);
    public static final BiomeGenBase field_76778_j = new BiomeGenBase(8).func_76735_a("Hell").func_76745_m().func_76732_a(2.0F, 0.0F);
    public static final BiomeGenBase field_76779_k = new BiomeGenBase(9).func_76735_a("Sky").func_76745_m().func_76732_a(0.5F, 0.5F);
    public static final BiomeGenBase field_76776_l = new BiomeGenBase(10).func_76735_a("FrozenOcean").func_76742_b().func_76732_a(0.0F, 0.5F);
    public static final BiomeGenBase field_76777_m = new BiomeGenBase(11).func_76735_a("FrozenRiver").func_76742_b().func_76732_a(0.0F, 0.5F);
    public static final BiomeGenBase field_76774_n = new BiomeGenBase(12).func_76735_a("Ice Plains").func_76742_b().func_76732_a(0.0F, 0.5F);
    public static final BiomeGenBase field_76775_o = new BiomeGenBase(13).func_76735_a("Ice Mountains").func_76742_b().func_76732_a(0.0F, 0.5F);
    public static final BiomeGenBase field_76789_p = new BiomeGenBase(14).func_76735_a("MushroomIsland").func_76732_a(0.9F, 1.0F);
    public static final BiomeGenBase field_76788_q = new BiomeGenBase(15).func_76735_a("MushroomIslandShore").func_76732_a(0.9F, 1.0F);
    public static final BiomeGenBase field_76787_r = new BiomeGenBase(16).func_76735_a("Beach").func_76732_a(0.8F, 0.4F);
    public static final BiomeGenBase field_76786_s = new BiomeGenBase(17).func_76735_a("DesertHills").func_76745_m().func_76732_a(2.0F, 0.0F);
    public static final BiomeGenBase field_76785_t = new BiomeGenBase(18).func_76735_a("ForestHills").func_76732_a(0.7F, 0.8F);
    public static final BiomeGenBase field_76784_u = new BiomeGenBase(19).func_76735_a("TaigaHills").func_76732_a(0.25F, 0.8F);
    public static final BiomeGenBase field_76783_v = new BiomeGenBase(20).func_76735_a("Extreme Hills Edge").func_76732_a(0.2F, 0.3F);
    public static final BiomeGenBase field_76782_w = new BiomeGenBase(21).func_76735_a("Jungle").func_76732_a(0.95F, 0.9F);
    public static final BiomeGenBase field_76792_x = new BiomeGenBase(22).func_76735_a("JungleHills").func_76732_a(0.95F, 0.9F);
    public static final BiomeGenBase field_150574_L = new BiomeGenBase(23).func_76735_a("JungleEdge").func_76732_a(0.95F, 0.8F);
    public static final BiomeGenBase field_150575_M = new BiomeGenBase(24).func_76735_a("Deep Ocean").func_76732_a(0.5F, 0.5F);
    public static final BiomeGenBase field_150576_N = new BiomeGenBase(25).func_76735_a("Stone Beach").func_76732_a(0.2F, 0.3F);
    public static final BiomeGenBase field_150577_O = new BiomeGenBase(26).func_76735_a("Cold Beach").func_76742_b().func_76732_a(0.05F, 0.3F);
    public static final BiomeGenBase field_150583_P = new BiomeGenBase(27).func_76735_a("Birch Forest").func_76732_a(0.6F, 0.6F);
    public static final BiomeGenBase field_150582_Q = new BiomeGenBase(28).func_76735_a("Birch Forest Hills").func_76732_a(0.6F, 0.6F);
    public static final BiomeGenBase field_150585_R = new BiomeGenBase(29).func_76735_a("Roofed Forest").func_76732_a(0.7F, 0.8F);
    public static final BiomeGenBase field_150584_S = new BiomeGenBase(30).func_76735_a("Cold Taiga").func_76742_b().func_76732_a(-0.5F, 0.4F);
    public static final BiomeGenBase field_150579_T = new BiomeGenBase(31).func_76735_a("Cold Taiga Hills").func_76742_b().func_76732_a(-0.5F, 0.4F);
    public static final BiomeGenBase field_150578_U = new BiomeGenBase(32).func_76735_a("Mega Taiga").func_76732_a(0.3F, 0.8F);
    public static final BiomeGenBase field_150581_V = new BiomeGenBase(33).func_76735_a("Mega Taiga Hills").func_76732_a(0.3F, 0.8F);
    public static final BiomeGenBase field_150580_W = new BiomeGenBase(34).func_76735_a("Extreme Hills+").func_76732_a(0.2F, 0.3F);
    public static final BiomeGenBase field_150588_X = new BiomeGenBase(35).func_76735_a("Savanna").func_76745_m().func_76732_a(1.2F, 0.0F);
    public static final BiomeGenBase field_150587_Y = new BiomeGenBase(36).func_76735_a("Savanna Plateau").func_76745_m().func_76732_a(1.0F, 0.0F);
    public static final BiomeGenBase field_150589_Z = new BiomeGenBase(37).func_76735_a("Mesa").func_76745_m().func_76732_a(2.0F, 0.0F);
    public static final BiomeGenBase field_150607_aa = new BiomeGenBase(38).func_76735_a("Mesa Plateau F").func_76745_m().func_76732_a(2.0F, 0.0F);
    public static final BiomeGenBase field_150608_ab = new BiomeGenBase(39).func_76735_a("Mesa Plateau").func_76745_m().func_76732_a(2.0F, 0.0F);

    public final int field_76756_M;
    public String field_76791_y;
    public int field_76790_z;
    public float field_76750_F = 0.5F;
    public float field_76751_G = 0.5F;
    public Block field_76752_A = Blocks.field_150349_c;
    public Block field_76753_B = Blocks.field_150346_d;
    /**
     * These spawn lists start empty in this stub; the game's biome constructor fills them with the
     * usual animals, monsters, squid and bats.
     */
    protected List<BiomeGenBase.SpawnListEntry> field_76761_J = new ArrayList<>();
    protected List<BiomeGenBase.SpawnListEntry> field_76762_K = new ArrayList<>();
    protected List<BiomeGenBase.SpawnListEntry> field_76755_L = new ArrayList<>();
    protected List<BiomeGenBase.SpawnListEntry> field_82914_M = new ArrayList<>();
    private boolean enableSnow;
    private boolean enableRain = true;

    public BiomeGenBase(int id)
    {
        field_76756_M = id;
        biomeList[id] = this;
    }

    public BiomeGenBase func_76735_a(String name)
    {
        field_76791_y = name;
        return this;
    }

    public BiomeGenBase func_76739_b(int color)
    {
        field_76790_z = color;
        return this;
    }

    public BiomeGenBase func_76732_a(float temperature, float rainfall)
    {
        if (temperature > 0.1F && temperature < 0.2F)
        {
            throw new IllegalArgumentException("Please avoid temperatures in the range 0.1 - 0.2 because of snow");
        }

        field_76750_F = temperature;
        field_76751_G = rainfall;
        return this;
    }

    public BiomeGenBase func_76745_m()
    {
        enableRain = false;
        return this;
    }

    public BiomeGenBase func_76742_b()
    {
        enableSnow = true;
        return this;
    }

    public boolean func_76746_c()
    {
        return enableSnow;
    }

    public boolean func_76738_d()
    {
        return !enableSnow && enableRain;
    }

    public boolean func_76736_e()
    {
        return field_76751_G > 0.85F;
    }

    public int func_76744_g()
    {
        return (int) (field_76751_G * 65536.0F);
    }

    public final float func_76727_i()
    {
        return field_76751_G;
    }

    /**
     * Temperature cools with height above sea level.
     */
    public final float func_150564_a(int x, int y, int z)
    {
        // Unlike the game, which adds a noise term that varies with x and z, the cooling here
        // depends only on height: at y 94 a biome of 0.8 gives 0.8 - 30 * 0.05 / 30 = 0.75.
        return y > 64 ? field_76750_F - (y - 64) * 0.05F / 30.0F : field_76750_F;
    }

    public int func_150558_b(int x, int y, int z)
    {
        double temperature = MathHelper.func_76131_a(func_150564_a(x, y, z), 0.0F, 1.0F);
        double rainfall = MathHelper.func_76131_a(func_76727_i(), 0.0F, 1.0F);
        return ColorizerGrass.func_77480_a(temperature, rainfall);
    }

    /**
     * The creatures of a kind that live in the biome, as mods register them.
     */
    public List<BiomeGenBase.SpawnListEntry> func_76747_a(EnumCreatureType type)
    {
        switch (type)
        {
            case monster:
                return field_76761_J;
            case creature:
                return field_76762_K;
            case waterCreature:
                return field_76755_L;
            case ambient:
                return field_82914_M;
            default:
                return null;
        }
    }

    public static BiomeGenBase[] func_150565_n()
    {
        return biomeList;
    }

    public static BiomeGenBase func_150568_d(int id)
    {
        // Only ids 0 to 39 are registered in this stub, so the game's mutated variants give null
        // here; an id out of range also gives null, where the game logs a warning and returns the
        // ocean biome.
        return id >= 0 && id < biomeList.length ? biomeList[id] : null;
    }

    public static class SpawnListEntry extends WeightedRandom.Item
    {
        public Class field_76300_b;
        public int field_76301_c;
        public int field_76299_d;

        public SpawnListEntry(Class entityClass, int weight, int min, int max)
        {
            super(weight);
            field_76300_b = entityClass;
            field_76301_c = min;
            field_76299_d = max;
        }

        @Override
        public String toString()
        {
            return field_76300_b.getSimpleName() + "*(" + field_76301_c + "-" + field_76299_d + "):" + field_76292_a;
        }
    }
}
