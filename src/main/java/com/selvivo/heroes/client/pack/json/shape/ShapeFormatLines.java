/*
 * Draws each entry as an open polyline through the x, y, z triples in its data array. Each point's
 * x and y blend an index-driven angle term with the stored coordinate through mult, and z is the
 * stored value times mult. The counter i runs across all entries without reset; render draws
 * unscaled strips while renderLines scales the points and emits segment pairs.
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

public enum ShapeFormatLines implements IShapeFormat
{
    INSTANCE;

    @Override
    public float[] read(JsonReader in) throws IOException
    {
        // No target array is passed here, unlike the other formats.
        return JsonHelper.readArray(in, f -> f);
    }

    @Override
    public void renderLines(JsonShape shape, Entity entity, float scale, float mult, float ticks, QuadConsumer<Vec3, Vec3, Point2f, Long> func)
    {
        float _mult = mult / 2;
        int i = 0;

        for (ShapeEntry entry : shape.shapes)
        {
            // angleStep grows with data length: nine values give 9 * 360 / pi, about 1031.3.
            float angleStep = (float) (entry.data.length * 360 / Math.PI);
            Vec3 prev = null;

            // Stepping by 3 while j < length - 2 reads only whole triples; one or two trailing
            // values are ignored.
            for (int j = 0; j < entry.data.length - 2; j += 3)
            {
                Vec3 curr = Vec3.func_72443_a(FiskMath.lerp(MathHelper.func_76126_a(i * angleStep) * _mult, entry.data[j], mult) * scale, FiskMath.lerp(MathHelper.func_76134_b(i * angleStep) * _mult, entry.data[j + 1], mult) * scale, entry.data[j + 2] * mult * scale);

                if (j > 0)
                {
                    // j advances by 3, so the second point's segment gets seed + 105480.
                    func.accept(prev, curr, entry.size, entry.seed + j * 35160);
                }
                prev = curr;
                i++;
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
            tessellator.func_78371_b(GL11.GL_LINE_STRIP);

            float angleStep = (float) (entry.data.length * 360 / Math.PI);

            for (int j = 0; j < entry.data.length - 2; j += 3)
            {
                tessellator.func_78377_a(FiskMath.lerp(MathHelper.func_76126_a(i * angleStep) * _mult, entry.data[j], mult), FiskMath.lerp(MathHelper.func_76134_b(i * angleStep) * _mult, entry.data[j + 1], mult), entry.data[j + 2] * mult);
                i++;
            }
            tessellator.func_78381_a();
        }
    }
}
