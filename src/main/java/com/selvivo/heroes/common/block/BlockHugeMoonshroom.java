package com.selvivo.heroes.common.block;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;

/**
 * Cap or stem of a big moonshroom. Like a huge mushroom, a broken cap may give back small ones.
 */
public class BlockHugeMoonshroom extends Block
{
    private final boolean isCap;

    public BlockHugeMoonshroom(boolean cap)
    {
        super(Material.field_151575_d);
        isCap = cap;
        func_149711_c(0.2F);
        func_149672_a(Block.field_149766_f);

        if (cap)
        {
            func_149715_a(0.5F);
        }
    }

    @Override
    public int func_149745_a(Random rand)
    {
        // nextInt(10) - 7, floored at 0: rolls 0 to 7 give none, 8 gives one and 9 gives two small
        // moonshrooms. Stems give none.
        return isCap ? Math.max(0, rand.nextInt(10) - 7) : 0;
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        return Item.func_150898_a(ModBlocks.moonshroom);
    }
}
