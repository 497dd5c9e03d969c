/*
 * Recipe-viewer pages for bullet components, one page per entry of a component registry, each
 * showing the component's item, its localized name on a banner and a box of stat lines. Each
 * subclass supplies the registry and the stat lines for casings, propellants or tips. A
 * ComponentPair is built per entry and fills its stat lines once, when it is constructed.
 * drawBackground and drawForeground then fetch the same pair by page index and use matching
 * coordinates, so the text lands inside the drawn panels. The "bullet_component" crafting id lists
 * every entry. A usage lookup lists them all with the matching one first, or nothing if none
 * matches.
 */
package com.selvivo.heroes.nei;

import codechicken.lib.gui.GuiDraw;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.GuiRecipe;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.selvivo.heroes.client.gui.GuiBulletPress;
import com.selvivo.heroes.common.bullet.BulletCasing;
import com.selvivo.heroes.common.bullet.BulletComponentRegistry;
import com.selvivo.heroes.common.bullet.BulletPropellant;
import com.selvivo.heroes.common.bullet.BulletTip;
import com.selvivo.heroes.common.bullet.modifier.BulletModifier;
import com.selvivo.heroes.common.item.ItemBullet;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;
import net.minecraftforge.oredict.OreDictionary;

public abstract class RecipeHandlerBulletComponent<T extends BulletComponentRegistry.BulletComponent<T>> extends TemplateRecipeHandler
{
    /**
     * Cached page for a single registry entry. It holds the entry, an icon stack for the slot at
     * (6,4) and the stat lines, which are fixed once built.
     */
    private class ComponentPair extends CachedRecipe
    {
        private T component;
        private final PositionedStack result;
        private final List<String> stats;

        public ComponentPair(T comp)
        {
            stats = new ArrayList<>();
            // The wildcard damage value, with the permutation flag set, lets the icon cycle
            // through every metadata variant of the component's item.
            result = new PositionedStack(new ItemStack(comp.getItem(), 1, OreDictionary.WILDCARD_VALUE), 6, 4, true);
            // The field is assigned inside the argument, so component is set before addStats
            // writes the lines into the still empty list.
            addStats(stats, component = comp);
        }

        @Override
        public PositionedStack getResult()
        {
            // Shows one variant per 20 ticks and wraps by the variant count. For example,
            // cycleticks 130 with 3 variants gives 130/20 = 6 and 6 % 3 = 0, which is the first
            // variant.
            result.setPermutationToRender((cycleticks / 20) % result.items.length);
            return result;
        }
    }

    @Override
    public void loadTransferRects()
    {
        // Clicking this 24x18 area runs the "bullet_component" crafting lookup, which
        // loadCraftingRecipes answers with every registry entry.
        transferRects.add(new RecipeTransferRect(new Rectangle(71, 10, 24, 18), "bullet_component"));
    }

    @Override
    public Class<? extends GuiContainer> getGuiClass()
    {
        return GuiBulletPress.class;
    }

    @Override
    public List<String> handleTooltip(GuiRecipe gui, List<String> currenttip, int recipe)
    {
        return currenttip;
    }

    @Override
    public boolean mouseClicked(GuiRecipe gui, int button, int recipe)
    {
        return false;
    }

    @Override
    public void loadCraftingRecipes(String outputId, Object... results)
    {
        if (outputId.equals("bullet_component"))
        {
            // Builds one page per registry entry, in the registry's iteration order.
            registry().forEach(t -> arecipes.add(new ComponentPair(t)));
        }
        else
        {
            super.loadCraftingRecipes(outputId, results);
        }
    }

