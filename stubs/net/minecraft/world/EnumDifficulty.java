// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

public enum EnumDifficulty
{
    PEACEFUL(0),
    EASY(1),
    NORMAL(2),
    HARD(3);

    private final int difficultyId;

    EnumDifficulty(int id)
    {
        difficultyId = id;
    }

    public int func_151525_a()
    {
        return difficultyId;
    }
}
