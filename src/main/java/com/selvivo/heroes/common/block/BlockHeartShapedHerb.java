/*
 * A crop whose metadata packs a growth stage in the low three bits and, in bit 8, a flag that
 * isImpotent reads. grow advances the stage up to 4 and may set the flag at random; a plant
 * already flagged that reaches 4 becomes stage 5, and func_149853_b takes the same path with a
 * higher flag chance. The public static renderPass selects which icon set, tint and brightness the
 * client methods return. At stage 4 the block drops the herb item plus a chance of extra roots.
 * Stage 6 usually drops nothing and can stand only on two particular blocks.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.client.render.block.RenderBlockHeartShapedHerb;
import com.selvivo.heroes.common.item.ModItems;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockHeartShapedHerb extends BlockCropsSH
{
    /**
     * Read by the client methods: 0 selects the leaf icons, 1 the roots icons and any other value
     * the foliage icons; only pass 2 gets the biome tint.
     */
    public static int renderPass;

    @SideOnly(Side.CLIENT)
    private IIcon[] icons;
    @SideOnly(Side.CLIENT)
    private IIcon[] rootsIcons;
    @SideOnly(Side.CLIENT)
    private IIcon[] foliageIcons;

    public BlockHeartShapedHerb()
    {
        growthDelay = 60.0F;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public int func_149720_d(IBlockAccess world, int x, int y, int z)
    {
        if (renderPass == 2)
        {
            // Takes the biome colour here; at stage 6 green is scaled by 0.8 and blue by 1.2
            // capped at 255, red kept, e.g. 0x60A040 becomes 0x60804D (160 to 128, 64 to 77).
            int i = world.func_72807_a(x, z).func_150558_b(x, y, z);

            if (getStage(world.func_72805_g(x, y, z)) == 6)
            {
                int g = i >> 8 & 0xFF;
                int b = i & 0xFF;

                g = Math.round(g * 0.8F);
                b = Math.min(Math.round(b * 1.2F), 0xFF);
                return (i & 0xFF0000) | (g << 8) | b;
            }

            return i;
        }

        return 0xFFFFFF;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public int func_149677_c(IBlockAccess world, int x, int y, int z)
    {
        // On pass 0, stages below 5 return the fixed value 0xF000F0 instead of the world's
        // lighting.
        return renderPass == 0 && getStage(world.func_72805_g(x, y, z)) < 5 ? 0xF000F0 : super.func_149677_c(world, x, y, z);
    }

    @Override
    public int func_149645_b()
    {
        return RenderBlockHeartShapedHerb.RENDER_ID;
    }

    @Override
    public int getStage(int metadata)
    {
        // The low three bits give stages 0 to 7, while bit 8 stays separate as the flag.
        return metadata & 7;
    }

    @Override
    public boolean canGrow(World world, int x, int y, int z, int metadata, Random rand)
    {
        // Natural growth stops at stage 4 and needs at least 9 from func_72957_l at the block
        // above.
        return getStage(metadata) < 4 && world.func_72957_l(x, y + 1, z) >= 9;
    }

    @Override
    public void grow(World world, int x, int y, int z, int metadata, Random rand)
    {
        grow(world, x, y, z, metadata, rand, 0.1F);
    }

    protected void grow(World world, int x, int y, int z, int metadata, Random rand, float impotency)
    {
        // Sets the flag bit aside and advances the stage by one without passing 4, so stages 5 to
        // 7 also drop back to 4 here.
        int impotent = metadata & 8;
        metadata = Math.min(getStage(metadata) + 1, 4);

        // The flag is tested before it can be set, so a plant never reaches 5 on the step that
        // flags it; otherwise an unflagged plant gains the flag with probability impotency, 0.1
        // for natural growth and 0.4 through func_149853_b.
        if (metadata == 4 && impotent == 8)
        {
            metadata = 5;
        }
        else if (impotent == 0 && impotency > 0.0F && rand.nextFloat() < impotency)
        {
            impotent = 8;
        }

        // Writes stage and flag together, e.g. stage 3 with the flag stores 3 | 8 = 11.
        world.func_72921_c(x, y, z, metadata | impotent, 2);
    }

    @Override
    public void func_149853_b(World world, Random rand, int x, int y, int z)
    {
        grow(world, x, y, z, world.func_72805_g(x, y, z), rand, 0.4F);
    }

    /**
     * Overridden with an empty body so nothing runs here for this herb.
     */
    @Override
    public void func_149863_m(World world, int x, int y, int z) {}

    @Override
    public boolean func_149851_a(World world, int x, int y, int z, boolean isClient)
    {
        return getStage(world.func_72805_g(x, y, z)) < 4;
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        // Stage 4 drops the func_149865_P item; every other stage drops the func_149866_i root
        // item.
        return getStage(metadata) == 4 ? func_149865_P() : func_149866_i();
    }

    @Override
    public int quantityDropped(int meta, int fortune, Random random)
    {
        // At stage 6, seven of eight rolls give no drop; otherwise the inherited count applies.
        return getStage(meta) == 6 && random.nextInt(8) != 0 ? 0 : super.quantityDropped(meta, fortune, random);
    }

    protected Item func_149866_i()
    {
        return ModItems.heartShapedHerbRoot;
    }

    protected Item func_149865_P()
    {
        return ModItems.heartShapedHerb;
    }

    @Override
    public boolean func_149718_j(World world, int x, int y, int z)
    {
        Block block;
        // Stage 6 may stay only above Blocks.field_150349_c or field_150346_d; other stages use
        // the inherited rule.
        return getStage(world.func_72805_g(x, y, z)) == 6 ? ((block = world.func_147439_a(x, y - 1, z)) == Blocks.field_150349_c || block == Blocks.field_150346_d) : super.func_149718_j(world, x, y, z);
    }

    protected boolean func_149854_a(Block block)
    {
        // Accepts only Blocks.field_150458_ak as the block beneath.
        return block == Blocks.field_150458_ak;
    }

    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
    {
        ArrayList<ItemStack> ret = new ArrayList<ItemStack>();
        int count = quantityDropped(metadata, fortune, world.field_73012_v);

        for (int i = 0; i < count; i++)
        {
            Item item = func_149650_a(metadata, world.field_73012_v, fortune);

            if (item != null)
            {
                // Each of the count drops is a single stack using func_149692_a's metadata; a null
                // item adds nothing.
                ret.add(new ItemStack(item, 1, func_149692_a(metadata)));
            }
        }

        int stage = getStage(metadata);

        // Stage 4 adds 3 + fortune rolls of nextInt(15) <= 4, each a 5 in 15 chance of one extra
        // root; with fortune 0, three rolls give one root on average.
        if (stage == 4)
        {
            for (int i = 0; i < 3 + fortune; i++)
            {
                if (world.field_73012_v.nextInt(15) <= stage)
                {
                    ret.add(new ItemStack(this.func_149866_i(), 1, 0));
                }
            }
        }

        return ret;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int metadata)
    {
        int stage = getStage(metadata);
        // The stage is clamped to 0..5 for the six leaf icons and to 0..3 for roots and foliage,
        // so higher stages reuse the last icon in each set.
        return renderPass == 0 ? icons[MathHelper.func_76125_a(stage, 0, 5)] : (renderPass == 1 ? rootsIcons : foliageIcons)[MathHelper.func_76125_a(stage, 0, 3)];
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister iconRegister)
    {
        icons = new IIcon[6];
        rootsIcons = new IIcon[4];
        foliageIcons = new IIcon[4];
        String s = "fiskheroes:heart_shaped_herb";

        // Registers six leaf icons and, for the first four indices, roots and foliage icons,
        // matching the clamps in func_149691_a.
        for (int i = 0; i < icons.length; i++)
        {
            icons[i] = iconRegister.func_94245_a(s + "_leaf_" + i);

            if (i < 4)
            {
                rootsIcons[i] = iconRegister.func_94245_a(s + "_roots_" + i);
                foliageIcons[i] = iconRegister.func_94245_a(s + "_foliage_" + i);
            }
        }
    }

    public static boolean isImpotent(int metadata)
    {
        // Tests bit 8, the same bit that grow preserves and sets.
        return (metadata & 8) == 8;
    }
}
