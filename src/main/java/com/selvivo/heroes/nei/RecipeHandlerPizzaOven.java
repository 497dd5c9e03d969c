/*
 * Masonry oven pages showing a pizza baked from a pizza bottom plus ingredient stacks, with a
 * cycling fuel item and a progress bar. The "pizza_oven" id builds a single-ingredient pizza for
 * each entry of the ingredient map. Looking up a pizza or boxed pizza stack reads the pizza stored
 * on it, and looking up a pizza bottom loads the full "pizza_oven" list. The fuel list is static,
 * filled in newInstance from ItemList, and shared by every page.
 */
package com.selvivo.heroes.nei;

import codechicken.lib.gui.GuiDraw;
import codechicken.nei.ItemList;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ItemPizza;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.recipe.pizza.Pizza;
import com.selvivo.heroes.common.recipe.pizza.PizzaIngredient;
import com.selvivo.heroes.common.recipe.pizza.PizzaRecipes;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

public class RecipeHandlerPizzaOven extends TemplateRecipeHandler
{
    private class PizzaRecipe extends CachedRecipe
    {
        private ArrayList<PositionedStack> ingredients;
        private PositionedStack result;

        public PizzaRecipe(Pizza pizza, ItemStack output)
        {
            // The output sits at (127,13), above the progress bar at y = 36 and the fuel slot at y
            // = 53.
            result = new PositionedStack(output, 127, 13);

            ingredients = new ArrayList<>();
            // The bottom sits alone at (57,43). The toppings form a row at y = 25 starting at x =
            // 30, 18 px apart: 30, 48, 66 and so on.
            ingredients.add(new PositionedStack(new ItemStack(ModItems.pizzaBottom), 57, 43));

            for (int i = 0; i < pizza.stacks.length; i++)
            {
                ingredients.add(new PositionedStack(pizza.stacks[i], 30 + i * 18, 25));
            }
        }

        @Override
        public List<PositionedStack> getIngredients()
        {
            // Ingredients and fuel both step every 48 ticks, the same period used by the progress
            // bar.
            return getCycledIngredients(cycleticks / 48, ingredients);
        }

        @Override
        public PositionedStack getResult()
        {
            return result;
        }

        @Override
        public PositionedStack getOtherStack()
        {
            // Relies on fuels holding at least one entry, because the index is taken modulo its
            // size.
            return fuels.get((cycleticks / 48) % fuels.size()).stack;
        }

        @Override
        public void computeVisuals()
        {
            // Expands each ingredient stack into its variants, so that getCycledIngredients can
            // cycle them.
            for (PositionedStack p : ingredients)
            {
                p.generatePermutations();
            }
        }
    }

    private static class FuelPair
    {
        public PositionedStack stack;

        public FuelPair(ItemStack ingred, int burnTime)
        {
            stack = new PositionedStack(ingred, 127, 53, false);
        }
    }

    /**
     * Shared by all instances. It is null until newInstance first runs findFuels.
     */
    public static ArrayList<FuelPair> fuels;

    @Override
    public void loadTransferRects()
    {
        transferRects.add(new RecipeTransferRect(new Rectangle(125, 34, 18, 18), "pizza_oven"));
    }

    @Override
    public String getRecipeName()
    {
        return StatCollector.func_74838_a("recipe.masonry_oven");
    }

    @Override
    public TemplateRecipeHandler newInstance()
    {
        // Scans only while the list is null or empty, so later instances reuse it. An empty scan
        // is retried on the next instance.
        if (fuels == null || fuels.isEmpty())
        {
            findFuels();
        }

        return super.newInstance();
    }

    private static void findFuels()
    {
        fuels = new ArrayList<>();

        for (ItemStack item : ItemList.items)
        {
            // Only stacks whose item is Items.field_151044_h, and that have a positive burn time,
            // are kept as fuel.
            if (item.func_77973_b() == Items.field_151044_h)
            {
                int burnTime = TileEntityFurnace.func_145952_a(item);

                if (burnTime > 0)
                {
                    fuels.add(new FuelPair(item.func_77946_l(), burnTime));
                }
            }
        }
    }

    @Override
    public String getOverlayIdentifier()
    {
        return "pizza_oven";
    }

    @Override
    public void loadCraftingRecipes(String outputId, Object... results)
    {
        if (outputId.equals("pizza_oven"))
        {
            Map<ItemStack, PizzaIngredient> ingredients = PizzaRecipes.INSTANCE.getIngredients();

            for (Map.Entry<ItemStack, PizzaIngredient> e : ingredients.entrySet())
            {
                // Each ingredient key becomes a pizza with that single ingredient.
                Pizza pizza = new Pizza(e.getKey());
                // The output is a fresh pizza block stack with the pizza written to it by
                // ItemPizza.set.
                PizzaRecipe recipe = new PizzaRecipe(pizza, ItemPizza.set(new ItemStack(ModBlocks.pizza), pizza));

                recipe.computeVisuals();
                arecipes.add(recipe);
            }
        }
        else
        {
            super.loadCraftingRecipes(outputId, results);
        }
    }

    @Override
    public void loadCraftingRecipes(ItemStack result)
    {
        if (result.func_77973_b() == Item.func_150898_a(ModBlocks.pizza) || result.func_77973_b() == Item.func_150898_a(ModBlocks.boxedPizza))
        {
            Pizza pizza = ItemPizza.get(result);

            // When the stack carries no pizza, a default Pizza is used so a page is still built.
            if (pizza == null)
            {
                pizza = new Pizza();
            }

            // The output is always a plain pizza block, even when a boxed pizza was looked up.
            PizzaRecipe recipe = new PizzaRecipe(pizza, ItemPizza.set(new ItemStack(ModBlocks.pizza), pizza));

            recipe.computeVisuals();
            arecipes.add(recipe);
        }
    }

    @Override
    public void loadUsageRecipes(ItemStack ingredient)
    {
        if (ingredient != null && ingredient.func_77973_b() == ModItems.pizzaBottom)
        {
            // Passes the bottom as the results argument, which the "pizza_oven" branch ignores, so
            // every single-ingredient pizza is listed.
            loadCraftingRecipes("pizza_oven", ingredient);
        }
    }

    @Override
    public int recipiesPerPage()
    {
        return 1;
    }

    @Override
    public String getGuiTexture()
    {
        return "fiskheroes:textures/gui/container/masonry_oven_nei.png";
    }

    @Override
    public void drawBackground(int recipe)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GuiDraw.changeTexture(getGuiTexture());
        GuiDraw.drawTexturedModalRect(0, 0, 0, 0, 166, 78);
    }

    @Override
    public void drawExtras(int recipe)
    {
        // Fills a 14x14 region taken from texture (166,0) at (127,36) over 48 ticks, in step with
        // the 48-tick fuel and ingredient cycle.
        drawProgressBar(127, 36, 166, 0, 14, 14, 48, 7);
    }
}
