// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NBTTagList extends NBTBase
{
    private static final Logger logger = LogManager.getLogger();
    private List<NBTBase> tagList = new ArrayList<NBTBase>();
    private byte tagType = 0;

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        tagType = tagList.isEmpty() ? 0 : tagList.get(0).func_74732_a();
        output.writeByte(tagType);
        output.writeInt(tagList.size());

        for (NBTBase tag : tagList)
        {
            tag.func_74734_a(output);
        }
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker tracker) throws IOException
    {
        if (depth > 512)
        {
            throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
        }

        tracker.func_152450_a(8L);
        tagType = input.readByte();
        int size = input.readInt();
        tagList = new ArrayList<NBTBase>();

        for (int i = 0; i < size; ++i)
        {
            NBTBase tag = NBTBase.func_150284_a(tagType);
            tag.func_152446_a(input, depth + 1, tracker);
            tagList.add(tag);
        }
    }

    @Override
    public byte func_74732_a()
    {
        return (byte) 9;
    }

    @Override
    public String toString()
    {
        String s = "[";
        int i = 0;

        for (NBTBase tag : tagList)
        {
            s = s + i++ + ':' + tag + ',';
        }

        return s + "]";
    }

    public void func_74742_a(NBTBase tag)
    {
        if (tagType == 0)
        {
            tagType = tag.func_74732_a();
        }
        else if (tagType != tag.func_74732_a())
        {
            logger.warn("Adding mismatching tag types to tag list");
            return;
        }

        tagList.add(tag);
    }

    public NBTBase func_74744_a(int index)
    {
        return tagList.remove(index);
    }

    public NBTTagCompound func_150305_b(int index)
    {
        if (index >= 0 && index < tagList.size())
        {
            NBTBase tag = tagList.get(index);
            return tag.func_74732_a() == 10 ? (NBTTagCompound) tag : new NBTTagCompound();
        }

        return new NBTTagCompound();
    }

    public int[] func_150306_c(int index)
    {
        if (index >= 0 && index < tagList.size())
        {
            NBTBase tag = tagList.get(index);
            return tag.func_74732_a() == 11 ? ((NBTTagIntArray) tag).func_150302_c() : new int[0];
        }

        return new int[0];
    }

    public double func_150309_d(int index)
    {
        if (index >= 0 && index < tagList.size())
        {
            NBTBase tag = tagList.get(index);
            return tag.func_74732_a() == 6 ? ((NBTTagDouble) tag).func_150286_g() : 0.0D;
        }

        return 0.0D;
    }

    public float func_150308_e(int index)
    {
        if (index >= 0 && index < tagList.size())
        {
            NBTBase tag = tagList.get(index);
            return tag.func_74732_a() == 5 ? ((NBTTagFloat) tag).func_150288_h() : 0.0F;
        }

        return 0.0F;
    }

    public String func_150307_f(int index)
    {
        if (index >= 0 && index < tagList.size())
        {
            NBTBase tag = tagList.get(index);
            return tag.func_74732_a() == 8 ? tag.func_150285_a_() : tag.toString();
        }

        return "";
    }

    public int func_74745_c()
    {
        return tagList.size();
    }

    @Override
    public NBTBase func_74737_b()
    {
        NBTTagList copy = new NBTTagList();
        copy.tagType = tagType;

        for (NBTBase tag : tagList)
        {
            copy.tagList.add(tag.func_74737_b());
        }

        return copy;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (super.equals(obj))
        {
            NBTTagList other = (NBTTagList) obj;

            if (tagType == other.tagType)
            {
                return tagList.equals(other.tagList);
            }
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return super.hashCode() ^ tagList.hashCode();
    }

    public int func_150303_d()
    {
        return tagType;
    }
}
