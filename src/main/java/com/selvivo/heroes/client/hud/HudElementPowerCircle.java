/*
 * Draws ring gauges around the screen centre during the HOTBAR pass, one for each CIRCLE HUD
 * element of the current hero's powers that is renderable and passes shouldRender for
 * mc.field_71439_g. getData gives the filled fraction. A colored arc for that fraction and a faint
 * black arc for the remainder together close a ring between radii 15 and 30. Opacity comes from
 * FiskMath.animate applied to the same data.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.power.Power;
import com.selvivo.heroes.common.hero.power.PowerHud;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementPowerCircle extends HudElement
{
    public HudElementPowerCircle(Minecraft mc)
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
                    if (hud.getType() == PowerHud.Type.CIRCLE && hud.isRenderable() && hud.shouldRender(mc.field_71439_g))
                    {
                        float data = hud.getData(mc.field_71439_g);

                        // Zero or negative data draws nothing for this element.
                        if (data > 0.0F)
                        {
                            float alpha = FiskMath.animate(data, 1.0F, 0.0F, 0.2F, 0.1F);

                            if (alpha > 0.0F)
                            {
                                // For example, data 0.25 gives a 90-degree filled arc.
                                float angle = 360.0F * data;

                                // The arc starts at 90 degrees; because GUI y grows downward, that
                                // point is straight below the centre.
                                float totalAngle = 90.0F;
                                float[] r = {15.0F, 30.0F};

                                setupAlpha();
                                GL11.glDisable(GL11.GL_TEXTURE_2D);
                                SHRenderHelper.setGlColor(hud.getColor(mc.field_71439_g, iter, SHRenderHelper.RED), alpha * 0.7F);

                                for (int i = 0; i < 2; i++)
                                {
                                    GL11.glBegin(GL11.GL_QUADS);

                                    // One quad per degree, spanning f - 1 to f and running between
                                    // inner radius r[0] and outer radius r[1].
                                    for (float f = angle; f > 0; f -= 1)
                                    {
                                        float rad0 = (float)Math.toRadians(totalAngle + f - 1);
                                        float rad1 = (float)Math.toRadians(totalAngle + f);

                                        GL11.glVertex2f(x + MathHelper.func_76134_b(rad1) * r[0], y + MathHelper.func_76126_a(rad1) * r[0]);
                                        GL11.glVertex2f(x + MathHelper.func_76134_b(rad1) * r[1], y + MathHelper.func_76126_a(rad1) * r[1]);
                                        GL11.glVertex2f(x + MathHelper.func_76134_b(rad0) * r[1], y + MathHelper.func_76126_a(rad0) * r[1]);
                                        GL11.glVertex2f(x + MathHelper.func_76134_b(rad0) * r[0], y + MathHelper.func_76126_a(rad0) * r[0]);
                                    }

                                    totalAngle += angle;
                                    // The second pass starts where the filled arc ended and covers
                                    // the rest of the circle. With data 0.25, the first pass spans
                                    // 90..180 and the second spans 180..450, which is 270 degrees.
                                    angle = 360.0F - angle;

                                    // Set before glEnd, so it colors the second pass's vertices.
                                    // The same call after the second pass is replaced by the white
                                    // reset below.
                                    GL11.glColor4f(0.0F, 0.0F, 0.0F, alpha * 0.1F);

                                    GL11.glEnd();
                                }

                                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                                GL11.glEnable(GL11.GL_TEXTURE_2D);
                                finishAlpha();
                            }
                        }
                    }
                });
            }
        }

        return true;
    }
}
