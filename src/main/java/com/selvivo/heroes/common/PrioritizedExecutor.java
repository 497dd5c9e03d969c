/*
 * Holds runnables sorted by ascending priority and runs them all in that order. add inserts before
 * the first entry with a strictly greater priority, so equal priorities keep their insertion
 * order. For example, adding 2, 1, 2 runs 1, then the first 2, then the second 2.
 */
package com.selvivo.heroes.common;

import java.util.ArrayList;
import java.util.List;

public class PrioritizedExecutor
{
    private final List<Pair<Float, Runnable>> list = new ArrayList<>();

    public void clear()
    {
        list.clear();
    }

    public void add(Float priority, Runnable r)
    {
        if (list.isEmpty())
        {
            list.add(Pair.of(priority, r));
            return;
        }

        for (int i = 0; i < list.size(); ++i)
        {
            if (priority < list.get(i).getKey())
            {
                list.add(i, Pair.of(priority, r));
                return;
            }
        }

        list.add(Pair.of(priority, r));
    }

    public void run()
    {
        list.forEach(t -> t.getValue().run());
    }
}
