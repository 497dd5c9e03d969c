/*
 * Shows the crafting recipes of class T from the crafting manager whose result isResult accepts.
 * getRecipes filters the manager's list again on every call. addRecipe wraps each chosen recipe in
 * a CachedCraftingRecipe, which lays the getInputs cells out in rows getColumns wide. The three
 * load methods differ only in which recipes they keep: all of them for the handler's overlay id,
 * those whose result matches a stack, or those with an input that matches. Subclasses supply the
 * result test, the inputs, the width, the overlay id and the texture.
 */
package com.selvivo.heroes.nei;

import codechicken.nei.NEIServerUtils;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.StatCollector;

/**
 * Lists the crafting recipes of one kind whose result the handler shows: the ingredients in rows
 * of the handler's width from its left edge, the result where the handler places it.
 */
public abstract class RecipeHandlerCrafting<T extends IRecipe> extends TemplateRecipeHandler
{
    /**
     * Only recipes of this class are listed; left is the x of the first grid column, and resultX
     * and resultY place the result.
     */
    private final Class<T> type;
    private final int left;
    private final int resultX, resultY;

    private class CachedCraftingRecipe extends CachedRecipe
    {
        private final List<PositionedStack> ingredients = new ArrayList<>();
        private final PositionedStack result;

        public CachedCraftingRecipe(T recipe)
        {
            List<?> inputs = getInputs(recipe);
            int columns = getColumns(recipe);

            for (int i = 0; i < inputs.size(); ++i)
            {
                if (inputs.get(i) != null)
                {
                    // Cell i goes to column i % columns and row i / columns, 18 pixels apart. With
                    // columns 3 and left 25, i = 4 gives x 43 and y 24. A null cell is skipped,
                    // but i still counts it, so the cells after it keep their place.
                    ingredients.add(new PositionedStack(inputs.get(i), left + i % columns * 18, 6 + i / columns * 18));
                }
            }

            result = new PositionedStack(recipe.func_77571_b(), resultX, resultY);
        }

        @Override
        public List<PositionedStack> getIngredients()
        {
            // An ingredient with several options shows the next one after every 20 ticks of
            // cycleticks.
            return getCycledIngredients(cycleticks / 20, ingredients);
        }

        @Override
        public PositionedStack getResult()
        {
            return result;
        }
    }

    public RecipeHandlerCrafting(Class<T> type, int left, int resultX, int resultY)
    {
        this.type = type;
        this.left = left;
        this.resultX = resultX;
        this.resultY = resultY;
    }

    /**
     * Decides by the result stack alone which recipes belong to this handler.
     */
    protected abstract boolean isResult(ItemStack stack);

    /**
     * The ingredients in grid order; null leaves a cell empty.
     */
    protected abstract List<?> getInputs(T recipe);

    /**
     * Number of cells in a row before the grid wraps to the next row.
     */
    protected abstract int getColumns(T recipe);

    private List<T> getRecipes()
    {
        List<T> list = new ArrayList<>();

        for (Object obj : CraftingManager.func_77594_a().func_77592_b())
        {
            // Objects of another class get a null result, so isResult is never called with null.
            ItemStack result = type.isInstance(obj) ? type.cast(obj).func_77571_b() : null;

            if (result != null && isResult(result))
            {
                list.add(type.cast(obj));
            }
        }

        return list;
    }

    private void addRecipe(T recipe)
    {
        CachedCraftingRecipe cached = new CachedCraftingRecipe(recipe);
        cached.computeVisuals();
        arecipes.add(cached);
    }

    @Override
    public String getRecipeName()
    {
        // For example, the key "recipe.battery" for the battery handler.
        return StatCollector.func_74838_a("recipe." + getOverlayIdentifier());
    }

    @Override
    public void loadCraftingRecipes(String outputId, Object... results)
    {
        // Any other id goes to the base handler.
        if (outputId.equals(getOverlayIdentifier()))
        {
            getRecipes().forEach(this::addRecipe);
        }
        else
        {
            super.loadCraftingRecipes(outputId, results);
        }
    }

    @Override
    public void loadCraftingRecipes(ItemStack result)
    {
        for (T recipe : getRecipes())
        {
            if (NEIServerUtils.areStacksSameTypeCrafting(recipe.func_77571_b(), result))
            {
                addRecipe(recipe);
            }
        }
    }

    @Override
    public void loadUsageRecipes(ItemStack ingredient)
    {
        for (T recipe : getRecipes())
        {
            for (Object obj : getInputs(recipe))
            {
                // Only ItemStack inputs are compared; other kinds of entries never match. The
                // break adds a recipe once, even when it uses the ingredient in several cells.
                if (obj instanceof ItemStack && NEIServerUtils.areStacksSameTypeCrafting((ItemStack) obj, ingredient))
                {
                    addRecipe(recipe);
                    break;
                }
            }
        }
    }
}
