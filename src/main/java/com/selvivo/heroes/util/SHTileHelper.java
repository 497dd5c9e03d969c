package com.selvivo.heroes.util;

import com.selvivo.heroes.common.tileentity.IMultiTile;
import com.selvivo.heroes.common.tileentity.TileEntityContainer;

import net.minecraft.tileentity.TileEntity;

/**
 * Finds the block that holds a multi-block machine's inventory, given any of its parts.
 */
public class SHTileHelper
{
    /**
     * The part of a multi-block machine that holds its inventory; a single block is its own base.
     * Null when the base is missing.
     */
    public static TileEntityContainer getTileBase(TileEntityContainer tile)
    {
        if (tile instanceof IMultiTile)
        {
            int[] offsets = ((IMultiTile) tile).getBaseOffsets(tile.func_145832_p());

            // An all-zero offset means this tile is the base, so the world is not queried.
            if (offsets[0] != 0 || offsets[1] != 0 || offsets[2] != 0)
            {
                TileEntity base = tile.func_145831_w().func_147438_o(tile.field_145851_c + offsets[0], tile.field_145848_d + offsets[1], tile.field_145849_e + offsets[2]);
                // A missing base, or one that is not a container, gives null rather than the tile.
                return base instanceof TileEntityContainer ? (TileEntityContainer) base : null;
            }
        }

        return tile;
    }
}
