/*
 * A stone-material block with three variants chosen by metadata; NAMES labels them, while
 * TEXTURE_NAMES gives each variant's icon suffix. Icons are built per variant at registration, and
 * the creative tab lists one stack per variant. func_149692_a returns the placed metadata
 * unchanged.
 */
package com.selvivo.heroes.common.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

public class BlockLunarBricks extends Block
{
    public static final String[] NAMES = new String[] {"default", "polished", "chiseled"};
    /**
     * Index equals metadata; the null at index 0 keeps the base texture name with no suffix.
     */
    public static final String[] TEXTURE_NAMES = new String[] {null, "polished", "chiseled"};
    
    @SideOnly(Side.CLIENT)
    private IIcon[] icons;

    public BlockLunarBricks()
    {
        super(Material.field_151576_e);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int metadata)
    {
        // Out-of-range metadata, e.g. 7 or -1, falls back to variant 0 instead of indexing past
        // the array.
        if (metadata < 0 || metadata >= TEXTURE_NAMES.length)
        {
            metadata = 0;
        }

        return icons[metadata];
    }

    @Override
    public int func_149692_a(int metadata)
    {
        return metadata;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149666_a(Item item, CreativeTabs tab, List list)
    {
        for (int i = 0; i < TEXTURE_NAMES.length; i++)
        {
            list.add(new ItemStack(item, 1, i));
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister iconRegister)
    {
        icons = new IIcon[TEXTURE_NAMES.length];

        for (int i = 0; i < icons.length; i++)
        {
            String s = func_149641_N();

            if (TEXTURE_NAMES[i] != null)
            {
                // For index 1 this appends "_polished"; a char plus a String concatenates rather
                // than adding numbers.
                s += '_' + TEXTURE_NAMES[i];
            }

            icons[i] = iconRegister.func_94245_a(s);
        }
    }
}
