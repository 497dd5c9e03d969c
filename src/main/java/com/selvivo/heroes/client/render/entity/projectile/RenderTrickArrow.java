/*
 * Renders a trick arrow: picks the ArrowRenderer registered for the arrow's type, sets up the
 * arrow's position, blended heading and any shake from a hit, then runs that renderer's preRender
 * and render inside one pushed matrix.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.client.render.arrow.ArrowRenderer;
import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * A trick arrow in the world, pointing where it flies and quivering where it hit, drawn by the
 * arrow renderer registered for its type.
 */
public class RenderTrickArrow extends Render
{
    public void render(EntityTrickArrow arrow, double x, double y, double z, float partialTicks)
    {
        ArrowType type = arrow.getArrowType();
        // An arrow with no type still draws, with the renderer stored under normal.
        ArrowRenderer renderer = type != null ? ArrowRenderer.get(type) : ArrowRenderer.get("normal");

        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y, (float) z);
        GL11.glRotatef(SHRenderHelper.interpolate(arrow.field_70177_z, arrow.field_70126_B) - 90.0F, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(SHRenderHelper.interpolate(arrow.field_70125_A, arrow.field_70127_C), 0.0F, 0.0F, 1.0F);
        // Rescaled normals keep lighting correct if the arrow renderer scales the model uniformly.
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);

        // Subtracting partialTicks smooths the shake between ticks: a counter of 7 at partialTicks
        // 0.5 gives 6.5, a tilt of -sin(19.5) times 6.5, about -3.9 degrees about Z, dying to none
        // as the count reaches zero.
        float shake = arrow.field_70249_b - partialTicks;

        if (shake > 0.0F)
        {
            GL11.glRotatef(-MathHelper.func_76126_a(shake * 3.0F) * shake, 0.0F, 0.0F, 1.0F);
        }

        // The model points down -Y; this turns its tip forward, along +X.
        GL11.glRotatef(90.0F, 0.0F, 0.0F, 1.0F);
        renderer.preRender(arrow, x, y, z, partialTicks, false);
        renderer.render(arrow, x, y, z, partialTicks, false);

        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        GL11.glPopMatrix();
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        render((EntityTrickArrow) entity, x, y, z, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return ArrowRenderer.TEXTURE;
    }
}
