package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

/**
 * A ring of cells around the screen centre, one per entry, open while its key is held. The cell in
 * the direction of the mouse is selected once the mouse is out of the inner circle; clicking picks
 * it. Cells are laid out clockwise from the top.
 */
@SideOnly(Side.CLIENT)
public abstract class GuiRadialMenu<T> extends GuiScreen
{
    protected final List<RadialEntry<T>> slots = new ArrayList<>();
    protected RadialEntry<T> slotSelected;

    /**
     * The inner radius as a part of the outer one, and the gap between cells in pixels.
     */
    protected float innerRadius = 0.3F;
    protected float cellBorder;

    /**
     * How far the ring is open, 0 to 1, and the opacity of its cells at full selection colour.
     */
    protected float progress = 1;
    protected float alpha = 0.4F;

    public GuiRadialMenu(Iterator<T> iter)
    {
        // Starting at -1 with a pre-increment gives the first entry index 0, so each index matches
        // the entry's position in slots.
        int index = -1;

        while (iter.hasNext())
        {
            slots.add(new RadialEntry<>(++index, iter.next()));
        }
    }

    public abstract KeyBinding getKeyBinding();

    public abstract void render(int index, T value, float xPos, float yPos, float angle, boolean selected, int mouseX, int mouseY, float partialTicks);

    public abstract void postRender(int index, T value, float xPos, float yPos, float angle, boolean selected, int mouseX, int mouseY, float partialTicks);

    /**
     * Called with mouseClicked true when the selected cell is clicked, and with false when the key
     * is let go over a selected cell.
     */
    public abstract void onSelected(int index, T value, boolean mouseClicked);

    public int getColor(int index, T value, boolean selected)
    {
        return selected ? 0xFFFFFF : 0x000000;
    }

    /**
     * The outer radius of the ring at full size.
     */
    protected float getRadius()
    {
        return Math.min(field_146294_l, field_146295_m) / 3.0F;
    }

    /**
     * Picks the cell in the direction of the mouse, or none while the mouse is inside the inner
     * circle.
     */
    protected void updateSelection(int mouseX, int mouseY)
    {
        float dx = mouseX - field_146294_l / 2.0F;
        float dy = mouseY - field_146295_m / 2.0F;

        slotSelected = null;

        // The distance is compared squared, which saves a square root. The dead zone shrinks with
        // progress.
        if (!slots.isEmpty() && dx * dx + dy * dy >= Math.pow(getRadius() * innerRadius * progress, 2))
        {
            // Angles count clockwise from the top, where the first cell starts.
            double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90;
            // This folds negative angles into 0 to 360: -30 becomes 330.
            angle = (angle % 360 + 360) % 360;

            // With 4 cells, 100 degrees gives cell 1. The clamp keeps an angle rounding to 360 on
            // the last cell.
            slotSelected = slots.get(MathHelper.func_76125_a((int) (angle / (360.0 / slots.size())), 0, slots.size() - 1));
        }
    }

    @Override
    public void func_73876_c()
    {
        // Letting go of the key closes the menu, picking the cell under the mouse without a click.
        if (!GameSettings.func_100015_a(getKeyBinding()))
        {
            if (slotSelected != null)
            {
                onSelected(slotSelected.index, slotSelected.value, false);
            }

            field_146297_k.func_147108_a(null);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button)
    {
        // The selection is recomputed at the click, since drawing updates it only while this is
        // the current screen.
        updateSelection(mouseX, mouseY);

        if (button == 0 && slotSelected != null)
        {
            onSelected(slotSelected.index, slotSelected.value, true);
        }
    }

    @Override
    public boolean func_73868_f()
    {
        // The game keeps running while the menu is open.
        return false;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        if (field_146297_k.field_71462_r == this)
        {
            updateSelection(mouseX, mouseY);
        }

        if (slots.isEmpty())
        {
            return;
        }

        float x = field_146294_l / 2.0F;
        float y = field_146295_m / 2.0F;
        float outer = getRadius() * progress;
        float inner = outer * innerRadius;
        // With 5 entries, each cell spans 72 degrees.
        float angleIncr = 360.0F / slots.size();

        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        for (RadialEntry<T> entry : slots)
        {
            boolean selected = entry == slotSelected;
            // The border is kept as an equal gap in pixels, so it takes a larger angle nearer the
            // centre.
            float start = entry.index * angleIncr - 90;

            // The selected cell is drawn at half again the opacity: 0.4 becomes 0.6.
            SHRenderHelper.setGlColor(getColor(entry.index, entry.value, selected), alpha * (selected ? 1.5F : 1));
            GL11.glBegin(GL11.GL_QUADS);

            // One quad per degree of the cell. With 7 cells, about 51.43 degrees each, this makes
            // 52 quads, the last about 0.43 degrees wide.
            for (float f = 0; f < angleIncr; ++f)
            {
                float a0 = start + f;
                float a1 = start + Math.min(f + 1, angleIncr);
                // The angle the border gap takes at each radius: 2 pixels at radius 100 is about
                // 1.15 degrees. The max avoids dividing by zero while progress is 0.
                float b0 = (float) Math.toDegrees(cellBorder / Math.max(inner, 1));
                float b1 = (float) Math.toDegrees(cellBorder / Math.max(outer, 1));

                if (f == 0)
                {
                    a0 += b1;
                }
                else if (f + 1 >= angleIncr)
                {
                    a1 -= b1;
                }

                // The inner corners of the end quads are trimmed by b0 here, and the outer ones by
                // b1 above.
                vertex(x, y, inner, f == 0 ? start + b0 : a0);
                vertex(x, y, outer, a0);
                vertex(x, y, outer, a1);
                vertex(x, y, inner, f + 1 >= angleIncr ? start + angleIncr - b0 : a1);
            }

            GL11.glEnd();
        }

        // The colour is reset so the entries' own drawing is not tinted by the last cell's colour.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        for (RadialEntry<T> entry : slots)
        {
            // The centre angle of the cell, on the outer edge, in radians. With 4 cells, index 0
            // sits at -45 degrees, the upper right.
            float angle = (float) Math.toRadians(entry.index * angleIncr - 90 + angleIncr / 2);
            float xPos = x + MathHelper.func_76134_b(angle) * outer;
            float yPos = y + MathHelper.func_76126_a(angle) * outer;

            render(entry.index, entry.value, xPos, yPos, angle, entry == slotSelected, mouseX, mouseY, partialTicks);
        }

        // This runs after every render call, so what it draws lies over all the cells' contents.
        for (RadialEntry<T> entry : slots)
        {
            float angle = (float) Math.toRadians(entry.index * angleIncr - 90 + angleIncr / 2);
            float xPos = x + MathHelper.func_76134_b(angle) * outer;
            float yPos = y + MathHelper.func_76126_a(angle) * outer;

            postRender(entry.index, entry.value, xPos, yPos, angle, entry == slotSelected, mouseX, mouseY, partialTicks);
        }

        GL11.glDisable(GL11.GL_BLEND);
    }

    private void vertex(float x, float y, float radius, float degrees)
    {
        float rad = (float) Math.toRadians(degrees);
        GL11.glVertex2f(x + MathHelper.func_76134_b(rad) * radius, y + MathHelper.func_76126_a(rad) * radius);
    }

    public static class RadialEntry<T>
    {
        public final int index;
        public final T value;

        public RadialEntry(int index, T value)
        {
            this.index = index;
            this.value = value;
        }
    }
}
