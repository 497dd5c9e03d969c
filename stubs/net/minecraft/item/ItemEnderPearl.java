// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.item;

import net.minecraft.entity.item.EntityEnderPearl;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Thrown on right-click (used up unless in creative); the pearl takes its thrower where it lands.
 */
public class ItemEnderPearl extends Item
{
    /**
     * Unlike the game's pearl, this stub sets no creative tab.
     */
    public ItemEnderPearl()
    {
        field_77777_bU = 16;
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        if (player.field_71075_bZ.field_75098_d && world.field_72995_K)
        {
            return stack;
        }

        --stack.field_77994_a;
        world.func_72956_a(player, "random.bow", 0.5F, 0.4F / (field_77697_d.nextFloat() * 0.4F + 0.8F));

        if (!world.field_72995_K)
        {
            world.func_72838_d(new EntityEnderPearl(world, player));
        }

        return stack;
    }
}
