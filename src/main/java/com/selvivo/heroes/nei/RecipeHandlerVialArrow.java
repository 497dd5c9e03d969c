package com.selvivo.heroes.nei;

import com.selvivo.heroes.common.item.ModItems;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.ShapelessRecipes;

/**
 * How trick arrows are made: arrows with the tip that gives them their trick, as the shapeless
 * recipes have them, in a row in front of the arrows they give.
 */
public class RecipeHandlerVialArrow extends RecipeHandlerCrafting<ShapelessRecipes>
{
    public RecipeHandlerVialArrow()
    {
        // Inputs start 3 pixels from the left; the result sits at 129, 15.
        super(ShapelessRecipes.class, 3, 129, 15);
    }

    @Override
    protected boolean isResult(ItemStack stack)
    {
        return stack.func_77973_b() == ModItems.trickArrow;
    }

    @Override
    protected List<?> getInputs(ShapelessRecipes recipe)
    {
        return recipe.field_77579_b;
    }

    /**
     * Up to five in a row.
     */
    @Override
    protected int getColumns(ShapelessRecipes recipe)
    {
        // A sixth input wraps to a second row, at y 24.
        return 5;
    }

    @Override
    public String getOverlayIdentifier()
    {
        return "vial_arrow";
    }

    @Override
    public String getGuiTexture()
    {
        return "fiskheroes:textures/gui/container/vial_arrow_nei.png";
    }
}
