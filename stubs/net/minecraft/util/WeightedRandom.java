// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.Collection;
import java.util.Random;

public class WeightedRandom
{
    public static int func_76272_a(Collection collection)
    {
        int total = 0;

        for (Object obj : collection)
        {
            total += ((WeightedRandom.Item) obj).field_76292_a;
        }

        return total;
    }

    public static WeightedRandom.Item func_76273_a(Random rand, Collection collection, int total)
    {
        if (total <= 0)
        {
            throw new IllegalArgumentException();
        }

        int i = rand.nextInt(total);

        for (Object obj : collection)
        {
            WeightedRandom.Item item = (WeightedRandom.Item) obj;
            i -= item.field_76292_a;

            if (i < 0)
            {
                return item;
            }
        }

        return null;
    }

    public static WeightedRandom.Item func_76271_a(Random rand, Collection collection)
    {
        return func_76273_a(rand, collection, func_76272_a(collection));
    }

    public static int func_76270_a(WeightedRandom.Item[] items)
    {
        int total = 0;

        for (WeightedRandom.Item item : items)
        {
            total += item.field_76292_a;
        }

        return total;
    }

    public static WeightedRandom.Item func_76274_a(Random rand, WeightedRandom.Item[] items, int total)
    {
        if (total <= 0)
        {
            throw new IllegalArgumentException();
        }

        int i = rand.nextInt(total);

        for (WeightedRandom.Item item : items)
        {
            i -= item.field_76292_a;

            if (i < 0)
            {
                return item;
            }
        }

        return null;
    }

    public static WeightedRandom.Item func_76274_a(Random rand, WeightedRandom.Item[] items)
    {
        return func_76274_a(rand, items, func_76270_a(items));
    }

    public static class Item
    {
        public int field_76292_a;

        public Item(int weight)
        {
            field_76292_a = weight;
        }
    }
}
