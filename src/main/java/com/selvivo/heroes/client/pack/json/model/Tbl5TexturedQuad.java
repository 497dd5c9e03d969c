/*
 * Builds a four-vertex quad and replaces each vertex with the result of func_78240_a, passing
 * coordinates divided by the given width and height.
 */
package com.selvivo.heroes.client.pack.json.model;

import net.minecraft.client.model.PositionTextureVertex;
import net.minecraft.client.model.TexturedQuad;

public class Tbl5TexturedQuad extends TexturedQuad
{
    public Tbl5TexturedQuad(PositionTextureVertex[] vertices, float minU, float minV, float maxU, float maxV, float width, float height)
    {
        super(vertices);
        float offsetU = 0.0F / width;
        float offsetV = 0.0F / height;
        // U runs from max to min between vertices 0 and 1: with minU 0, maxU 16 and width 64,
        // vertex 0 gets 0.25 and vertex 1 gets 0.
        vertices[0] = vertices[0].func_78240_a(maxU / width - offsetU, minV / height + offsetV);
        vertices[1] = vertices[1].func_78240_a(minU / width + offsetU, minV / height + offsetV);
        vertices[2] = vertices[2].func_78240_a(minU / width + offsetU, maxV / height - offsetV);
        vertices[3] = vertices[3].func_78240_a(maxU / width - offsetU, maxV / height - offsetV);
    }
}
