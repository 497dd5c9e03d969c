/*
 * Usage pages for pizza ingredients. For each entry in PizzaRecipes' ingredient map, a page shows
 * the stack, its flavors, the flavors it masks and amplifies, and its effect descriptions.
 * IngredientPair builds all of these strings once. drawBackground and drawForeground read the same
 * pair and move y by the same steps, so the panels line up with the text. Only usage lookups are
 * handled: the matching entry comes first, or no pages are shown if none matches.
 */
package com.selvivo.heroes.nei;

import codechicken.lib.gui.GuiDraw;
import codechicken.nei.NEIServerUtils;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.selvivo.heroes.common.recipe.pizza.FlavorAttributes;
import com.selvivo.heroes.common.recipe.pizza.PizzaEffect;
import com.selvivo.heroes.common.recipe.pizza.PizzaIngredient;
import com.selvivo.heroes.common.recipe.pizza.PizzaRecipes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;
import net.minecraft.util.StringUtils;

public class RecipeHandlerPizzaIngredient extends TemplateRecipeHandler
{
    private class IngredientPair extends CachedRecipe
    {
        private PizzaIngredient ingredient;
        private PositionedStack result;

        private final List<String> effects;
        private final String flavors, masks, amplifies;

        public IngredientPair(ItemStack stack, PizzaIngredient ingred)
        {
            // The stack is shown with the permutation flag set, so any wildcard stack cycles
            // through its variants.
            result = new PositionedStack(stack, 6, 4, true);
            ingredient = ingred;

            // Each int becomes a comma-separated list of localized flavor names. A value with no
            // flavors gives an empty string, which drawForeground uses to skip the masks and
            // amplifies rows.
            flavors = getFlavors(ingred.flavor).toString();
            masks = getFlavors(ingred.mask).toString();
            amplifies = getFlavors(ingred.amplifier).toString();

            effects = new ArrayList<>();

            for (Map.Entry<PizzaEffect, Integer> e : ingred.effects.entrySet())
            {
                // An effect counts as amplified when its value shares a set bit with the
                // amplifier. For example, amplifier 0b0101 and value 0b0100 give 4 > 0, so the
                // description is taken at level 1.
                int amplified = (ingred.amplifier & e.getValue()) > 0 ? 1 : 0;
                String s = e.getKey().getDescription(amplified);

                if (!StringUtils.func_151246_b(s))
                {
                    // Only the first flavor name from the effect's value is shown, or "unknown" if
                    // it has none. Which name comes first depends on the collection getFlavors
                    // returns.
                    effects.add(s + EnumChatFormatting.DARK_GRAY + " - " + EnumChatFormatting.DARK_GREEN + I18n.func_135052_a("tooltip.pizza.flavor." + FlavorAttributes.getFlavors(e.getValue()).stream().findFirst().orElse("unknown")));
                }
            }
        }

        @Override
        public PositionedStack getResult()
        {
            return result;
        }
    }

    @Override
    public String getRecipeName()
    {
        return StatCollector.func_74838_a("recipe.pizza_ingredient");
    }

