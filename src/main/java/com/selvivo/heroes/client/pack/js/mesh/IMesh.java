package com.selvivo.heroes.client.pack.js.mesh;

import com.selvivo.heroes.pack.accessor.entity.JSEntity;

/**
 * The functions a mesh script defines. loadData runs once per draw, with the holder's data and the
 * size of the surface in pixels, and sets the resolution; evaluate then places each grid point
 * (x across from -1 to 1, y down from 0 to 1) into the vertex.
 */
public interface IMesh
{
    /**
     * width and length are the surface size in pixels, not the grid counts set through res.
     */
    void loadData(JSEntity entity, Object data, float width, float length, MeshResolution res);

    void evaluate(MeshVertex vertex, float x, float y, float width, float length);
}
