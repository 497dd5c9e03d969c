/*
 * Holds the two GL states tracked projectiles are drawn in. SHADING is lit with smooth shading;
 * LASER is unlit and lit at a fixed level. Each finish undoes its own setup in reverse order.
 */
package com.selvivo.heroes.client.render.projectile;

import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.renderer.RenderHelper;

import org.lwjgl.opengl.GL11;

public enum ProjectileRenderLayers implements ProjectileRenderLayer
{
    /**
     * Solid, lit drawing, for bullets.
     */
    SHADING
    {
        @Override
        public void setup()
        {
            // Lighting is switched on before the shade model, and finish switches it off after
            // restoring flat shading.
            RenderHelper.func_74519_b();
            GL11.glShadeModel(GL11.GL_SMOOTH);
        }

        @Override
        public void finish()
        {
            GL11.glShadeModel(GL11.GL_FLAT);
            RenderHelper.func_74518_a();
        }
    },
    /**
     * Full-bright drawing, for beams and lasers, whose renderers set up their own glow.
     */
    LASER
    {
        @Override
        public void setup()
        {
            GL11.glDisable(GL11.GL_LIGHTING);
            // The fixed light value is set after lighting is off, and finish resets it before
            // turning lighting back on.
            SHRenderHelper.setLighting(0xF000F0);
        }

        @Override
        public void finish()
        {
            SHRenderHelper.resetLighting();
            GL11.glEnable(GL11.GL_LIGHTING);
        }
    }
}
