/*
 * The bar is driven by player variables. updateTick decides once a tick whether there is anything
 * to show and steps a fade value toward shown or hidden. preRender reads the cooldown or damage
 * variables each frame and draws the bar at the interpolated fade. While cooling down, the fill
 * follows the cooldown left; otherwise it follows the damage taken against the shield's health.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.prop.Shield;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * A bar under the crosshair for the shield's strength: shown while the shield is up or worn down,
 * it empties with the damage the shield has taken, and refills in red while a broken shield
 * cools down.
 */
public class HudElementShieldIndicator extends HudElement
{
    /**
     * Fade runs from 0 to 1; prevFade keeps the last tick's value so frames between ticks can
     * blend the two.
     */
    private float fade;
    private float prevFade;

    public HudElementShieldIndicator(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        float alpha = SHRenderHelper.interpolate(fade, prevFade);
        HeroIteration iter;

        // Nothing is drawn once the fade reaches 0, or while the player has no hero iteration.
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR && alpha > 0 && (iter = HeroTracker.iter(mc.field_71439_g)) != null)
        {
            Shield shield = Shield.get(mc.field_71439_g, iter.hero);
            int cooldown = Vars.SHIELD_COOLDOWN.get(mc.field_71439_g);
            float fill;
            int w = 40;
            int x = (width - w) / 2;
            int y = height / 2 + 12;

            if (cooldown > 0)
            {
                // partialTicks is subtracted so the bar refills smoothly between ticks. For
                // example, 30 ticks left of a 60-tick cooldown, at partialTicks 0, gives a fill of
                // 1 - 0.5 = 0.5.
                fill = 1 - MathHelper.func_76131_a((cooldown - partialTicks) / shield.cooldown, 0, 1);
            }
            else
            {
                // The clamp keeps damage at or above the shield's health at an empty bar.
                fill = 1 - MathHelper.func_76131_a(Vars.SHIELD_DAMAGE.get(mc.field_71439_g) / shield.health, 0, 1);
            }

            setupAlpha();
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glColor4f(0.0F, 0.0F, 0.0F, alpha * 0.4F);
            func_73729_b(x, y, 0, 0, w, 4);

            if (cooldown > 0)
            {
                GL11.glColor4f(1.0F, 0.25F, 0.25F, alpha * 0.8F);
            }
            else
            {
                GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha * 0.8F);
            }

            // The fill sits one pixel inside the 40-by-4 background, so it is at most 38 pixels
            // wide; a fill of 0.5 draws 19.
            func_73729_b(x + 1, y + 1, 0, 0, Math.round(fill * (w - 2)), 2);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            finishAlpha();
        }

        return true;
    }

    /**
     * The bar fades in over 5 ticks while there is something to show, and out again after.
     */
    @Override
    public void updateTick()
    {
        prevFade = fade;
        boolean visible = Modifier.SHIELD.test(mc.field_71439_g, HeroTracker.iter(mc.field_71439_g))
                && (Vars.SHIELD.get(mc.field_71439_g) || Vars.SHIELD_DAMAGE.get(mc.field_71439_g) > 0 || Vars.SHIELD_COOLDOWN.get(mc.field_71439_g) > 0);

        // The clamp stops the fade at 0 and 1, so a bar hidden for a long time still fades in
        // within five ticks.
        fade = MathHelper.func_76131_a(fade + (visible ? 0.2F : -0.2F), 0, 1);
    }
}
