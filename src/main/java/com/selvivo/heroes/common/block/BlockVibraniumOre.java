/*
 * Ore block that drops raw vibranium and is drawn through its own render ID, with brightness and
 * icon both chosen by the static renderPass. Pass 0 gets the overlay icon with raised light, and
 * pass 1 gets the base icon with unchanged light.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.client.render.block.RenderBlockVibraniumOre;
import com.selvivo.heroes.common.item.ModItems;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;

public class BlockVibraniumOre extends BlockOreBase
{
    /**
     * Static, so it is one value shared by every instance; it must hold the current pass before
     * brightness and icon are asked for.
     */
    public static int renderPass;

    @SideOnly(Side.CLIENT)
    private IIcon overlay;

    public BlockVibraniumOre()
    {
        super(true, true);
        setItemDrop(t -> ModItems.rawVibranium);
        setHarvestLvl("pickaxe", 2);
        func_149715_a(0.625F);
        func_149711_c(3.0F);
        func_149752_b(2000.0F);
        setXpDrop(2, 5);
    }

    @Override
    public int func_149677_c(IBlockAccess world, int x, int y, int z)
    {
        if (renderPass == 0)
        {
            // Keep the base pass lit at block light 12 or more
            int i = super.func_149677_c(world, x, y, z);
            // The packed light holds one field from bit 20 and another from bit 4, each unpacked
            // with a 16-bit mask; only the bit-4 field is raised, so 3 becomes 12 and 14 stays 14,
            // while the bit-20 field passes through.
            int i1 = i >> 20 & 65535;
            int j1 = i >> 4 & 65535;
            return i1 << 20 | Math.max(12, j1) << 4;
        }
        else
        {
            return super.func_149677_c(world, x, y, z);
        }
    }

    @Override
    public int func_149645_b()
    {
        return RenderBlockVibraniumOre.RENDER_ID;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int metadata)
    {
        // Only pass 1 gets the base icon; pass 0 and any other value get the overlay.
        return renderPass == 1 ? field_149761_L : overlay;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister iconRegister)
    {
        super.func_149651_a(iconRegister);
        // The overlay is looked up as the block's texture name plus "_overlay", so a texture under
        // that name is needed alongside the base one.
        overlay = iconRegister.func_94245_a(func_149641_N() + "_overlay");
    }
}
