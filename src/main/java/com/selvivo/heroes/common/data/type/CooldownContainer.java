/*
 * Tracks, per entity, how many ticks remain before each listed power may be used again, kept in a
 * data variable reached through Vars.COOLDOWNS. A power checks available, then starts its cooldown
 * through set, which reads the cooldown time from the worn hero's modifier entry; tick counts them
 * all down. Entries exist only while running, and the container is written to NBT by constant name
 * and over the network by ordinal.
 */
package com.selvivo.heroes.common.data.type;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.SaveHelper;

import io.netty.buffer.ByteBuf;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Ticks left on each power's cooldown for one entity. A cooldown runs for the cooldown time of
 * the modifier that started it.
 */
public class CooldownContainer implements SaveHelper.ISerializableObject<CooldownContainer>
{
    /**
     * Holds only running cooldowns: set and tick remove any entry at 0 or below, so a missing key
     * means ready.
     */
    private final Map<Cooldown, Integer> cooldowns = new EnumMap<>(Cooldown.class);

    public enum Cooldown
    {
        ENERGY_BOLT(Modifier.ENERGY_BOLT),
        ENERGY_BLAST(Modifier.ENERGY_BLAST),
        CRYOBALL(Modifier.CRYOBALL),
        SUMMON_CACTUS(Modifier.CACTUS_RECRUITMENT),
        REPULSOR_BLAST(Modifier.REPULSOR_BLAST),
        WEB_SWINGING(Modifier.WEB_SWINGING),
        WEB_ZIP(Modifier.WEB_ZIP);

        public final Modifier modifier;

        Cooldown(Modifier modifier)
        {
            this.modifier = modifier;
        }

        public boolean available(EntityLivingBase entity)
        {
            return getInstance(entity).get(this) <= 0;
        }

        /**
         * Starts the cooldown with the time of the worn hero's own modifier; without one the
         * cooldown does not start.
         */
        public void set(EntityLivingBase entity)
        {
            // Without a worn hero, or when that hero has this modifier disabled, nothing starts
            // and the power stays available.
            Hero hero = HeroTracker.get(entity);
            ModifierEntry entry;

            if (hero != null && (entry = hero.getEnabledModifier(entity, modifier)) != null)
            {
                set(entity, entry);
            }
        }

        public void set(EntityLivingBase entity, ModifierEntry entry)
        {
            // An entry with no cooldown time gives 0, which set treats as clearing the cooldown.
            getInstance(entity).set(this, PowerProperty.COOLDOWN_TIME.getOr(entry, 0));
        }
    }

    public static CooldownContainer getInstance(EntityLivingBase entity)
    {
        return Vars.COOLDOWNS.get(entity);
    }

    public int get(Cooldown cooldown)
    {
        return cooldowns.getOrDefault(cooldown, 0);
    }

    public void set(Cooldown cooldown, int ticks)
    {
        if (ticks > 0)
        {
            cooldowns.put(cooldown, ticks);
        }
        else
        {
            cooldowns.remove(cooldown);
        }
    }

    /**
     * Counts every running cooldown down by one tick.
     */
    public void tick()
    {
        // Example: 2 becomes 1 on one tick, then 0 on the next and is removed in that same tick.
        cooldowns.replaceAll((k, v) -> v - 1);
        cooldowns.values().removeIf(v -> v <= 0);
    }

    @Override
    public NBTBase writeToNBT()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        // Keys are constant names, so renaming a constant drops its saved value while reordering
        // the constants does not.
        cooldowns.forEach((k, v) -> nbt.func_74768_a(k.name(), v));
        return nbt;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // At most seven entries, well within one byte.
        buf.writeByte(cooldowns.size());
        cooldowns.forEach((k, v) ->
        {
            // The ordinal is the wire id, so both sides need the enum in the same order.
            buf.writeByte(k.ordinal());
            buf.writeInt(v);
        });
    }

    public static DataVar.IDataFactory<CooldownContainer> factory()
    {
        return DataVar.IDataFactory.create(CooldownContainer::new, false);
    }

    public static class Adapter implements SaveHelper.ISaveAdapter<CooldownContainer>
    {
        @Override
        public CooldownContainer readFromNBT(NBTBase tag)
        {
            CooldownContainer c = new CooldownContainer();

            if (tag instanceof NBTTagCompound)
            {
                for (Cooldown cooldown : Cooldown.values())
                {
                    // A missing key reads as 0, which set turns into no entry.
                    c.set(cooldown, ((NBTTagCompound) tag).func_74762_e(cooldown.name()));
                }
            }

            return c;
        }

        @Override
        public CooldownContainer fromBytes(ByteBuf buf)
        {
            CooldownContainer c = new CooldownContainer();
            // Masked so the count reads as 0 to 255 rather than as a signed byte.
            int count = buf.readByte() & 255;

            for (int i = 0; i < count; ++i)
            {
                int ordinal = buf.readByte() & 255;
                int ticks = buf.readInt();

                // An unknown ordinal is skipped after its ticks were read, so the next pair still
                // lines up.
                if (ordinal < Cooldown.values().length)
                {
                    c.set(Cooldown.values()[ordinal], ticks);
                }
            }

            return c;
        }
    }
}
