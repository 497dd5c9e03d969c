package com.selvivo.heroes.client.animation;

import org.lwjgl.opengl.GL11;

/**
 * Where an animation's translations and rotations go: straight to GL, to GL mirrored across the
 * X axis (for left-side copies), or nowhere. Angles are in degrees.
 */
public interface GLProxy
{
    GLProxy RENDER = new GLProxy()
    {
        @Override
        public void translate(double x, double y, double z)
        {
            GL11.glTranslated(x, y, z);
        }

        @Override
        public void rotate(double angle, double x, double y, double z)
        {
            GL11.glRotated(angle, x, y, z);
        }
    };

    /**
     * Mirroring across X negates X translations and the Y and Z rotation axes.
     */
    GLProxy RENDER_MIRROR_X = new GLProxy()
    {
        @Override
        public void translate(double x, double y, double z)
        {
            GL11.glTranslated(-x, y, z);
        }

        @Override
        public void rotate(double angle, double x, double y, double z)
        {
            // Mirroring across X equals turning the negated angle about (-x, y, z). A 30 degree
            // turn about Y becomes -30 degrees, while turns about X keep their sign.
            GL11.glRotated(angle, x, -y, -z);
        }
    };

    /**
     * Runs an animation's steps without any effect on GL state.
     */
    GLProxy NULL = new GLProxy()
    {
        @Override
        public void translate(double x, double y, double z)
        {
        }

        @Override
        public void rotate(double angle, double x, double y, double z)
        {
        }
    };

    void translate(double x, double y, double z);

    void rotate(double angle, double x, double y, double z);
}
