/*
 * Maps metadata onto the CoreType constants through getType, which clamps any value into the
 * enum's range before indexing. Each placed core gets a fresh TileEntityDensityAnomaly, and
 * func_149692_a passes the metadata through unchanged. On the client, the icon array is filled in
 * ordinal order and later indexed by the same ordinals. The icon lookup therefore depends on
 * func_149651_a having run first.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.tileentity.TileEntityDensityAnomaly;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.Locale;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * The core of a density anomaly in the Quantum Realm; metadata is its CoreType. The tile pulls
 * everything around it towards a positive core and pushes it away from a negative one.
 */
public class BlockDensityAnomaly extends BlockContainer
{
    @SideOnly(Side.CLIENT)
    private IIcon[] icons;

    public BlockDensityAnomaly()
    {
        super(Material.field_151573_f);
        func_149711_c(50.0F);
        func_149752_b(2000.0F);
        func_149715_a(0.6F);
        func_149672_a(Block.field_149777_j);
        setHarvestLevel("pickaxe", 3);
    }

    public static CoreType getType(int metadata)
    {
        // Clamps before indexing, so a stray value never throws: metadata 5 becomes 1 (NEGATIVE)
        // and -1 becomes 0 (POSITIVE).
        return CoreType.values()[MathHelper.func_76125_a(metadata, 0, CoreType.values().length - 1)];
    }

    @Override
    public int func_149692_a(int metadata)
    {
        return metadata;
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntityDensityAnomaly();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149666_a(Item item, CreativeTabs tab, List list)
    {
        // One stack per core type, with the ordinal as its damage value, so this list grows with
        // the enum.
        for (CoreType type : CoreType.values())
        {
            list.add(new ItemStack(item, 1, type.ordinal()));
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int metadata)
    {
        return icons[getType(metadata).ordinal()];
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister iconRegister)
    {
        // Sized from the enum so every ordinal has a slot. A new CoreType needs a texture whose
        // name ends in its lowercased constant, e.g. _positive.
        icons = new IIcon[CoreType.values().length];

        for (CoreType type : CoreType.values())
        {
            icons[type.ordinal()] = iconRegister.func_94245_a(func_149641_N() + "_" + type.name().toLowerCase(Locale.ROOT));
        }
    }

    public enum CoreType
    {
        /**
         * Order matters: ordinals are stored as metadata and index the icons, so reordering or
         * inserting constants changes which type existing cores have.
         */
        POSITIVE,
        NEGATIVE
    }
}
