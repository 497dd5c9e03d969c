// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.RangedAttribute;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class SharedMonsterAttributes
{
    public static final IAttribute field_111267_a = new RangedAttribute("generic.maxHealth", 20.0D, 0.0D, Double.MAX_VALUE).func_111117_a("Max Health").func_111112_a(true);
    public static final IAttribute field_111265_b = new RangedAttribute("generic.followRange", 32.0D, 0.0D, 2048.0D).func_111117_a("Follow Range");
    public static final IAttribute field_111266_c = new RangedAttribute("generic.knockbackResistance", 0.0D, 0.0D, 1.0D).func_111117_a("Knockback Resistance");
    public static final IAttribute field_111263_d = new RangedAttribute("generic.movementSpeed", 0.699999988079071D, 0.0D, Double.MAX_VALUE).func_111117_a("Movement Speed").func_111112_a(true);
    public static final IAttribute field_111264_e = new RangedAttribute("generic.attackDamage", 2.0D, 0.0D, Double.MAX_VALUE);

    public static NBTTagList func_111257_a(BaseAttributeMap map)
    {
        NBTTagList list = new NBTTagList();

        for (IAttributeInstance instance : map.func_111146_a())
        {
            list.func_74742_a(func_111261_a(instance));
        }

        return list;
    }

    private static NBTTagCompound func_111261_a(IAttributeInstance instance)
    {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("Name", instance.func_111123_a().func_111108_a());
        nbt.func_74780_a("Base", instance.func_111125_b());
        Collection modifiers = instance.func_111122_c();

        if (modifiers != null && !modifiers.isEmpty())
        {
            NBTTagList list = new NBTTagList();

            for (Object obj : modifiers)
            {
                AttributeModifier modifier = (AttributeModifier) obj;

                if (modifier.func_111165_e())
                {
                    list.func_74742_a(func_111262_a(modifier));
                }
            }

            nbt.func_74782_a("Modifiers", list);
        }

        return nbt;
    }

    private static NBTTagCompound func_111262_a(AttributeModifier modifier)
    {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("Name", modifier.func_111166_b());
        nbt.func_74780_a("Amount", modifier.func_111164_d());
        nbt.func_74768_a("Operation", modifier.func_111169_c());
        nbt.func_74772_a("UUIDMost", modifier.func_111167_a().getMostSignificantBits());
        nbt.func_74772_a("UUIDLeast", modifier.func_111167_a().getLeastSignificantBits());
        return nbt;
    }

    public static void func_151475_a(BaseAttributeMap map, NBTTagList list)
    {
        for (int i = 0; i < list.func_74745_c(); ++i)
        {
            NBTTagCompound nbt = list.func_150305_b(i);
            IAttributeInstance instance = map.func_111152_a(nbt.func_74779_i("Name"));

            // The stub skips unknown attribute names silently, unlike Minecraft, which logs a
            // warning that it is ignoring the attribute.
            if (instance != null)
            {
                func_111258_a(instance, nbt);
            }
        }
    }

    private static void func_111258_a(IAttributeInstance instance, NBTTagCompound nbt)
    {
        instance.func_111128_a(nbt.func_74769_h("Base"));

        if (nbt.func_150297_b("Modifiers", 9))
        {
            NBTTagList list = nbt.func_150295_c("Modifiers", 10);

            for (int i = 0; i < list.func_74745_c(); ++i)
            {
                AttributeModifier modifier = func_111259_a(list.func_150305_b(i));
                AttributeModifier old = instance.func_111127_a(modifier.func_111167_a());

                if (old != null)
                {
                    instance.func_111124_b(old);
                }

                instance.func_111121_a(modifier);
            }
        }
    }

    public static AttributeModifier func_111259_a(NBTTagCompound nbt)
    {
        UUID id = new UUID(nbt.func_74763_f("UUIDMost"), nbt.func_74763_f("UUIDLeast"));
        return new AttributeModifier(id, nbt.func_74779_i("Name"), nbt.func_74769_h("Amount"), nbt.func_74762_e("Operation"));
    }
}
