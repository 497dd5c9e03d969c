/*
 * Draws each entry as a ring whose side count and radius come from its two data values. Both
 * render and renderLines place a start point at the radius, turn it through the entry's rotations
 * plus a tick-driven animation term, then step it round by one fixed angle per side. render sends
 * points straight to the tessellator, while renderLines scales them and passes each consecutive
 * pair to the callback.
 */
package com.selvivo.heroes.client.pack.json.shape;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.util.Vectors;
import com.selvivo.heroes.util.function.QuadConsumer;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import javax.vecmath.Point2f;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public enum ShapeFormatCircles implements IShapeFormat
{
    INSTANCE;

    @Override
    public float[] read(JsonReader in) throws IOException
    {
        return JsonHelper.readArray(in, new float[2], f -> f);
    }

    @Override
    public void renderLines(JsonShape shape, Entity entity, float scale, float mult, float ticks, QuadConsumer<Vec3, Vec3, Point2f, Long> func)
    {
        int i = 0;

        for (ShapeEntry entry : shape.shapes)
        {
            float sides = entry.data[0];
            float radius = entry.data[1];
            float spin = entry.spin == null ? MathHelper.func_76126_a(1 + i) : entry.spin;
            // At mult 1 with maxAngle 360 and 6 sides, step is 60 degrees (about 1.047 radians); a
            // smaller mult shrinks the arc the ring covers.
            float step = (float) Math.toRadians(shape.maxAngle / sides) * mult;

            Vec3 vec3 = Vec3.func_72443_a(0, MathHelper.func_76126_a((ticks + i) / 5) / 30 * scale, radius * scale);
            vec3.func_72440_a(entry.rotation[0]);
            // At mult 1 the index-based term drops out and rotation[1] applies in full; spin *
            // ticks / 20 keeps the ring turning over time.
            vec3.func_72442_b(entry.rotation[1] * mult + MathHelper.func_76126_a(1 + i) * 3.14F * (1 - mult) - spin * ticks / 20);
            vec3.func_72440_a(entry.rotation[2]);
            Vec3 prev = null;

            // The loop visits sides + 1 points, so with whole sides and a full 360-degree arc the
            // ring ends where it began; segments start at j = 1 because j = 0 has no previous
            // point.
            for (int j = 0; j <= sides; j++)
            {
                Vec3 curr = Vectors.copy(vec3);

                if (j > 0)
                {
                    // Each segment gets its own seed, offset from the entry's by j * 35160.
                    func.accept(prev, curr, entry.size, entry.seed + j * 35160);
                }
                prev = curr;
                vec3.func_72442_b(step);
            }
            i++;
        }
    }

    @Override
    public void render(JsonShape shape, Entity entity, float mult, float ticks)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        int i = 0;

        for (ShapeEntry entry : shape.shapes)
        {
            float sides = entry.data[0];
            float size = entry.data[1];
            float spin = entry.spin == null ? MathHelper.func_76126_a(1 + i) : entry.spin;
            float step = (float) Math.toRadians(shape.maxAngle / sides) * mult;

            // Unlike renderLines, coordinates here are not multiplied by a scale.
            Vec3 vec3 = Vec3.func_72443_a(0, MathHelper.func_76126_a((ticks + i) / 5) / 30, size);
            vec3.func_72440_a(entry.rotation[0]);
            vec3.func_72442_b(entry.rotation[1] * mult + MathHelper.func_76126_a(1 + i) * 3.14F * (1 - mult) - spin * ticks / 20);
            vec3.func_72440_a(entry.rotation[2]);
            tessellator.func_78371_b(GL11.GL_LINE_STRIP);

            for (int j = 0; j <= sides; j++)
            {
                tessellator.func_78377_a(vec3.field_72450_a, vec3.field_72448_b, vec3.field_72449_c);
                vec3.func_72442_b(step);
            }
            tessellator.func_78381_a();
            i++;
        }
    }
}
