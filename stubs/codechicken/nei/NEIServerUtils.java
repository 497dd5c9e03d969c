// Stand-in for NEI (not the real class): only what the mods use, written from their callers.
package codechicken.nei;

import java.util.List;

import net.minecraft.item.ItemStack;

public class NEIServerUtils
{
    public static boolean areStacksSameType(ItemStack stack1, ItemStack stack2)
    {
        return stack1 == stack2 || stack1 != null && stack2 != null && stack1.func_77973_b() == stack2.func_77973_b() && (!stack2.func_77981_g() || stack2.func_77960_j() == stack1.func_77960_j()) && ItemStack.func_77970_a(stack2, stack1);
    }

    public static boolean areStacksSameTypeCrafting(ItemStack stack1, ItemStack stack2)
    {
        return stack1 != null && stack2 != null && stack1.func_77973_b() == stack2.func_77973_b() && (stack1.func_77960_j() == stack2.func_77960_j() || stack1.func_77960_j() == Short.MAX_VALUE || stack2.func_77960_j() == Short.MAX_VALUE || stack1.func_77984_f());
    }

    public static ItemStack[] extractRecipeItems(Object object)
    {
        if (object instanceof ItemStack)
        {
            return new ItemStack[] {(ItemStack) object};
        }

        if (object instanceof ItemStack[])
        {
            return (ItemStack[]) object;
        }

        if (object instanceof List)
        {
            return (ItemStack[]) ((List) object).toArray(new ItemStack[0]);
        }

        throw new ClassCastException(object + " not an ItemStack, ItemStack[] or List<ItemStack?>");
    }
}
