package com.selvivo.heroes.client.pack.json.model;

/**
 * A box of a Tbl5 part: position and size in pixels, how far it is grown on each axis, and where
 * its faces start on the texture.
 */
public class Tbl5Box
{
    String name;

    float posX;
    float posY;
    float posZ;

    int dimX;
    int dimY;
    int dimZ;

    float expandX;
    float expandY;
    float expandZ;

    int texOffX;
    int texOffY;

    protected Tbl5Box copy()
    {
        Tbl5Box b = new Tbl5Box();
        b.name = name;
        b.posX = posX;
        b.posY = posY;
        b.posZ = posZ;
        b.dimX = dimX;
        b.dimY = dimY;
        b.dimZ = dimZ;
        b.expandX = expandX;
        b.expandY = expandY;
        b.expandZ = expandZ;
        b.texOffX = texOffX;
        b.texOffY = texOffY;
        return b;
    }

    /**
     * Mirrors across X: a box from posX to posX + dimX goes to -(posX + dimX) .. -posX.
     */
    protected void invert()
    {
        // For example, posX 2 with dimX 4 covers 2..6 and becomes posX -6, covering -6..-2. Growth
        // and texture offsets stay as they were.
        posX = -(posX + dimX);
    }

    protected void inflate(float amount)
    {
        // This adds to whatever growth the file already gives. The texture layout still uses dim,
        // so inflating never moves the texture.
        expandX += amount;
        expandY += amount;
        expandZ += amount;
    }
}
