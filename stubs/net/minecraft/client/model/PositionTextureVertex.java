// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.model;

import net.minecraft.util.Vec3;

public class PositionTextureVertex
{
    public Vec3 field_78243_a;
    public float field_78241_b;
    public float field_78242_c;

    public PositionTextureVertex(float x, float y, float z, float u, float v)
    {
        this(Vec3.func_72443_a((double) x, (double) y, (double) z), u, v);
    }

    public PositionTextureVertex func_78240_a(float u, float v)
    {
        return new PositionTextureVertex(this, u, v);
    }

    public PositionTextureVertex(PositionTextureVertex vertex, float u, float v)
    {
        field_78243_a = vertex.field_78243_a;
        field_78241_b = u;
        field_78242_c = v;
    }

    public PositionTextureVertex(Vec3 vector, float u, float v)
    {
        field_78243_a = vector;
        field_78241_b = u;
        field_78242_c = v;
    }
}
