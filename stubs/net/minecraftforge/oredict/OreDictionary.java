// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Ore names ("ingotCopper" ...) and the item stacks registered under each; a stack with
 * WILDCARD_VALUE damage stands for every damage value.
 */
public class OreDictionary
{
    public static final int WILDCARD_VALUE = Short.MAX_VALUE;

    private static final List<String> idToName = new ArrayList<>();
    private static final Map<String, Integer> nameToId = new HashMap<>();
    private static final List<ArrayList<ItemStack>> idToStack = new ArrayList<>();

    public static void registerOre(String name, Item ore)
    {
        registerOre(name, new ItemStack(ore));
    }

    public static void registerOre(String name, Block ore)
    {
        registerOre(name, new ItemStack(ore));
    }

    public static void registerOre(String name, ItemStack ore)
    {
        if ("Unknown".equals(name))
        {
            return;
        }

        ItemStack copy = ore.func_77946_l();
        copy.field_77994_a = 1;
        idToStack.get(getOreID(name)).add(copy);
    }

    public static int getOreID(String name)
    {
        Integer id = nameToId.get(name);

        if (id == null)
        {
            id = idToName.size();
            idToName.add(name);
            nameToId.put(name, id);
            idToStack.add(new ArrayList<>());
        }

        return id;
    }

    public static String getOreName(int id)
    {
        return id >= 0 && id < idToName.size() ? idToName.get(id) : "Unknown";
    }

    public static String[] getOreNames()
    {
        return idToName.toArray(new String[0]);
    }

    public static ArrayList<ItemStack> getOres(String name)
    {
        return idToStack.get(getOreID(name));
    }

    /**
     * The ids of every ore name the stack is registered under.
     */
    public static int[] getOreIDs(ItemStack stack)
    {
        List<Integer> ids = new ArrayList<>();

        for (int id = 0; id < idToStack.size(); id++)
        {
            for (ItemStack ore : idToStack.get(id))
            {
                if (itemMatches(ore, stack, false))
                {
                    ids.add(id);
                    break;
                }
            }
        }

        int[] ret = new int[ids.size()];

        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = ids.get(i);
        }

        return ret;
    }

    public static boolean itemMatches(ItemStack target, ItemStack input, boolean strict)
    {
        if (input == null && target != null || input != null && target == null)
        {
            return false;
        }

        return target.func_77973_b() == input.func_77973_b() && (target.func_77960_j() == WILDCARD_VALUE && !strict || target.func_77960_j() == input.func_77960_j());
    }
}
