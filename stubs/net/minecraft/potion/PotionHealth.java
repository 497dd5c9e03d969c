// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.potion;

public class PotionHealth extends Potion
{
    public PotionHealth(int id, boolean bad, int color)
    {
        super(id, bad, color);
    }

    @Override
    public boolean func_76403_b()
    {
        return true;
    }

    @Override
    public boolean func_76397_a(int duration, int amplifier)
    {
        return duration >= 1;
    }
}
