/*
 * Draws a row of ability icons in the screen corner picked by SHConfig.hudAlign during the HOTBAR
 * pass. The row holds the hero's modifiers whose getIcon() is non-null and whose icon predicate
 * passes for mc.field_71439_g. It has a black backing strip, a frame tile per slot and the icon,
 * and an inactive modifier's icon is tinted red with a white overlay. Each pass resets the public
 * static xPos and yPos to the corner, then moves yPos past the row. drawBox mirrors its boxes by
 * the same alignment.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementPowerIcons extends HudElement
{
    public static final int ICON_X = 0;
    public static final int ICON_Y = 29;

    /**
     * Recomputed from the corner on every HOTBAR pass; with icons shown, yPos ends at 28 when
     * top-aligned and at height - 27 otherwise.
     */
    public static int yPos;
    public static int xPos;

    public HudElementPowerIcons(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type != RenderGameOverlayEvent.ElementType.HOTBAR)
        {
            return true;
        }

        HeroIteration iter = HeroTracker.iter(mc.field_71439_g);
        List<Modifier> activeAbilities = new ArrayList<>();

        xPos = SHConfig.hudAlign.left ? 0 : width;
        yPos = SHConfig.hudAlign.top ? 0 : height;

        if (iter != null)
        {
            for (Modifier modifier : iter.hero.getModifiers())
            {
                if (modifier.getIcon() != null && modifier.getIcon().predicate.test(mc.field_71439_g))
                {
                    activeAbilities.add(modifier);
                }
            }

            setupAlpha();
            mc.func_110434_K().func_110577_a(ICONS);

            int size = activeAbilities.size();

            if (size > 0)
            {
                // When bottom-aligned, the row moves up 22 px so it sits above the bottom edge.
                yPos += SHConfig.hudAlign.top ? 0 : -22;

                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glColor4f(0.0F, 0.0F, 0.0F, 1.0F);

                // The strip is size*22 + 1 wide and 23 tall. When right-aligned it shifts left by
                // its own width, so three icons start at width - 67; when bottom-aligned it starts
                // 1 px higher.
                func_73729_b(xPos - (SHConfig.hudAlign.left ? 0 : size * 22 + 1), yPos - (SHConfig.hudAlign.top ? 0 : 1), 0, 0, size * 22 + 1, 23);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
            }
            else
            {
                yPos += SHConfig.hudAlign.top ? 5 : -5;
            }

            for (int i = 0; i < size; i++)
            {
                Modifier modifier = activeAbilities.get(i);
                // Left-aligned slots are placed in reverse order: with three icons, i = 0, 1, 2
                // land at x 44, 22, 0. Right-aligned slots step left from xPos - 22.
                int x1 = xPos + (SHConfig.hudAlign.left ? (size - 1) * 22 : -22) - i * 22, y1 = yPos;

                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                mc.func_110434_K().func_110577_a(ICONS);

                // The frame u depends on the count. A single icon uses 0. Two icons use 66 then
                // 22. Three or more use 66 for the first, 22 for the last and 44 between. All
                // frames are at v 234 and 22x22.
                func_73729_b(x1, y1, size > 2 ? i == (size - 1) ? 22 : i == 0 ? 66 : 44 : size == 2 ? i == 0 ? 66 : 22 : 0, 234, 22, 22);
                boolean flag = modifier.isActive(mc.field_71439_g);

                if (!flag)
                {
                    GL11.glColor4f(1.0F, 0.25F, 0.25F, 1.0F);
                }

                // The icon cell is at ICON_X + x*18, ICON_Y + y*18 in ICONS, inset 2 px into its
                // frame.
                func_73729_b(x1 + 2, y1 + 2, ICON_X + modifier.getIcon().x * 18, ICON_Y + modifier.getIcon().y * 18, 18, 18);

                if (!flag)
                {
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    // Drawn at full color over the red-tinted icon using the cell at (ICON_X,
                    // ICON_Y).
                    func_73729_b(x1 + 2, y1 + 2, ICON_X, ICON_Y, 18, 18);
                }
            }

            if (size > 0)
            {
                yPos += SHConfig.hudAlign.top ? 28 : -5;
            }
        }
        else
        {
            yPos += SHConfig.hudAlign.top ? 5 : -5;
        }

        finishAlpha();
        return true;
    }

    public void drawBox(int x, int y, int width)
    {
        // Caps are single texel columns at u 88 and u 90. The middle is one quad that stretches
        // column 89 across the width, and all parts are 4 px tall.
        int u = 89, v = 252, height = 4;
        
        if (!SHConfig.hudAlign.left)
        {
            // When right-aligned, x is moved left by the full box width, so the box ends at the
            // given x.
            x -= width + 2;
        }
        
        func_73729_b(x, y, u - 1, v, 1, 4);
        func_73729_b(x + width + 1, y, u + 1, v, 1, 4);
        
        // f equals 1/256 and scales the texel positions u and v into the texture coordinates
        // passed to the tessellator.
        float f = 0.00390625F;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x + 1, y + height, field_73735_i, u * f, (v + height) * f);
        tessellator.func_78374_a(x + 1 + width, y + height, field_73735_i, u * f, (v + height) * f);
        tessellator.func_78374_a(x + 1 + width, y, field_73735_i, u * f, v * f);
        tessellator.func_78374_a(x + 1, y, field_73735_i, u * f, v * f);
        tessellator.func_78381_a();
    }
}
