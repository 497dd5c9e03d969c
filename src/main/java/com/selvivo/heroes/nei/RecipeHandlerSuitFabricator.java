/*
 * Shows one recipe per hero in the recipe viewer, taken from Hero.REGISTRY through hasRecipe: the
 * hero is not hidden, has a recipe, and that recipe's cosmic flag equals isCosmic. Cosmic changes
 * only isCosmic, and that one method switches the filter, overlay id, name key and background
 * panel, so a single class serves both fabricators. CachedSuitRecipe draws the pieces from a
 * hero's first iteration. Lookups by id list every suit of the handler, lookups by result go
 * through the armor's hero, and lookups by use go through the drive, the core or the recipe items.
 */
package com.selvivo.heroes.nei;

import codechicken.lib.gui.GuiDraw;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.selvivo.heroes.client.gui.GuiSuitFabricator;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.ItemHeroArmor;
import com.selvivo.heroes.common.item.ModItems;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

/**
 * The suits the suit fabricator prints: each hero's recipe items in the ten recipe slots, with the
 * suit drive and the suit core, giving the four pieces of the suit in turn. Cosmic suits, which
 * only the cosmic fabricator prints, are listed by their own handler.
 */
public class RecipeHandlerSuitFabricator extends TemplateRecipeHandler
{
    private class CachedSuitRecipe extends CachedRecipe
    {
        private final List<PositionedStack> ingredients = new ArrayList<>();
        private final PositionedStack result;

        public CachedSuitRecipe(HeroIteration iter)
        {
            List<ItemStack> pieces = new ArrayList<>();
            int i = 0;

            // A suit may lack pieces.
            for (int armorType = 0; armorType < 4; ++armorType)
            {
                // A null piece name skips that armor type, so the result cycles only through
                // pieces the suit has.
                if (iter.hero.getArmorPieceName(armorType) != null)
                {
                    pieces.add(iter.createArmor(armorType));
                }
            }

            // Five recipe slots a row, as on the fabricator.
            for (Map.Entry<FabricatorRecipe.RecipeStack, Integer> e : iter.hero.getRecipe().items.entrySet())
            {
                // Each entry maps a recipe stack to its count. Entry i goes to column i % 5 and
                // row i / 5, so i = 7 sits at x 39, y 24.
                ingredients.add(new PositionedStack(e.getKey().createStack(e.getValue()), 3 + i % 5 * 18, 6 + i / 5 * 18));
                ++i;
            }

            // The drive and the core sit in their own row at y 46, below the recipe slots.
            ingredients.add(new PositionedStack(new ItemStack(ModItems.suitDrive), 3, 46));
            ingredients.add(new PositionedStack(new ItemStack(ModItems.suitCore), 21, 46));
            // The pieces form one slot of options at 129, 24.
            result = new PositionedStack(pieces, 129, 24, false);
        }

        @Override
        public List<PositionedStack> getIngredients()
        {
            return ingredients;
        }

        @Override
        public PositionedStack getResult()
        {
            // The pieces of the suit take turns every 20 ticks.
            result.setPermutationToRender((cycleticks / 20) % result.items.length);
            return result;
        }
    }

    /**
     * Whether this handler lists the suits only the cosmic fabricator prints.
     */
    protected boolean isCosmic()
    {
        return false;
    }

    private boolean hasRecipe(Hero hero)
    {
        // Because the recipe's flag must equal the handler's, each listed suit appears in only one
        // of the two handlers.
        return !hero.isHidden() && hero.getRecipe() != null && hero.getRecipe().isCosmic == isCosmic();
    }

    private void addRecipe(Hero hero)
    {
        // The suit is always shown from iteration 0, whichever iteration led to it.
        arecipes.add(new CachedSuitRecipe(hero.getIteration(0)));
    }

    @Override
    public void loadTransferRects()
    {
        // Area 100, 24 of 22 by 15 pixels, linked to this handler's overlay id, so clicking it
        // lists this handler's suits.
        transferRects.add(new RecipeTransferRect(new Rectangle(100, 24, 22, 15), getOverlayIdentifier()));
    }

    @Override
    public Class<? extends GuiContainer> getGuiClass()
    {
        // Both handlers return the same GUI class; only the overlay id tells them apart.
        return GuiSuitFabricator.class;
    }

    @Override
    public String getRecipeName()
    {
        return StatCollector.func_74838_a(isCosmic() ? "gui.cosmic_suit_fabricator" : "gui.suit_fabricator");
    }

    @Override
    public String getOverlayIdentifier()
    {
        return isCosmic() ? "cosmic_suit_fabricator" : "suit_fabricator";
    }

    @Override
    public void loadCraftingRecipes(String outputId, Object... results)
    {
        if (outputId.equals(getOverlayIdentifier()))
        {
            for (Hero hero : Hero.REGISTRY)
            {
                if (hasRecipe(hero))
                {
                    addRecipe(hero);
                }
            }
        }
        else
        {
            super.loadCraftingRecipes(outputId, results);
        }
    }

    @Override
    public void loadCraftingRecipes(ItemStack result)
    {
        HeroIteration iter;

        // Only hero armor stacks with an iteration pass, and that iteration's hero must pass
        // hasRecipe. A cosmic suit is therefore found only by the Cosmic handler.
        if (result.func_77973_b() instanceof ItemHeroArmor && (iter = ItemHeroArmor.get(result)) != null && hasRecipe(iter.hero))
        {
            addRecipe(iter.hero);
        }
    }

    @Override
    public void loadUsageRecipes(ItemStack ingredient)
    {
        // Every suit takes a drive and a core.
        if (ingredient.func_77973_b() == ModItems.suitDrive || ingredient.func_77973_b() == ModItems.suitCore)
        {
            // Goes through the overlay-id branch, which lists every suit of this handler.
            loadCraftingRecipes(getOverlayIdentifier());
            return;
        }

        for (Hero hero : Hero.REGISTRY)
        {
            // A hero counts if any of its recipe stacks matches the ingredient.
            if (hasRecipe(hero) && hero.getRecipe().items.keySet().stream().anyMatch(t -> t.matches(ingredient)))
            {
                addRecipe(hero);
            }
        }
    }

    @Override
    public String getGuiTexture()
    {
        return "fiskheroes:textures/gui/container/suit_fabricator_nei.png";
    }

    @Override
    public void drawBackground(int recipe)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GuiDraw.changeTexture(getGuiTexture());
        // The cosmic fabricator's panel sits under the normal one in the texture.
        GuiDraw.drawTexturedModalRect(0, 0, 0, isCosmic() ? 66 : 0, 166, 66);
    }

    /**
     * Differs from the normal handler only in isCosmic.
     */
    public static class Cosmic extends RecipeHandlerSuitFabricator
    {
        @Override
        protected boolean isCosmic()
        {
            return true;
        }
    }
}
