/*
 * Registers chest loot through ChestGenHooks: a pizzeria chest category stocked with pizza
 * ingredients, plus weapon crates added to vanilla dungeon and mineshaft corridor chests.
 */
package com.selvivo.heroes.common.world.gen;

import com.selvivo.heroes.common.block.BlockPizzaBox;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ModItems;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraftforge.common.ChestGenHooks;

/**
 * Chest loot: the pizzeria's chest, and weapon crates in dungeons.
 */
public class ModChestGen
{
    public static final String PIZZERIA_CHEST = "fiskheroes.pizzeriaChest";

    public static void register()
    {
        ChestGenHooks pizzeria = ChestGenHooks.getInfo(PIZZERIA_CHEST);
        // Each pizzeria chest draws between 3 and 8 entries.
        pizzeria.setMin(3);
        pizzeria.setMax(8);
        // The arguments are the stack, the minimum and maximum stack size, then the weight.
        // Tomatoes come 2–6 at a time at weight 10, so they are twice as likely per draw as sauce
        // at weight 5.
        pizzeria.addItem(new WeightedRandomChestContent(new ItemStack(ModItems.tomato), 2, 6, 10));
        pizzeria.addItem(new WeightedRandomChestContent(new ItemStack(ModItems.tomatoSauce), 1, 1, 5));
        pizzeria.addItem(new WeightedRandomChestContent(new ItemStack(ModItems.pizzaDough), 1, 3, 8));
        pizzeria.addItem(new WeightedRandomChestContent(new ItemStack(ModItems.pizzaBottom), 1, 2, 5));
        pizzeria.addItem(new WeightedRandomChestContent(new ItemStack(Items.field_151015_O), 2, 8, 10));
        pizzeria.addItem(new WeightedRandomChestContent(new ItemStack(Items.field_151110_aK), 1, 4, 6));
        pizzeria.addItem(new WeightedRandomChestContent(new ItemStack(Items.field_151166_bC), 1, 3, 3));
        // The pizza box is stocked with metadata BlockPizzaBox.EMPTY.
        pizzeria.addItem(new WeightedRandomChestContent(new ItemStack(ModBlocks.boxedPizza, 1, BlockPizzaBox.EMPTY), 1, 2, 4));

        // A single crate per draw, weighted 5 in dungeon chests and 3 in mineshaft corridors.
        ChestGenHooks.addItem(ChestGenHooks.DUNGEON_CHEST, new WeightedRandomChestContent(new ItemStack(ModBlocks.weaponCrate), 1, 1, 5));
        ChestGenHooks.addItem(ChestGenHooks.MINESHAFT_CORRIDOR, new WeightedRandomChestContent(new ItemStack(ModBlocks.weaponCrate), 1, 1, 3));
    }
}
