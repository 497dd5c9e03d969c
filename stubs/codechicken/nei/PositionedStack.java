// Stand-in for NEI (not the real class): only what the mods use, written from their callers.
package codechicken.nei;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

/**
 * A stack shown in a recipe at a place, with the variants it cycles through.
 */
public class PositionedStack
{
    public int relx;
    public int rely;
    public ItemStack[] items;
    public ItemStack item;
    private boolean permutated = false;

    public PositionedStack(Object object, int x, int y, boolean genPerms)
    {
        items = NEIServerUtils.extractRecipeItems(object);
        relx = x;
        rely = y;

        if (genPerms)
        {
            generatePermutations();
        }
        else
        {
            setPermutationToRender(0);
        }
    }

    public PositionedStack(Object object, int x, int y)
    {
        this(object, x, y, true);
    }

    public void generatePermutations()
    {
        if (permutated)
        {
            return;
        }

        List<ItemStack> stacks = new ArrayList<ItemStack>();

        for (ItemStack stack : items)
        {
            if (stack == null || stack.func_77973_b() == null)
            {
                continue;
            }

            if (stack.func_77960_j() == Short.MAX_VALUE)
            {
                List<ItemStack> permutations = ItemList.itemMap.get(stack.func_77973_b());

                if (!permutations.isEmpty())
                {
                    for (ItemStack permutation : permutations)
                    {
                        ItemStack copy = permutation.func_77946_l();
                        copy.field_77994_a = stack.field_77994_a;
                        stacks.add(copy);
                    }
                }
                else
                {
                    ItemStack base = new ItemStack(stack.func_77973_b(), stack.field_77994_a);
                    base.func_77982_d(stack.func_77978_p());
                    stacks.add(base);
                }

                continue;
            }

            stacks.add(stack.func_77946_l());
        }

        items = stacks.toArray(new ItemStack[0]);

        if (items.length == 0)
        {
            items = new ItemStack[] {new ItemStack(Blocks.field_150480_ab)};
        }

        permutated = true;
        setPermutationToRender(0);
    }

    public void setPermutationToRender(int index)
    {
        item = items[index].func_77946_l();

        if (item.func_77960_j() == Short.MAX_VALUE)
        {
            ItemStack stack = new ItemStack(item.func_77973_b(), item.field_77994_a, 0);
            stack.func_77982_d(item.func_77978_p());
            item = stack;
        }
    }
}
