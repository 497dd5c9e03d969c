// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.Random;

public class WeightedRandom
{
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
