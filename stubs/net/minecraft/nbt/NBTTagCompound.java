// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.crash.CrashReport;
import net.minecraft.crash.CrashReportCategory;
import net.minecraft.util.ReportedException;

public class NBTTagCompound extends NBTBase
{
    private Map<String, NBTBase> tagMap = new HashMap<String, NBTBase>();

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet())
        {
            func_150298_a(e.getKey(), e.getValue(), output);
        }

        output.writeByte(0);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker tracker) throws IOException
    {
        if (depth > 512)
        {
            throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
        }

        tagMap.clear();
        byte type;

        while ((type = input.readByte()) != 0)
        {
            String key = input.readUTF();
            tracker.func_152450_a(16 * key.length());
            NBTBase tag = NBTBase.func_150284_a(type);

            try
            {
                tag.func_152446_a(input, depth + 1, tracker);
            }
            catch (IOException e)
            {
                CrashReport crash = CrashReport.func_85055_a(e, "Loading NBT data");
                CrashReportCategory category = crash.func_85058_a("NBT Tag");
                category.func_71507_a("Tag name", key);
                category.func_71507_a("Tag type", Byte.valueOf(type));
                throw new ReportedException(crash);
            }

            tagMap.put(key, tag);
        }
    }

    public Set<String> func_150296_c()
    {
        return tagMap.keySet();
    }

    @Override
    public byte func_74732_a()
    {
        return (byte) 10;
    }

    public void func_74782_a(String key, NBTBase tag)
    {
        tagMap.put(key, tag);
    }

    public void func_74774_a(String key, byte value)
    {
        tagMap.put(key, new NBTTagByte(value));
    }

    public void func_74777_a(String key, short value)
    {
        tagMap.put(key, new NBTTagShort(value));
    }

    public void func_74768_a(String key, int value)
    {
        tagMap.put(key, new NBTTagInt(value));
    }

    public void func_74772_a(String key, long value)
    {
        tagMap.put(key, new NBTTagLong(value));
    }

    public void func_74776_a(String key, float value)
    {
        tagMap.put(key, new NBTTagFloat(value));
    }

    public void func_74780_a(String key, double value)
    {
        tagMap.put(key, new NBTTagDouble(value));
    }

    public void func_74778_a(String key, String value)
    {
        tagMap.put(key, new NBTTagString(value));
    }

    public void func_74773_a(String key, byte[] value)
    {
        tagMap.put(key, new NBTTagByteArray(value));
    }

    public void func_74783_a(String key, int[] value)
    {
        tagMap.put(key, new NBTTagIntArray(value));
    }

    public void func_74757_a(String key, boolean value)
    {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    public NBTBase func_74781_a(String key)
    {
        return tagMap.get(key);
    }

    public byte func_150299_b(String key)
    {
        NBTBase tag = tagMap.get(key);
        return tag != null ? tag.func_74732_a() : 0;
    }

    public boolean func_74764_b(String key)
    {
        return tagMap.containsKey(key);
    }

    public boolean func_150297_b(String key, int type)
    {
        byte b = func_150299_b(key);
        return b == type || type == 99 && (b == 1 || b == 2 || b == 3 || b == 4 || b == 5 || b == 6);
    }

    public byte func_74771_c(String key)
    {
        try
        {
            return !tagMap.containsKey(key) ? 0 : ((NBTBase.NBTPrimitive) tagMap.get(key)).func_150290_f();
        }
        catch (ClassCastException e)
        {
            return 0;
        }
    }

    public short func_74765_d(String key)
    {
        try
        {
            return !tagMap.containsKey(key) ? 0 : ((NBTBase.NBTPrimitive) tagMap.get(key)).func_150289_e();
        }
        catch (ClassCastException e)
        {
            return 0;
        }
    }

    public int func_74762_e(String key)
    {
        try
        {
            return !tagMap.containsKey(key) ? 0 : ((NBTBase.NBTPrimitive) tagMap.get(key)).func_150287_d();
        }
        catch (ClassCastException e)
        {
            return 0;
        }
    }

    public long func_74763_f(String key)
    {
        try
        {
            return !tagMap.containsKey(key) ? 0L : ((NBTBase.NBTPrimitive) tagMap.get(key)).func_150291_c();
        }
        catch (ClassCastException e)
        {
            return 0L;
        }
    }

    public float func_74760_g(String key)
    {
        try
        {
            return !tagMap.containsKey(key) ? 0.0F : ((NBTBase.NBTPrimitive) tagMap.get(key)).func_150288_h();
        }
        catch (ClassCastException e)
        {
            return 0.0F;
        }
    }

    public double func_74769_h(String key)
    {
        try
        {
            return !tagMap.containsKey(key) ? 0.0D : ((NBTBase.NBTPrimitive) tagMap.get(key)).func_150286_g();
        }
        catch (ClassCastException e)
        {
            return 0.0D;
        }
    }

    public String func_74779_i(String key)
    {
        return !tagMap.containsKey(key) ? "" : tagMap.get(key).func_150285_a_();
    }

    public byte[] func_74770_j(String key)
    {
        try
        {
            return !tagMap.containsKey(key) ? new byte[0] : ((NBTTagByteArray) tagMap.get(key)).func_150292_c();
        }
        catch (ClassCastException e)
        {
            throw new ReportedException(func_82581_a(key, 7, e));
        }
    }

    public int[] func_74759_k(String key)
    {
        try
        {
            return !tagMap.containsKey(key) ? new int[0] : ((NBTTagIntArray) tagMap.get(key)).func_150302_c();
        }
        catch (ClassCastException e)
        {
            throw new ReportedException(func_82581_a(key, 11, e));
        }
    }

    public NBTTagCompound func_74775_l(String key)
    {
        try
        {
            return !tagMap.containsKey(key) ? new NBTTagCompound() : (NBTTagCompound) tagMap.get(key);
        }
        catch (ClassCastException e)
        {
            throw new ReportedException(func_82581_a(key, 10, e));
        }
    }

    public NBTTagList func_150295_c(String key, int type)
    {
        try
        {
            if (func_150299_b(key) != 9)
            {
                return new NBTTagList();
            }

            NBTTagList list = (NBTTagList) tagMap.get(key);
            return list.func_74745_c() > 0 && list.func_150303_d() != type ? new NBTTagList() : list;
        }
        catch (ClassCastException e)
        {
            throw new ReportedException(func_82581_a(key, 9, e));
        }
    }

    public boolean func_74767_n(String key)
    {
        return func_74771_c(key) != 0;
    }

    public void func_82580_o(String key)
    {
        tagMap.remove(key);
    }

    @Override
    public String toString()
    {
        String s = "{";

        for (Map.Entry<String, NBTBase> e : tagMap.entrySet())
        {
            s = s + e.getKey() + ':' + e.getValue() + ',';
        }

        return s + "}";
    }

    public boolean func_82582_d()
    {
        return tagMap.isEmpty();
    }

    private CrashReport func_82581_a(String key, int type, ClassCastException e)
    {
        CrashReport crash = CrashReport.func_85055_a(e, "Reading NBT data");
        CrashReportCategory category = crash.func_85057_a("Corrupt NBT tag", 1);
        category.func_71507_a("Tag type found", NBTBase.field_82578_b[tagMap.get(key).func_74732_a()]);
        category.func_71507_a("Tag type expected", NBTBase.field_82578_b[type]);
        category.func_71507_a("Tag name", key);
        return crash;
    }

    @Override
    public NBTBase func_74737_b()
    {
        NBTTagCompound copy = new NBTTagCompound();

        for (Map.Entry<String, NBTBase> e : tagMap.entrySet())
        {
            copy.func_74782_a(e.getKey(), e.getValue().func_74737_b());
        }

        return copy;
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj) && tagMap.entrySet().equals(((NBTTagCompound) obj).tagMap.entrySet());
    }

    @Override
    public int hashCode()
    {
        return super.hashCode() ^ tagMap.hashCode();
    }

    private static void func_150298_a(String key, NBTBase tag, DataOutput output) throws IOException
    {
        output.writeByte(tag.func_74732_a());

        if (tag.func_74732_a() != 0)
        {
            output.writeUTF(key);
            tag.func_74734_a(output);
        }
    }
}
