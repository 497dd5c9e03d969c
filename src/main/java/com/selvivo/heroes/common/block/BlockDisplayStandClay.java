/*
 * Clay variant of BlockDisplayStand; the top flag chooses which half an instance is, and
 * getBaseHalf and getTopHalf both point to the clay pair in ModBlocks. It reports itself dyable
 * and takes pickaxe harvest level 0.
 */
package com.selvivo.heroes.common.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemStack;

public class BlockDisplayStandClay extends BlockDisplayStand
{
    public BlockDisplayStandClay(boolean top)
    {
        super(Material.field_151576_e, top);
        func_149711_c(0.5F);
        setHarvestLevel("pickaxe", 0);
        func_149672_a(Block.field_149769_e);
    }

    @Override
    public Block getBaseHalf()
    {
        return ModBlocks.clayDisplayStand;
    }

    @Override
    public Block getTopHalf()
    {
        return ModBlocks.clayDisplayStandTop;
    }

    @Override
    public boolean isDyable()
    {
        return true;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149666_a(Item item, CreativeTabs tab, List list)
    {
        // Metadata 16 is listed first, then one stack for each entry of ItemDye.field_150921_b,
        // starting at 0.
        list.add(new ItemStack(item, 1, 16));

        for (int i = 0; i < ItemDye.field_150921_b.length; i++)
        {
            list.add(new ItemStack(item, 1, i));
        }
    }
}
