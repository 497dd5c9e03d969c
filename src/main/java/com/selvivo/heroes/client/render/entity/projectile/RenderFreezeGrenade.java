/*
 * Renders the freeze grenade: the origin is moved to the middle of the entity's height, turned by
 * its blended yaw and pitch, then placed and scaled for the shared ModelGrenade, which is drawn
 * with face culling off.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.client.model.item.ModelGrenade;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Draws the freeze grenade with the grenade model, turned the way it flies.
 */
@SideOnly(Side.CLIENT)
public class RenderFreezeGrenade extends Render
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/freeze_grenade.png");
    /**
     * One model instance serves every grenade, as nothing in it depends on the entity.
     */
    private static final ModelGrenade MODEL = new ModelGrenade();

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        GL11.glPushMatrix();
        // field_70131_O is the entity height; adding half of it centres the model on the bounding
        // box instead of its base.
        GL11.glTranslatef((float) x, (float) y + entity.field_70131_O / 2.0F, (float) z);
        GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70177_z, entity.field_70126_B) - 90.0F, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70125_A, entity.field_70127_C), 0.0F, 0.0F, 1.0F);
        // As RenderGrenade places the model: lifted, then scaled up and flipped, so it turns about
        // its middle.
        GL11.glTranslatef(0.0F, 2.8F, 0.0F);
        GL11.glScalef(2.0F, -2.0F, -2.0F);
        func_110777_b(entity);
        GL11.glDisable(GL11.GL_CULL_FACE);
        MODEL.render();

        // Culling is turned back on after the draw because popping the matrix leaves capabilities
        // as they are.
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glPopMatrix();
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return TEXTURE;
    }
}
