package com.selvivo.heroes.common.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/**
 * A plain block of the given material, for blocks with no behaviour of their own.
 */
public class BlockSH extends Block
{
    public BlockSH(Material material)
    {
        // Takes only the material. Any other setting must be applied to the instance.
        super(material);
    }
}
