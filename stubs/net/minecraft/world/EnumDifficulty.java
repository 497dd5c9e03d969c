// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

public enum EnumDifficulty
{
    PEACEFUL(0, "options.difficulty.peaceful"),
    EASY(1, "options.difficulty.easy"),
    NORMAL(2, "options.difficulty.normal"),
    HARD(3, "options.difficulty.hard");

    private static final EnumDifficulty[] ID_MAPPING = new EnumDifficulty[values().length];
    private final int difficultyId;
    private final String difficultyResourceKey;

    EnumDifficulty(int id, String key)
    {
        difficultyId = id;
        difficultyResourceKey = key;
    }

    public int func_151525_a()
    {
        return difficultyId;
    }

    public static EnumDifficulty func_151523_a(int id)
    {
        return ID_MAPPING[id % ID_MAPPING.length];
    }

    public String func_151526_b()
    {
        return difficultyResourceKey;
    }

    static
    {
        for (EnumDifficulty difficulty : values())
        {
            ID_MAPPING[difficulty.difficultyId] = difficulty;
        }
    }
}
