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
        // No OreRegisterEvent is posted here, unlike Forge, which posts one for each registered
        // stack.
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
}
