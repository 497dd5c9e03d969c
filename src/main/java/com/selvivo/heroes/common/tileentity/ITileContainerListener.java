package com.selvivo.heroes.common.tileentity;

/**
 * The container listener under its own name, for classes that cannot see the nested one yet (a
 * subclass's implements clause).
 */
public interface ITileContainerListener extends TileEntityContainer.ITileContainerListener
{
}
