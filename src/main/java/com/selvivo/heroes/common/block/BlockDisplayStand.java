/*
 * Places, links and breaks the two stand blocks as a pair. Placing the base writes the facing into
 * its metadata and sets the top half above with the same facing plus bit 8. The tile then reads
 * its colour and name from the item. Clicks, pick stacks and stand items on the top half first
 * step down one block, because all state lives in the base's TileEntityDisplayStand. Breaking
 * either half removes the other through the neighbour check. The stand item is built from the base
 * tile before removal, and getDrops and func_149650_a return nothing.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.tileentity.TileEntityDisplayStand;
import com.selvivo.heroes.util.FiskServerUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/**
 * One half of a two-block mannequin. The base half holds the tile's inventory and is drawn with
 * the whole figure; the top half (metadata bit 8) only points down at it. The low three bits are
 * the facing in eighths of a turn.
 */
public abstract class BlockDisplayStand extends BlockContainer
{
    /**
     * Fixed per instance: one instance serves as the base and another as the top, as getBaseHalf
     * and getTopHalf return them.
     */
    private final boolean isTop;

    public BlockDisplayStand(Material material, boolean top)
    {
        super(material);
        isTop = top;
        func_149676_a(0.25F, 0.0F, 0.25F, 0.75F, 1.0F, 0.75F);
    }

    public abstract Block getBaseHalf();

    public abstract Block getTopHalf();

    public abstract boolean isDyable();

    public static boolean isTop(int metadata)
    {
        return (metadata & 8) != 0;
    }

    @Override
    public boolean func_149662_c()
    {
        return false;
    }

    @Override
    public boolean func_149686_d()
    {
        return false;
    }

    @Override
    public int func_149645_b()
    {
        return -1;
    }

    @Override
    public boolean func_149742_c(World world, int x, int y, int z)
    {
        // Only the base may be placed, only below y 255, and only with a replaceable block above,
        // because placing also fills y + 1.
        return !isTop && y < 255 && super.func_149742_c(world, x, y, z) && world.func_147439_a(x, y + 1, z).isReplaceable(world, x, y + 1, z);
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
    {
        // Turns yaw into one of eight steps, shifted half a turn so the stand faces the placer.
        // Yaw 0 gives 180 * 8 / 360 + 0.5 = 4.5, floored to 4. Yaw 180 gives step 8, which & 7
        // wraps to 0.
        int rotation = MathHelper.func_76128_c((entity.field_70177_z + 180.0F) * 8.0F / 360.0F + 0.5D) & 7;

        world.func_72921_c(x, y, z, rotation, 2);
        // The top half keeps the facing and adds bit 8 so isTop can tell it apart; facing 3
        // becomes metadata 11.
        world.func_147465_d(x, y + 1, z, getTopHalf(), rotation | 8, 3);

        TileEntity tile = world.func_147438_o(x, y, z);

        if (tile instanceof TileEntityDisplayStand)
        {
            ((TileEntityDisplayStand) tile).readFromItem(stack);
        }
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        if (isTop(world.func_72805_g(x, y, z)))
        {
            // A click on the top half acts on the base below, which owns the tile.
            --y;
        }

        TileEntity tile = world.func_147438_o(x, y, z);

        if (!(tile instanceof TileEntityDisplayStand))
        {
            return false;
        }

        ItemStack stack = player.func_70694_bm();

        // A dyeable stand takes the colour of the dye, as wool does.
        if (isDyable() && stack != null && stack.func_77973_b() == Items.field_151100_aR)
        {
            // Dye damage runs opposite to the colour value: damage 0 gives colour 15 and damage 15
            // gives 0, and & 15 keeps any damage in that range.
            int color = 15 - (stack.func_77960_j() & 15);

            // A dye of the stand's current colour is not used up; the click falls through to
            // opening the screen.
            if (((TileEntityDisplayStand) tile).getColor() != color)
            {
                if (!world.field_72995_K)
                {
                    ((TileEntityDisplayStand) tile).setColor(color);

                    // Players without the field_75098_d flag lose one dye, and an emptied stack
                    // clears held slot 0.
                    if (!player.field_71075_bZ.field_75098_d && --stack.field_77994_a <= 0)
                    {
                        player.func_70062_b(0, null);
                    }
                }

                return true;
            }
        }

        // Opens screen 1 at the base position, since y was already moved down for a top half.
        player.openGui("fiskheroes", 1, world, x, y, z);
        return true;
    }

    @Override
    public void func_149695_a(World world, int x, int y, int z, Block block)
    {
        // Either half goes when the other one is gone.
        int other = isTop(world.func_72805_g(x, y, z)) ? y - 1 : y + 1;

        // Removes this half only when the partner position holds no display stand at all; any
        // BlockDisplayStand there keeps it.
        if (!(world.func_147439_a(x, other, z) instanceof BlockDisplayStand))
        {
            world.func_147468_f(x, y, z);
        }
    }

    @Override
    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest)
    {
        // The stand item carries the colour and name kept in the base tile, so it is made here,
        // while that tile still exists.
        if (!world.field_72995_K && !player.field_71075_bZ.field_75098_d)
        {
            ItemStack stack = getStandItem(world, x, y, z);

            if (stack != null)
            {
                EntityItem item = new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D, stack);
                item.field_145804_b = 10;
                world.func_72838_d(item);
            }
        }

        return super.removedByPlayer(world, player, x, y, z, willHarvest);
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int metadata)
    {
        // Only the base owns the tile inventory, so only the base calls FiskServerUtils.dropItems.
        if (!isTop(metadata))
        {
            FiskServerUtils.dropItems(world, x, y, z);
        }

        super.func_149749_a(world, x, y, z, block, metadata);
    }

    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
    {
        // Empty, because the stand item is spawned in removedByPlayer from the tile's data.
        return new ArrayList<>();
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        return null;
    }

    @Override
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player)
    {
        return getStandItem(world, x, y, z);
    }

    private ItemStack getStandItem(World world, int x, int y, int z)
    {
        if (isTop(world.func_72805_g(x, y, z)))
        {
            --y;
        }

        TileEntity tile = world.func_147438_o(x, y, z);
        // Writes the tile's state onto a new base-half stack, so either half yields the same item;
        // returns null when the base tile is missing.
        return tile instanceof TileEntityDisplayStand ? ((TileEntityDisplayStand) tile).writeToItem(new ItemStack(getBaseHalf())) : null;
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntityDisplayStand();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int metadata)
    {
        // The top half borrows the base half's icon for the same side and metadata.
        return getBaseHalf() == this ? field_149761_L : getBaseHalf().func_149691_a(side, metadata);
    }

    /**
     * Only the base halves have a texture (for breaking particles); the figure is drawn by the
     * tile renderer.
     */
    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister iconRegister)
    {
        if (!isTop)
        {
            super.func_149651_a(iconRegister);
        }
    }
}
