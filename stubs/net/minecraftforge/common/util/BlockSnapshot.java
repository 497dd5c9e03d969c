// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.common.util;

import net.minecraft.block.Block;
import net.minecraft.world.World;

/**
 * A block position with the block and metadata that were there when it was taken.
 */
public class BlockSnapshot
{
    public final World world;
    public final int x;
    public final int y;
    public final int z;
    public final Block replacedBlock;
    public final int meta;

    public BlockSnapshot(World world, int x, int y, int z, Block block, int meta)
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.replacedBlock = block;
        this.meta = meta;
    }

    public Block getCurrentBlock()
    {
        return world.func_147439_a(x, y, z);
    }

    public Block getReplacedBlock()
    {
        return replacedBlock;
    }

    /**
     * Puts the snapshot's block and metadata back.
     */
    public boolean restore()
    {
        return world.func_147465_d(x, y, z, replacedBlock, meta, 3);
    }
}
