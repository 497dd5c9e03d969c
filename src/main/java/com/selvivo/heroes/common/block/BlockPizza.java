/*
 * Keeps the pizza's contents in a TileEntityPizza and the eating progress in the metadata. Placing
 * copies the Pizza read from the stack into the tile. Each click runs eatSlice, and only when it
 * succeeds does the count advance or the block go. The pick stack writes the tile's pizza back
 * onto a new item. A neighbour change removes the block once the block below fails the same
 * material test as placement.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.item.ItemPizza;
import com.selvivo.heroes.common.recipe.pizza.Pizza;
import com.selvivo.heroes.common.tileentity.TileEntityPizza;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/**
 * A placed pizza, eaten a slice at a time like a cake. The low three bits of the metadata count
 * the slices eaten; the last of eight takes the pizza away.
 */
public class BlockPizza extends BlockContainer
{
    public static final int SLICES = 8;

    public BlockPizza()
    {
        super(Material.field_151568_F);
        func_149711_c(0.5F);
        func_149672_a(Block.field_149775_l);
        func_149676_a(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.125F, 0.9375F);
    }

    /**
     * Feeds the player one slice of the pizza: food, and the effects its flavours give.
     */
    public static boolean eatSlice(EntityPlayer player, Pizza pizza)
    {
        // func_71043_e(false) gates eating; when it returns false nothing is fed and the caller
        // treats the click as unused.
        if (player.func_71043_e(false))
        {
            // A pizza with at least one stack gives 3 instead of 2, with 0.4 as the second
            // argument.
            player.func_71024_bL().func_75122_a(pizza.stacks.length > 0 ? 3 : 2, 0.4F);

            // Effects apply only where field_72995_K is false, while food is added wherever this
            // method runs.
            if (!player.field_70170_p.field_72995_K)
            {
                pizza.applyEffects(player);
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        TileEntity tile = world.func_147438_o(x, y, z);

        if (tile instanceof TileEntityPizza && eatSlice(player, ((TileEntityPizza) tile).pizza))
        {
            // Counts this slice: metadata 6 becomes 7, and metadata 7 gives 8, which removes the
            // block, so a pizza yields eight slices.
            int eaten = (world.func_72805_g(x, y, z) & 7) + 1;

            if (eaten >= SLICES)
            {
                world.func_147468_f(x, y, z);
            }
            else
            {
                world.func_72921_c(x, y, z, eaten, 3);
            }

            return true;
        }

        return false;
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
    {
        TileEntity tile = world.func_147438_o(x, y, z);
        Pizza pizza = ItemPizza.get(stack);

        // With no tile or no pizza on the stack, the tile's pizza field is left as it was.
        if (tile instanceof TileEntityPizza && pizza != null)
        {
            ((TileEntityPizza) tile).pizza = pizza;
            tile.func_70296_d();
        }
    }

    @Override
    public boolean func_149742_c(World world, int x, int y, int z)
    {
        // The block below must have a material whose func_76220_a is true; the neighbour check
        // repeats this test.
        return super.func_149742_c(world, x, y, z) && world.func_147439_a(x, y - 1, z).func_149688_o().func_76220_a();
    }

    @Override
    public void func_149695_a(World world, int x, int y, int z, Block block)
    {
        if (!world.func_147439_a(x, y - 1, z).func_149688_o().func_76220_a())
        {
            world.func_147468_f(x, y, z);
        }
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
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        // Breaking gives no item.
        return null;
    }

    @Override
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player)
    {
        TileEntity tile = world.func_147438_o(x, y, z);
        // Falls back to a plain pizza stack when the tile is missing.
        return tile instanceof TileEntityPizza ? ItemPizza.set(new ItemStack(this), ((TileEntityPizza) tile).pizza) : new ItemStack(this);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntityPizza();
    }
}
