/*
 * Counts age in the metadata each time func_149674_a runs. Values 0 to 2 step up by one, and 3
 * replaces the block with Blocks.field_150355_j, so fresh ice takes four such calls to go.
 * func_149650_a gives no item.
 */
package com.selvivo.heroes.common.block;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.world.World;

/**
 * Ice frozen from water by powers. It ages on random ticks (metadata 0-3) and turns back into
 * water once old.
 */
public class BlockFrostedIce extends Block
{
    public BlockFrostedIce()
    {
        super(Material.field_151588_w);
        field_149765_K = 0.98F;
        func_149711_c(0.5F);
        func_149713_g(3);
        func_149672_a(Block.field_149778_k);
        func_149675_a(true);
    }

    @Override
    public void func_149674_a(World world, int x, int y, int z, Random rand)
    {
        // Any metadata of 3 or above takes the else branch and turns the block at once.
        int age = world.func_72805_g(x, y, z);

        if (age < 3)
        {
            world.func_72921_c(x, y, z, age + 1, 2);
        }
        else
        {
            world.func_147449_b(x, y, z, Blocks.field_150355_j);
        }
    }

    @Override
    public boolean func_149662_c()
    {
        return false;
    }

    @Override
    public int func_149701_w()
    {
        return 1;
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        return null;
    }
}
