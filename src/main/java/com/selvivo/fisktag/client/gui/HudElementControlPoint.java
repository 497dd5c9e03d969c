/*
 * Draws a HUD panel for the control point the local player is standing in. The panel shows the
 * point's name over a bar split between the red and blue team colors, with a white line marking
 * the capture balance. updateTick runs each game tick: it finds the first control point in the
 * match that contains the player, copies each value into its prev field, then eases timer,
 * progress, changeRate and flashing toward their targets. preRender runs each frame and blends
 * every prev/current pair with SHRenderHelper.interpolate, so motion stays smooth between ticks.
 * The panel fades in over six ticks when the player enters a point, and keeps drawing the last
 * point while it fades out over six ticks after the player leaves.
 */
package com.selvivo.fisktag.client.gui;

import static org.lwjgl.opengl.GL11.*;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.common.configuration.FTTeam;
import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.game.ControlPoint;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

public class HudElementControlPoint extends HudElement
{
    private static final int TICKS_FADEIN = 6;
    private static final int TICKS_FADEOUT = 6;

    /**
     * Stays set during the fade-out after the player leaves, and is cleared only once timer has
     * reached 0.
     */
    private ControlPoint point;
    /**
     * Fade level from 0 (hidden) to 1 (shown); it scales the panel width, every alpha and the
     * slide-in offset.
     */
    private float timer;
    private float prevTimer;

    /**
     * Capture balance, eased toward the point's progress divided by 200; positive values lean red,
     * negative lean blue, and a magnitude of 1 or more fills the bar with one color.
     */
    private float progress;
    private float prevProgress;
    /**
     * Smoothed per-tick speed of the balance in progress units, with a floor target of 0.5; it
     * widens the indicator and widens and brightens its glow.
     */
    private float changeRate;
    private float prevChangeRate;

    /**
     * Phase accumulator for the glow pulse; it only grows, and grows faster while the balance is
     * moving.
     */
    private float flashing;
    private float prevFlashing;

