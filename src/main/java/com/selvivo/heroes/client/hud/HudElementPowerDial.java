/*
 * Draws a dial gauge during the HOTBAR pass for each DIAL HUD element of the current hero's powers
 * that is renderable. The dial spans 120 degrees on each side of the top of a ring with radii 15
 * and 30. A colored arc runs from the top to the current value, a faint black arc fills the rest
 * of the dial range, and a darker wedge marks the value. The drawn value and opacity come from
 * interpolating variable/prevVariable and fade/prevFade, while getData's result is only stored
 * into hud.target.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.power.Power;
import com.selvivo.heroes.common.hero.power.PowerHud;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementPowerDial extends HudElement
{
    public HudElementPowerDial(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR)
        {
            HeroIteration iter = HeroTracker.iter(mc.field_71439_g);

            if (iter != null)
            {
                int x = width / 2;
                int y = height / 2;

                iter.hero.getPowers().stream().flatMap(Power::getHudElements).forEach(hud -> {
                    if (hud.getType() == PowerHud.Type.DIAL && hud.isRenderable())
                    {
                        float max = 120;

                        float alpha = SHRenderHelper.interpolate(hud.fade, hud.prevFade);
                        float data = SHRenderHelper.interpolate(hud.variable, hud.prevVariable);
                        // The filled arc always starts at the top (-90) and grows toward the
                        // value. With data 0.5, angle is 60 and totalAngle is -90, giving
                        // -90..-30. With data -0.5, totalAngle is -150, giving -150..-90.
                        float angle = Math.abs(max * data);

                        float totalAngle = Math.min(max * data, 0) - 90;
                        float[] r = {15, 30};

                        setupAlpha();
                        GL11.glDisable(GL11.GL_TEXTURE_2D);
                        SHRenderHelper.setGlColor(hud.getColor(mc.field_71439_g, iter, SHRenderHelper.RED), alpha * 0.7F);

                        hud.target = hud.getData(mc.field_71439_g);

                        for (int i = 0; i < 2; i++)
                        {
                            GL11.glBegin(GL11.GL_QUADS);

                            for (float f = angle; f > 0; f -= 1)
                            {
                                float a = (totalAngle + f);

                                // Degrees strictly between 30 and 150 form the gap at the bottom
                                // of the dial and are skipped. With data 0.5, the remainder pass
                                // goes from -30 up to 270 but draws only -30..30 and 150..270,
                                // which ends at the top again.
                                if (a > max - 90 && a < 270 - max)
                                {
                                    continue;
                                }

                                float rad0 = (float)Math.toRadians(a - 1);
                                float rad1 = (float)Math.toRadians(a);

                                GL11.glVertex2f(x + MathHelper.func_76134_b(rad1) * r[0], y + MathHelper.func_76126_a(rad1) * r[0]);
                                GL11.glVertex2f(x + MathHelper.func_76134_b(rad1) * r[1], y + MathHelper.func_76126_a(rad1) * r[1]);
                                GL11.glVertex2f(x + MathHelper.func_76134_b(rad0) * r[1], y + MathHelper.func_76126_a(rad0) * r[1]);
                                GL11.glVertex2f(x + MathHelper.func_76134_b(rad0) * r[0], y + MathHelper.func_76126_a(rad0) * r[0]);
                            }

                            totalAngle += angle;
                            // After the first pass, the start moves to the end of the filled arc
                            // and angle becomes the remaining part of a full turn for the black
                            // pass.
                            angle = 360.0F - angle;

                            GL11.glColor4f(0.0F, 0.0F, 0.0F, alpha * 0.1F);

                            GL11.glEnd();
                        }

                        // The marker is a 4-degree wedge centred on the value angle. It reaches
                        // one unit past the outer radius and is drawn in black at half the fade.
                        float r2 = r[1] + 1;
                        float a = -90 + max * data;
                        float rad0 = (float)Math.toRadians(a - 2);
                        float rad1 = (float)Math.toRadians(a + 2);

                        GL11.glBegin(GL11.GL_QUADS);
                        GL11.glColor4f(0.0F, 0.0F, 0.0F, alpha * 0.5F);

                        GL11.glVertex2f(x + MathHelper.func_76134_b(rad1) * r[0], y + MathHelper.func_76126_a(rad1) * r[0]);
                        GL11.glVertex2f(x + MathHelper.func_76134_b(rad1) * r2, y + MathHelper.func_76126_a(rad1) * r2);
                        GL11.glVertex2f(x + MathHelper.func_76134_b(rad0) * r2, y + MathHelper.func_76126_a(rad0) * r2);
                        GL11.glVertex2f(x + MathHelper.func_76134_b(rad0) * r[0], y + MathHelper.func_76126_a(rad0) * r[0]);

                        GL11.glEnd();
                        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                        GL11.glEnable(GL11.GL_TEXTURE_2D);
                        finishAlpha();
                    }
                });
            }
        }

        return true;
    }
}
