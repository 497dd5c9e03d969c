// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkProviderGenerate;

public class WorldType
{
    public static final WorldType[] field_77139_a = new WorldType[16];
    public static final WorldType field_77137_b = new WorldType(0, "default");

    private final String worldType;

    private WorldType(int id, String name)
    {
        worldType = name;
        field_77139_a[id] = this;
    }

    public String func_77127_a()
    {
        return worldType;
    }
    /**
     * Only "default" is registered in this stub, so names such as "flat" or "amplified" give null,
     * unlike the game.
     */
    public static WorldType func_77130_a(String name)
    {
        for (WorldType type : field_77139_a)
        {
            if (type != null && type.worldType.equalsIgnoreCase(name))
            {
                return type;
            }
        }

        return null;
    }

    public IChunkProvider getChunkGenerator(World world, String generatorOptions)
    {
        return new ChunkProviderGenerate(world, world.func_72905_C(), world.func_72912_H().func_76089_r());
    }
}
