/*
 * Shows the bullet press recipe for a looked-up bullet stack: the bullet's components stacked in a
 * column as inputs, and eight bullets of the same item and damage value as output.
 * loadCraftingRecipes answers only for ModItems.bullet. CachedBulletRecipe reads the inputs from
 * Bullet.get(stack).getComponents(). The background is a 166x66 region of the handler's texture.
 */
package com.selvivo.heroes.nei;

import codechicken.lib.gui.GuiDraw;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.bullet.BulletComponentRegistry;
import com.selvivo.heroes.common.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;
import net.minecraftforge.oredict.OreDictionary;

import org.lwjgl.opengl.GL11;

public class RecipeHandlerBulletPress extends TemplateRecipeHandler
{
    public class CachedBulletRecipe extends CachedRecipe
    {
        public final ArrayList<PositionedStack> ingredients;
        public final PositionedStack result;

        public CachedBulletRecipe(ItemStack stack)
        {
            // The output is a stack of 8 that keeps the looked-up stack's damage value, placed at
            // (103,25).
            result = new PositionedStack(new ItemStack(stack.func_77973_b(), 8, stack.func_77960_j()), 103, 25);
            ingredients = new ArrayList<>();

            for (BulletComponentRegistry.BulletComponent<?> c : Bullet.get(stack).getComponents())
            {
                // Each component sits 18 px below the previous one, at y = 7, 25, 43 for three
                // components. The wildcard damage value with permutations cycles through every
                // variant.
                ingredients.add(new PositionedStack(new ItemStack(c.getItem(), 1, OreDictionary.WILDCARD_VALUE), 43, 7 + ingredients.size() * 18, true));
            }
        }

        @Override
        public List<PositionedStack> getIngredients()
        {
            // Ingredients and result both step every 20 ticks, so they change in step.
            return getCycledIngredients(cycleticks / 20, ingredients);
        }

        @Override
        public PositionedStack getResult()
        {
            result.setPermutationToRender((cycleticks / 20) % result.items.length);
            return result;
        }
    }

    @Override
    public String getRecipeName()
    {
        return StatCollector.func_74838_a("recipe.bullet_press");
    }

    @Override
    public void loadCraftingRecipes(ItemStack result)
    {
        if (result.func_77973_b() == ModItems.bullet)
        {
            arecipes.add(new CachedBulletRecipe(result));
        }
    }

    @Override
    public String getGuiTexture()
    {
        return "fiskheroes:textures/gui/container/bullet_press_nei.png";
    }

    @Override
    public void drawBackground(int recipe)
    {
        // Resets the colour so the texture is not tinted by whatever colour was set before.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GuiDraw.changeTexture(getGuiTexture());
        GuiDraw.drawTexturedModalRect(0, 0, 0, 0, 166, 66);
    }
}
