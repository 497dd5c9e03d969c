/*
 * Shows a charge bar just below the screen centre on the HOTBAR pass while the player's
 * ENERGY_CHARGE value is above zero and a HeroIteration is tracked for them. A faint dark 40x10
 * backing is drawn first, then a fill tinted with the hero's RenderPropEnergyManip colour, with
 * SHRenderHelper.RED passed as the default. The bar fades in over the first half of the charge.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropColor;
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyManip;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementEnergyCharge extends HudElement
{
    public HudElementEnergyCharge(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        float charge;

        if (type == RenderGameOverlayEvent.ElementType.HOTBAR && (charge = Vars.ENERGY_CHARGE.interpolate(mc.field_71439_g)) > 0F)
        {
            HeroIteration iter = HeroTracker.iter(mc.field_71439_g);

            if (iter != null)
            {
                float fade;

                // The fade reaches full at a charge of 0.5: a charge of 0.25 gives a fade of 0.5.
                if ((fade = Math.min(charge / 0.5F, 1F)) > 0F)
                {
                    int w = 40;
                    int h = 10;
                    int x = (width - w) / 2;
                    int y = height / 2;

                    setupAlpha();
                    // Texturing is off, so both rectangles come out in the current colour only.
                    GL11.glDisable(GL11.GL_TEXTURE_2D);
                    GL11.glColor4f(0F, 0F, 0F, fade * 0.1F);

                    func_73729_b(x, y, 0, 0, w, h);

                    SHRenderHelper.setGlColor(AbstractRenderPropColor.get(iter, mc.field_71439_g, RenderPropEnergyManip.class, SHRenderHelper.RED), fade * 0.7F);

                    // The fill spans charge times the 38-pixel interior inside a 1-pixel border,
                    // so a charge of 1 fills it completely.
                    func_73729_b(x + 1, y + 1, 0, 0, MathHelper.func_76143_f(charge * (w - 2)), h - 2);
                    // Resets the colour and texturing so later HUD elements draw normally.
                    GL11.glColor4f(1F, 1F, 1F, 1F);
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    finishAlpha();
                }
            }
        }

        return true;
    }
}
