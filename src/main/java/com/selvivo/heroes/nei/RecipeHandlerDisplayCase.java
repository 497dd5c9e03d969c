/*
 * Shows one fixed recipe in the recipe viewer: any display stand together with the display case
 * gives back the same stand. getStands builds the list of every stand variant, and that list fills
 * both the stand slot and the result slot, so the two cycle in step. Each of the three load
 * methods adds the same single CachedCaseRecipe when the query concerns a stand, the case or this
 * handler's id. isStand matches by item only, so any metadata counts.
 */
package com.selvivo.heroes.nei;

import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ItemDisplayStand;
import com.selvivo.heroes.common.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

/**
 * The display case is put in a display stand's casing slot and closes the stand in glass: shown as
 * any display stand with the case, giving the same stand.
 */
public class RecipeHandlerDisplayCase extends TemplateRecipeHandler
{
    private class CachedCaseRecipe extends CachedRecipe
    {
        private final List<PositionedStack> ingredients = new ArrayList<>();
        private final PositionedStack result;

        public CachedCaseRecipe()
        {
            List<ItemStack> stands = getStands();

            // The whole list of stands forms one slot of options at 48, 24, below the case at 48,
            // 6.
            ingredients.add(new PositionedStack(stands, 48, 24, false));
            ingredients.add(new PositionedStack(new ItemStack(ModItems.displayCase), 48, 6));
            // The result is built from the same list, so the same permutation index shows the same
            // stand on both sides.
            result = new PositionedStack(stands, 111, 15, false);
        }

        @Override
        public List<PositionedStack> getIngredients()
        {
            // The stand shown on both sides changes together, every 20 ticks.
            ingredients.get(0).setPermutationToRender((cycleticks / 20) % ingredients.get(0).items.length);
            return ingredients;
        }

        @Override
        public PositionedStack getResult()
        {
            // Uses the same formula as the stand ingredient, which keeps the shown result equal to
            // the shown input.
            result.setPermutationToRender((cycleticks / 20) % result.items.length);
            return result;
        }
    }

    /**
     * Every display stand item: wool and clay stands in their colours (clay also undyed), wood
     * stands in their woods, and the glass stand.
     */
    private static List<ItemStack> getStands()
    {
        List<ItemStack> list = new ArrayList<>();

        // Wool stands use metadata 0 to 15, clay stands 0 to UNDYED inclusive, wood stands 0 to 5,
        // and the glass stand has default metadata. The list therefore holds 16 + (UNDYED + 1) + 6
        // + 1 stacks.
        for (int i = 0; i < 16; ++i)
        {
            list.add(new ItemStack(ModBlocks.displayStand, 1, i));
        }

        for (int i = 0; i <= ItemDisplayStand.UNDYED; ++i)
        {
            list.add(new ItemStack(ModBlocks.clayDisplayStand, 1, i));
        }

        for (int i = 0; i < 6; ++i)
        {
            list.add(new ItemStack(ModBlocks.woodDisplayStand, 1, i));
        }

        list.add(new ItemStack(ModBlocks.glassDisplayStand));
        return list;
    }

    private static boolean isStand(ItemStack stack)
    {
        Item item = stack.func_77973_b();
        // Compares only the stack's item with the item of each of the four stand blocks, so every
        // colour and wood matches.
        return item == Item.func_150898_a(ModBlocks.displayStand) || item == Item.func_150898_a(ModBlocks.clayDisplayStand)
                || item == Item.func_150898_a(ModBlocks.woodDisplayStand) || item == Item.func_150898_a(ModBlocks.glassDisplayStand);
    }

    @Override
    public String getRecipeName()
    {
        return StatCollector.func_74838_a("recipe.display_case");
    }

    @Override
    public String getOverlayIdentifier()
    {
        return "display_case";
    }

    @Override
    public void loadCraftingRecipes(String outputId, Object... results)
    {
        if (outputId.equals(getOverlayIdentifier()))
        {
            // Listing this handler's recipes yields just the one case recipe.
            arecipes.add(new CachedCaseRecipe());
        }
        else
        {
            super.loadCraftingRecipes(outputId, results);
        }
    }

    @Override
    public void loadCraftingRecipes(ItemStack result)
    {
        // Asking how any stand is made shows the case recipe, because the case gives the stand
        // back.
        if (isStand(result))
        {
            arecipes.add(new CachedCaseRecipe());
        }
    }

    @Override
    public void loadUsageRecipes(ItemStack ingredient)
    {
        // Both the case and any stand count as uses.
        if (ingredient.func_77973_b() == ModItems.displayCase || isStand(ingredient))
        {
            arecipes.add(new CachedCaseRecipe());
        }
    }

    @Override
    public String getGuiTexture()
    {
        return "fiskheroes:textures/gui/container/display_case_nei.png";
    }
}
