// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.util.WeightedRandomChestContent;

/**
 * Loot lists by category name, each with its contents and the range of stacks a chest gets.
 */
public class ChestGenHooks
{
    public static final String MINESHAFT_CORRIDOR = "mineshaftCorridor";
    public static final String DUNGEON_CHEST = "dungeonChest";

    private static final Map<String, ChestGenHooks> chestInfo = new HashMap<>();

    private int countMin = 0;
    private int countMax = 0;
    private final List<WeightedRandomChestContent> contents = new ArrayList<>();

    /**
     * The category, made empty on first use.
     */
    public static ChestGenHooks getInfo(String category)
    {
        return chestInfo.computeIfAbsent(category, key -> new ChestGenHooks());
    }

    public static WeightedRandomChestContent[] getItems(String category, Random rnd)
    {
        return getInfo(category).getItems(rnd);
    }

    public static int getCount(String category, Random rand)
    {
        return getInfo(category).getCount(rand);
    }

    public static void addItem(String category, WeightedRandomChestContent item)
    {
        getInfo(category).addItem(item);
    }

    public void addItem(WeightedRandomChestContent item)
    {
        contents.add(item);
    }

    public WeightedRandomChestContent[] getItems(Random rnd)
    {
        List<WeightedRandomChestContent> list = new ArrayList<>();

        // Each entry is returned as stored, while Forge lets the item replace or drop it through
        // getChestGenBase.
        for (WeightedRandomChestContent content : contents)
        {
            if (content.field_76297_b.func_77973_b() != null)
            {
                list.add(content);
            }
        }

        return list.toArray(new WeightedRandomChestContent[0]);
    }

    public int getCount(Random rand)
    {
        return countMin < countMax ? countMin + rand.nextInt(countMax - countMin) : countMin;
    }

    public void setMin(int value)
    {
        countMin = value;
    }

    public void setMax(int value)
    {
        countMax = value;
    }
}
