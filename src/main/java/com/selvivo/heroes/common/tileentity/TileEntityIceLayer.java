/*
 * Holds one ice layer's thickness, kept between 1 and MAX_THICKNESS by its setter; it is saved and
 * sent to clients through the custom NBT of TileEntitySH, and the tile never ticks.
 */
package com.selvivo.heroes.common.tileentity;

import net.minecraft.nbt.NBTTagCompound;

/**
 * How thick an ice layer is, in 64ths of a block.
 */
public class TileEntityIceLayer extends TileEntitySH
{
    public static final int MAX_THICKNESS = 64;

    public int thickness = 4;

    public void setThickness(int thickness)
    {
        // Clamps before storing: 100 becomes 64 and 0 or less becomes 1. The value is then marked
        // for saving and resent to watching clients.
        this.thickness = Math.max(1, Math.min(thickness, MAX_THICKNESS));
        func_70296_d();
        markBlockForUpdate();
    }

    @Override
    public boolean canUpdate()
    {
        return false;
    }

    @Override
    protected void readCustomNBT(NBTTagCompound nbt)
    {
        thickness = nbt.func_74771_c("Thickness");
    }

    @Override
    protected void writeCustomNBT(NBTTagCompound nbt)
    {
        // The byte cast keeps every clamped value, since 64 fits in a byte.
        nbt.func_74774_a("Thickness", (byte) thickness);
    }
}
