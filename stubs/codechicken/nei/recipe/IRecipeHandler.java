// Stand-in for NEI (not the real class): only what the mods use, written from their callers.
package codechicken.nei.recipe;

import codechicken.nei.PositionedStack;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface IRecipeHandler
{
    String getRecipeName();

    int numRecipes();

    void drawBackground(int recipe);

    void drawForeground(int recipe);

    List<PositionedStack> getIngredientStacks(int recipe);

    List<PositionedStack> getOtherStacks(int recipe);

    PositionedStack getResultStack(int recipe);

    void onUpdate();

    int recipiesPerPage();

    List<String> handleTooltip(GuiRecipe gui, List<String> currenttip, int recipe);

    List<String> handleItemTooltip(GuiRecipe gui, ItemStack stack, List<String> currenttip, int recipe);

    boolean keyTyped(GuiRecipe gui, char keyChar, int keyCode, int recipe);

    boolean mouseClicked(GuiRecipe gui, int button, int recipe);
}
