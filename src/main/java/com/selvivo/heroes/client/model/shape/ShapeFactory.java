package com.selvivo.heroes.client.model.shape;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;

/**
 * Builds quads in memory before drawing them, so parts of what is built can be copied, moved in
 * the texture and turned to face the other way (as the back of a cape) first.
 */
public class ShapeFactory
{
    /**
     * This list is shared by every caller, so one build has to be drawn before the next starts.
     */
    private static final List<double[]> VERTICES = new ArrayList<>();
    private static boolean normals;

    public static void startDrawingQuads()
    {
        // This also turns normals off, so enableNormals has to be called after it.
        VERTICES.clear();
        normals = false;
    }

    /**
     * With normals, each quad gets its face normal, so it is lit like a model face.
     */
    public static void enableNormals(boolean flag)
    {
        normals = flag;
    }

    public static void addVertexWithUV(double x, double y, double z, double u, double v)
    {
        // Quads are taken four vertices at a time, in the order added. flip and draw skip any
        // leftover vertices past the last full group of four.
        VERTICES.add(new double[] { x, y, z, u, v });
    }

    /**
     * Adds a copy of every vertex so far; returns the index the copy starts at.
     */
    public static int copy()
    {
        // Only the vertices present now are copied. They are cloned, so shifting or flipping the
        // copy leaves the originals alone.
        int start = VERTICES.size();

        for (int i = 0; i < start; ++i)
        {
            VERTICES.add(VERTICES.get(i).clone());
        }

        return start;
    }

    public static void addUV(int start, double u, double v)
    {
        // This shifts every vertex from start to the end, including any added after the copy.
        for (int i = start; i < VERTICES.size(); ++i)
        {
            VERTICES.get(i)[3] += u;
            VERTICES.get(i)[4] += v;
        }
    }

    /**
     * Reverses the corners of every quad from the given index on, so they face the other way.
     */
    public static void flip(int start)
    {
        // Swapping the 2nd and 4th corners turns a,b,c,d into a,d,c,b: the same first corner with
        // the opposite winding. start must be a multiple of 4 for the quads to stay aligned.
        for (int i = start; i + 3 < VERTICES.size(); i += 4)
        {
            double[] v1 = VERTICES.get(i + 1);
            VERTICES.set(i + 1, VERTICES.get(i + 3));
            VERTICES.set(i + 3, v1);
        }
    }

    public static void draw()
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78371_b(GL11.GL_QUADS);

        for (int i = 0; i + 3 < VERTICES.size(); i += 4)
        {
            if (normals)
            {
                double[] a = VERTICES.get(i);
                double[] b = VERTICES.get(i + 1);
                double[] c = VERTICES.get(i + 2);
                double ux = b[0] - a[0], uy = b[1] - a[1], uz = b[2] - a[2];
                double vx = c[0] - a[0], vy = c[1] - a[1], vz = c[2] - a[2];
                // This is the cross product of the quad's first two edges from corner a. It
                // follows the winding, so a flipped quad gets the opposite normal.
                double nx = uy * vz - uz * vy, ny = uz * vx - ux * vz, nz = ux * vy - uy * vx;
                double length = Math.sqrt(nx * nx + ny * ny + nz * nz);

                // A quad whose first three corners lie in a line gets no normal set for it.
                if (length > 0)
                {
                    tessellator.func_78375_b((float) (nx / length), (float) (ny / length), (float) (nz / length));
                }
            }

            for (int j = 0; j < 4; ++j)
            {
                double[] v = VERTICES.get(i + j);
                tessellator.func_78374_a(v[0], v[1], v[2], v[3], v[4]);
            }
        }

        tessellator.func_78381_a();
        // The vertices are cleared, but normals stays as it is until the next startDrawingQuads.
        VERTICES.clear();
    }
}