    public HudElementControlPoint(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        // Draws only in the hotbar pass and only while a point is held, which includes the
        // fade-out.
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR && point != null)
        {
            Optional<FiskTagConfig> config = FTMapData.get(mc.field_71441_e).config();
            Tessellator tessellator = Tessellator.field_78398_a;
            float fade = SHRenderHelper.interpolate(timer, prevTimer);

            FTScoreTeam team = point.getState().getCaptureTeam();
            // Each team color falls back to white when the map has no config.
            int redColor = config.map(FTScoreTeam.RED::fromConfig).map(FTTeam::getUIColor).orElse(0xffffff);
            int blueColor = config.map(FTScoreTeam.BLUE::fromConfig).map(FTTeam::getUIColor).orElse(0xffffff);
            int color = team == FTScoreTeam.RED ? redColor : team == FTScoreTeam.BLUE ? blueColor : 0xffffff;
            int x = width / 2;
            int y = 74;

            float w = 140 * FiskMath.curve(fade);
            float h = 26;

            float balance = SHRenderHelper.interpolate(progress, prevProgress);
            int textPad = 3;

            setupAlpha();
            glDisable(GL_TEXTURE_2D);
            glShadeModel(GL_SMOOTH);

            // Background gradient fading out to both sides
            tessellator.func_78382_b();
            // Wide backing shape: alpha 0.4*fade along the centre column x, falling to 0 at x−w
            // and x+w, so it fades out to both sides.
            tessellator.func_78369_a(0, 0, 0, 0.4f * fade);
            tessellator.func_78377_a(x, y + h, field_73735_i);
            tessellator.func_78377_a(x, y, field_73735_i);
            tessellator.func_78369_a(0, 0, 0, 0);
            tessellator.func_78377_a(x - w, y, field_73735_i);
            tessellator.func_78377_a(x - w, y + h, field_73735_i);
            tessellator.func_78377_a(x + w, y, field_73735_i);
            tessellator.func_78369_a(0, 0, 0, 0.4f * fade);
            tessellator.func_78377_a(x, y, field_73735_i);
            tessellator.func_78377_a(x, y + h, field_73735_i);
            tessellator.func_78369_a(0, 0, 0, 0);
            tessellator.func_78377_a(x + w, y + h, field_73735_i);

            // The bar starts below the title row, at one font line height plus textPad plus 1;
            // with a height of 9 this gives y1 = y+13 and h1 = 26−13−3 = 10 pixels.
            float y1 = y + (mc.field_71466_p.field_78288_b + textPad + 1);
            float w1 = 100;
            float h1 = h - y1 + y - textPad;

            // Slide offset: the bar sits up to 10 pixels higher while hidden and settles as the
            // fade completes; the title uses 0.75 of it.
            float yAnim = (float) Math.pow(1 - FiskMath.curve(fade), 2) * 10;
            y1 -= yAnim;

            int a1 = Math.round(255 * fade);

            // These two top corners keep the zero alpha set just before, so the panel behind the
            // bar is a vertical gradient from clear to 0.2*fade, 2 pixels wider than the bar on
            // each side.
            tessellator.func_78377_a(x + w1 + 2, y1 - 6, field_73735_i);
            tessellator.func_78377_a(x - w1 - 2, y1 - 6, field_73735_i);

            tessellator.func_78369_a(0, 0, 0, 0.2f * fade);
            tessellator.func_78377_a(x - w1 - 2, y1 + h1 + 2, field_73735_i);
            tessellator.func_78377_a(x + w1 + 2, y1 + h1 + 2, field_73735_i);

            // Capture bar: fully one team's color, or split between red and blue
            if (Math.abs(balance) >= 1)
            {
                // When |balance| ≥ 1 the whole 200-pixel bar takes the leading team's color.
                tessellator.func_78384_a(balance > 0 ? redColor : blueColor, a1);
                tessellator.func_78377_a(x + w1, y1, field_73735_i);
                tessellator.func_78377_a(x - w1, y1, field_73735_i);
                tessellator.func_78377_a(x - w1, y1 + h1, field_73735_i);
                tessellator.func_78377_a(x + w1, y1 + h1, field_73735_i);
            }
            else
            {
                // Red covers x−w1 up to x+balance*w1 and blue covers the rest, so the split meets
                // the indicator line; for balance 0.5, red spans x−100 to x+50 and blue spans x+50
                // to x+100.
                float w2 = w1 * (1 + balance);

                tessellator.func_78384_a(redColor, a1);
                tessellator.func_78377_a(x - w1 + w2, y1, field_73735_i);
                tessellator.func_78377_a(x - w1, y1, field_73735_i);
                tessellator.func_78377_a(x - w1, y1 + h1, field_73735_i);
                tessellator.func_78377_a(x - w1 + w2, y1 + h1, field_73735_i);

                w2 = w1 * (1 - balance);

                tessellator.func_78384_a(blueColor, a1);
                tessellator.func_78377_a(x + w1, y1, field_73735_i);
                tessellator.func_78377_a(x + w1 - w2, y1, field_73735_i);
                tessellator.func_78377_a(x + w1 - w2, y1 + h1, field_73735_i);
                tessellator.func_78377_a(x + w1, y1 + h1, field_73735_i);
            }

            int markers = 2;

            // Five black ticks at i/3 of the half-width (about ±33 and ±67 pixels, plus the
            // centre), each fading toward the bottom of the bar; the centre tick is twice as
            // opaque as the others.
            for (int i = -markers; i <= markers; ++i)
            {
                float x1 = x + w1 * i / (markers + 1);
                float w2 = 0.5f;
                int c = 0;

                tessellator.func_78384_a(c, i == 0 ? a1 / 2 : a1 / 4);
                tessellator.func_78377_a(x1 + w2, y1, field_73735_i);
                tessellator.func_78377_a(x1 - w2, y1, field_73735_i);
                tessellator.func_78384_a(c, 0);
                tessellator.func_78377_a(x1 - w2, y1 + h1, field_73735_i);
                tessellator.func_78377_a(x1 + w2, y1 + h1, field_73735_i);
            }

            float flash = SHRenderHelper.interpolate(flashing, prevFlashing);
            float rate = SHRenderHelper.interpolate(changeRate, prevChangeRate);
            // rate1 is the midpoint of 1 and rate; it drives the glow width and, capped at 1, the
            // glow alpha a2, so a still point (rate near 0.5) gives a glow at 0.75 strength.
            float rate1 = 1 + (rate - 1) / 2;
            int a2 = Math.round(127 * Math.min(rate1, 1) * fade);

            // Progress indicator line with a pulsing glow around it
            float x1 = x + balance * w1;
            // The line is rate pixels wide, so fast capture thickens it.
            float w2 = 0.5f * rate;

            tessellator.func_78384_a(0xffffff, a1);
            tessellator.func_78377_a(x1 + w2, y1, field_73735_i);
            tessellator.func_78377_a(x1 - w2, y1, field_73735_i);
            tessellator.func_78377_a(x1 - w2, y1 + h1, field_73735_i);
            tessellator.func_78377_a(x1 + w2, y1 + h1, field_73735_i);

            y1 -= 1;
            h1 += 2;
            // Glow half-width is 3*rate1 plus a sine pulse of 0.3*rate1; flashing gains rate1^0.8
            // per tick, so at rate1 = 1 one pulse cycle lasts 4 ticks.
            w2 = 3 * rate1 + (float) Math.sin(Math.PI * flash / 2) * 0.3f * rate1;

            tessellator.func_78384_a(0xffffff, a2);
            // Two horizontal gradients, alpha a2 at x1 and clear at x1±w2, drawn 1 pixel past the
            // bar at the top and bottom.
            tessellator.func_78377_a(x1, y1, field_73735_i);
            tessellator.func_78384_a(0xffffff, 0);
            tessellator.func_78377_a(x1 - w2, y1, field_73735_i);
            tessellator.func_78377_a(x1 - w2, y1 + h1, field_73735_i);
            tessellator.func_78384_a(0xffffff, a2);
            tessellator.func_78377_a(x1, y1 + h1, field_73735_i);
            tessellator.func_78384_a(0xffffff, 0);
            tessellator.func_78377_a(x1 + w2, y1, field_73735_i);
            tessellator.func_78384_a(0xffffff, a2);
            tessellator.func_78377_a(x1, y1, field_73735_i);
            tessellator.func_78377_a(x1, y1 + h1, field_73735_i);
            tessellator.func_78384_a(0xffffff, 0);
            tessellator.func_78377_a(x1 + w2, y1 + h1, field_73735_i);

            tessellator.func_78381_a();

            glShadeModel(GL_FLAT);
            glEnable(GL_TEXTURE_2D);

            // The title is drawn only once its alpha exceeds 4, so it is left out at the very
            // start and end of the fade; it is lifted by 0.75*yAnim.
            int transparency = Math.round(255 * fade) & 255;

            if (transparency > 4)
            {
                glPushMatrix();
                glTranslatef(0, -yAnim * 0.75f, 0);
                func_73732_a(mc.field_71466_p, point.getLocalizedName(), x, y + textPad, 0xffffff | transparency << 24);
                glPopMatrix();
            }

            // Resets the GL color so later HUD drawing is not tinted.
            glColor4f(1, 1, 1, 1);
            finishAlpha();
        }
        return true;
    }

    @Override
    public void updateTick()
    {
        // Copying before any update makes prev hold the last tick's value for interpolation; while
        // mc.func_147113_T() is true nothing below runs, so prev equals current and the panel
        // holds still.
        prevTimer = timer;
        prevProgress = progress;
        prevChangeRate = changeRate;
        prevFlashing = flashing;

        if (!mc.func_147113_T())
        {
            Optional<ControlPoint> newPoint = FiskTagSession.get(mc.field_71441_e)
                    .map(FiskTagSession::getMatch)
                    .flatMap(match -> match.controlPoints.stream().filter(p -> p.contains(mc.field_71439_g)).findFirst());
            // True when no point was held at the start of the tick, meaning the panel is just
            // appearing.
            boolean flag = point == null;

            if (newPoint.isPresent())
            {
                point = newPoint.get();

                // Entering: timer climbs by 1/6 per tick and is clamped to 1, so the fade-in takes
                // 6 ticks; re-entering during a fade-out resumes from the current value.
                if (timer < 1)
                {
                    timer = Math.min(timer + 1f / TICKS_FADEIN, 1);
                }
            }
            else if (timer <= 0)
            {
                // Reached only when the player is outside every point and timer is already 0,
                // which is one tick after the fade-out ends; until then the last point stays set
                // and keeps rendering.
                point = null;
            }
            else
            {
                // Fade-out: timer drops by 1/6 per tick and is clamped at 0.
                timer = Math.max(timer - 1f / TICKS_FADEOUT, 0);
            }

            if (point != null)
            {
                float target = point.getState().getProgress() / 200f;

                // On first appearance the bar snaps to the real progress and the rate resets,
                // instead of sweeping from a stale value.
                if (flag)
                {
                    prevProgress = progress = target;
                    prevChangeRate = changeRate = 0;
                }
                else
                {
                    // Progress moves a quarter of the remaining gap each tick, and changeRate
                    // moves a third of the way toward this tick's step times 200 (minimum 0.5);
                    // from progress 0 with a target of 0.4, progress becomes 0.1, the step is 20,
                    // and changeRate goes from 0.5 to 7.
                    progress += (target - progress) / 4;
                    changeRate += (Math.max(Math.abs(prevProgress - progress) * 200f, 0.5f) - changeRate) / 3;
                }

                flashing += Math.pow(1 + (changeRate - 1) / 2, 0.8f);
            }
        }
    }
}
