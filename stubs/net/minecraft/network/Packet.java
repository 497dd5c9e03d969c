// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.network;

/**
 * A message from one side to the other; the receiving side's handler acts on it.
 */
public abstract class Packet
{
    /**
     * Unlike vanilla, declares no read or write methods.
     */
    public abstract void func_148833_a(INetHandler handler);
}
