/*
 * Top-level model description: the texture size plus a list of root cubes. inverted and inflated
 * never change this object, because each works on a deep copy. create builds a new TblModelBase
 * from the current cubes.
 */
package com.selvivo.heroes.client.pack.json.model;

import java.util.ArrayList;
import java.util.List;

public class TblModel implements ITblModel
{
    private int textureWidth;
    private int textureHeight;

    private List<TblCube> cubes = new ArrayList<>();

    @Override
    public TblModelBase create()
    {
        return new TblModelBase(cubes, textureWidth, textureHeight);
    }

    @Override
    public TblModel copy()
    {
        TblModel m = new TblModel();
        m.textureWidth = textureWidth;
        m.textureHeight = textureHeight;

        cubes.forEach(t -> m.cubes.add(t.copy()));
        return m;
    }

    @Override
    public TblModel inverted()
    {
        // Copying first leaves this model unmirrored, so both the plain and the mirrored version
        // can be created.
        TblModel m = copy();
        m.cubes.forEach(TblCube::invert);
        return m;
    }

    @Override
    public ITblModel inflated(float amount)
    {
        TblModel m = copy();
        m.cubes.forEach(t -> t.inflate(amount));
        return m;
    }
}
