/*
 * Draws each entry as a wireframe over eight corner points stored as 24 data values, x, y, z per
 * corner. The rows of vertexMatrix pick which corners are joined; each row is its own strip, so
 * rows are not connected to each other. Point positions are blended with mult as in the lines
 * format, with render drawing unscaled and renderLines scaling and emitting segment pairs.
 */
package com.selvivo.heroes.client.pack.json.shape;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.function.QuadConsumer;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import javax.vecmath.Point2f;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public enum ShapeFormatWireframe implements IShapeFormat
{
    INSTANCE;

    // Line strips over the 8 corner vertices, each row drawn as one connected strip
    private final int[][] vertexMatrix = new int[][] {{0, 1, 3, 2, 0, 4, 6, 2}, {6, 7, 5, 4}, {3, 7}, {1, 5, 0}, {3, 6, 0, 3, 5, 6}};

    @Override
    public float[] read(JsonReader in) throws IOException
    {
        // Corner c occupies data[3c] to data[3c + 2], so corner 7 needs indices 21 to 23.
        return JsonHelper.readArray(in, new float[24], f -> f);
    }

    @Override
    public void renderLines(JsonShape shape, Entity entity, float scale, float mult, float ticks, QuadConsumer<Vec3, Vec3, Point2f, Long> func)
    {
        float _mult = mult / 2;
        int i = 0;

        for (ShapeEntry entry : shape.shapes)
        {
            // With 24 values, angleStep is 8640 / pi, about 2750.2.
            float angleStep = (float) (entry.data.length * 360 / Math.PI);

            for (int[] vertices : vertexMatrix)
            {
                // prev resets per row, so the five rows give 7, 3, 1, 2 and 5 segments, 18 per
                // entry.
                Vec3 prev = null;

                for (int j = 0; j < vertices.length; j++)
                {
                    int k = vertices[j] * 3;
                    Vec3 curr = Vec3.func_72443_a(FiskMath.lerp(MathHelper.func_76126_a(i * angleStep) * _mult, entry.data[k], mult) * scale, FiskMath.lerp(MathHelper.func_76134_b(i * angleStep) * _mult, entry.data[k + 1], mult) * scale, entry.data[k + 2] * mult * scale);

                    if (j > 0)
                    {
                        // Unlike the other formats, every segment of an entry passes the same
                        // seed.
                        func.accept(prev, curr, entry.size, entry.seed);
                    }
                    prev = curr;
                    // i advances once per visited point, 23 per entry, and carries over between
                    // entries.
                    i++;
                }
            }
        }
    }

    @Override
    public void render(JsonShape shape, Entity entity, float mult, float ticks)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        float _mult = mult / 2;
        int i = 0;

        for (ShapeEntry entry : shape.shapes)
        {
            float angleStep = (float) (entry.data.length * 360 / Math.PI);

            for (int[] vertices : vertexMatrix)
            {
                tessellator.func_78371_b(GL11.GL_LINE_STRIP);

                for (int j : vertices)
                {
                    j *= 3;
                    tessellator.func_78377_a(FiskMath.lerp(MathHelper.func_76126_a(i * angleStep) * _mult, entry.data[j], mult), FiskMath.lerp(MathHelper.func_76134_b(i * angleStep) * _mult, entry.data[j + 1], mult), entry.data[j + 2] * mult);
                    i++;
                }
                tessellator.func_78381_a();
            }
        }
    }
}
