package com.selvivo.heroes.client.pack.js.mesh;

import com.selvivo.heroes.mapper.Accessor;

/**
 * How many grid cells a mesh is drawn with, set by its script's loadData; 0 leaves the choice to
 * the renderer.
 */
@Accessor("JS Renderer Resources")
public class MeshResolution
{
    /**
     * Both start at 0, which leaves the count to the renderer. The setters take any float without
     * a check.
     */
    float width;
    float length;

    @Accessor.ParamNames("width")
    @Accessor.ParamDescs("The number of columns on each side of the middle")
    @Accessor.Desc("Sets how many columns of quads the mesh is drawn with, on each side of its middle.")
    public void setWidth(float width)
    {
        this.width = width;
    }

    @Accessor.ParamNames("length")
    @Accessor.ParamDescs("The number of rows")
    @Accessor.Desc("Sets how many rows of quads the mesh is drawn with.")
    public void setLength(float length)
    {
        this.length = length;
    }
}
