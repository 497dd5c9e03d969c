/*
 * Pairs a block type with a metadata value for scripts; wrap builds a new pair on each call and
 * checks neither value, and both name() and toString give the block's name looked up through a
 * static field of Block.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;

import net.minecraft.block.Block;

/**
 * Script view of a block type with its metadata.
 */
@Accessor
public class JSBlock
{
    private final Block block;
    private final int metadata;

    private JSBlock(Block block, int metadata)
    {
        this.block = block;
        this.metadata = metadata;
    }

    public static JSBlock wrap(Block block, int metadata)
    {
        // Nothing is cached, so two wraps of the same block and metadata are different objects.
        return new JSBlock(block, metadata);
    }

    @Desc("Gets the registry name of this block, e.g. \"minecraft:stone\".")
    public String name()
    {
        return Block.field_149771_c.func_148750_c(block);
    }

    @Desc("Gets the metadata of this block.")
    public int metadata()
    {
        return metadata;
    }

    @Override
    public String toString()
    {
        return name();
    }
}
