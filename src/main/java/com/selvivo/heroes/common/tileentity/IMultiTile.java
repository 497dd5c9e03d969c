package com.selvivo.heroes.common.tileentity;

/**
 * A tile entity that is one part of a machine spanning several blocks. Only the base part keeps
 * the inventory; the others find it through their offsets.
 */
public interface IMultiTile
{
    /**
     * The x, y and z offsets from this part to the base part, all zero for the base itself.
     */
    int[] getBaseOffsets(int metadata);
}
