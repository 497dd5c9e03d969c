/*
 * Glass variant of BlockDisplayStand whose halves resolve to the glass pair in ModBlocks and which
 * is not dyable; unlike the clay and wood variants it sets no harvest tool, and it keeps the
 * inherited creative listing.
 */
package com.selvivo.heroes.common.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class BlockDisplayStandGlass extends BlockDisplayStand
{
    public BlockDisplayStandGlass(boolean top)
    {
        super(Material.field_151592_s, top);
        func_149711_c(0.5F);
        func_149672_a(Block.field_149778_k);
    }

    @Override
    public Block getBaseHalf()
    {
        return ModBlocks.glassDisplayStand;
    }

    @Override
    public Block getTopHalf()
    {
        return ModBlocks.glassDisplayStandTop;
    }

    @Override
    public boolean isDyable()
    {
        return false;
    }
}
