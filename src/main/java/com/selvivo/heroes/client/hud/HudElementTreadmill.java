package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.data.var.Vars;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * While a speedster runs in place, streaks rush past the screen edges, fading in and out with the
 * treadmill timer.
 */
public class HudElementTreadmill extends HudElement
{
    private float factor;
    private float prevFactor;
    private int ticks;

    public HudElementTreadmill(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        // The treadmill factor blended between the last two ticks, so the fade is smooth between
        // frames.
        float f = prevFactor + (factor - prevFactor) * partialTicks;

        // Drawn in the helmet pass, and only while the blended factor is above 0.
        if (type == RenderGameOverlayEvent.ElementType.HELMET && f > 0)
        {
            Tessellator tessellator = Tessellator.field_78398_a;
            // The streaks run from the edges to a quarter of the way in, and slide outward over 8
            // ticks before they start again.
            float offset = ((ticks + partialTicks) % 8) / 8;

            // With depth writing and testing off, the streaks draw over everything. The state is
            // restored in reverse order at the end.
            GL11.glDepthMask(false);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            setupAlpha();

            tessellator.func_78382_b();

            for (int i = 0; i < 12; ++i)
            {
                // Each streak keeps its own height on the screen; its colour fades to nothing at
                // the inner end.
                float y = height * ((i * 7 % 12) + 0.5F) / 12;
                // Over one cycle, a streak shortens from a quarter to an eighth of the width, and
                // its alpha falls from f * 0.3 to 0.
                float length = width / 4F * (1 - offset * 0.5F);
                float alpha = f * 0.3F * (1 - offset);

                // side -1 is the left edge (x = 0) and 1 the right edge; x - side * length always
                // points inward.
                for (int side = -1; side <= 1; side += 2)
                {
                    float x = side < 0 ? 0 : width;

                    // The outer two corners take the streak's alpha and the inner two take 0,
                    // giving a fade along the quad.
                    tessellator.func_78369_a(1, 1, 1, alpha);
                    tessellator.func_78377_a(x, y + 1, -90);
                    tessellator.func_78377_a(x, y, -90);
                    tessellator.func_78369_a(1, 1, 1, 0);
                    tessellator.func_78377_a(x - side * length, y, -90);
                    tessellator.func_78377_a(x - side * length, y + 1, -90);
                }
            }

            tessellator.func_78381_a();

            finishAlpha();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glDepthMask(true);
        }

        return true;
    }

    @Override
    public void updateTick()
    {
        // Nothing advances while the game is paused, so the streaks stand still then.
        if (!mc.func_147113_T())
        {
            prevFactor = factor;
            factor = Vars.TREADMILL_LIMB_FACTOR.get(mc.field_71439_g);
            ++ticks;
        }
    }
}
