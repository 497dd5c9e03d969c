/*
 * Shows one column of heroes for a GuiSuitDownload screen, either the input side or the output
 * side as chosen by isInput. Clicking a row asks the parent screen to move that hero across, but
 * only when parent.canMove allows it for this side. The hovered row is highlighted under the same
 * condition, and a marker is drawn outside the list edge beside it. Each row shows the hero's
 * name, trimmed to fit, next to an icon built from the hero's core armour piece.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.client.gui.GuiAbstractList;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.util.SHFormatHelper;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class GuiSuitNodeList extends GuiAbstractList<Hero>
{
    private final GuiSuitDownload parent;
    /**
     * Chooses which side of the parent screen this list feeds. It is passed to every canMove and
     * move call and also sets where the hover marker sits.
     */
    private final boolean isInput;

    public GuiSuitNodeList(GuiSuitDownload screen, List<Hero> list, boolean input, int x, int y, int listWidth, int listHeight)
    {
        // Each slot is 20 pixels tall, so a row's content is 16 pixels high once the 4-pixel top
        // inset is removed.
        super(list, x, y, listWidth, listHeight, 20);

        parent = screen;
        isInput = input;
    }

    @Override
    protected void elementClicked(int index, boolean doubleClick)
    {
        // Negative indices are ignored. The click sound plays only when a move actually happens.
        if (index > -1 && parent.canMove(isInput))
        {
            parent.move(index, isInput);
            mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1));
        }
    }

    @Override
    protected boolean isSelected(int index)
    {
        // A hovered row is not highlighted while the parent refuses moves for this side.
        return hoveredIndex == index && parent.canMove(isInput);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        super.drawScreen(mouseX, mouseY, partialTicks);

        if (hoveredIndex > -1)
        {
            int height = slotHeight - 4;
            float scroll = SHRenderHelper.interpolate(scrollDistance, prevScrollDistance);
            // Matches the slot layout of the base list: rows start 4 below the top, offset by the
            // interpolated scroll and the header height.
            float y = top + 4 - scroll + hoveredIndex * slotHeight + headerHeight;

            // The marker is skipped when the hovered row has scrolled outside the visible band
            // between top and bottom.
            if (y <= bottom && y + height >= top)
            {
                // The marker is a yellow ">" on the input side and a yellow "<" on the output
                // side. It is replaced by a red "X" when moves are blocked.
                String s = EnumChatFormatting.YELLOW + EnumChatFormatting.BOLD.toString() + (isInput ? ">" : "<");

                GL11.glPushMatrix();

                if (!parent.canMove(isInput))
                {
                    s = EnumChatFormatting.RED + EnumChatFormatting.BOLD.toString() + "X";
                }

                // On the input side the marker starts 3 pixels right of the list. On the output
                // side it is shifted left by its own width, so it ends 3 pixels before the list's
                // left edge.
                if (isInput)
                {
                    GL11.glTranslatef(right + 3, y + 4, 0);
                    mc.field_71466_p.func_78276_b(s, 0, 0, -1);
                }
                else
                {
                    GL11.glTranslatef(left - 3 - mc.field_71466_p.func_78256_a(s), y + 4, 0);
                    mc.field_71466_p.func_78276_b(s, 0, 0, -1);
                }

                GL11.glPopMatrix();
            }
        }
    }

    @Override
    protected void drawSlot(int index, int x, int y, int height, Tessellator tessellator)
    {
        Hero hero = entries.get(index);

        if (hero != null)
        {
            String s = SHFormatHelper.formatHero(hero.getDefault());
            // The width budget is listWidth minus 26, less the width of "...", so the ellipsis
            // still fits once appended. The ellipsis is added only if trimming removed characters.
            String trimmed = mc.field_71466_p.func_78269_a(s, listWidth - 26 - mc.field_71466_p.func_78256_a("..."));

            if (mc.field_71466_p.func_78256_a(s) > mc.field_71466_p.func_78256_a(trimmed))
            {
                trimmed += "...";
            }

            mc.field_71466_p.func_78276_b(trimmed, left + 5, y + 4, 12303291);
            // A null stack means no icon is drawn. The icon sits 18 pixels left of the slot's x.
            ItemStack stack = hero.getDefault().createArmor(hero.getCorePieceOfSet());

            if (stack != null)
            {
                SHRenderHelper.setupRenderItemIntoGUI();
                RenderItem.getInstance().func_82406_b(mc.field_71466_p, mc.func_110434_K(), stack, x - 18, y);
                SHRenderHelper.finishRenderItemIntoGUI();
                // Blending is turned back on after the item render, because the rows that follow
                // draw on top with blending expected.
                GL11.glEnable(GL11.GL_BLEND);
            }
        }
    }
}
