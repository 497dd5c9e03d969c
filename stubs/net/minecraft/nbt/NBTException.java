// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

public class NBTException extends Exception
{
    public NBTException(String message)
    {
        super(message);
    }
}
