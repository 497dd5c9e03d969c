/*
 * Plants a crop block on top of one chosen soil block and uses up one item for each planting.
 */
package com.selvivo.heroes.common.item;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Plants a crop on the top of the soil block it is used on, as seeds do.
 */
public class ItemSeedsSH extends Item
{
    private final Block crop;
    private final Block soil;

    public ItemSeedsSH(Block crop, Block soil)
    {
        this.crop = crop;
        this.soil = soil;
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        // Side 1 is the top face. The player must be allowed to edit both the soil and the block
        // above, and that block must be air; otherwise nothing is placed and false is returned.
        if (side == 1 && player.func_82247_a(x, y, z, side, stack) && player.func_82247_a(x, y + 1, z, side, stack) && world.func_147439_a(x, y, z) == soil && world.func_147437_c(x, y + 1, z))
        {
            world.func_147449_b(x, y + 1, z, crop);
            --stack.field_77994_a;
            return true;
        }

        return false;
    }
}
