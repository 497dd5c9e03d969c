/*
 * Renders the smoke pellet with one shared ModelSphere, lifted to half the entity's height so the
 * ball sits centred on its bounding box, and textured from func_110775_a.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.client.model.ModelSphere;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Draws the smoke pellet as a small ball.
 */
@SideOnly(Side.CLIENT)
public class RenderSmokePellet extends Render
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/smoke_pellet.png");
    private static final ModelSphere MODEL = new ModelSphere(1.0F, 8, 8);

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y + entity.field_70131_O / 2.0F, (float) z);
        // Binds the texture that func_110775_a returns before the sphere is drawn.
        func_110777_b(entity);
        // A radius of 0.1 blocks.
        MODEL.render(0.1F);
        // Popping undoes the translate, so later entities are drawn from the untouched matrix.
        GL11.glPopMatrix();
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return TEXTURE;
    }
}
