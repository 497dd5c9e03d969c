package com.selvivo.heroes.nei;

import codechicken.nei.NEIServerUtils;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.selvivo.heroes.common.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraft.util.StatCollector;

/**
 * How trick arrows are made: arrows with the tip that gives them their trick, as the shapeless
 * recipes have them, in a row in front of the arrows they give.
 */
public class RecipeHandlerVialArrow extends TemplateRecipeHandler
{
    private class CachedArrowRecipe extends CachedRecipe
    {
        private final List<PositionedStack> ingredients = new ArrayList<>();
        private final PositionedStack result;

        public CachedArrowRecipe(ShapelessRecipes recipe)
        {
            for (int i = 0; i < recipe.field_77579_b.size(); ++i)
            {
                ingredients.add(new PositionedStack(recipe.field_77579_b.get(i), 3 + i % 5 * 18, 6 + i / 5 * 18));
            }

            result = new PositionedStack(recipe.func_77571_b(), 129, 15);
        }

        @Override
        public List<PositionedStack> getIngredients()
        {
            return getCycledIngredients(cycleticks / 20, ingredients);
        }

        @Override
        public PositionedStack getResult()
        {
            return result;
        }
    }

    private List<ShapelessRecipes> getRecipes()
    {
        List<ShapelessRecipes> list = new ArrayList<>();

        for (Object obj : CraftingManager.func_77594_a().func_77592_b())
        {
            if (obj instanceof ShapelessRecipes && ((ShapelessRecipes) obj).func_77571_b() != null && ((ShapelessRecipes) obj).func_77571_b().func_77973_b() == ModItems.trickArrow)
            {
                list.add((ShapelessRecipes) obj);
            }
        }

        return list;
    }

    private void addRecipe(ShapelessRecipes recipe)
    {
        CachedArrowRecipe cached = new CachedArrowRecipe(recipe);
        cached.computeVisuals();
        arecipes.add(cached);
    }

    @Override
    public String getRecipeName()
    {
        return StatCollector.func_74838_a("recipe.vial_arrow");
    }

    @Override
    public String getOverlayIdentifier()
    {
        return "vial_arrow";
    }

    @Override
    public void loadCraftingRecipes(String outputId, Object... results)
    {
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
        for (ShapelessRecipes recipe : getRecipes())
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
        for (ShapelessRecipes recipe : getRecipes())
        {
            for (Object obj : recipe.field_77579_b)
            {
                if (obj instanceof ItemStack && NEIServerUtils.areStacksSameTypeCrafting((ItemStack) obj, ingredient))
                {
                    addRecipe(recipe);
                    break;
                }
            }
        }
    }

    @Override
    public String getGuiTexture()
    {
        return "fiskheroes:textures/gui/container/vial_arrow_nei.png";
    }
}
