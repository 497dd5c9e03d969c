/*
 * Gun firing effect. On a client it plays the effect straight away. On a server it sends the
 * entity id, side ordinal and pitch to each player within 128 blocks other than the shooter, and
 * the receiving client decodes them and forwards them to GunEffectManager.
 */
package com.selvivo.heroes.common.world.sfx;

import com.selvivo.heroes.client.GunEffectManager;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.network.MessageSFX;
import com.selvivo.heroes.common.network.SHNetworkManager;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

public class SFXGunShoot
{
    public static void execute(World world, Entity entity, SplitShort side, float pitch)
    {
        if (world.field_72995_K)
        {
            executeClient(world, entity, side.ordinal(), pitch);
        }
        else
        {
            float range = 128;

            for (EntityPlayer player : (List<EntityPlayer>) world.field_73010_i)
            {
                // Squared distance is compared against 128 squared, and the shooting entity itself
                // is excluded.
                if (player != entity && player.func_70068_e(entity) < range * range)
                {
                    ByteBuf buf = Unpooled.buffer();
                    buf.writeInt(entity.func_145782_y());
                    buf.writeByte(side.ordinal());
                    buf.writeFloat(pitch);
                    SHNetworkManager.wrapper.sendTo(new MessageSFX(SFXType.GUN_SHOOT, buf.array()), (EntityPlayerMP) player);
                }
            }
        }
    }

    public static void executeClient(World world, ByteBuf buf)
    {
        // Java evaluates arguments left to right, so the int, byte and float are read in the order
        // they were written. The modulo wraps an oversized ordinal by the number of SplitShort
        // values.
        executeClient(world, world.func_73045_a(buf.readInt()), buf.readByte() % SplitShort.values().length, buf.readFloat());
    }

    @SideOnly(Side.CLIENT)
    public static void executeClient(World world, Entity entity, int ordinal, float pitch)
    {
        GunEffectManager.shoot(entity, ordinal, pitch);
    }
}
