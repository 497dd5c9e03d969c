/*
 * Stone-like block that sometimes yields a tutridium gem instead of another block's usual drop,
 * and gives a little experience when broken.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.item.ModItems;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.world.IBlockAccess;

public class BlockTutridiumStone extends BlockSH
{
    private Random rand = new Random();

    public BlockTutridiumStone()
    {
        super(Material.field_151576_e);
        func_149711_c(1.5F);
        func_149752_b(10.0F);
    }

    protected boolean func_149700_E()
    {
        return true;
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        // Rolls 0 to 19 against fortune, so fortune 0 gives the gem 1 time in 20 and fortune 3
        // gives it 4 times in 20; otherwise the drop of Blocks.field_150348_b for the same
        // arguments is returned.
        return rand.nextInt(20) <= fortune ? ModItems.tutridiumGem : Blocks.field_150348_b.func_149650_a(metadata, rand, fortune);
    }

    public int getExpDrop(IBlockAccess world, int metadata, int fortune)
    {
        // Ignores fortune and uses the block's own Random: two of three rolls give 1 experience,
        // the third gives 0.
        return rand.nextInt(3) > 0 ? 1 : 0;
    }
}
