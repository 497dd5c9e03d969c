/*
 * Takes a snapshot of a set when watching starts and later compares the live set against it. It
 * reports whether the set changed and which elements were added or removed. startWatching only
 * takes effect while no snapshot exists, so reset must be called before watching another set.
 */
package com.selvivo.heroes.common;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

public class SetListener<T>
{
    private Set<T> init;
    private Set<T> watching;

    public void startWatching(Set<T> set)
    {
        if (init == null)
        {
            watching = set;
            init = new HashSet<>(set);
        }
    }

    public void reset()
    {
        watching = null;
        init = null;
    }

    public boolean isOriginal(T value)
    {
        return init != null && init.contains(value);
    }

    public boolean hasChanged()
    {
        // A size difference means a change. At equal size, the set is unchanged only if every
        // original element is still present.
        return init != null && (init.size() != watching.size() || !init.stream().allMatch(watching::contains));
    }

    public Stream<T> additions()
    {
        return init == null ? Stream.empty() : watching.stream().filter(t -> !init.contains(t));
    }

    public Stream<T> removals()
    {
        return init == null ? Stream.empty() : init.stream().filter(t -> !watching.contains(t));
    }
}
