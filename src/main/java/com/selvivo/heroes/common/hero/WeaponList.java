/*
 * Holds a fixed, ordered list of weapon stacks, each paired with a predicate, and answers which
 * slot, if any, a given stack fits. Entries are built once from the candidates in their iteration
 * order, so an entry's index equals its array position.
 */
package com.selvivo.heroes.common.hero;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.item.ItemStack;

public class WeaponList implements Iterable<ItemStack>
{
    private final Entry[] entries;

    public WeaponList(Collection<Candidate> candidates)
    {
        entries = new Entry[candidates.size()];
        int i = -1;

        for (Candidate candidate : candidates)
            entries[++i] = new Entry(candidate.stack, i, candidate.included, candidate.predicate);
    }

    public boolean isEmpty()
    {
        return entries.length == 0;
    }

    public int size()
    {
        return entries.length;
    }

    public Entry getEntry(int index)
    {
        // Out-of-range indices give null instead of throwing, and get and isValid rely on this.
        return index >= 0 && index < entries.length ? entries[index] : null;
    }

    public ItemStack get(int index)
    {
        Entry e = getEntry(index);
        return e != null ? e.value : null;
    }

    public boolean isValid(int index, ItemStack other)
    {
        Entry e = getEntry(index);
        return e != null && e.isValid(other);
    }

    /**
     * Returns the first accepting entry, so earlier candidates win when several match; returns -1
     * when none does.
     */
    public int indexOf(ItemStack stack)
    {
        for (int i = 0; i < entries.length; ++i)
        {
            if (entries[i].isValid(stack))
                return i;
        }

        return -1;
    }

    public Stream<Entry> entries()
    {
        return Stream.of(entries);
    }

    public Stream<ItemStack> stream()
    {
        return entries().map(entry -> entry.value);
    }

    @Override
    public Iterator<ItemStack> iterator()
    {
        return stream().iterator();
    }

    public static class Entry
    {
        public final ItemStack value;
        public final int index;
        public final Predicate<ItemStack> predicate;

        public final boolean included;

        public Entry(ItemStack value, int index, boolean included, Predicate<ItemStack> predicate)
        {
            this.value = value;
            this.index = index;
            this.predicate = predicate;

            this.included = included;
        }

        /**
         * The stack passes the item check when it is the same reference as value. Otherwise both
         * must be non-null with identical func_77973_b results, and when value's func_77981_g is
         * true, other's func_77958_k must be positive or the func_77960_j values must agree. The
         * predicate must accept the stack in every case.
         */
        public boolean isValid(ItemStack other)
        {
            return (other == value || other != null
                    && value != null
                    && other.func_77973_b() == value.func_77973_b()
                    && (!value.func_77981_g()
                            || other.func_77958_k() > 0
                            || other.func_77960_j() == value.func_77960_j()))
                    && predicate.test(other);
        }
    }

    public static class Candidate
    {
        public final ItemStack stack;
        public final Predicate<ItemStack> predicate;
        public final boolean included;

        /**
         * The argument order differs from Entry's constructor: predicate comes before included
         * here.
         */
        public Candidate(ItemStack stack, Predicate<ItemStack> predicate, boolean included)
        {
            this.stack = stack;
            this.predicate = predicate;
            this.included = included;
        }
    }
}
