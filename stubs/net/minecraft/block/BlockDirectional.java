// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public abstract class BlockDirectional extends Block
{
    protected BlockDirectional(Material material)
    {
        super(material);
    }

    public static int func_149895_l(int metadata)
    {
        return metadata & 3;
    }
}