    @Override
    public void loadUsageRecipes(ItemStack ingredient)
    {
        Map<ItemStack, PizzaIngredient> ingredients = PizzaRecipes.INSTANCE.getIngredients();
        ArrayList<IngredientPair> pairs = new ArrayList<>();

        RecipeHandlerPizzaIngredient.IngredientPair pair = null;

        for (Map.Entry<ItemStack, PizzaIngredient> e : ingredients.entrySet())
        {
            IngredientPair recipe = new IngredientPair(e.getKey(), e.getValue());

            // The page for the stack matching the looked-up item replaces any earlier match, so
            // only the last matching entry is kept.
            if (NEIServerUtils.areStacksSameTypeCrafting(e.getKey(), ingredient))
            {
                pair = recipe;
            }
            else
            {
                arecipes.add(recipe);
            }
        }
        // The match is moved to the front. With no match, every page added in the loop is removed,
        // so other items show no pizza ingredient pages.
        if (pair != null)
        {
            arecipes.add(0, pair);
        }
        else
        {
            arecipes.clear();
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
        return "missingno";
    }

    @Override
    public void drawBackground(int recipe)
    {
        RecipeHandlerPizzaIngredient.IngredientPair pair = (IngredientPair)arecipes.get(recipe);

        if (pair != null)
        {
            ArrayList<String> list = new ArrayList<>();

            if (pair.ingredient != null)
            {
                int c1 = 0xff555555;
                int c2 = 0xff212121;
                // The banner width follows the flavor string plus 8 px. The flavors text is drawn
                // at x + 23 in drawForeground.
                int w = 8 + GuiDraw.getStringWidth(pair.flavors);
                int x = 5, y = 5;
                GuiDraw.drawGradientRect(x, y - 2, 18, 18, c1, 0);
                GuiDraw.drawRect(x + 18, y - 2, w - 1, 12, c1);
                GuiDraw.drawRect(x + 18, y - 1, w, 10, c2);

                // The masks and amplifies rows each take 25 px in drawForeground, so y moves down
                // by the same amount here to place the effects box below them.
                if (pair.ingredient.mask > 0)
                {
                    y += 25;
                }
                if (pair.ingredient.amplifier > 0)
                {
                    y += 25;
                }

                // The box width is the widest effect line plus 7 px, so it fits the longest
                // description.
                w = 0;

                for (String s : pair.effects)
                {
                    w = Math.max(GuiDraw.getStringWidth(s), w);
                }

                if (!pair.effects.isEmpty())
                {
                    // For example, 3 effects give h = 34. With neither row shown, y is 5 + 24 =
                    // 29, and the foreground text starts at 5 + 27 = 32, 3 px inside the box.
                    int h = 4 + 10 * pair.effects.size();
                    w += 7;
                    x = 4;
                    y += 24;

                    GuiDraw.drawRect(x + 1, y, w - 2, h, c1);
                    GuiDraw.drawRect(x, y + 1, w, h - 2, c1);
                    GuiDraw.drawRect(x + 1, y + 1, w - 2, h - 2, c2);
                }
            }
        }
    }

    @Override
    public void drawForeground(int recipe)
    {
        RecipeHandlerPizzaIngredient.IngredientPair pair = (IngredientPair)arecipes.get(recipe);

        if (pair != null)
        {
            ArrayList<String> list = new ArrayList<>();

            if (pair.ingredient != null)
            {
                int x = 5, y = 5;
                GuiDraw.drawString(pair.flavors, x + 18 + 5, y, 0xffffffff, false);

                if (pair.masks.length() > 0)
                {
                    x = 8;
                    y += 25;
                    // The label is drawn in lighter grey, with the flavor list in darker grey 10
                    // px below it.
                    GuiDraw.drawString(I18n.func_135052_a("tooltip.pizza.masks"), x, y, 0xff808080, false);
                    GuiDraw.drawString(pair.masks, x, y + 10, 0xff404040, false);
                }
                if (pair.amplifies.length() > 0)
                {
                    x = 8;
                    y += 25;
                    GuiDraw.drawString(I18n.func_135052_a("tooltip.pizza.amplifies"), x, y, 0xff808080, false);
                    GuiDraw.drawString(pair.amplifies, x, y + 10, 0xff404040, false);
                }

                if (!pair.effects.isEmpty())
                {
                    x = 8;
                    y += 3 + 24;

                    for (int i = 0; i < pair.effects.size(); i++)
                    {
                        GuiDraw.drawString(pair.effects.get(i), x, y + 10 * i, 0xff404040, false);
                    }
                }
            }
        }
    }

    /**
     * Returns the joiner so callers can take toString. Each flavor name is looked up under
     * "tooltip.pizza.flavor." followed by the name.
     */
    public StringJoiner getFlavors(int flavors)
    {
        StringJoiner j = new StringJoiner(", ");
        FlavorAttributes.getFlavors(flavors).forEach(t -> j.add(I18n.func_135052_a("tooltip.pizza.flavor." + t)));
        return j;
    }
}
