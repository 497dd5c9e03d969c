/*
 * Draws an energy bolt as a beam aimed with SHRenderHelper.faceVec, built from the entity's
 * field_70142_S/T/U position and its current position. A stack of translucent, widening boxes in
 * the entity's color forms a glow, and a final opaque white box forms the core. The number of glow
 * layers rises with a client option read from Minecraft's settings. GL state is changed for the
 * pass and reset afterwards inside one matrix push.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.common.entity.projectile.EntityEnergyBolt;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderEnergyBolt extends Render
{
    public void renderBolt(EntityEnergyBolt entity, double x, double y, double z, float yaw, float partialTicks)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        Vec3 src = Vec3.func_72443_a(entity.field_70142_S, entity.field_70137_T, entity.field_70136_U);
        Vec3 dst = Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
        Vec3 color = entity.getColor();

        int ambientOcclusion = Minecraft.func_71410_x().field_71474_y.field_74348_k;
        // layers is 10 when the option reads 0 and 30 when it reads 1; the loop then runs layers +
        // 1 times.
        int layers = 10 + ambientOcclusion * 20;

        // src is rebuilt from the original dst before dst itself is reassigned, so swapping these
        // two lines would change the result.
        src = dst.func_72444_a(src);
        dst = dst.func_72444_a(dst);
        src = src.func_72432_b();

        GL11.glPushMatrix();
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, 32772);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
        SHRenderHelper.setLighting(0xF000F0);

        GL11.glTranslatef((float) x, (float) y, (float) z);
        SHRenderHelper.faceVec(src, dst);

        // Passes 0 to layers - 1 draw the glow; the pass where i equals layers draws the core.
        for (int i = 0; i <= layers; ++i)
        {
            if (i < layers)
            {
                // Each glow layer gets alpha 1 / layers / 2, so 0.05 with 10 layers. Depth writes
                // are off so the layers do not hide each other.
                GL11.glColor4d(color.field_72450_a, color.field_72448_b, color.field_72449_c, 1.0F / layers / 2.0F);
                GL11.glDepthMask(false);
            }
            else
            {
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                // Only the core writes depth.
                GL11.glDepthMask(true);
            }

            // With 10 layers, size runs 0.325, 0.575 and so on up to 2.575, while the core uses
            // 0.325.
            double size = 0.325D + (i < layers ? i * (2.5D / layers) : 0);
            // d extends the box behind its start: 0.1 at i = 0, 0.01 at i = 9, and 0 for the core.
            double d = (i < layers ? 1.0D - i * (1.0D / layers) : 0) * 0.1D;
            double width = 1.0D / 16.0D * size;
            double height = 1.0D / 16.0D * size;
            double length = src.func_72438_d(dst) + d;

            // Six quads of four vertices each form a closed box running from -d to length.
            tessellator.func_78382_b();
            tessellator.func_78377_a(-width, height, length);
            tessellator.func_78377_a(width, height, length);
            tessellator.func_78377_a(width, height, -d);
            tessellator.func_78377_a(-width, height, -d);
            tessellator.func_78377_a(width, -height, -d);
            tessellator.func_78377_a(width, -height, length);
            tessellator.func_78377_a(-width, -height, length);
            tessellator.func_78377_a(-width, -height, -d);
            tessellator.func_78377_a(-width, -height, -d);
            tessellator.func_78377_a(-width, -height, length);
            tessellator.func_78377_a(-width, height, length);
            tessellator.func_78377_a(-width, height, -d);
            tessellator.func_78377_a(width, height, length);
            tessellator.func_78377_a(width, -height, length);
            tessellator.func_78377_a(width, -height, -d);
            tessellator.func_78377_a(width, height, -d);
            tessellator.func_78377_a(width, -height, length);
            tessellator.func_78377_a(width, height, length);
            tessellator.func_78377_a(-width, height, length);
            tessellator.func_78377_a(-width, -height, length);
            tessellator.func_78377_a(width, -height, -d);
            tessellator.func_78377_a(width, height, -d);
            tessellator.func_78377_a(-width, height, -d);
            tessellator.func_78377_a(-width, -height, -d);
            tessellator.func_78381_a();
        }

        // Resets blend, lighting, texturing and alpha test to fixed values before the matrix is
        // popped.
        SHRenderHelper.resetLighting();
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glPopMatrix();
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        // The cast means this renderer can only be registered for EntityEnergyBolt.
        renderBolt((EntityEnergyBolt) entity, x, y, z, yaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // No texture is given because texturing stays disabled while the bolt draws.
        return null;
    }
}
