// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import net.minecraft.entity.player.PlayerCapabilities;
import net.minecraft.world.storage.WorldInfo;

public final class WorldSettings
{
    private final long seed;
    private final WorldSettings.GameType theGameType;
    private final boolean mapFeaturesEnabled;
    private final boolean hardcoreEnabled;
    private final WorldType terrainType;
    private boolean commandsAllowed;
    private String generatorOptions = "";

    public WorldSettings(long seed, WorldSettings.GameType gameType, boolean mapFeatures, boolean hardcore, WorldType type)
    {
        this.seed = seed;
        this.theGameType = gameType;
        this.mapFeaturesEnabled = mapFeatures;
        this.hardcoreEnabled = hardcore;
        this.terrainType = type;
    }

    public WorldSettings(WorldInfo info)
    {
        this(info.func_76063_b(), info.func_76077_q(), info.func_76089_r(), info.func_76093_s(), info.func_76067_t());
        commandsAllowed = info.func_76086_u();
        generatorOptions = info.func_82571_y();
    }

    public WorldSettings func_82750_a(String options)
    {
        generatorOptions = options;
        return this;
    }

    public long func_77160_d()
    {
        return seed;
    }

    public WorldSettings.GameType func_77162_e()
    {
        return theGameType;
    }

    public boolean func_77167_c()
    {
        return hardcoreEnabled;
    }

    public boolean func_77164_g()
    {
        return mapFeaturesEnabled;
    }

    public WorldType func_77165_h()
    {
        return terrainType;
    }

    public boolean func_77163_i()
    {
        return commandsAllowed;
    }

    public String func_82749_j()
    {
        return generatorOptions;
    }

    public static WorldSettings.GameType func_77161_a(int id)
    {
        return WorldSettings.GameType.func_77146_a(id);
    }

    public enum GameType
    {
        NOT_SET(-1, ""),
        SURVIVAL(0, "survival"),
        CREATIVE(1, "creative"),
        ADVENTURE(2, "adventure");

        final int id;
        final String name;

        GameType(int id, String name)
        {
            this.id = id;
            this.name = name;
        }

        public int func_77148_a()
        {
            return id;
        }

        public String func_77149_b()
        {
            return name;
        }

        public void func_77147_a(PlayerCapabilities capabilities)
        {
            if (this == CREATIVE)
            {
                capabilities.field_75101_c = true;
                capabilities.field_75098_d = true;
                capabilities.field_75102_a = true;
            }
            else
            {
                capabilities.field_75101_c = false;
                capabilities.field_75098_d = false;
                capabilities.field_75102_a = false;
                capabilities.field_75100_b = false;
            }

            capabilities.field_75099_e = !func_82752_c();
        }

        public boolean func_82752_c()
        {
            return this == ADVENTURE;
        }

        public boolean func_77145_d()
        {
            return this == CREATIVE;
        }
        public static WorldSettings.GameType func_77146_a(int id)
        {
            for (WorldSettings.GameType type : values())
            {
                if (type.id == id)
                {
                    return type;
                }
            }

            return SURVIVAL;
        }
    }
}
