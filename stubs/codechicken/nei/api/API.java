// Stand-in for NEI (not the real class): only what the mods use, written from their callers.
package codechicken.nei.api;

import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

/**
 * What the NEI configs register: recipe handlers, usage handlers and hidden items.
 */
public class API
{
    public static final List<ICraftingHandler> craftingHandlers = new ArrayList<ICraftingHandler>();
    public static final List<IUsageHandler> usageHandlers = new ArrayList<IUsageHandler>();
    public static final List<ItemStack> hiddenItems = new ArrayList<ItemStack>();

    public static void registerRecipeHandler(ICraftingHandler handler)
    {
        craftingHandlers.add(handler);
    }

    public static void registerUsageHandler(IUsageHandler handler)
    {
        usageHandlers.add(handler);
    }

    public static void hideItem(ItemStack item)
    {
        hiddenItems.add(item);
    }
}
