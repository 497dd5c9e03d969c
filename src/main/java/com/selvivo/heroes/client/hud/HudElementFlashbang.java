/*
 * Whites out the screen on the HELMET pass while the player has the FLASHBANG status effect.
 * updateTick caches the effect each tick and preRender reads the cached value, so the effect is
 * looked up once per tick rather than once per frame.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementFlashbang extends HudElement
{
    /**
     * Null when the effect is absent; refreshed only by updateTick.
     */
    private StatusEffect effect;

    public HudElementFlashbang(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == RenderGameOverlayEvent.ElementType.HELMET && effect != null)
        {
            Tessellator tessellator = Tessellator.field_78398_a;
            // Ticks left, interpolated within the current tick.
            float remaining = effect.duration - partialTicks;

            GL11.glDepthMask(false);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            // Over the last 20 ticks the alpha falls linearly (10 ticks left gives at most 0.5);
            // before that it varies around 0.9 by the func_76126_a term scaled by 0.1.
            GL11.glColor4f(1F, 1F, 1F, Math.min(remaining / 20F, 0.9F + MathHelper.func_76126_a(remaining / 8F) * 0.1F));
            setupAlpha();

            tessellator.func_78382_b();
            // A single untextured quad spans the whole screen at depth -90.
            tessellator.func_78377_a(0D, height, -90D);
            tessellator.func_78377_a(width, height, -90D);
            tessellator.func_78377_a(width, 0D, -90D);
            tessellator.func_78377_a(0D, 0D, -90D);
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
        effect = StatusEffect.get(mc.field_71439_g, StatEffect.FLASHBANG);
    }
}
