// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.network;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTSizeTracker;
import net.minecraft.nbt.NBTTagCompound;

/**
 * FML's wire formats: varints (7 bits a byte, low first), UTF-8 strings behind a varint length
 * of at most 2 bytes, and item stacks and compounds as Minecraft's PacketBuffer writes them.
 */
public class ByteBufUtils
{
    /**
     * Each read mirrors its write field for field, and a null stack or compound travels as a -1
     * short that reads back as null. For example, 300 needs two varint bytes because no bit above
     * the fourteenth is set.
     */
    public static int varIntByteCount(int toCount)
    {
        for (int i = 1; i < 5; i++)
        {
            if ((toCount & -1 << i * 7) == 0)
            {
                return i;
            }
        }

        return 5;
    }

    public static int readVarInt(ByteBuf buf, int maxSize)
    {
        Preconditions.checkArgument(maxSize < 6 && maxSize > 0, "Varint length is between 1 and 5, not %s", maxSize);
        int i = 0;
        int j = 0;
        byte b;

        do
        {
            b = buf.readByte();
            i |= (b & 127) << j++ * 7;

            if (j > maxSize)
            {
                throw new RuntimeException("VarInt too big");
            }
        }
        while ((b & 128) == 128);

        return i;
    }

    public static void writeVarInt(ByteBuf to, int toWrite, int maxSize)
    {
        Preconditions.checkArgument(varIntByteCount(toWrite) <= maxSize, "Integer is too big for %d bytes", maxSize);

        while ((toWrite & -128) != 0)
        {
            to.writeByte(toWrite & 127 | 128);
            toWrite >>>= 7;
        }

        to.writeByte(toWrite);
    }

    public static String readUTF8String(ByteBuf from)
    {
        int len = readVarInt(from, 2);
        String str = from.toString(from.readerIndex(), len, Charsets.UTF_8);
        from.readerIndex(from.readerIndex() + len);
        return str;
    }

    public static void writeUTF8String(ByteBuf to, String string)
    {
        byte[] utf8Bytes = string.getBytes(Charsets.UTF_8);
        Preconditions.checkArgument(varIntByteCount(utf8Bytes.length) < 3, "The string is too long for this encoding.");
        writeVarInt(to, utf8Bytes.length, 2);
        to.writeBytes(utf8Bytes);
    }

    /**
     * Item id (short, -1 for null), stack size (byte), damage (short), then the stack's compound.
     */
    public static void writeItemStack(ByteBuf to, ItemStack stack)
    {
        if (stack == null)
        {
            to.writeShort(-1);
        }
        else
        {
            to.writeShort(Item.func_150891_b(stack.func_77973_b()));
            to.writeByte(stack.field_77994_a);
            to.writeShort(stack.func_77960_j());
            // The compound is always written here. Minecraft's PacketBuffer sends it only when the
            // item is damageable or its getShareTag returns true.
            writeTag(to, stack.field_77990_d);
        }
    }

    public static ItemStack readItemStack(ByteBuf from)
    {
        short id = from.readShort();

        if (id < 0)
        {
            return null;
        }

        byte size = from.readByte();
        short damage = from.readShort();
        ItemStack stack = new ItemStack(Item.func_150899_d(id), size, damage);
        stack.field_77990_d = readTag(from);
        return stack;
    }

    /**
     * Length (short, -1 for null), then the gzipped compound.
     */
    public static void writeTag(ByteBuf to, NBTTagCompound tag)
    {
        if (tag == null)
        {
            to.writeShort(-1);
            return;
        }

        try
        {
            byte[] bytes = CompressedStreamTools.func_74798_a(tag);
            to.writeShort((short) bytes.length);
            to.writeBytes(bytes);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    public static NBTTagCompound readTag(ByteBuf from)
    {
        short len = from.readShort();

        if (len < 0)
        {
            return null;
        }

        byte[] bytes = new byte[len];
        from.readBytes(bytes);

        try
        {
            return CompressedStreamTools.func_152457_a(bytes, new NBTSizeTracker(2097152L));
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }
}
