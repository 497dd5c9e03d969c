/*
 * Turns pack JSON and NBT into effects that can be put on a living entity, and writes them back to
 * NBT. Each instance holds a vanilla potion or a StatEffect, and apply and writeToNBT use the
 * potion when it is set. readList parses the pack format, readListFromNBT and writeListToNBT carry
 * lists through saved data, and apply puts one effect on an entity.
 */
package com.selvivo.heroes.common.data.effect;

import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

/**
 * An effect to put on an entity: a vanilla potion, or one of the mod's StatEffects, for a number
 * of ticks at an amplifier.
 */
public class EffectContainer
{
    /**
     * At least one of potion and stat is non-null in every instance built here, since each factory
     * method checks before constructing.
     */
    private final Potion potion;
    private final StatEffect stat;
    public final int duration;
    public final int amplifier;

    private EffectContainer(Potion potion, StatEffect stat, int duration, int amplifier)
    {
        this.potion = potion;
        this.stat = stat;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public void apply(EntityLivingBase entity)
    {
        // Potions are added on both sides, while StatEffects are added only on the server, where
        // StatusEffect then syncs players.
        if (potion != null)
        {
            entity.func_70690_d(new PotionEffect(potion.field_76415_H, duration, amplifier));
        }
        else if (stat != null && !entity.field_70170_p.field_72995_K)
        {
            StatusEffect.add(entity, stat, duration, amplifier);
        }
    }

    // ========================================

    /**
     * Reads an array of objects like {"id": "moveSpeed", "duration": 100, "amplifier": 1}. The id
     * is a potion id number, a StatEffect name or a potion name; unknown ids are warned about and
     * left out.
     */
    public static List<EffectContainer> readList(JsonReader in) throws IOException
    {
        // Anything but an array gives null, not an empty list.
        if (in.peek() != JsonToken.BEGIN_ARRAY)
        {
            return null;
        }

        List<EffectContainer> list = new ArrayList<>();
        in.beginArray();

        while (in.hasNext())
        {
            // Non-object elements are skipped without a warning, unlike objects whose id fails to
            // resolve.
            if (in.peek() != JsonToken.BEGIN_OBJECT)
            {
                in.skipValue();
                continue;
            }

            Potion potion = null;
            StatEffect stat = null;
            Object id = null;
            int duration = 0;
            int amplifier = 0;

            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                if (name.equals("id") && in.peek() == JsonToken.NUMBER)
                {
                    int i = in.nextInt();
                    id = i;
                    // Numeric ids index the potion array; out of range, such as -1, gives null and
                    // ends in the unknown-effect warning.
                    potion = i >= 0 && i < Potion.field_76425_a.length ? Potion.field_76425_a[i] : null;
                }
                else if (name.equals("id") && in.peek() == JsonToken.STRING)
                {
                    String s = in.nextString();
                    id = s;

                    // Only an id with a colon that names a registered StatEffect picks the stat;
                    // any other string, colon or not, is looked up as a potion name.
                    if (s.indexOf(':') != -1 && StatEffect.REGISTRY.containsKey(s))
                    {
                        stat = StatEffect.getEffectFromName(s);
                    }
                    else
                    {
                        potion = EffectRegistry.get(s);
                    }
                }
                else if (name.equals("duration") && in.peek() == JsonToken.NUMBER)
                {
                    // Read as a double and cast, so 100.9 becomes 100 instead of failing as
                    // nextInt would on a fraction.
                    duration = (int) in.nextDouble();
                }
                else if (name.equals("amplifier") && in.peek() == JsonToken.NUMBER)
                {
                    amplifier = (int) in.nextDouble();
                }
                else
                {
                    in.skipValue();
                }
            }

            in.endObject();

            if (potion != null || stat != null)
            {
                list.add(new EffectContainer(potion, stat, duration, amplifier));
            }
            else
            {
                // id is still null here when the object had no usable id key, so the warning shows
                // null.
                HeroPackEngine.warnWithPath("Unknown effect '{}'", id);
            }
        }

        in.endArray();
        return list;
    }

    public NBTTagCompound writeToNBT()
    {
        NBTTagCompound nbt = new NBTTagCompound();

        if (potion != null)
        {
            nbt.func_74768_a("Id", potion.field_76415_H);
        }
        else
        {
            // Reached only for stat effects, since every instance has a potion or a stat.
            nbt.func_74778_a("Effect", stat.getName());
        }

        nbt.func_74768_a("Duration", duration);
        // Stored as one byte, so an amplifier of 200 is saved as -56 and comes back that way.
        nbt.func_74774_a("Amplifier", (byte) amplifier);
        return nbt;
    }

    /**
     * Null when the effect is unknown on this side.
     */
    public static EffectContainer readFromNBT(NBTTagCompound nbt)
    {
        Potion potion = null;
        StatEffect stat = null;

        // A string Effect tag, type 8, marks a stat; otherwise the entry is taken as a potion id.
        if (nbt.func_150297_b("Effect", 8))
        {
            stat = StatEffect.getEffectFromName(nbt.func_74779_i("Effect"));
        }
        else
        {
            int id = nbt.func_74762_e("Id");
            // A missing Id reads as 0 and is then looked up like any other id.
            potion = id >= 0 && id < Potion.field_76425_a.length ? Potion.field_76425_a[id] : null;
        }

        return potion != null || stat != null ? new EffectContainer(potion, stat, nbt.func_74762_e("Duration"), nbt.func_74771_c("Amplifier")) : null;
    }

    public static List<EffectContainer> readListFromNBT(NBTBase tag)
    {
        if (!(tag instanceof NBTTagList))
        {
            return null;
        }

        NBTTagList nbtlist = (NBTTagList) tag;
        List<EffectContainer> list = new ArrayList<>();

        for (int i = 0; i < nbtlist.func_74745_c(); ++i)
        {
            // Entries that resolve to nothing on this side are dropped, so the list can come back
            // shorter than it was saved.
            EffectContainer e = readFromNBT(nbtlist.func_150305_b(i));

            if (e != null)
            {
                list.add(e);
            }
        }

        return list;
    }

    public static NBTBase writeListToNBT(List<EffectContainer> list)
    {
        NBTTagList nbtlist = new NBTTagList();
        // Each entry becomes the compound that readFromNBT reads back.
        list.forEach(t -> nbtlist.func_74742_a(t.writeToNBT()));
        return nbtlist;
    }
}
