/*
 * Draws the illusion drone with an alpha that fades it in after it appears and out while it
 * cloaks, then overlays a full-bright lights texture and, while it shoots, a pulsing muzzle-flash
 * pass. RenderLiving's entry points cast to EntityIllusionDrone and forward to the typed helpers.
 * The extra passes share GL state and two static flags across calls: pass 0 turns lighting off,
 * pass 1 may change blending and set EffectModelRenderer.renderEffects, and pass 2 undoes both, so
 * they rely on being called in that order.
 */
package com.selvivo.heroes.client.render.entity;

import com.selvivo.heroes.client.model.EffectModelRenderer;
import com.selvivo.heroes.client.model.entity.ModelIllusionDrone;
import com.selvivo.heroes.common.entity.EntityIllusionDrone;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderIllusionDrone extends RenderLiving
{
    private static final ResourceLocation TEXTURES = new ResourceLocation("fiskheroes", "textures/entity/illusion_drone.png");
    private static final ResourceLocation TEXTURES_LIGHTS = new ResourceLocation("fiskheroes", "textures/entity/illusion_drone_lights.png");

    public RenderIllusionDrone() {
        super(new ModelIllusionDrone(), 1);
        // The main model is also given to func_77042_a, so the lights and flash passes draw over
        // the same geometry.
        func_77042_a(field_77045_g);
    }

    protected void renderModel(EntityIllusionDrone entity, float partialTickTime, float f1, float f2, float f3, float f4, float f5) {
        // Alpha is a 0..1 ramp over 10 ticks. Example: a targetless drone with cloakTimer 4 and
        // renderTick 0.5 gives (10 - 4.5) / 10 = 0.55, while a normal drone aged 3.5 ticks gives
        // 0.35 and stays at 1 from tick 10 on.
        float f = Math.min(entity.isTargetless() ? 10 - (entity.cloakTimer + ClientRenderHandler.renderTick) : entity.field_70173_aa + ClientRenderHandler.renderTick, 10) / 10;

        GL11.glColor4f(1, 1, 1, f);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(770, 771);

        super.func_77036_a(entity, partialTickTime, f1, f2, f3, f4, f5);
    }

    protected int shouldRenderPass(EntityIllusionDrone entity, int pass, float partialTick) {
        if (pass == 0) {
            // Pass 0 draws the lights texture with lighting off and a full-bright lightmap, so it
            // glows regardless of world light.
            func_110776_a(TEXTURES_LIGHTS);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_ALPHA_TEST);
            GL11.glBlendFunc(770, 771);
            GL11.glAlphaFunc(516, 1 / 255f);
            GL11.glDisable(GL11.GL_LIGHTING);

            // Depth writes are turned off when func_82150_aj is true, so this overlay does not
            // hide what is behind the drone.
            if (entity.func_82150_aj()) {
                GL11.glDepthMask(false);
            } else {
                GL11.glDepthMask(true);
            }

            SHRenderHelper.setLighting(15728880);

            return 1;
        } else if (pass == 1) {
            // The flash value is a sawtooth with a 2.5-tick period, written to a static field the
            // model reads. Example: at 6 ticks plus 0.25 partial, 6.25 % 2.5 = 1.25, giving 0.5;
            // at exactly 7.5 it is 0 and the flash pass is skipped.
            ModelIllusionDrone.muzzleFlash = entity.isShooting() ? ((entity.field_70173_aa + partialTick) % 2.5F) / 2.5F : 0;

            if (ModelIllusionDrone.muzzleFlash > 0) {
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(770, 32772);
                OpenGlHelper.func_148821_a(770, 771, 1, 0);
                GL11.glBlendFunc(770, 1);
                GL11.glAlphaFunc(516, 1 / 255f);
                EffectModelRenderer.renderEffects = true;
                return 1;
            }
        } else if (pass == 2) {
            // Pass 2 runs whether or not the flash was drawn, so it always clears renderEffects
            // and turns lighting back on.
            EffectModelRenderer.renderEffects = false;
            GL11.glBlendFunc(770, 771);
            GL11.glEnable(GL11.GL_LIGHTING);
        }

        // Returning -1 tells the caller to skip the pass; 1 asks it to draw.
        return -1;
    }

    protected void preRenderCallback(EntityIllusionDrone entity, float partialTick) {
        // Tilts the model by the interpolated pitch around the X axis before it is drawn.
        GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70125_A, entity.field_70127_C), 1, 0, 0);
        GL11.glTranslatef(0, 1, 0);
    }

    @Override
    protected void func_77036_a(EntityLivingBase entity, float arg1, float arg2, float arg3, float arg4, float arg5, float arg6) {
        renderModel((EntityIllusionDrone) entity, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    @Override
    protected int func_77032_a(EntityLivingBase entity, int pass, float partialTick) {
        return shouldRenderPass((EntityIllusionDrone) entity, pass, partialTick);
    }

    @Override
    protected void func_77041_b(EntityLivingBase entity, float partialTick) {
        preRenderCallback((EntityIllusionDrone) entity, partialTick);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return TEXTURES;
    }
}
