// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.Random;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class WeightedRandomChestContent extends WeightedRandom.Item
{
    public ItemStack field_76297_b;
    public int field_76295_d;
    public int field_76296_c;

    public WeightedRandomChestContent(ItemStack stack, int min, int max, int weight)
    {
        super(weight);
        field_76297_b = stack;
        field_76295_d = min;
        field_76296_c = max;
    }

    public static void func_76293_a(Random rand, WeightedRandomChestContent[] contents, IInventory inventory, int count)
    {
        for (int i = 0; i < count; ++i)
        {
            WeightedRandomChestContent content = (WeightedRandomChestContent) WeightedRandom.func_76274_a(rand, contents);

            for (ItemStack stack : content.generateChestContent(rand, inventory))
            {
                inventory.func_70299_a(rand.nextInt(inventory.func_70302_i_()), stack);
            }
        }
    }

    /**
     * Forge's class hands this work to ChestGenHooks.generateStacks, while the stub computes the
     * stacks here itself.
     */
    protected ItemStack[] generateChestContent(Random rand, IInventory inventory)
    {
        int size = field_76295_d + rand.nextInt(field_76296_c - field_76295_d + 1);

        if (field_76297_b.func_77976_d() >= size)
        {
            ItemStack stack = field_76297_b.func_77946_l();
            stack.field_77994_a = size;
            return new ItemStack[] {stack};
        }

        ItemStack[] stacks = new ItemStack[size];

        for (int i = 0; i < size; ++i)
        {
            stacks[i] = field_76297_b.func_77946_l();
            stacks[i].field_77994_a = 1;
        }

        return stacks;
    }
}
