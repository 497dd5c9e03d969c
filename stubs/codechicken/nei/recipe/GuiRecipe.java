// Stand-in for NEI (not the real class): only what the mods use, written from their callers.
package codechicken.nei.recipe;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;

/**
 * NEI's recipe screen, as the handlers' callbacks name it.
 */
public abstract class GuiRecipe extends GuiContainer
{
    /**
     * prevgui is dropped here; NEI's GuiRecipe keeps it so closing can go back to that screen.
     */
    protected GuiRecipe(GuiScreen prevgui, Container container)
    {
        super(container);
    }
}
