/*
 * Draws the cold ball projectile as ten overlapping copies of a fire-style effect, each spun about
 * all three axes by an angle that grows with time, under a changed blend function and lighting
 * value. doRender places and orients the effect from the entity and then hands off to the static
 * render. render sets GL state, draws, and resets that state before returning. Because render is
 * static and takes its own scale and tick count, it does not depend on an entity.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.common.entity.projectile.EntityColdBall;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderColdBall extends Render
{
    public void doRender(EntityColdBall entity, double x, double y, double z, float yaw, float partialTicks)
    {
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y, (float) z);
        // Yaw is interpolated between field_70126_B and field_70177_z by partialTicks and offset
        // by -90 degrees; the pitch line below uses the same blend about the z axis.
        GL11.glRotatef(entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks - 90.0F, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks, 0.0F, 0.0F, 1.0F);
        // Adding partialTicks to field_70173_aa lets the spin advance smoothly between ticks.
        render(0.25F, entity.field_70173_aa + partialTicks);
        GL11.glPopMatrix();
    }

    public static void render(float scale, float ticks)
    {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, 32772);
        SHRenderHelper.setLighting(0xF000F0);

        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);

        GL11.glColor4f(0.25F, 0.5F, 1.0F, 0.75F);

        for (int i = 0; i < 10; i++)
        {
            // The i * 10000 term spreads the ten copies to different orientations; with ticks 5,
            // copy 1 turns 10010 degrees on each axis.
            float angle = ticks * 2.0F + i * 10000;
            GL11.glPushMatrix();

            GL11.glRotatef(angle, 1.0F, 0.0F, 0.0F);
            GL11.glRotatef(angle, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(angle, 0.0F, 0.0F, 1.0F);

            SHRenderHooks.renderFire(Blocks.field_150403_cj.func_149691_a(0, 0), Blocks.field_150432_aD.func_149691_a(0, 0), scale, 1.0F);

            GL11.glPopMatrix();
        }

        // Each changed setting is reset to a fixed value, not to whatever the caller had set
        // before.
        SHRenderHelper.resetLighting();
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // No location is given because render binds the TextureMap atlas itself.
        return null;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        // The cast means this renderer can only be registered for EntityColdBall.
        doRender((EntityColdBall) entity, x, y, z, yaw, partialTicks);
    }
}
