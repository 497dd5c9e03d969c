/*
 * Throwable rotten tomato that uses one item unless field_75098_d is set, plays a throw sound and
 * spawns an EntityRottenTomato projectile from the player.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.entity.projectile.EntityRottenTomato;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemRottenTomato extends Item
{
    public ItemRottenTomato()
    {
        func_77625_d(16);
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        if (!player.field_71075_bZ.field_75098_d)
        {
            --stack.field_77994_a;
        }

        // Pitch is 0.4 / (r * 0.4 + 0.8) with r in [0, 1), so it lies between about 0.33 and 0.5.
        world.func_72956_a(player, "random.bow", 0.5F, 0.4F / (field_77697_d.nextFloat() * 0.4F + 0.8F));
        player.func_71038_i();

        // Sound and func_71038_i run on both sides, but the projectile is only spawned when
        // field_72995_K is false.
        if (!world.field_72995_K)
        {
            world.func_72838_d(new EntityRottenTomato(world, player));
        }

        return stack;
    }
}
