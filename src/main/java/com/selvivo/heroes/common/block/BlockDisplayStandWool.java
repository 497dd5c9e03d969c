/*
 * Wool variant of BlockDisplayStand whose halves resolve to the unprefixed ModBlocks.displayStand
 * and displayStandTop. It is dyable, sets no harvest tool, and lists one creative stack per dye
 * entry.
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

public class BlockDisplayStandWool extends BlockDisplayStand
{
    public BlockDisplayStandWool(boolean top)
    {
        super(Material.field_151580_n, top);
        func_149711_c(0.5F);
        func_149672_a(Block.field_149775_l);
    }

    @Override
    public Block getBaseHalf()
    {
        return ModBlocks.displayStand;
    }

    @Override
    public Block getTopHalf()
    {
        return ModBlocks.displayStandTop;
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
        // One stack per entry of ItemDye.field_150921_b from metadata 0, without the clay
        // variant's additional 16.
        for (int i = 0; i < ItemDye.field_150921_b.length; i++)
        {
            list.add(new ItemStack(item, 1, i));
        }
    }
}
