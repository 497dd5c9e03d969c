// Stand-in for NEI (not the real class): only what the mods use, written from their callers.
package codechicken.nei;

import codechicken.nei.api.API;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Every item variant NEI lists: each item's sub items, less the hidden ones.
 */
public class ItemList
{
    public static volatile List<ItemStack> items = new ArrayList<ItemStack>();
    public static volatile ListMultimap<Item, ItemStack> itemMap = ArrayListMultimap.create();

    /**
     * Lists the items again; NEI does it once the NEI configs have loaded.
     */
    public static void loadItems()
    {
        List<ItemStack> list = new ArrayList<ItemStack>();
        ListMultimap<Item, ItemStack> map = ArrayListMultimap.create();

        for (Iterator iterator = Item.field_150901_e.iterator(); iterator.hasNext();)
        {
            Item item = (Item) iterator.next();

            if (item == null)
            {
                continue;
            }

            List<ItemStack> permutations = new ArrayList<ItemStack>();
            item.func_150895_a(item, null, permutations);

            for (ItemStack stack : permutations)
            {
                if (stack != null && !isHidden(stack))
                {
                    list.add(stack);
                    map.put(item, stack);
                }
            }
        }

        items = list;
        itemMap = map;
    }

    private static boolean isHidden(ItemStack stack)
    {
        for (ItemStack hidden : API.hiddenItems)
        {
            if (hidden.func_77973_b() == stack.func_77973_b() && (hidden.func_77960_j() == Short.MAX_VALUE || hidden.func_77960_j() == stack.func_77960_j()))
            {
                return true;
            }
        }

        return false;
    }
}
