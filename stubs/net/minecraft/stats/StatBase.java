// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.stats;

import net.minecraft.util.IChatComponent;

public class StatBase
{
    public final String field_75975_e;
    private final IChatComponent field_75978_a;
    public boolean field_75972_f;

    public StatBase(String id, IChatComponent name)
    {
        field_75975_e = id;
        field_75978_a = name;
    }

    public StatBase func_75966_h()
    {
        field_75972_f = true;
        return this;
    }

    public StatBase func_75971_g()
    {
        if (StatList.field_75942_a.containsKey(field_75975_e))
        {
            throw new RuntimeException("Duplicate stat id: \"" + StatList.field_75942_a.get(field_75975_e).field_75978_a + "\" and \"" + field_75978_a + "\" at id " + field_75975_e);
        }

        StatList.field_75940_b.add(this);
        StatList.field_75942_a.put(field_75975_e, this);
        return this;
    }

    public boolean func_75967_d()
    {
        return false;
    }

    /**
     * Minecraft also gives the copy a hover event showing the stat id; this stub only colours it
     * gray.
     */
    public IChatComponent func_150951_e()
    {
        IChatComponent name = field_75978_a.func_150259_f();
        name.func_150256_b().func_150238_a(net.minecraft.util.EnumChatFormatting.GRAY);
        return name;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj != null && getClass() == obj.getClass())
        {
            return field_75975_e.equals(((StatBase) obj).field_75975_e);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return field_75975_e.hashCode();
    }

    @Override
    public String toString()
    {
        return "Stat{id=" + field_75975_e + ", nameId=" + field_75978_a + ", awardsAchievement=" + field_75972_f + ", isAchievement=" + func_75967_d() + '}';
    }
}
