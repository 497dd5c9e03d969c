/*
 * A HashSet that also records, in a side set, every element added while it was already present.
 * Removals keep the side set in step: removing an element drops it from the duplicates too, and
 * clear empties both sets.
 */
package com.selvivo.heroes.common;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

public class DuplicateTrackingHashSet<T> extends HashSet<T>
{
    private final Set<T> duplicates = new HashSet<>();

    public Set<T> getDuplicates()
    {
        return duplicates;
    }

    @Override
    public boolean add(T e)
    {
        if (super.add(e))
        {
            return true;
        }

        duplicates.add(e);
        return false;
    }

    @Override
    public boolean addAll(Collection<? extends T> c)
    {
        // The check runs before super.addAll, so only values already in the set beforehand are
        // recorded. A value that appears twice inside c but is new to the set is not counted as a
        // duplicate.
        c.stream().filter(this::contains).forEach(duplicates::add);
        return super.addAll(c);
    }

    @Override
    public boolean remove(Object o)
    {
        if (super.remove(o))
        {
            duplicates.remove(o);
            return true;
        }

        return false;
    }

    @Override
    public boolean removeAll(Collection<?> c)
    {
        duplicates.removeAll(c);
        return super.removeAll(c);
    }

    @Override
    public boolean removeIf(Predicate<? super T> filter)
    {
        duplicates.removeIf(filter);
        return super.removeIf(filter);
    }

    @Override
    public void clear()
    {
        duplicates.clear();
        super.clear();
    }
}
