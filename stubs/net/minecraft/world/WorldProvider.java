// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.biome.WorldChunkManager;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraftforge.common.DimensionManager;

public abstract class WorldProvider
{
    public World field_76579_a;
    public WorldType field_76577_b;
    public String field_82913_c;
    public WorldChunkManager field_76578_c;
    public boolean field_76575_d;
    public boolean field_76576_e;
    public float[] field_76573_f = new float[16];
    public int field_76574_g;

    public final void func_76558_a(World world)
    {
        field_76579_a = world;
        field_76577_b = world.func_72912_H().func_76067_t();
        field_82913_c = world.func_72912_H().func_82571_y();
        func_76572_b();
        func_76556_a();
    }

    protected void func_76556_a()
    {
        for (int i = 0; i <= 15; ++i)
        {
            float f = 1.0F - i / 15.0F;
            field_76573_f[i] = (1.0F - f) / (f * 3.0F + 1.0F);
        }
    }

    protected void func_76572_b()
    {
        // This stub builds the chunk manager with no arguments, unlike Minecraft, which asks the
        // world type for one built from the world.
        field_76578_c = new WorldChunkManager();
    }

    public IChunkProvider func_76555_c()
    {
        return field_76577_b.getChunkGenerator(field_76579_a, field_82913_c);
    }

    public float func_76563_a(long time, float partialTicks)
    {
        int dayTime = (int) (time % 24000L);
        float angle = (dayTime + partialTicks) / 24000.0F - 0.25F;

        if (angle < 0.0F)
        {
            ++angle;
        }

        if (angle > 1.0F)
        {
            --angle;
        }

        float linear = angle;
        angle = 1.0F - (float) ((Math.cos(angle * Math.PI) + 1.0D) / 2.0D);
        return linear + (angle - linear) / 3.0F;
    }

    public boolean func_76569_d()
    {
        return true;
    }

    public boolean func_76567_e()
    {
        return true;
    }

    public static WorldProvider func_76570_a(int dimension)
    {
        return DimensionManager.createProviderFor(dimension);
    }

    public ChunkCoordinates func_76554_h()
    {
        return null;
    }

    /**
     * This stub always gives 64, unlike Minecraft, which asks the world type, so flat worlds get
     * 4.
     */
    public int func_76557_i()
    {
        return 64;
    }

    public abstract String func_80007_l();

    public void setDimension(int dim)
    {
        field_76574_g = dim;
    }

    public String getSaveFolder()
    {
        return field_76574_g == 0 ? null : "DIM" + field_76574_g;
    }

    public double getMovementFactor()
    {
        return field_76575_d ? 8.0D : 1.0D;
    }

    public boolean isDaytime()
    {
        return field_76579_a.field_73008_k < 4;
    }
}
