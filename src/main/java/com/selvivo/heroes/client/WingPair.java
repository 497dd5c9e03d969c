package com.selvivo.heroes.client;

/**
 * The pose of a pair of wings, written by the wing animations and read by the wing models. Side 0
 * is the right wing, side 1 the left.
 */
public class WingPair
{
    public final Wing right = new Wing();
    public final Wing left = new Wing();

    public Wing get(int side)
    {
        // Any side other than 0 gives the left wing. The value is not range-checked.
        return side == 0 ? right : left;
    }

    public static class Wing
    {
        public float rotX;
        public float rotY;
        public float rotZ;
        public float flexY;
        public float flexZ;
    }
}
