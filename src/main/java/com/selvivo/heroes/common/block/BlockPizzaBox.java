/*
 * Splits state between the metadata (slices eaten, or EMPTY) and a TileEntityPizzaBox that holds
 * the pizza, the open flag and a four-step rotation. A click is checked in order: toggle the lid,
 * refill an empty box from a held pizza item, or eat one slice through BlockPizza.eatSlice. The
 * box item carries the metadata and, unless the box is empty, the pizza. removedByPlayer builds
 * and spawns it from the tile before the tile is gone, getPickBlock returns the same stack, and
 * getDrops returns nothing.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.item.ItemPizza;
import com.selvivo.heroes.common.recipe.pizza.Pizza;
import com.selvivo.heroes.common.tileentity.TileEntityPizzaBox;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/**
 * A pizza box. Metadata counts the slices eaten from the pizza inside, 8 meaning the box is
 * empty. Sneaking opens and closes the lid; with the lid open the pizza is eaten from the box, and
 * an empty box takes a new pizza.
 */
public class BlockPizzaBox extends BlockContainer
{
    public static final int EMPTY = 8;

    public BlockPizzaBox()
    {
        super(Material.field_151580_n);
        func_149711_c(0.5F);
        func_149672_a(Block.field_149775_l);
        func_149676_a(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.1875F, 0.9375F);
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        TileEntity tileentity = world.func_147438_o(x, y, z);

        if (!(tileentity instanceof TileEntityPizzaBox))
        {
            return false;
        }

        TileEntityPizzaBox tile = (TileEntityPizzaBox) tileentity;
        int metadata = world.func_72805_g(x, y, z);

        // Sneaking always toggles, and a closed lid only opens, so eating or refilling needs an
        // open lid and no sneak.
        if (player.func_70093_af() || !tile.isOpen)
        {
            if (!world.field_72995_K)
            {
                // Toggled only where field_72995_K is false, yet both sides report the click as
                // handled.
                tile.setOpen(!tile.isOpen);
            }

            return true;
        }

        ItemStack stack = player.func_70694_bm();

        // Metadata of 8 or more counts as empty; only then can a pizza go in, and only then is no
        // slice eaten.
        if (metadata >= EMPTY)
        {
            Pizza pizza = ItemPizza.get(stack);

            // The stack must be the pizza block's item as well as carry a Pizza, so other items
            // holding pizza data are refused.
            if (pizza != null && stack.func_77973_b() == Item.func_150898_a(ModBlocks.pizza))
            {
                if (!world.field_72995_K)
                {
                    tile.pizza = pizza;
                    tile.func_70296_d();
                    // Count 0 marks a whole pizza.
                    world.func_72921_c(x, y, z, 0, 3);

                    if (!player.field_71075_bZ.field_75098_d && --stack.field_77994_a <= 0)
                    {
                        player.func_70062_b(0, null);
                    }
                }

                return true;
            }

            return false;
        }

        if (BlockPizza.eatSlice(player, tile.pizza))
        {
            // SLICES and EMPTY are both 8, so the last slice leaves the box at EMPTY rather than
            // removing it: 3 becomes 4, and 7 becomes EMPTY.
            world.func_72921_c(x, y, z, metadata + 1 >= BlockPizza.SLICES ? EMPTY : metadata + 1, 3);
            return true;
        }

        return false;
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
    {
        TileEntity tile = world.func_147438_o(x, y, z);

        if (tile instanceof TileEntityPizzaBox)
        {
            // Rotation below is yaw in quarter turns: yaw 90 gives 90 * 4 / 360 + 0.5 = 1.5,
            // floored to 1, and & 3 wraps yaw 360 back to 0.
            Pizza pizza = ItemPizza.get(stack);

            ((TileEntityPizzaBox) tile).rotation = MathHelper.func_76128_c(entity.field_70177_z * 4.0F / 360.0F + 0.5D) & 3;

            // A stack without a pizza leaves the tile's pizza as it was.
            if (pizza != null)
            {
                ((TileEntityPizzaBox) tile).pizza = pizza;
            }

            tile.func_70296_d();
        }
    }

    /**
     * The box keeps its pizza and what is left of it, so it is dropped here while the tile still
     * exists.
     */
    @Override
    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest)
    {
        if (!world.field_72995_K && !player.field_71075_bZ.field_75098_d)
        {
            // Spawned whatever the contents, with the metadata and pizza from getBoxItem.
            EntityItem item = new EntityItem(world, x + 0.5D, y + 0.25D, z + 0.5D, getBoxItem(world, x, y, z));
            item.field_145804_b = 10;
            world.func_72838_d(item);
        }

        return super.removedByPlayer(world, player, x, y, z, willHarvest);
    }

    private ItemStack getBoxItem(World world, int x, int y, int z)
    {
        TileEntity tile = world.func_147438_o(x, y, z);
        int metadata = world.func_72805_g(x, y, z);
        // Item damage copies the metadata, so eaten slices survive being picked up: a box with 5
        // slices eaten gives damage 5.
        ItemStack stack = new ItemStack(this, 1, metadata);

        // An empty box's item carries no pizza, even if the tile still holds the last one.
        return tile instanceof TileEntityPizzaBox && metadata < EMPTY ? ItemPizza.set(stack, ((TileEntityPizzaBox) tile).pizza) : stack;
    }

    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
    {
        return new ArrayList<>();
    }

    @Override
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player)
    {
        return getBoxItem(world, x, y, z);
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
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntityPizzaBox();
    }
}
