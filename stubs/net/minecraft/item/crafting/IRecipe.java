// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Lacks the vanilla recipe-size method.
 */
public interface IRecipe
{
    boolean func_77569_a(InventoryCrafting inventory, World world);

    ItemStack func_77572_b(InventoryCrafting inventory);

    ItemStack func_77571_b();
}
