package com.selvivo.heroes.nei;

import codechicken.nei.NEIServerUtils;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.selvivo.heroes.common.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.util.StatCollector;

/**
 * The speedsters' batteries: the tachyon devices, which charge while their wearer runs at super
 * speed and give one speed level more. Lists how each is made, in its crafting grid.
 */
public class RecipeHandlerBattery extends TemplateRecipeHandler
{
    private class CachedBatteryRecipe extends CachedRecipe
    {
        private final List<PositionedStack> ingredients = new ArrayList<>();
        private final PositionedStack result;

        public CachedBatteryRecipe(ShapedRecipes recipe)
        {
            for (int y = 0; y < recipe.field_77577_c; ++y)
            {
                for (int x = 0; x < recipe.field_77576_b; ++x)
                {
                    ItemStack stack = recipe.field_77574_d[y * recipe.field_77576_b + x];

                    if (stack != null)
                    {
                        ingredients.add(new PositionedStack(stack, 25 + x * 18, 6 + y * 18));
                    }
                }
            }

            result = new PositionedStack(recipe.func_77571_b(), 119, 24);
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

    private static boolean isBattery(ItemStack stack)
    {
        return stack != null && (stack.func_77973_b() == ModItems.tachyonDevice || stack.func_77973_b() == ModItems.tachyonPrototype);
    }

    private List<ShapedRecipes> getRecipes()
    {
        List<ShapedRecipes> list = new ArrayList<>();

        for (Object obj : CraftingManager.func_77594_a().func_77592_b())
        {
            if (obj instanceof ShapedRecipes && isBattery(((ShapedRecipes) obj).func_77571_b()))
            {
                list.add((ShapedRecipes) obj);
            }
        }

        return list;
    }

    private void addRecipe(ShapedRecipes recipe)
    {
        CachedBatteryRecipe cached = new CachedBatteryRecipe(recipe);
        cached.computeVisuals();
        arecipes.add(cached);
    }

    @Override
    public String getRecipeName()
    {
        return StatCollector.func_74838_a("recipe.battery");
    }

    @Override
    public String getOverlayIdentifier()
    {
        return "battery";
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
        for (ShapedRecipes recipe : getRecipes())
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
        for (ShapedRecipes recipe : getRecipes())
        {
            for (ItemStack stack : recipe.field_77574_d)
            {
                if (NEIServerUtils.areStacksSameTypeCrafting(stack, ingredient))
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
        return "textures/gui/container/crafting_table.png";
    }
}
