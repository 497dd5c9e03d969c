// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public interface ISound
{
    ResourceLocation func_147650_b();

    boolean func_147657_c();

    public static enum AttenuationType
    {
        NONE(0),
        LINEAR(2);

        /**
         * The number is dropped here; Minecraft's keeps it as the type's int.
         */
        private AttenuationType(int type)
        {
        }
    }
}
