/*
 * Wraps a world position and its biome so scripts can read the biome name, weather flags,
 * temperature, rainfall and any structure there. wrap looks the biome up once from x and z and
 * stores it. When the world is null or no biome is found, wrap returns the shared NULL object.
 * NULL's overrides return false, zero or "null", so no query touches the null world or biome.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.world.structure.StructureType;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;

import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;

@Accessor
public class JSLocation
{
    public static final JSLocation NULL = new Null();

    private final World world;
    private final BiomeGenBase biome;
    /**
     * Kept as given; y is used only by getTemperature and getStructure, not by the biome lookup.
     */
    private final int x, y, z;

    private JSLocation(World worldObj, BiomeGenBase biomeGen, int xCoord, int yCoord, int zCoord)
    {
        world = worldObj;
        biome = biomeGen;
        x = xCoord;
        y = yCoord;
        z = zCoord;
    }

    public static JSLocation wrap(World world, int x, int y, int z)
    {
        BiomeGenBase biome;
        // The biome lookup takes only x and z; a null world skips it through short-circuit
        // evaluation.
        return world != null && (biome = world.func_72807_a(x, z)) != null ? new JSLocation(world, biome, x, y, z) : NULL;
    }

    @Desc("Gets the name of the biome in this location.")
    public String biome()
    {
        return biome.field_76791_y;
    }

    @Desc("Checks if it can snow in the biome in this location.")
    public boolean canSnow()
    {
        return biome.func_76746_c();
    }

    @Desc("Checks if it can rain in the biome in this location.")
    public boolean canRain()
    {
        // Uses the rain-only flag, which is false where the biome snows instead.
        return biome.func_76738_d();
    }

    @Desc("Checks if the rainfall of the biome in this location is extremely high.")
    public boolean isHighHumidity()
    {
        return biome.func_76736_e();
    }

    @Desc("Gets the temperature of the biome in this location, as represented by a (seemingly) arbitrary number. Higher number means higher temperature, but it doesn't correspond to any specific unit of measurement.")
    public float getTemperature()
    {
        // The only biome query given all three coordinates; the other biome queries read the
        // stored biome alone.
        return biome.func_150564_a(x, y, z);
    }

    @Desc("Gets the rainfall of the biome in this location, as represented by a (seemingly) arbitrary number. Higher number means higher rainfall, but it doesn't correspond to any specific unit of measurement.")
    public float getRainfall()
    {
        // Scales the raw integer by 65536, so a raw value of 32768 gives 0.5.
        return biome.func_76744_g() / 65536.0F;
    }

    @Desc("Gets the id of the structure which exists in this location, if any. If none exists, \"null\" is returned.")
    public String getStructure()
    {
        StructureType type = SHMapData.get(world).getStructureAt(world, x, y, z);
        // Returns the text "null" rather than null when no structure is found, matching NULL.
        return type != null ? type.key : "null";
    }

    private static class Null extends JSLocation
    {
        public Null()
        {
            super(null, null, 0, 0, 0);
        }

        @Override
        public String biome()
        {
            return "null";
        }

        @Override
        public boolean canSnow()
        {
            return false;
        }

        @Override
        public boolean canRain()
        {
            return false;
        }

        @Override
        public boolean isHighHumidity()
        {
            return false;
        }

        @Override
        public float getTemperature()
        {
            return 0;
        }

        @Override
        public float getRainfall()
        {
            return 0;
        }

        @Override
        public String getStructure()
        {
            return "null";
        }
    }
}
