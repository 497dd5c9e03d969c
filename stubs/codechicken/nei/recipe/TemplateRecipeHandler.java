// Stand-in for NEI (not the real class): only what the mods use, written from their callers.
package codechicken.nei.recipe;

import codechicken.lib.gui.GuiDraw;
import codechicken.nei.PositionedStack;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * NEI's base recipe handler: asked for the recipes of an output id or an item (getRecipeHandler)
 * or for the uses of an ingredient (getUsageHandler), a new instance loads the matching recipes
 * into arecipes.
 */
public abstract class TemplateRecipeHandler implements ICraftingHandler, IUsageHandler
{
    private static final Logger logger = LogManager.getLogger("NEI");

    public abstract class CachedRecipe
    {
        final long offset = System.currentTimeMillis();

        public abstract PositionedStack getResult();

        public List<PositionedStack> getIngredients()
        {
            List<PositionedStack> stacks = new ArrayList<PositionedStack>();
            PositionedStack stack = getIngredient();

            if (stack != null)
            {
                stacks.add(stack);
            }

            return stacks;
        }

        public PositionedStack getIngredient()
        {
            return null;
        }

        public PositionedStack getOtherStack()
        {
            return null;
        }

        public List<PositionedStack> getCycledIngredients(int cycle, List<PositionedStack> ingredients)
        {
            for (int index = 0; index < ingredients.size(); ++index)
            {
                randomRenderPermutation(ingredients.get(index), cycle + index);
            }

            return ingredients;
        }

        public void randomRenderPermutation(PositionedStack stack, long cycle)
        {
            Random rand = new Random(cycle + offset);
            stack.setPermutationToRender(Math.abs(rand.nextInt()) % stack.items.length);
        }

        public void computeVisuals()
        {
            for (PositionedStack stack : getIngredients())
            {
                stack.generatePermutations();
            }
        }
    }

    public static class RecipeTransferRect
    {
        Rectangle rect;
        String outputId;
        Object[] results;

        public RecipeTransferRect(Rectangle rectangle, String outputId, Object... results)
        {
            this.rect = rectangle;
            this.outputId = outputId;
            this.results = results;
        }
    }

    public LinkedList<RecipeTransferRect> transferRects = new LinkedList<RecipeTransferRect>();
    public ArrayList<CachedRecipe> arecipes = new ArrayList<CachedRecipe>();
    public int cycleticks = 0;

    public TemplateRecipeHandler()
    {
        loadTransferRects();
    }

    public void loadTransferRects()
    {
    }

    public Class<? extends GuiContainer> getGuiClass()
    {
        return null;
    }

    public String getOverlayIdentifier()
    {
        return null;
    }

    public void loadCraftingRecipes(String outputId, Object... results)
    {
        if (outputId.equals("item"))
        {
            loadCraftingRecipes((ItemStack) results[0]);
        }
    }

    public void loadCraftingRecipes(ItemStack result)
    {
    }

    public void loadUsageRecipes(String inputId, Object... ingredients)
    {
        if (inputId.equals("item"))
        {
            loadUsageRecipes((ItemStack) ingredients[0]);
        }
    }

    public void loadUsageRecipes(ItemStack ingredient)
    {
    }

    public abstract String getGuiTexture();

    public void drawExtras(int recipe)
    {
    }

    public void drawProgressBar(int x, int y, int tx, int ty, int w, int h, int ticks, int direction)
    {
        drawProgressBar(x, y, tx, ty, w, h, cycleticks % ticks / (float) ticks, direction);
    }

    public void drawProgressBar(int x, int y, int tx, int ty, int w, int h, float completion, int direction)
    {
        if (direction > 3)
        {
            completion = 1.0F - completion;

            if (cycleticks % 20 >= 10)
            {
                completion = 1.0F;
            }

            direction -= 4;
        }

        int var = (int) (completion * (direction % 2 == 0 ? w : h));

        switch (direction)
        {
            case 0:
                GuiDraw.drawTexturedModalRect(x, y, tx, ty, var, h);
                break;
            case 1:
                GuiDraw.drawTexturedModalRect(x, y, tx, ty, w, var);
                break;
            case 2:
                GuiDraw.drawTexturedModalRect(x + w - var, y, tx + w - var, ty, var, h);
                break;
            case 3:
                GuiDraw.drawTexturedModalRect(x, y + h - var, tx, ty + h - var, w, var);
                break;
        }
    }

    @Override
    public int numRecipes()
    {
        return arecipes.size();
    }

    @Override
    public void drawBackground(int recipe)
    {
        GuiDraw.changeTexture(getGuiTexture());
        GuiDraw.drawTexturedModalRect(0, 0, 5, 11, 166, 65);
    }

    @Override
    public void drawForeground(int recipe)
    {
        GuiDraw.changeTexture(getGuiTexture());
        drawExtras(recipe);
    }

    @Override
    public void onUpdate()
    {
        // NEI does not advance cycleticks while shift is held, which freezes cycling ingredients
        // and progress bars; this stub always counts up.
        ++cycleticks;
    }

    @Override
    public int recipiesPerPage()
    {
        return 2;
    }

    @Override
    public List<String> handleTooltip(GuiRecipe gui, List<String> currenttip, int recipe)
    {
        // NEI adds a tooltip for a transfer rect under the mouse when the tooltip is still empty;
        // this stub ignores transferRects and returns the tooltip unchanged.
        return currenttip;
    }

    @Override
    public boolean mouseClicked(GuiRecipe gui, int button, int recipe)
    {
        // NEI looks for a transfer rect under the mouse, showing its recipes on a left click and
        // its usages on a right click; this stub handles no click.
        return false;
    }

    @Override
    public ICraftingHandler getRecipeHandler(String outputId, Object... results)
    {
        TemplateRecipeHandler handler = newInstance();

        if (handler != null)
        {
            handler.loadCraftingRecipes(outputId, results);
        }

        return handler;
    }

    @Override
    public IUsageHandler getUsageHandler(String inputId, Object... ingredients)
    {
        TemplateRecipeHandler handler = newInstance();

        if (handler != null)
        {
            handler.loadUsageRecipes(inputId, ingredients);
        }

        return handler;
    }

    public TemplateRecipeHandler newInstance()
    {
        try
        {
            return getClass().newInstance();
        }
        catch (Exception e)
        {
            logger.error("Error creating new instance of: " + getClass().getName(), e);
            return null;
        }
    }
}
