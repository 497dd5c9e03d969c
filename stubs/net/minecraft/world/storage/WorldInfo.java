// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.storage;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.GameRules;
import net.minecraft.world.WorldSettings;
import net.minecraft.world.WorldType;

/**
 * Holds a world's level data and copies it to and from an NBT compound using Minecraft's tag keys,
 * but this stub reads and writes fewer keys than Minecraft's class.
 */
public class WorldInfo
{
    private long randomSeed;
    private WorldType terrainType = WorldType.field_77137_b;
    private String generatorOptions = "";
    private int spawnX;
    private int spawnY;
    private int spawnZ;
    private long totalTime;
    private long worldTime;
    private NBTTagCompound playerTag;
    private String levelName;
    private boolean raining;
    private int rainTime;
    private boolean thundering;
    private int thunderTime;
    private WorldSettings.GameType theGameType;
    private boolean mapFeaturesEnabled;
    private boolean hardcore;
    private boolean allowCommands;
    private boolean initialized;
    private GameRules theGameRules = new GameRules();

    protected WorldInfo()
    {
    }

    public WorldInfo(NBTTagCompound nbt)
    {
        randomSeed = nbt.func_74763_f("RandomSeed");

        if (nbt.func_150297_b("generatorName", 8))
        {
            // Unlike Minecraft's class, this stub ignores generatorVersion, so a versioned world
            // type is never swapped for its older variant.
            WorldType type = WorldType.func_77130_a(nbt.func_74779_i("generatorName"));
            terrainType = type != null ? type : WorldType.field_77137_b;

            if (nbt.func_150297_b("generatorOptions", 8))
            {
                generatorOptions = nbt.func_74779_i("generatorOptions");
            }
        }

        theGameType = WorldSettings.GameType.func_77146_a(nbt.func_74762_e("GameType"));
        mapFeaturesEnabled = !nbt.func_150297_b("MapFeatures", 99) || nbt.func_74767_n("MapFeatures");
        spawnX = nbt.func_74762_e("SpawnX");
        spawnY = nbt.func_74762_e("SpawnY");
        spawnZ = nbt.func_74762_e("SpawnZ");
        totalTime = nbt.func_74763_f("Time");
        worldTime = nbt.func_150297_b("DayTime", 99) ? nbt.func_74763_f("DayTime") : totalTime;
        // Unlike Minecraft's class, this stub never reads LastPlayed or SizeOnDisk.
        levelName = nbt.func_74779_i("LevelName");
        rainTime = nbt.func_74762_e("rainTime");
        raining = nbt.func_74767_n("raining");
        thunderTime = nbt.func_74762_e("thunderTime");
        thundering = nbt.func_74767_n("thundering");
        hardcore = nbt.func_74767_n("hardcore");
        initialized = !nbt.func_150297_b("initialized", 99) || nbt.func_74767_n("initialized");
        allowCommands = nbt.func_150297_b("allowCommands", 99) ? nbt.func_74767_n("allowCommands") : theGameType == WorldSettings.GameType.CREATIVE;

        if (nbt.func_150297_b("Player", 10))
        {
            playerTag = nbt.func_74775_l("Player");
        }

        if (nbt.func_150297_b("GameRules", 10))
        {
            theGameRules.func_82768_a(nbt.func_74775_l("GameRules"));
        }
    }

    public WorldInfo(WorldSettings settings, String name)
    {
        randomSeed = settings.func_77160_d();
        theGameType = settings.func_77162_e();
        mapFeaturesEnabled = settings.func_77164_g();
        levelName = name;
        hardcore = settings.func_77167_c();
        terrainType = settings.func_77165_h();
        generatorOptions = settings.func_82749_j();
        allowCommands = settings.func_77163_i();
        initialized = false;
    }

