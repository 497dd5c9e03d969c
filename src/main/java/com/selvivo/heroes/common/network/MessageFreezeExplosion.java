/*
 * Replays a freeze explosion on the receiver. The sender packs the center, the size, the affected
 * block positions and a motion vector. receive builds a FreezeExplosion in the local player's
 * world, sets its positions, runs doExplosionB(true) and adds the motion to the player's velocity.
 * Block positions travel as one signed byte per axis, taken relative to the truncated center.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.world.FreezeExplosion;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;
import net.minecraft.world.ChunkPosition;

public class MessageFreezeExplosion extends AbstractMessage<MessageFreezeExplosion>
{
    private double posX, posY, posZ;
    private float explosionSize;
    private List affectedBlocks;
    private float motionX, motionY, motionZ;

    public MessageFreezeExplosion() {}

    public MessageFreezeExplosion(double x, double y, double z, float size, List list, Vec3 vec3)
    {
        posX = x;
        posY = y;
        posZ = z;
        explosionSize = size;
        // The list is copied, so later changes to the caller's list do not alter what is sent.
        affectedBlocks = new ArrayList(list);

        // A null vector leaves the motion at zero, so the receiver's velocity is unchanged.
        if (vec3 != null)
        {
            motionX = (float) vec3.field_72450_a;
            motionY = (float) vec3.field_72448_b;
            motionZ = (float) vec3.field_72449_c;
        }
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // Coordinates are sent as floats, so the received center carries only float precision.
        posX = buf.readFloat();
        posY = buf.readFloat();
        posZ = buf.readFloat();
        explosionSize = buf.readFloat();

        // The offsets are added to the center truncated by int casts, as in toBytes.
        int x = (int) posX;
        int y = (int) posY;
        int z = (int) posZ;
        int size = buf.readInt();
        affectedBlocks = new ArrayList(size);

        for (int i = 0; i < size; ++i)
        {
            // readByte is signed, so each offset spans -128..127; for example, center x 100 and
            // byte -3 give block x 97.
            int x1 = buf.readByte() + x;
            int y1 = buf.readByte() + y;
            int z1 = buf.readByte() + z;
            affectedBlocks.add(new ChunkPosition(x1, y1, z1));
        }

        // The motion comes after every position, matching the write order.
        motionX = buf.readFloat();
        motionY = buf.readFloat();
        motionZ = buf.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeFloat((float) posX);
        buf.writeFloat((float) posY);
        buf.writeFloat((float) posZ);
        buf.writeFloat(explosionSize);
        // The count goes first, so fromBytes knows how many offset triples follow.
        buf.writeInt(affectedBlocks.size());

        int x = (int) posX;
        int y = (int) posY;
        int z = (int) posZ;

        for (Iterator iter = affectedBlocks.iterator(); iter.hasNext();)
        {
            ChunkPosition pos = (ChunkPosition) iter.next();
            int x1 = pos.field_151329_a - x;
            int y1 = pos.field_151327_b - y;
            int z1 = pos.field_151328_c - z;
            // writeByte keeps only the low 8 bits, so only offsets within -128..127 come back
            // unchanged.
            buf.writeByte(x1);
            buf.writeByte(y1);
            buf.writeByte(z1);
        }

        buf.writeFloat(motionX);
        buf.writeFloat(motionY);
        buf.writeFloat(motionZ);
    }

    @Override
    public void receive()
    {
        // The proxy's player and its world are used; no context side is checked.
        EntityPlayer player = FiskHeroes.proxy.getPlayer();

        FreezeExplosion explosion = new FreezeExplosion(player.field_70170_p, null, posX, posY, posZ, explosionSize, null);
        // The decoded list replaces the explosion's block positions before doExplosionB(true)
        // runs.
        explosion.affectedBlockPositions = affectedBlocks;
        explosion.doExplosionB(true);
        // The motion is added to the player's current velocity rather than replacing it.
        player.field_70159_w += motionX;
        player.field_70181_x += motionY;
        player.field_70179_y += motionZ;
    }
}
