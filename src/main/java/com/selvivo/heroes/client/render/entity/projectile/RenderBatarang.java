/*
 * Renders a batarang: func_76986_a casts the entity and passes it to render, which moves to the
 * entity's position, applies its blended yaw, pitch and spin, binds the texture given by
 * func_110775_a and draws a single flat quad with the Tessellator.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.common.entity.projectile.EntityBatarang;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Draws the batarang as a flat textured square in its flight plane, spinning with the distance
 * it has flown.
 */
@SideOnly(Side.CLIENT)
public class RenderBatarang extends Render
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/batarang.png");

    public void render(EntityBatarang entity, double x, double y, double z, float yaw, float partialTicks)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        // Half a side: the square runs from -0.25 to 0.25 on X and Z, half a block across.
        float size = 0.25F;

        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y, (float) z);
        // Yaw and pitch are blended between the previous and current values, so the turn does not
        // jump once a tick.
        GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70177_z, entity.field_70126_B) - 90.0F, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70125_A, entity.field_70127_C), 0.0F, 0.0F, 1.0F);
        // 30 degrees for each block flown: a full turn every 12 blocks.
        GL11.glRotatef(SHRenderHelper.interpolate(entity.spinTime, entity.prevSpinTime) * 30.0F, 0.0F, 1.0F, 0.0F);
        func_110777_b(entity);
        // Culling off lets the one quad show from both faces; it is enabled again before the pop,
        // since the matrix stack does not restore it.
        GL11.glDisable(GL11.GL_CULL_FACE);

        tessellator.func_78382_b();
        tessellator.func_78375_b(0.0F, 1.0F, 0.0F);
        // UV corners 0 to 1 map the whole texture once over the square.
        tessellator.func_78374_a(-size, 0.0D, -size, 0.0D, 0.0D);
        tessellator.func_78374_a(-size, 0.0D, size, 0.0D, 1.0D);
        tessellator.func_78374_a(size, 0.0D, size, 1.0D, 1.0D);
        tessellator.func_78374_a(size, 0.0D, -size, 1.0D, 0.0D);
        tessellator.func_78381_a();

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
        render((EntityBatarang) entity, x, y, z, yaw, partialTicks);
    }
}
