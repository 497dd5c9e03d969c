/*
 * Tracks how many players are using a block and turns that count into an open amount for
 * rendering. Trigger messages raise or lower playersUsing through receive. Each update moves
 * openTimer toward 1 while anyone is using the block and back toward 0 otherwise, keeping
 * prevOpenTimer for interpolation.
 */
package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.common.network.MessageTileTrigger;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;

public class TileEntitySuitDatabase extends TileEntitySH implements MessageTileTrigger.ITileDataCallback
{
    /**
     * Can dip below zero after an unmatched stop message; the update clamps it back to 0.
     */
    public int playersUsing;
    /**
     * Ranges from 0, closed, to 1, fully open.
     */
    public float openTimer;
    public float prevOpenTimer;

    @Override
    public void func_145845_h()
    {
        prevOpenTimer = openTimer;

        if (playersUsing <= 0)
        {
            if (openTimer > 0)
            {
                // Closing starts slowly and speeds up: from 1 it drops by 0.05, from 0.5 by 0.275,
                // and near 0.1 the step overshoots so the clamp sets 0.
                openTimer -= (1 - openTimer * .9F) / 2;
            }
        }
        else if (openTimer < 1)
        {
            // Opening is linear, taking five updates from 0 to 1.
            openTimer += .2F;
        }

        openTimer = MathHelper.func_76131_a(openTimer, 0, 1);
        playersUsing = Math.max(playersUsing, 0);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public AxisAlignedBB getRenderBoundingBox()
    {
        // Covers the 2 by 2 area one block above, centred on the block.
        return AxisAlignedBB.func_72330_a(field_145851_c - 0.5D, field_145848_d + 1, field_145849_e - 0.5D, field_145851_c + 1.5D, field_145848_d + 2, field_145849_e + 1.5D);
    }

    /**
     * Nothing is saved, so the user count and open amount start from zero after loading.
     */
    @Override
    protected void readCustomNBT(NBTTagCompound nbt)
    {

    }

    @Override
    protected void writeCustomNBT(NBTTagCompound nbt)
    {

    }

    @Override
    public void receive(EntityPlayer sender, ByteBuf buf)
    {
        // True marks a player starting to use the block, false one stopping.
        if (buf.readBoolean())
        {
            ++playersUsing;
        }
        else
        {
            --playersUsing;
        }
    }
}
