/*
 * Sets one biome ID on every entry of every chunk in a rectangle of chunk coordinates. The message
 * carries four int bounds and the ID as one byte; receive() applies them to its own world through
 * set. set is public and static, so other code can apply the same change without a message.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.heroes.common.network.AbstractMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

public class MessageSyncBiomes extends AbstractMessage<MessageSyncBiomes>
{
    private int minX;
    private int minZ;
    private int maxX;
    private int maxZ;
    private int biomeID;

    public MessageSyncBiomes()
    {
    }

    public MessageSyncBiomes(int minX, int minZ, int maxX, int maxZ, int biomeID)
    {
        this.minX = minX;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxZ = maxZ;
        this.biomeID = biomeID;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        minX = buf.readInt();
        minZ = buf.readInt();
        maxX = buf.readInt();
        maxZ = buf.readInt();
        // The ID is read unsigned, so 0 to 255 pass intact; an ID of 256 would be written as 0.
        biomeID = buf.readByte() & 0xFF;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(minX);
        buf.writeInt(minZ);
        buf.writeInt(maxX);
        buf.writeInt(maxZ);
        buf.writeByte(biomeID);
    }

    @Override
    public void receive()
    {
        set(getWorld(), minX, minZ, maxX, maxZ, biomeID);
    }

    /**
     * The loops pass i and j to func_72964_e as chunk coordinates and skip any null chunk.
     */
    public static void set(World world, int minX, int minZ, int maxX, int maxZ, int biomeID)
    {
        // Both bounds are inclusive, so minX=0 and maxX=2 visit three columns; if a minimum
        // exceeds its maximum, no chunk is touched.
        for (int i = minX; i <= maxX; ++i)
        {
            for (int j = minZ; j <= maxZ; ++j)
            {
                Chunk c = world.func_72964_e(i, j);

                if (c != null)
                {
                    for (int k = 0; k < c.func_76605_m().length; ++k)
                    {
                        // The cast keeps the low 8 bits, so ID 200 is stored as the byte -56, the
                        // same bit pattern.
                        c.func_76605_m()[k] = (byte) biomeID;
                    }

                    // func_76630_e is called once per chunk, after every entry of its biome array
                    // is set.
                    c.func_76630_e();
                }
            }
        }
    }
}
