/*
 * Draws a gravity wave as a flat ring that grows and fades over 16 ticks. The ring is turned to
 * lie on the struck face given by sideHit. Its color comes from the caster's
 * RenderPropGravityManip, or a default when there is no caster. It is drawn as 37 quads whose
 * outer edge carries alpha and whose inner edge is clear.
 */
package com.selvivo.heroes.client.render.entity.effect;

import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropColor;
import com.selvivo.heroes.client.render.hero.property.RenderPropGravityManip;
import com.selvivo.heroes.common.entity.effect.EntityGravityWave;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class RenderGravityWave extends Render
{
    private static final Vec3 DEFAULT_COLOR = SHRenderHelper.getColorFromHex(0x32e0ff);

    public void doRender(EntityGravityWave wave, double x, double y, double z, float entityYaw, float partialTicks)
    {
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y + wave.field_70131_O / 2, (float) z);

        // With sideHit 2 or 3 the ring is turned about x, and above 3 it is turned about z. With 0
        // or 1 it stays flat in the x-z plane.
        if (wave.sideHit == 2 || wave.sideHit == 3)
        {
            GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
        }
        else if (wave.sideHit > 3)
        {
            GL11.glRotatef(90.0F, 0.0F, 0.0F, 1.0F);
        }

        Vec3 color = wave.casterEntity != null ? AbstractRenderPropColor.get(HeroTracker.iter(wave.casterEntity), wave, RenderPropGravityManip.class, DEFAULT_COLOR) : DEFAULT_COLOR;
        // For example, at tick 8 with radius 6: progress 0.5, alpha 0.25, outer radius 1.5 and
        // inner radius 1.0. From tick 16 on, alpha is 0.
        float progress = Math.min((wave.field_70173_aa + partialTicks) / 16.0F, 1.0F);
        float alpha = (1.0F - progress) / 2;
        float r1 = wave.radius / 2 * progress;
        float r0 = r1 / 1.5F;
        float angleIncr = 10;
        Vec3 prevV1 = Vec3.func_72443_a(0, 0, r1);
        Vec3 prevV0 = Vec3.func_72443_a(0, 0, r0);
        Tessellator tessellator = Tessellator.field_78398_a;

        tessellator.func_78382_b();

        // i runs from 0 to 36 inclusive. The first quad has zero width because prev equals the 0°
        // point, and the last reaches 360° to close the ring.
        for (int i = 0; i <= 360.0F / angleIncr; i++)
        {
            float angle = i * angleIncr;
            Vec3 v1 = Vec3.func_72443_a(0, 0, r1);
            Vec3 v0 = Vec3.func_72443_a(0, 0, r0);

            v1.func_72442_b(-angle * (float) Math.PI / 180);
            v0.func_72442_b(-angle * (float) Math.PI / 180);

            tessellator.func_78369_a((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, alpha);
            tessellator.func_78377_a(prevV1.field_72450_a, 0, prevV1.field_72449_c);
            tessellator.func_78377_a(v1.field_72450_a, 0, v1.field_72449_c);
            // The inner edge gets zero alpha, so each quad fades toward the center.
            tessellator.func_78369_a((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, 0);
            tessellator.func_78377_a(v0.field_72450_a, 0, v0.field_72449_c);
            tessellator.func_78377_a(prevV0.field_72450_a, 0, prevV0.field_72449_c);
            prevV1 = Vectors.copy(v1);
            prevV0 = Vectors.copy(v0);
        }

        // Culling is off so the ring shows from both sides. Smooth shading is needed to blend the
        // alpha across each quad; it is set back to flat after the draw.
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        SHRenderHelper.setupRenderLightning();

        tessellator.func_78381_a();

        SHRenderHelper.finishRenderLightning();
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glPopMatrix();
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return null;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        doRender((EntityGravityWave) entity, x, y, z, entityYaw, partialTicks);
    }
}
