/*
 * Configured with chained setters after construction. setItemDrop maps metadata to the dropped
 * item; with none set the block drops itself and keeps its metadata. Fortune and experience both
 * check that the drop differs from the block's own item, so an ore that drops itself gets neither
 * extra drops nor XP. The silkTouch and fortune flags are fixed in the constructor.
 */
package com.selvivo.heroes.common.block;

import java.util.Random;
import java.util.function.Function;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.util.MathHelper;
import net.minecraft.world.IBlockAccess;

/**
 * An ore that drops an item (by metadata) instead of itself, with experience for mining it.
 * Fortune adds drops and silk touch gives the ore itself, where enabled.
 */
public class BlockOreBase extends Block
{
    private final boolean silkTouch;
    private final boolean fortune;

    /**
     * Null means the ore drops itself; func_149692_a then returns the metadata instead of 0.
     */
    private Function<Integer, Item> itemDrop;
    private int minXp;
    private int maxXp;

    /**
     * Used only by getExpDrop, whose signature supplies no Random.
     */
    private final Random rand = new Random();

    public BlockOreBase(boolean silkTouch, boolean fortune)
    {
        super(Material.field_151576_e);
        this.silkTouch = silkTouch;
        this.fortune = fortune;
        func_149711_c(3.0F);
        func_149752_b(5.0F);
        func_149672_a(Block.field_149780_i);
    }

    public BlockOreBase setItemDrop(Function<Integer, Item> drop)
    {
        itemDrop = drop;
        return this;
    }

    public BlockOreBase setHarvestLvl(String tool, int level)
    {
        setHarvestLevel(tool, level);
        return this;
    }

    public BlockOreBase setXpDrop(int min, int max)
    {
        minXp = min;
        maxXp = max;
        return this;
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        return itemDrop != null ? itemDrop.apply(metadata) : Item.func_150898_a(this);
    }

    /**
     * As vanilla ores: fortune multiplies the drop by up to fortune + 1.
     */
    @Override
    public int func_149679_a(int fortune, Random rand)
    {
        // Probes with metadata 0, so a drop function that returns the block itself for only some
        // metadata is judged by metadata 0 alone.
        if (this.fortune && fortune > 0 && func_149650_a(0, rand, fortune) != Item.func_150898_a(this))
        {
            // With fortune 2, nextInt(4) - 1 gives -1 to 2, floored at 0, so the count is
            // multiplied by 1, 1, 2 or 3.
            int i = Math.max(rand.nextInt(fortune + 2) - 1, 0);
            return func_149745_a(rand) * (i + 1);
        }

        return func_149745_a(rand);
    }

    @Override
    public int getExpDrop(IBlockAccess world, int metadata, int fortune)
    {
        // A random amount between minXp and maxXp; both stay 0 unless setXpDrop is called.
        return func_149650_a(metadata, rand, fortune) != Item.func_150898_a(this) ? MathHelper.func_76136_a(rand, minXp, maxXp) : 0;
    }

    @Override
    protected boolean func_149700_E()
    {
        return silkTouch;
    }

    @Override
    public int func_149692_a(int metadata)
    {
        return itemDrop != null ? 0 : metadata;
    }
}
