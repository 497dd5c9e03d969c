// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.crash.CrashReport;
import net.minecraft.crash.CrashReportCategory;
import net.minecraft.util.ReportedException;

public class CompressedStreamTools
{
    public static NBTTagCompound func_74796_a(InputStream stream) throws IOException
    {
        DataInputStream input = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)));

        try
        {
            return func_152456_a(input, NBTSizeTracker.field_152451_a);
        }
        finally
        {
            input.close();
        }
    }

    public static void func_74799_a(NBTTagCompound tag, OutputStream stream) throws IOException
    {
        DataOutputStream output = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(stream)));

        try
        {
            func_74800_a(tag, output);
        }
        finally
        {
            output.close();
        }
    }

    public static NBTTagCompound func_152457_a(byte[] data, NBTSizeTracker tracker) throws IOException
    {
        DataInputStream input = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(data))));

        try
        {
            return func_152456_a(input, tracker);
        }
        finally
        {
            input.close();
        }
    }

    public static byte[] func_74798_a(NBTTagCompound tag) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(new GZIPOutputStream(bytes));

        try
        {
            func_74800_a(tag, output);
        }
        finally
        {
            output.close();
        }

        return bytes.toByteArray();
    }

    public static void func_74793_a(NBTTagCompound tag, File file) throws IOException
    {
        File temp = new File(file.getAbsolutePath() + "_tmp");

        if (temp.exists())
        {
            temp.delete();
        }

        func_74795_b(tag, temp);

        if (file.exists())
        {
            file.delete();
        }

        if (file.exists())
        {
            throw new IOException("Failed to delete " + file);
        }

        temp.renameTo(file);
    }

    public static NBTTagCompound func_152456_a(DataInput input, NBTSizeTracker tracker) throws IOException
    {
        NBTBase tag = func_152455_a(input, 0, tracker);

        if (tag instanceof NBTTagCompound)
        {
            return (NBTTagCompound) tag;
        }

        throw new IOException("Root tag must be a named compound tag");
    }

    public static void func_74800_a(NBTTagCompound tag, DataOutput output) throws IOException
    {
        func_150663_a(tag, output);
    }

    private static void func_150663_a(NBTBase tag, DataOutput output) throws IOException
    {
        output.writeByte(tag.func_74732_a());

        if (tag.func_74732_a() != 0)
        {
            output.writeUTF("");
            tag.func_74734_a(output);
        }
    }

    private static NBTBase func_152455_a(DataInput input, int depth, NBTSizeTracker tracker) throws IOException
    {
        byte type = input.readByte();

        if (type == 0)
        {
            return new NBTTagEnd();
        }

        input.readUTF();
        NBTBase tag = NBTBase.func_150284_a(type);

        try
        {
            tag.func_152446_a(input, depth, tracker);
            return tag;
        }
        catch (IOException e)
        {
            CrashReport crash = CrashReport.func_85055_a(e, "Loading NBT data");
            CrashReportCategory category = crash.func_85058_a("NBT Tag");
            category.func_71507_a("Tag name", "[UNNAMED TAG]");
            category.func_71507_a("Tag type", Byte.valueOf(type));
            throw new ReportedException(crash);
        }
    }

    public static void func_74795_b(NBTTagCompound tag, File file) throws IOException
    {
        DataOutputStream output = new DataOutputStream(new FileOutputStream(file));

        try
        {
            func_74800_a(tag, output);
        }
        finally
        {
            output.close();
        }
    }

    public static NBTTagCompound func_74797_a(File file) throws IOException
    {
        if (!file.exists())
        {
            return null;
        }

        DataInputStream input = new DataInputStream(new FileInputStream(file));

        try
        {
            return func_152456_a(input, NBTSizeTracker.field_152451_a);
        }
        finally
        {
            input.close();
        }
    }
}
