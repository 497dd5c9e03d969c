/*
 * Describes one cube of a model: its dimensions, pivot position, box offset, rotation in degrees,
 * per-axis scale, texture offset, mirror flag, inflation, hidden flag and nested children.
 * TblModel copies, inverts or inflates a tree of these cubes. TblModelBase then turns each cube
 * into a TblModelRenderer through instantiate.
 */
package com.selvivo.heroes.client.pack.json.model;

import java.util.ArrayList;
import java.util.List;

public class TblCube extends AbstractTblCube
{
    String name;
    int[] dimensions = new int[3];
    float[] position = new float[3];
    float[] offset = new float[3];
    float[] rotation = new float[3];
    float[] scale = new float[3];
    int[] txOffset = new int[2];
    boolean txMirror;
    float mcScale;
    boolean hidden;

    private List<TblCube> children = new ArrayList<>();

    @Override
    protected AbstractTblModelRenderer instantiate(TblModelBase model)
    {
        return new TblModelRenderer(model, this);
    }

    /**
     * Deep copy: every array is copied element by element, so the copy shares no array with this
     * cube, and children are copied recursively.
     */
    @Override
    protected TblCube copy()
    {
        TblCube c = new TblCube();
        c.name = name;

        System.arraycopy(dimensions, 0, c.dimensions, 0, 3);
        System.arraycopy(position, 0, c.position, 0, 3);
        System.arraycopy(offset, 0, c.offset, 0, 3);
        System.arraycopy(rotation, 0, c.rotation, 0, 3);
        System.arraycopy(scale, 0, c.scale, 0, 3);
        System.arraycopy(txOffset, 0, c.txOffset, 0, 2);

        c.txMirror = txMirror;
        c.mcScale = mcScale;
        c.hidden = hidden;

        children.forEach(t -> c.children.add(t.copy()));
        return c;
    }

    @Override
    protected void invert()
    {
        // Reflects the box across X, so the new start is the negated old end. For example, a box
        // at offset 0 with width 4 spans 0 to 4 and becomes -4 to 0.
        offset[0] = -(dimensions[0] + offset[0]);
        position[0] *= -1;
        rotation[1] *= -1;
        rotation[2] *= -1;
        txMirror = !txMirror;

        children.forEach(TblCube::invert);
    }

    @Override
    protected void inflate(float amount)
    {
        // Inflation accumulates in mcScale, which TblModelRenderer passes as the last argument
        // when it builds the box. Children grow by the same amount.
        mcScale += amount;
        children.forEach(t -> t.inflate(amount));
    }

    @Override
    protected boolean isHidden()
    {
        return hidden;
    }

    @Override
    protected List<? extends AbstractTblCube> getChildren()
    {
        return children;
    }
}
