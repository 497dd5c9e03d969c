/*
 * Holds an entity's running animation entries in insertion order, plus a queue of successors
 * waiting to start. add and queue admit an entry only when no running entry has the same
 * Animation, and the newest one is marked top. Each update advances every entry, drops finished
 * ones, then moves queued entries in. Only the last entry's chain is saved to NBT, while the byte
 * form sends every entry, and Adapter rebuilds either form.
 */
package com.selvivo.heroes.client.animation;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.util.SaveHelper;

import io.netty.buffer.ByteBuf;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

public class AnimationState implements Iterable<AnimationEntry>, SaveHelper.ISerializableObject<AnimationState>
{
    private LinkedList<AnimationEntry> entries = new LinkedList<>();
    private LinkedList<AnimationEntry> queue = new LinkedList<>();

    public void update(Entity entity)
    {
        entries.removeIf(e -> e.update(entity));
        // Queued entries join only after removeIf completes, because finish queues successors
        // while entries is being iterated, and adding to it then would break the iteration.
        entries.addAll(queue);
        queue.clear();
    }

    public boolean removeIf(Predicate<AnimationEntry> p)
    {
        return entries.removeIf(p);
    }

    public boolean contains(Animation anim)
    {
        return entries.stream().anyMatch(e -> e.anim == anim);
    }

    public boolean isEmpty()
    {
        return entries.isEmpty();
    }

    public AnimationEntry getLast()
    {
        return entries.isEmpty() ? null : entries.getLast();
    }

    public void add(Animation anim, int maxTicks, AnimationEntry next)
    {
        add(new AnimationEntry(anim, maxTicks, next));
    }

    public void add(Animation anim, int maxTicks)
    {
        add(new AnimationEntry(anim, maxTicks));
    }

    public void add(AnimationEntry e)
    {
        if (!contains(e.anim))
        {
            // Clears the top flag everywhere first, so only the new entry can pass on its next
            // when it finishes.
            entries.forEach(en -> en.isTop = false);
            entries.add(e);
            e.isTop = true;
            e.state = this;
        }
    }

    public void queue(AnimationEntry e)
    {
        // Checks only running entries, so a successor is skipped when its Animation is still
        // playing.
        if (!contains(e.anim))
        {
            entries.forEach(en -> en.isTop = false);
            queue.forEach(en -> en.isTop = false);
            queue.add(e);
            e.isTop = true;
            e.state = this;
        }
    }

    public AnimationEntry get(Animation anim)
    {
        return entries.stream().filter(e -> e.anim == anim).findFirst().orElse(null);
    }

    @Override
    public Iterator<AnimationEntry> iterator()
    {
        return entries.iterator();
    }

    @Override
    public NBTBase writeToNBT()
    {
        // Null when no entries are running.
        return AnimationEntry.writeToNBT(getLast());
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // A one-byte count precedes the entries, so Adapter.fromBytes knows how many to read.
        buf.writeByte(entries.size() & 0xFF);

        for (int i = 0; i < entries.size(); ++i)
        {
            AnimationEntry.toBytes(entries.get(i), buf);
        }
    }

    public static class Adapter implements SaveHelper.ISaveAdapter<AnimationState>
    {
        @Override
        public AnimationState readFromNBT(NBTBase tag)
        {
            AnimationState state = new AnimationState();

            // Anything other than a compound yields an empty state.
            if (tag instanceof NBTTagCompound)
            {
                AnimationEntry e = AnimationEntry.readFromNBT((NBTTagCompound) tag);

                if (e != null)
                {
                    state.entries.add(e);
                    e.isTop = true;
                    e.state = state;
                }
            }

            return state;
        }

        @Override
        public AnimationState fromBytes(ByteBuf buf)
        {
            AnimationState state = new AnimationState();
            int count = buf.readByte() & 0xFF;

            for (int index = 0; index < count; ++index)
            {
                AnimationEntry e = AnimationEntry.fromBytes(buf);

                if (e != null)
                {
                    state.entries.add(e);
                    e.state = state;

                    // Only the entry in the last slot becomes top, mirroring add, and entries
                    // written as absent are skipped.
                    if (index == count - 1)
                    {
                        e.isTop = true;
                    }
                }
            }

            return state;
        }
    }

    public static DataVar.IDataFactory<AnimationState> factory()
    {
        return DataVar.IDataFactory.create(AnimationState::new, false);
    }
}