    @Override
    public void loadUsageRecipes(ItemStack ingredient)
    {
        // Holds the page whose component item equals ingredient.func_77973_b(). Every other page
        // is appended as soon as it is built.
        RecipeHandlerBulletComponent<T>.ComponentPair pair = null;

        for (T t : registry())
        {
            ComponentPair recipe = new ComponentPair(t);

            if (t.getItem() == ingredient.func_77973_b())
            {
                pair = recipe;
            }
            else
            {
                arecipes.add(recipe);
            }
        }
        // The matched page is put at index 0 so the lookup opens on it. With no match, the pages
        // already added are cleared, so unrelated items get no usage pages. If several entries
        // match, only the last one is kept.
        if (pair != null)
        {
            arecipes.add(0, pair);
        }
        else
        {
            arecipes.clear();
        }
    }

    @Override
    public int recipiesPerPage()
    {
        return 1;
    }

    @Override
    public String getGuiTexture()
    {
        return "missingno";
    }

    @Override
    public String getRecipeName()
    {
        return StatCollector.func_74838_a("recipe." + getOverlayIdentifier());
    }

    @Override
    public void drawBackground(int recipe)
    {
        // The index is the viewer's current page. The cast holds because this handler only adds
        // ComponentPair objects.
        RecipeHandlerBulletComponent<T>.ComponentPair pair = (ComponentPair)arecipes.get(recipe);

        if (pair != null)
        {
            int c1 = 0xff555555;
            int c2 = 0xff212121;
            // The banner width is the name's width plus 8 px. drawForeground draws the name at x +
            // 23, which is 5 px inside the banner that starts at x + 18.
            int w = 8 + GuiDraw.getStringWidth(pair.component.getLocalizedName());
            int x = 5, y = 5;
            GuiDraw.drawGradientRect(x, y - 2, 18, 18, c1, 0);
            // The grey bar is 12 tall and starts one pixel higher. The dark bar is 10 tall and one
            // pixel wider, so a one-pixel grey edge frames the name.
            GuiDraw.drawRect(x + 18, y - 2, w - 1, 12, c1);
            GuiDraw.drawRect(x + 18, y - 1, w, 10, c2);

            if (!pair.stats.isEmpty())
            {
                // The height is 8 px of padding plus 10 px per line. For example, 5 stat lines
                // give 58.
                int h = 4 + 4 + 10 * pair.stats.size();
                // The stat box spans the page from (2,27) at 162 wide. drawForeground starts its
                // text at (8,32), inside this box.
                x = 2;
                y += 22;
                w = 162;

                // Two grey rectangles, each inset by one pixel on a different axis, form an
                // outline with clipped corners. The dark fill sits one pixel inside both.
                GuiDraw.drawRect(x + 1, y, w - 2, h, c1);
                GuiDraw.drawRect(x, y + 1, w, h - 2, c1);
                GuiDraw.drawRect(x + 1, y + 1, w - 2, h - 2, c2);
            }
        }
    }

    @Override
    public void drawForeground(int recipe)
    {
        RecipeHandlerBulletComponent<T>.ComponentPair pair = (ComponentPair)arecipes.get(recipe);

        if (pair != null)
        {
            int x = 5, y = 5;
            GuiDraw.drawString(pair.component.getLocalizedName(), x + 18 + 5, y, 0xffffffff, false);

            if (!pair.stats.isEmpty())
            {
                x = 3;
                // y becomes 5 + 27 = 32, which is 5 px below the box top at 27 set in
                // drawBackground.
                y += 3 + 24;

                for (int i = 0; i < pair.stats.size(); i++)
                {
                    // Lines are drawn 10 px apart to match the 10 px per line used for the box
                    // height.
                    GuiDraw.drawString(pair.stats.get(i), 5 + x, y + 10 * i, 0xffaaaaaa, false);
                }
            }
        }
    }

    /**
     * Source of the components; it is iterated anew on every crafting or usage lookup.
     */
    public abstract BulletComponentRegistry<T> registry();

    /**
     * Appends this component's display lines. It is called once per ComponentPair, with that
     * pair's list, while the list is still empty.
     */
    public abstract void addStats(List<String> stats, T comp);

