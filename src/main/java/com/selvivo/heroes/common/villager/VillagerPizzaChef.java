/*
 * Builds the trade list for pizza chef villagers. Each fixed buy and sell offer is included with a
 * chance adjusted per villager, then one to three random pizza trades are added, plus a rare extra
 * trade for a written book. The single enum constant is the handler that SHVillagers registers.
 * addPizzaTrade is public and adds one pizza offer whose price grows with the number of toppings.
 */
package com.selvivo.heroes.common.villager;

import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ItemPizza;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.recipe.pizza.Pizza;
import com.selvivo.heroes.util.SaveHelper;

import cpw.mods.fml.common.registry.VillagerRegistry;

import java.util.Random;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;

public enum VillagerPizzaChef implements VillagerRegistry.IVillageTradeHandler
{
    INSTANCE;

    @Override
    public void manipulateTradesForVillager(EntityVillager villager, MerchantRecipeList recipeList, Random rand)
    {
        // Each chance comes from SHReflection.adjustProbability applied to a base value, and the
        // last two numbers are the count bounds passed to Forge. The oven offer below uses 1 and 1
        // as its bounds.
        VillagerRegistry.addEmeraldBuyRecipe(villager, recipeList, rand, Item.func_150898_a(Blocks.field_150336_V), SHReflection.adjustProbability(villager, 0.5F), 2, 5);
        VillagerRegistry.addEmeraldBuyRecipe(villager, recipeList, rand, ModItems.tomato, SHReflection.adjustProbability(villager, 0.8F), 18, 25);
        VillagerRegistry.addEmeraldSellRecipe(villager, recipeList, rand, ModItems.tomato, SHReflection.adjustProbability(villager, 0.8F), 1, 3);
        VillagerRegistry.addEmeraldSellRecipe(villager, recipeList, rand, ModItems.tomatoSauce, SHReflection.adjustProbability(villager, 0.3F), 1, 3);
        VillagerRegistry.addEmeraldSellRecipe(villager, recipeList, rand, ModItems.pizzaDough, SHReflection.adjustProbability(villager, 0.4F), 1, 3);
        VillagerRegistry.addEmeraldSellRecipe(villager, recipeList, rand, Item.func_150898_a(ModBlocks.pizzaOven), SHReflection.adjustProbability(villager, 0.3F), 1, 1);

        // i starts at 0, 1 or 2 and counts down to 0, giving 1 to 3 pizza trades, each with 0 to 3
        // toppings.
        for (int i = rand.nextInt(3); i >= 0; i--)
        {
            this.addPizzaTrade(villager, recipeList, rand, rand.nextInt(4));
        }

        // The book trade is added with a chance of 1 in 200.
        if (rand.nextInt(200) == 0)
        {
            ItemStack book = new ItemStack(Items.field_151164_bB);
            // The tag is built from a JSON-like string by SaveHelper.fromJson. The trade takes one
            // Items.field_151099_bA and gives the book.
            book.func_77982_d(SaveHelper.fromJson("{pages:[\"I'm being held against my will!\",\"At nightfall, burn the village.\"],title:\"Don't tell anyone\",author:Guiseppe}"));

            recipeList.add(new MerchantRecipe(new ItemStack(Items.field_151099_bA), book));
        }
    }

    public void addPizzaTrade(EntityVillager villager, MerchantRecipeList recipeList, Random rand, int toppings)
    {
        ItemStack out = ItemPizza.set(new ItemStack(ModBlocks.pizza), Pizza.generate(rand, toppings));

        // One pizza in three gets a display name made of "Pizza " and a random suffix.
        if (rand.nextInt(3) == 0)
        {
            String[] suffixes = { "di Venezia", "di Roma", "di Napoli", "di Palermo", "d'America", "d'Orlando", "di Milano", "di Chicago", "di Primavera", "del Giorno", "del Manzo", "del Pomodoro", "del Pane", "della Luna", "della Mucca", "della Gioia", "della Chiara", "dell'Amore", "della Biblioteca", "delle Scarpe", "delle Donne", "delle Scimmie", "dello Zoo", "dei Libri", "dei Bambini", "degli Uomini", "degli Uccelli" };
            out.func_151001_c("Pizza " + suffixes[rand.nextInt(suffixes.length)]);
        }

        // The price is 4 + nextInt(2 + toppings). With 0 toppings this gives 4 or 5, and with 3
        // toppings it gives 4 to 8.
        int price = 4 + rand.nextInt(2 + toppings);

        // The buyer pays a pizzaBottom plus price items of Items.field_151166_bC and gets the
        // pizza stack.
        recipeList.add(new MerchantRecipe(new ItemStack(ModItems.pizzaBottom), new ItemStack(Items.field_151166_bC, price), out));
    }
}
