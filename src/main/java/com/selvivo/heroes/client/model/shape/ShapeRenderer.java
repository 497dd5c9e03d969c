/*
 * Stores a part as faces, each a GL primitive mode with its vertices, built by calling
 * startBuilding, then addVertex, then build. render places the part, then draws each face and
 * child. Vertices stay in pixels until draw time, when they are multiplied by scale. Texture
 * coordinates are divided by the texture size as they are added. Children draw inside the parent's
 * pushed matrix, so they inherit its offset, pivot and rotations.
 */
package com.selvivo.heroes.client.model.shape;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

/**
 * A model part made of free faces rather than boxes: vertices with texture coordinates in pixels,
 * gathered into faces with build(). It is posed like a ModelRenderer (pivot, angles in radians,
 * offset) and draws its children after itself.
 */
public class ShapeRenderer
{
    public float rotationPointX, rotationPointY, rotationPointZ;
    public float rotateAngleX, rotateAngleY, rotateAngleZ;
    /**
     * Offsets are applied as given, before the pivot. The pivot, unlike the offset, is multiplied
     * by scale.
     */
    public float offsetX, offsetY, offsetZ;

    private final float textureWidth;
    private final float textureHeight;

    private final List<Face> faces = new ArrayList<>();
    private final List<ShapeRenderer> children = new ArrayList<>();

    private int mode = GL11.GL_QUADS;
    /**
     * Holds the vertices of the face still being built; build moves them into a Face and starts a
     * fresh list.
     */
    private List<float[]> vertices = new ArrayList<>();

    public ShapeRenderer(float textureWidth, float textureHeight)
    {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    /**
     * Takes the model's texture size.
     */
    public ShapeRenderer(ModelBase model)
    {
        this(model.field_78090_t, model.field_78089_u);
    }

    public void startBuilding(int glMode)
    {
        mode = glMode;
        // Any vertices not yet built into a face are discarded here.
        vertices = new ArrayList<>();
    }

    public void startBuildingQuads()
    {
        startBuilding(GL11.GL_QUADS);
    }

    public void addVertex(double x, double y, double z, double u, double v)
    {
        // u and v are given in pixels and stored as fractions, so with a 64-wide texture, u 16
        // becomes 0.25.
        vertices.add(new float[] { (float) x, (float) y, (float) z, (float) (u / textureWidth), (float) (v / textureHeight) });
    }

    public void addVertex(Vec3 vec, double u, double v)
    {
        addVertex(vec.field_72450_a, vec.field_72448_b, vec.field_72449_c, u, v);
    }

    /**
     * Ends the face being built; the next vertices start a new face drawn the same way.
     */
    public void build()
    {
        // An empty list adds no face, so calling build twice in a row adds only one.
        if (!vertices.isEmpty())
        {
            faces.add(new Face(mode, vertices.toArray(new float[0][])));
            vertices = new ArrayList<>();
        }
    }

    public void addChild(ShapeRenderer child)
    {
        children.add(child);
    }

    public void setRotationPoint(float x, float y, float z)
    {
        rotationPointX = x;
        rotationPointY = y;
        rotationPointZ = z;
    }

    public void render(float scale)
    {
        GL11.glPushMatrix();
        GL11.glTranslatef(offsetX, offsetY, offsetZ);
        GL11.glTranslatef(rotationPointX * scale, rotationPointY * scale, rotationPointZ * scale);

        // Rotations are applied Z, then Y, then X, each converted from radians, so PI/2 becomes 90
        // degrees. A zero angle skips its call.
        if (rotateAngleZ != 0.0F)
        {
            GL11.glRotatef(rotateAngleZ * (180F / (float) Math.PI), 0.0F, 0.0F, 1.0F);
        }

        if (rotateAngleY != 0.0F)
        {
            GL11.glRotatef(rotateAngleY * (180F / (float) Math.PI), 0.0F, 1.0F, 0.0F);
        }

        if (rotateAngleX != 0.0F)
        {
            GL11.glRotatef(rotateAngleX * (180F / (float) Math.PI), 1.0F, 0.0F, 0.0F);
        }

        Tessellator tessellator = Tessellator.field_78398_a;

        for (Face face : faces)
        {
            // Each face is drawn separately with its own mode, so quads and other primitives can
            // be mixed in one part.
            tessellator.func_78371_b(face.mode);

            for (float[] v : face.vertices)
            {
                tessellator.func_78374_a(v[0] * scale, v[1] * scale, v[2] * scale, v[3], v[4]);
            }

            tessellator.func_78381_a();
        }

        for (ShapeRenderer child : children)
        {
            child.render(scale);
        }

        // Popping after the children restores the caller's matrix.
        GL11.glPopMatrix();
    }

    private static class Face
    {
        private final int mode;
        private final float[][] vertices;

        private Face(int mode, float[][] vertices)
        {
            this.mode = mode;
            this.vertices = vertices;
        }
    }
}
