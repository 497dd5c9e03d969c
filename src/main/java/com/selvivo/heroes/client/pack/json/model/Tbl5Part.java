/*
 * Holds one part of a model format with a texture offset, a rotation point, rotation angles,
 * mirror and visibility flags, its own boxes and nested child parts. copy, invert and inflate each
 * walk the whole subtree, applying the same step to the boxes and then recursing into the child
 * parts. instantiate hands the part to Tbl5ModelRenderer to build the shape that is drawn.
 */
package com.selvivo.heroes.client.pack.json.model;

import java.util.ArrayList;
import java.util.List;

public class Tbl5Part extends AbstractTblCube
{
    String name;

    int texOffX;
    int texOffY;

    float rotPX;
    float rotPY;
    float rotPZ;

    float rotAX;
    float rotAY;
    float rotAZ;

    boolean mirror;
    /**
     * This flag works the opposite way to a hidden flag: isHidden reports true when it is false,
     * so a part left at the field default counts as hidden.
     */
    private boolean showModel;

    List<Tbl5Box> boxes = new ArrayList<>();
    private List<Tbl5Part> children = new ArrayList<>();

    @Override
    protected AbstractTblModelRenderer instantiate(TblModelBase model)
    {
        return new Tbl5ModelRenderer(model, this);
    }

    /**
     * Deep copy: boxes and children are copied one by one, so inverting or inflating the copy
     * leaves this part untouched.
     */
    @Override
    protected Tbl5Part copy()
    {
        Tbl5Part c = new Tbl5Part();
        c.name = name;

        c.texOffX = texOffX;
        c.texOffY = texOffY;

        c.rotPX = rotPX;
        c.rotPY = rotPY;
        c.rotPZ = rotPZ;

        c.rotAX = rotAX;
        c.rotAY = rotAY;
        c.rotAZ = rotAZ;

        c.mirror = mirror;
        c.showModel = showModel;

        boxes.forEach(t -> c.boxes.add(t.copy()));
        children.forEach(t -> c.children.add(t.copy()));
        return c;
    }

    /**
     * Mirrors the part across X by negating rotPX and the Y and Z angles and toggling mirror.
     * These are the same three components that TblCube.invert negates.
     */
    @Override
    protected void invert()
    {
        rotPX *= -1;
        rotAY *= -1;
        rotAZ *= -1;
        mirror = !mirror;

        boxes.forEach(Tbl5Box::invert);
        children.forEach(Tbl5Part::invert);
    }

    @Override
    protected void inflate(float amount)
    {
        boxes.forEach(t -> t.inflate(amount));
        children.forEach(t -> t.inflate(amount));
    }

    @Override
    protected boolean isHidden()
    {
        return !showModel;
    }

    @Override
    protected List<? extends AbstractTblCube> getChildren()
    {
        return children;
    }
}
