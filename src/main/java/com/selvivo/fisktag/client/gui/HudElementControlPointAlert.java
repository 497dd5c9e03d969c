/*
 * Shows short banner alerts at the top centre of the HUD. Each banner has a translated title at
 * 1.5 scale in a given color, a gray subtitle, a dark backing that fades out to the sides, and two
 * pairs of arrows sliding in toward the text. addAlert reaches the single instance through
 * ClientProxyFT.GUI_OVERLAY and calls alert, which tells every existing alert to exit before
 * adding the new one, so the old banner fades out while the new one fades in over it. updateTick
 * advances each alert once per tick and removes those that report they have faded out; preRender
 * draws every remaining alert in the hotbar pass.
 */
package com.selvivo.fisktag.client.gui;

import static org.lwjgl.opengl.GL11.*;

import com.selvivo.fisktag.common.proxy.ClientProxyFT;
import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

public class HudElementControlPointAlert extends HudElement
{
    private static final int ALERT_TIME = 60;
    private static final int TICKS_FADEIN = 6;
    private static final int TICKS_FADEOUT = 8;

    /**
     * Alerts in arrival order; at most one is not exiting, and any earlier ones are fading out.
     */
    private final List<Alert> alerts = new ArrayList<>();

    public HudElementControlPointAlert(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR)
        {
            alerts.forEach(alert -> alert.render(type, width, height, mouseX, mouseY, partialTicks));
        }
        return true;
    }

    @Override
    public void updateTick()
    {
        if (!mc.func_147113_T())
        {
            // Removal happens only here, so while mc.func_147113_T() is true alerts neither age
            // nor disappear.
            alerts.removeIf(Alert::tick);
        }
    }

    public void alert(int color, String topText, String bottomText)
    {
        alerts.forEach(Alert::exit);
        alerts.add(new Alert(color, topText, bottomText));
    }

    public static void addAlert(int color, String topText, String bottomText)
    {
        ClientProxyFT.GUI_OVERLAY.hudControlAlert.alert(color, topText, bottomText);
    }

    private class Alert
    {
        /**
         * Fade level: rises by 1/6 per tick toward 1, then after exit falls by 1/8 per tick until
         * it drops below 0.
         */
        private float timer;
        private float prevTimer;
        private boolean finished;

        /**
         * Ticks since creation; it ends the alert after ALERT_TIME and drives the arrow
         * oscillation.
         */
        private int ticks;
        private final int color;
        private final String topText, bottomText;

        public Alert(int color, String topText, String bottomText)
        {
            this.color = color;
            this.topText = topText;
            this.bottomText = bottomText;
        }

        private float getTimer()
        {
            return SHRenderHelper.interpolate(timer, prevTimer);
        }

        /**
         * @return true once the alert has fully faded out and can be removed
         */
        private boolean tick()
        {
            prevTimer = timer;
            ticks++;

            // Exit is forced on the 61st tick, even if no newer alert has replaced this one.
            if (ticks > ALERT_TIME)
            {
                exit();
            }

            if (finished)
            {
                // Once finished, timer falls by 0.125 per tick; from 1 it reaches exactly 0 after
                // 8 ticks and goes negative on the 9th, which returns true; an already-negative
                // timer is not lowered again and still reports true below.
                if (timer >= 0 && (timer -= 1f / TICKS_FADEOUT) < 0)
                {
                    return true;
                }
            }
            else if (timer < 1)
            {
                timer += 1f / TICKS_FADEIN;
            }

            return timer < 0;
        }

        private void exit()
        {
            finished = true;
        }

        private void render(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
        {
            Tessellator tessellator = Tessellator.field_78398_a;
            int x = width / 2;
            int y = 60;
            float fade = getTimer();
            int transparency = Math.round(255 * fade) & 255;
            String top = I18n.func_135052_a(topText);
            String bottom = I18n.func_135052_a(bottomText);
            // Half-width of the wider text line plus 8, with the title's width scaled by 1.5 to
            // match how it is drawn; at full fade the backing reaches 85 pixels beyond this on
            // each side.
            float offset = Math.max(mc.field_71466_p.func_78256_a(top) * 1.5f, mc.field_71466_p.func_78256_a(bottom)) / 2f + 8;
            float w = (85 + offset) * FiskMath.curve(fade);
            float h = 20;

            setupAlpha();
            glDisable(GL_TEXTURE_2D);

            tessellator.func_78382_b();
            // Backing spans y−20 to y+20, with alpha 0.3*fade at the centre column falling to 0 at
            // x±w.
            tessellator.func_78369_a(0, 0, 0, 0.3f * fade);
            tessellator.func_78377_a(x, y + h, field_73735_i);
            tessellator.func_78377_a(x, y - h, field_73735_i);
            tessellator.func_78369_a(0, 0, 0, 0);
            tessellator.func_78377_a(x - w, y - h, field_73735_i);
            tessellator.func_78377_a(x - w, y + h, field_73735_i);
            tessellator.func_78377_a(x + w, y - h, field_73735_i);
            tessellator.func_78369_a(0, 0, 0, 0.3f * fade);
            tessellator.func_78377_a(x, y - h, field_73735_i);
            tessellator.func_78377_a(x, y + h, field_73735_i);
            tessellator.func_78369_a(0, 0, 0, 0);
            tessellator.func_78377_a(x + w, y + h, field_73735_i);

            glShadeModel(GL_SMOOTH);
            tessellator.func_78381_a();
            glShadeModel(GL_FLAT);

            // Staggered fades: fade1 is full once fade reaches 0.8, and fade2 only starts after
            // 0.2, so the outer arrows move ahead of the inner ones.
            float fade1 = FiskMath.curve(Math.min(fade * 1.25f, 1));
            float fade2 = FiskMath.curve(Math.max(fade * 1.25f - 0.25f, 0));

            // Arrows oscillate slightly, with the inner pair slightly out of phase
            float offset1 = offset - MathHelper.func_76126_a((float) (Math.PI * (ticks + partialTicks) / ALERT_TIME * 4)) * 4 + 2;
            // Both offsets swing by 4 pixels on a 30-tick sine; offset1 (inner pair) is the base
            // plus 2, while this reassigned offset (outer pair) is the base minus 2 with its sine
            // advanced by 0.6 radians.
            offset -= MathHelper.func_76126_a((float) (Math.PI * (ticks + partialTicks) / ALERT_TIME * 4 + 0.6f)) * 4 + 2;

            SHRenderHelper.setGlColor(color, fade);
            // Left arrows start 72+offset left of centre and slide right by 55 (outer, half-width
            // 6) and 39 (inner, half-width 4) as their fades grow; a positive last argument points
            // them right, toward the text, and the right pair mirrors this.
            renderArrow(x - 72 - offset + 55 * fade1, y, 6, 13, 10);
            renderArrow(x - 72 - offset1 + 39 * fade2, y, 4, 13, 10);
            renderArrow(x + 72 + offset - 55 * fade1, y, 6, 13, -10);
            renderArrow(x + 72 + offset1 - 39 * fade2, y, 4, 13, -10);

            glEnable(GL_TEXTURE_2D);

            if (transparency > 4)
            {
                glPushMatrix();
                // Subtitle in gray at y+4; the title is then drawn at 1.5 scale, centred on y−12,
                // in the alert color.
                HudElementControlPointAlert.this.func_73732_a(mc.field_71466_p, EnumChatFormatting.GRAY + bottom, x, y + 4, 0xffffff | transparency << 24);

                glTranslatef(x, y - 12, 0);
                glScalef(1.5f, 1.5f, 1.5f);
                HudElementControlPointAlert.this.func_73732_a(mc.field_71466_p, I18n.func_135052_a(topText), 0, 0, color | transparency << 24);
                glPopMatrix();
            }

            glColor4f(1, 1, 1, 1);
            finishAlpha();
        }

        /**
         * Chevron made of two four-vertex shapes: the upper one runs from the y−h edge at x±w to
         * the tip row at y shifted by offset, and the lower one mirrors it down to y+h; the sign
         * of offset sets which way the arrow points, and w is half the stroke width.
         */
        private void renderArrow(float x, float y, float w, float h, float offset)
        {
            Tessellator tessellator = Tessellator.field_78398_a;

            tessellator.func_78382_b();
            tessellator.func_78377_a(x + w + offset, y, field_73735_i);
            tessellator.func_78377_a(x + w, y - h, field_73735_i);
            tessellator.func_78377_a(x - w, y - h, field_73735_i);
            tessellator.func_78377_a(x - w + offset, y, field_73735_i);

            tessellator.func_78377_a(x + w, y + h, field_73735_i);
            tessellator.func_78377_a(x + w + offset, y, field_73735_i);
            tessellator.func_78377_a(x - w + offset, y, field_73735_i);
            tessellator.func_78377_a(x - w, y + h, field_73735_i);

            tessellator.func_78381_a();
        }
    }
}
