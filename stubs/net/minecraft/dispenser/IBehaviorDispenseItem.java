// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.dispenser;

import net.minecraft.item.ItemStack;

public interface IBehaviorDispenseItem
{
    IBehaviorDispenseItem field_82483_a = new IBehaviorDispenseItem()
    {
        @Override
        public ItemStack func_82482_a(IBlockSource source, ItemStack stack)
        {
            return stack;
        }
    };

    ItemStack func_82482_a(IBlockSource source, ItemStack stack);
}
