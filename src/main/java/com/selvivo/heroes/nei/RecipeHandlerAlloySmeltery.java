/*
 * Shows alloy smeltery recipes in NEI. Each entry of AlloyRecipes' smelting list becomes an
 * AlloyPair, which places two inputs, a fixed fuel stack and the output at fixed coordinates on
 * the smeltery GUI texture. Recipes reach arecipes by three paths: by the "alloy_smeltery" id,
 * which lists all recipes and is also what the transfer rectangle sends, by output stack, and by
 * ingredient. Asking for usages of the fuel item lists every recipe. Each path calls
 * computeVisuals before adding a recipe, and drawExtras animates two bars from the texture.
 */
package com.selvivo.heroes.nei;

import codechicken.nei.NEIServerUtils;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.selvivo.heroes.client.gui.GuiAlloySmeltery;
import com.selvivo.heroes.common.recipe.AlloyRecipes;
import com.selvivo.heroes.common.recipe.AlloyRecipes.AlloyRecipe;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

public class RecipeHandlerAlloySmeltery extends TemplateRecipeHandler
{
    /**
     * Cached view of one recipe: the two inputs sit side by side at (62,8) and (80,8), the fuel at
     * (34,28) and the output at (111,23).
     */
    private class AlloyPair extends CachedRecipe
    {
        private ArrayList<PositionedStack> ingredients;
        private PositionedStack result;
        private PositionedStack fuel;

        public AlloyPair(AlloyRecipe ingred, ItemStack output)
        {
            result = new PositionedStack(output, 111, 23);
            fuel = new PositionedStack(new ItemStack(Items.field_151065_br), 34, 28);
            ingredients = new ArrayList<PositionedStack>();
            ingredients.add(new PositionedStack(ingred.input1, 62, 8));
            ingredients.add(new PositionedStack(ingred.input2, 80, 8));
        }

        @Override
        public List<PositionedStack> getIngredients()
        {
            // cycleticks / 48 moves the permutation index on every 48 ticks, so inputs with
            // several variants rotate; at cycleticks 100 the index is 2.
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
            return fuel;
        }

        @Override
        public void computeVisuals()
        {
            // Only the input stacks get permutations, so a wildcard input can cycle through its
            // variants; the output and the fuel are shown as given.
            for (PositionedStack p : ingredients)
            {
                p.generatePermutations();
            }
        }
    }

    @Override
    public void loadTransferRects()
    {
        // Clicking the 18x18 area at (78,34) in the smeltery GUI asks NEI for the "alloy_smeltery"
        // id, which the id overload below answers with every recipe.
        transferRects.add(new RecipeTransferRect(new Rectangle(78, 34, 18, 18), "alloy_smeltery"));
    }

    @Override
    public Class<? extends GuiContainer> getGuiClass()
    {
        return GuiAlloySmeltery.class;
    }

    @Override
    public String getRecipeName()
    {
        return StatCollector.func_74838_a("recipe.alloy_smeltery");
    }

    @Override
    public String getOverlayIdentifier()
    {
        // Matches the transfer-rectangle id, so the overlay and the recipe lookup refer to the
        // same recipe type.
        return "alloy_smeltery";
    }

    @Override
    public void loadCraftingRecipes(String outputId, Object... results)
    {
        // The id path lists every recipe without filtering; any other id is left to
        // TemplateRecipeHandler.
        if (outputId.equals("alloy_smeltery"))
        {
            Map<AlloyRecipe, ItemStack> recipes = AlloyRecipes.INSTANCE.getSmeltingList();

            for (Entry<AlloyRecipe, ItemStack> e : recipes.entrySet())
            {
                AlloyPair recipe = new AlloyPair(e.getKey(), e.getValue());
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
        Map<AlloyRecipe, ItemStack> recipes = AlloyRecipes.INSTANCE.getSmeltingList();

        for (Entry<AlloyRecipe, ItemStack> e : recipes.entrySet())
        {
            // Filters by output, comparing each recipe's result with the asked stack by item type
            // through NEI.
            if (NEIServerUtils.areStacksSameType(e.getValue(), result))
            {
                AlloyPair recipe = new AlloyPair(e.getKey(), e.getValue());
                recipe.computeVisuals();
                arecipes.add(recipe);
            }
        }
    }

    @Override
    public void loadUsageRecipes(ItemStack ingredient)
    {
        // Every recipe burns the same fuel, so a usage lookup on that item reuses the id path to
        // show the full list; a null ingredient takes the else branch.
        if (ingredient != null && ingredient.func_77973_b() == Items.field_151065_br)
        {
            loadCraftingRecipes("alloy_smeltery", ingredient);
        }
        else
        {
            Map<AlloyRecipe, ItemStack> recipes = AlloyRecipes.INSTANCE.getSmeltingList();

            for (Entry<AlloyRecipe, ItemStack> e : recipes.entrySet())
            {
                // A recipe is added when either input matches. The || stops at the first match, so
                // a recipe whose two inputs both match is still added only once.
                if (NEIServerUtils.areStacksSameTypeCrafting(e.getKey().input1, ingredient) ||
                    NEIServerUtils.areStacksSameTypeCrafting(e.getKey().input2, ingredient))
                {
                    AlloyPair recipe = new AlloyPair(e.getKey(), e.getValue());
                    recipe.computeVisuals();
                    arecipes.add(recipe);
                }
            }
        }
    }

    @Override
    public String getGuiTexture()
    {
        return "fiskheroes:textures/gui/container/alloy_smeltery.png";
    }

    @Override
    public void drawExtras(int recipe)
    {
        // Arguments are screen x and y, texture x and y, width, height, ticks per cycle and
        // direction. The 14x14 bar at (80,35) repeats every 48 ticks, the same period as the
        // ingredient cycling, and the 18x4 bar at (78,52) repeats every 384 ticks.
        drawProgressBar(80, 35, 176, 0, 14, 14, 48, 3);
        drawProgressBar(78, 52, 176, 14, 18, 4, 384, 4);
    }
}
