// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.scoreboard;

public abstract class Team
{
    public boolean func_142054_a(Team other)
    {
        return other != null && this == other;
    }

    public abstract String func_96661_b();

    public abstract String func_142053_d(String name);

    public abstract boolean func_98297_h();

    public abstract boolean func_96665_g();
}
