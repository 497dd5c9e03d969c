/*
 * Provides three metadata variants. Each keeps its own icon and appears as its own creative stack.
 * A mined block drops as itself unless the drop roll turns it into raw dwarf star.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.item.ModItems;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Quantum matter warped by a density anomaly: metadata 0 and 1 around negative cores, 2 around
 * positive ones. Mining it sometimes yields raw dwarf star.
 */
public class BlockUnstableQuantumMatter extends Block
{
    public static final int TYPES = 3;

    @SideOnly(Side.CLIENT)
    private IIcon[] icons;

    public BlockUnstableQuantumMatter()
    {
        super(Material.field_151576_e);
        func_149711_c(2.0F);
        func_149752_b(15.0F);
        func_149715_a(0.4F);
        func_149672_a(Block.field_149778_k);
        setHarvestLevel("pickaxe", 2);
    }

    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
    {
        ArrayList<ItemStack> list = new ArrayList<>();
        // One roll in max(12 - 3 × fortune, 2): fortune 0 gives raw dwarf star 1 time in 12,
        // fortune 3 gives it 1 in 3, and fortune 4 or more stays at 1 in 2.
        list.add(world.field_73012_v.nextInt(Math.max(12 - fortune * 3, 2)) == 0 ? new ItemStack(ModItems.rawDwarfStar) : new ItemStack(this, 1, metadata));
        return list;
    }

    @Override
    public int func_149692_a(int metadata)
    {
        // The variant's metadata carries into its dropped stack.
        return metadata;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149666_a(Item item, CreativeTabs tab, List list)
    {
        for (int i = 0; i < TYPES; ++i)
        {
            list.add(new ItemStack(item, 1, i));
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int metadata)
    {
        // Metadata is clamped to 0 to 2, so a stray value of 5 shows the last icon.
        return icons[MathHelper.func_76125_a(metadata, 0, TYPES - 1)];
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister iconRegister)
    {
        icons = new IIcon[TYPES];

        for (int i = 0; i < TYPES; ++i)
        {
            // Texture names are func_149641_N() followed by _0, _1 and _2.
            icons[i] = iconRegister.func_94245_a(func_149641_N() + "_" + i);
        }
    }
}
