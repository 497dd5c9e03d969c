package com.selvivo.heroes.common;

import com.selvivo.heroes.client.animation.GLProxy;

import com.selvivo.heroes.client.animation.GLProxy;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

/**
 * A transform stack that works like the GL model view matrix: each call multiplies onto the
 * current matrix, and push/pop save and bring back the current state. Angles are in degrees.
 */
public class Matrix implements GLProxy
{
    /**
     * Saved states. pop on an empty stack throws NoSuchElementException, so every pop needs an
     * earlier push.
     */
    private final Deque<Matrix4d> stack = new ArrayDeque<>();
    private Matrix4d matrix = new Matrix4d();

    public Matrix()
    {
        // A new Matrix4d is all zeros, so it must be made the identity before anything multiplies
        // onto it.
        matrix.setIdentity();
    }

    public void push()
    {
        // Pushes a copy, because the transform calls change the current matrix in place.
        stack.push(new Matrix4d(matrix));
    }

    public void pop()
    {
        matrix = stack.pop();
    }

    @Override
    public void translate(double x, double y, double z)
    {
        Matrix4d m = new Matrix4d();
        m.setIdentity();
        m.setTranslation(new Vector3d(x, y, z));
        // Multiplies on the right, as GL does: the newest call applies to points first. After
        // translate then rotate, points turn about the translated origin.
        matrix.mul(m);
    }

    /**
     * Turns about the given axis, which need not be normalized; a zero axis does nothing.
     */
    @Override
    public void rotate(double angle, double x, double y, double z)
    {
        // AxisAngle4d needs a unit axis. A zero-length axis is skipped, since dividing by it would
        // give NaN.
        double length = Math.sqrt(x * x + y * y + z * z);

        if (length > 0)
        {
            Matrix4d m = new Matrix4d();
            // Degrees to radians: 90 becomes about 1.5708.
            m.set(new AxisAngle4d(x / length, y / length, z / length, Math.toRadians(angle)));
            matrix.mul(m);
        }
    }

    public void scale(double x, double y, double z)
    {
        Matrix4d m = new Matrix4d();
        m.setIdentity();
        m.m00 = x;
        m.m11 = y;
        m.m22 = z;
        matrix.mul(m);
    }

    /**
     * Moves the point in place by the current transform.
     */
    public void transform(Point3f point)
    {
        matrix.transform(point);
    }

    /**
     * Where the origin ends up under the current transform.
     */
    public Point3f getTranslation()
    {
        // m03, m13 and m23 form the translation column.
        return new Point3f((float) matrix.m03, (float) matrix.m13, (float) matrix.m23);
    }

    /**
     * The rotation part of the current transform as an axis and angle in radians.
     */
    public AxisAngle4d getAngle()
    {
        AxisAngle4d angle = new AxisAngle4d();
        angle.set(matrix);
        return angle;
    }
}
