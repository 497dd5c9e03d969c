/*
 * Contract for a shape format: read parses one entry's data array from JSON, render draws a
 * JsonShape's entries, and renderLines passes segments to a callback; by default it passes none.
 */
package com.selvivo.heroes.client.pack.json.shape;

import com.selvivo.heroes.util.function.QuadConsumer;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import javax.vecmath.Point2f;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

public interface IShapeFormat
{
    float[] read(JsonReader in) throws IOException;

    void render(JsonShape shape, Entity entity, float mult, float ticks);

    default void renderLines(JsonShape shape, Entity entity, float scale, float mult, float ticks, QuadConsumer<Vec3, Vec3, Point2f, Long> func)
    {
    }
}
