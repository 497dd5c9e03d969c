// Stand-in for NEI (not the real class): only what the mods use, written from their callers.
package codechicken.nei.recipe;

import java.util.List;

public interface IRecipeHandler
{
    String getRecipeName();

    int numRecipes();

    void drawBackground(int recipe);

    void drawForeground(int recipe);

    void onUpdate();

    int recipiesPerPage();

    List<String> handleTooltip(GuiRecipe gui, List<String> currenttip, int recipe);

    boolean mouseClicked(GuiRecipe gui, int button, int recipe);
}
