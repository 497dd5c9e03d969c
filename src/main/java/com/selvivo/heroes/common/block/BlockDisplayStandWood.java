/*
 * Wood variant of BlockDisplayStand whose halves resolve to the wood pair in ModBlocks and which
 * takes axe harvest level 0. It is not dyable, and its creative listing gives one metadata value
 * per entry of BlockWood.field_150096_a.
 */
package com.selvivo.heroes.common.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockWood;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class BlockDisplayStandWood extends BlockDisplayStand
{
    public BlockDisplayStandWood(boolean top)
    {
        super(Material.field_151575_d, top);
        func_149711_c(0.5F);
        setHarvestLevel("axe", 0);
        func_149672_a(Block.field_149766_f);
    }

    @Override
    public Block getBaseHalf()
    {
        return ModBlocks.woodDisplayStand;
    }

    @Override
    public Block getTopHalf()
    {
        return ModBlocks.woodDisplayStandTop;
    }

    @Override
    public boolean isDyable()
    {
        return false;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149666_a(Item item, CreativeTabs tab, List list)
    {
        // Lists metadata 0 up to the array length minus one, one stack each, with no extra value
        // like the clay variant's 16.
        for (int i = 0; i < BlockWood.field_150096_a.length; i++)
        {
            list.add(new ItemStack(item, 1, i));
        }
    }
}
