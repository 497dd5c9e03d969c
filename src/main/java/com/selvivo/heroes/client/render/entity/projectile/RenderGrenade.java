/*
 * Draws a thrown grenade model centred at the entity's mid-height, turned by its interpolated yaw
 * and pitch plus a spin term. The spin values are interpolated from spinX and spinY with their
 * previous values, and each is multiplied by 20 degrees. Face culling is turned off only while the
 * model draws.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.client.model.item.ModelGrenade;
import com.selvivo.heroes.common.entity.projectile.EntityGrenade;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderGrenade extends Render
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/grenade.png");
    private static final ModelGrenade MODEL = new ModelGrenade();

    public void render(EntityGrenade entity, double x, double y, double z, float yaw, float partialTicks)
    {
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y + entity.field_70131_O / 2.0F, (float) z);

        float sx = SHRenderHelper.interpolate(entity.spinX, entity.prevSpinX);
        float sy = SHRenderHelper.interpolate(entity.spinY, entity.prevSpinY);
        // f1 is 20, so a spin of 1.5 adds 30 degrees.
        float f1 = 5.0F * 4.0F;

        GL11.glRotatef(-90.0F, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70177_z, entity.field_70126_B) + sy * f1, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70125_A, entity.field_70127_C) + sx * f1, 0.0F, 0.0F, 1.0F);
        // This shift comes before the scale, so it is in unscaled units.
        GL11.glTranslatef(0.0F, 2.8F, 0.0F);

        float scale = 2.0F;

        // The negative y and z factors flip the model while doubling its size.
        GL11.glScalef(scale, -scale, -scale);
        func_110777_b(entity);
        // Both sides of each model polygon show while culling is off.
        GL11.glDisable(GL11.GL_CULL_FACE);
        MODEL.render();

        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glPopMatrix();
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return TEXTURE;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        // The cast means this renderer can only be registered for EntityGrenade.
        render((EntityGrenade) entity, x, y, z, yaw, partialTicks);
    }
}
