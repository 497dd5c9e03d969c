package com.selvivo.heroes.client.pack.js.mesh;

import com.selvivo.heroes.mapper.Accessor;

/**
 * One point of a mesh, in model units, as a mesh script's evaluate places it.
 */
@Accessor("JS Renderer Resources")
public class MeshVertex
{
    /**
     * A coordinate that evaluate does not set keeps what it held, which is 0 on a new vertex.
     */
    @Accessor.Desc("The X position of this vertex.")
    public float vertX;
    @Accessor.Desc("The Y position of this vertex.")
    public float vertY;
    @Accessor.Desc("The Z position of this vertex.")
    public float vertZ;
}