    public NBTTagCompound func_76066_a()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        updateTagCompound(nbt, playerTag);
        return nbt;
    }

    public NBTTagCompound func_76082_a(NBTTagCompound player)
    {
        NBTTagCompound nbt = new NBTTagCompound();
        updateTagCompound(nbt, player);
        return nbt;
    }

    private void updateTagCompound(NBTTagCompound nbt, NBTTagCompound player)
    {
        nbt.func_74772_a("RandomSeed", randomSeed);
        nbt.func_74778_a("generatorName", terrainType.func_77127_a());
        nbt.func_74778_a("generatorOptions", generatorOptions);
        nbt.func_74768_a("GameType", theGameType.func_77148_a());
        nbt.func_74757_a("MapFeatures", mapFeaturesEnabled);
        nbt.func_74768_a("SpawnX", spawnX);
        nbt.func_74768_a("SpawnY", spawnY);
        nbt.func_74768_a("SpawnZ", spawnZ);
        nbt.func_74772_a("Time", totalTime);
        nbt.func_74772_a("DayTime", worldTime);
        nbt.func_74772_a("LastPlayed", System.currentTimeMillis());
        nbt.func_74778_a("LevelName", levelName);
        // This stub always writes 19133, where Minecraft's class writes back the version it read;
        // it also writes no generatorVersion or SizeOnDisk.
        nbt.func_74768_a("version", 19133);
        nbt.func_74768_a("rainTime", rainTime);
        nbt.func_74757_a("raining", raining);
        nbt.func_74768_a("thunderTime", thunderTime);
        nbt.func_74757_a("thundering", thundering);
        nbt.func_74757_a("hardcore", hardcore);
        nbt.func_74757_a("allowCommands", allowCommands);
        nbt.func_74757_a("initialized", initialized);
        nbt.func_74782_a("GameRules", theGameRules.func_82770_a());

        if (player != null)
        {
            nbt.func_74782_a("Player", player);
        }
    }

    public long func_76063_b()
    {
        return randomSeed;
    }

    public int func_76079_c()
    {
        return spawnX;
    }

    public int func_76075_d()
    {
        return spawnY;
    }

    public int func_76074_e()
    {
        return spawnZ;
    }

    public long func_82573_f()
    {
        return totalTime;
    }

    public long func_76073_f()
    {
        return worldTime;
    }

    public void func_82572_b(long time)
    {
        totalTime = time;
    }

    public void func_76068_b(long time)
    {
        worldTime = time;
    }

    public void func_76081_a(int x, int y, int z)
    {
        spawnX = x;
        spawnY = y;
        spawnZ = z;
    }

    public String func_76065_j()
    {
        return levelName;
    }

    public void func_76062_a(String name)
    {
        levelName = name;
    }

    public boolean func_76061_m()
    {
        return thundering;
    }

    public void func_76069_a(boolean flag)
    {
        thundering = flag;
    }

    public int func_76071_n()
    {
        return thunderTime;
    }

    public void func_76090_f(int time)
    {
        thunderTime = time;
    }

    public boolean func_76059_o()
    {
        return raining;
    }

    public void func_76084_b(boolean flag)
    {
        raining = flag;
    }

    public int func_76083_p()
    {
        return rainTime;
    }

    public void func_76080_g(int time)
    {
        rainTime = time;
    }

    public WorldSettings.GameType func_76077_q()
    {
        return theGameType;
    }

    public boolean func_76089_r()
    {
        return mapFeaturesEnabled;
    }

    public void func_76060_a(WorldSettings.GameType type)
    {
        theGameType = type;
    }

    public boolean func_76093_s()
    {
        return hardcore;
    }

    public WorldType func_76067_t()
    {
        return terrainType;
    }

    public String func_82571_y()
    {
        return generatorOptions;
    }

    public boolean func_76086_u()
    {
        return allowCommands;
    }

    public boolean func_76070_v()
    {
        return initialized;
    }

    public void func_76091_d(boolean flag)
    {
        initialized = flag;
    }

    public GameRules func_82574_x()
    {
        return theGameRules;
    }
}
