// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.item.crafting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class FurnaceRecipes
{
    private static final FurnaceRecipes field_77606_a = new FurnaceRecipes();
    /**
     * Starts empty, whereas Minecraft's constructor adds the vanilla smelting recipes; this stub
     * offers no result or experience lookup.
     */
    private Map<ItemStack, ItemStack> field_77604_b = new HashMap<ItemStack, ItemStack>();
    private Map<ItemStack, Float> field_77605_c = new HashMap<ItemStack, Float>();

    public static FurnaceRecipes func_77602_a()
    {
        return field_77606_a;
    }

    public void func_151393_a(Block input, ItemStack output, float experience)
    {
        func_151396_a(Item.func_150898_a(input), output, experience);
    }

    public void func_151396_a(Item input, ItemStack output, float experience)
    {
        func_151394_a(new ItemStack(input, 1, 32767), output, experience);
    }

    public void func_151394_a(ItemStack input, ItemStack output, float experience)
    {
        field_77604_b.put(input, output);
        field_77605_c.put(output, Float.valueOf(experience));
    }
}