    public static class Casing extends RecipeHandlerBulletComponent<BulletCasing>
    {
        @Override
        public BulletComponentRegistry<BulletCasing> registry()
        {
            return BulletCasing.REGISTRY;
        }

        @Override
        public void addStats(List<String> stats, BulletCasing casing)
        {
            // BAR_COLORS is indexed by tolerance - 1, so tolerance must be at least 1 and no
            // larger than the array length. For example, tolerance 1 uses index 0.
            stats.add(I18n.func_135052_a("gui.bullet_press.tolerance", ItemBullet.BAR_COLORS[casing.tolerance - 1] + "" + casing.tolerance + ItemBullet.getStrengthString(casing.tolerance)));
            ItemBullet.addFormattedString("tooltip.bullet.damage", casing.damage - 1, stats);
            ItemBullet.addFormattedString("tooltip.bullet.accuracy", casing.accuracy - 1, stats);
            ItemBullet.addFormattedString("tooltip.bullet.range", casing.range - 1, stats);

            // A blank line goes after the header only when a formatted line followed it. For
            // example, a header plus 2 lines becomes 4 lines with the blank at index 1.
            if (stats.size() > 1)
            {
                stats.add(1, "");
            }
        }

        @Override
        public String getOverlayIdentifier()
        {
            return "bullet_casing";
        }
    }

    public static class Propellant extends RecipeHandlerBulletComponent<BulletPropellant>
    {
        @Override
        public BulletComponentRegistry<BulletPropellant> registry()
        {
            return BulletPropellant.REGISTRY;
        }

        @Override
        public void addStats(List<String> stats, BulletPropellant propellant)
        {
            // As with casing tolerance, power - 1 indexes BAR_COLORS, so power must be at least 1.
            stats.add(I18n.func_135052_a("gui.bullet_press.power", ItemBullet.BAR_COLORS[propellant.power - 1] + "" + propellant.power + ItemBullet.getStrengthString(propellant.power)));
            ItemBullet.addFormattedString("tooltip.bullet.damage", propellant.damage - 1, stats);
            ItemBullet.addFormattedString("tooltip.bullet.range", propellant.range - 1, stats);
            ItemBullet.addFormattedString("tooltip.bullet.speed", propellant.speed - 1, stats);
            // The recoil line is added after the formatted lines, so it appears below them.
            ItemBullet.addRecoilString(propellant.getRecoil(), stats);

            if (stats.size() > 1)
            {
                stats.add(1, "");
            }
        }

        @Override
        public String getOverlayIdentifier()
        {
            return "bullet_propellant";
        }
    }

    public static class Tip extends RecipeHandlerBulletComponent<BulletTip>
    {
        @Override
        public BulletComponentRegistry<BulletTip> registry()
        {
            return BulletTip.REGISTRY;
        }

        @Override
        public void addStats(List<String> stats, BulletTip tip)
        {
            // Tips have no coloured header; the damage line comes first and no blank line is
            // inserted after it.
            ItemBullet.addDamageString(tip.damage, stats);

            if (tip.getModifiers().length > 0)
            {
                // A blank line separates the damage line from the modifier list, and it is added
                // only when there is at least one modifier.
                stats.add("");

                for (BulletModifier modifier : tip.getModifiers())
                {
                    stats.add(modifier.color.toString() + EnumChatFormatting.ITALIC + modifier.getLocalizedName());
                    // Each description is wrapped to 140 px. The first wrapped line gets "- " and
                    // later lines get two spaces so they align under it.
                    List<String> list = GuiDraw.fontRenderer.func_78271_c(modifier.getLocalizedDesc(), 140);

                    for (int i = 0; i < list.size(); i++)
                    {
                        stats.add(EnumChatFormatting.ITALIC + (i == 0 ? "- " : "  ") + list.get(i));
                    }
                }
            }
        }

        @Override
        public String getOverlayIdentifier()
        {
            return "bullet_tip";
        }
    }
}
