package com.selvivo.heroes.nei;

import com.selvivo.heroes.common.item.ModItems;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.ShapedRecipes;

/**
 * The speedsters' batteries: the tachyon devices, which charge while their wearer runs at super
 * speed and give one speed level more. Lists how each is made, in its crafting grid.
 */
public class RecipeHandlerBattery extends RecipeHandlerCrafting<ShapedRecipes>
{
    public RecipeHandlerBattery()
    {
        // Ingredients start 25 pixels from the left; the result sits at 119, 24.
        super(ShapedRecipes.class, 25, 119, 24);
    }

    @Override
    protected boolean isResult(ItemStack stack)
    {
        return stack.func_77973_b() == ModItems.tachyonDevice || stack.func_77973_b() == ModItems.tachyonPrototype;
    }

    @Override
    protected List<?> getInputs(ShapedRecipes recipe)
    {
        // A fixed-size view of the recipe's array; null entries stay as empty cells.
        return Arrays.asList(recipe.field_77574_d);
    }

    @Override
    protected int getColumns(ShapedRecipes recipe)
    {
        return recipe.field_77576_b;
    }

    @Override
    public String getOverlayIdentifier()
    {
        return "battery";
    }

    @Override
    public String getGuiTexture()
    {
        return "textures/gui/container/crafting_table.png";
    }
}
