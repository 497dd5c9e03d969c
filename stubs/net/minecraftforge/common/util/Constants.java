// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.common.util;

public class Constants
{
    /**
     * NBT tag type ids.
     */
    public static class NBT
    {
        public static final int TAG_BYTE_ARRAY = 7;
        public static final int TAG_LIST = 9;
        public static final int TAG_COMPOUND = 10;
    }
}
