// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.audio;

public interface ITickableSound extends ISound
{
    boolean func_147667_k();

    void func_73660_a();
}
