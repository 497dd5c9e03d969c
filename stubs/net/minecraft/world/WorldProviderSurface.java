// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

public class WorldProviderSurface extends WorldProvider
{
    @Override
    public String func_80007_l()
    {
        return "Overworld";
    }
}
