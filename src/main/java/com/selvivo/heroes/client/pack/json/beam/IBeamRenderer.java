package com.selvivo.heroes.client.pack.json.beam;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import javax.vecmath.Point2f;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

/**
 * One way of drawing a beam aspect between two points. preRender and postRender bracket the draws
 * of an aspect, told whether the caller already set up glowing drawing.
 */
public interface IBeamRenderer
{
    /**
     * A field of an interface is static and final, fixed when the interface is first initialised.
     */
    Minecraft MC = Minecraft.func_71410_x();

    void render(Entity anchor, float width, float height, float beamScale, Long seed, Vec3 src, Vec3 dst, Vec3 color, float opacity0, float opacity1, float scale0, float scale1, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks);

    /**
     * The beam's width and height given as a pair.
     */
    default void render(Entity anchor, Point2f size, float beamScale, Long seed, Vec3 src, Vec3 dst, Vec3 color, float opacity0, float opacity1, float scale0, float scale1, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        // size.x becomes the width and size.y the height.
        render(anchor, size.x, size.y, beamScale, seed, src, dst, color, opacity0, opacity1, scale0, scale1, time, scale, isClientPlayer, isFirstPerson, partialTicks);
    }

    void preRender(boolean isAlreadyLit);

    void postRender(boolean isAlreadyLit);

    /**
     * Reads one of the renderer's own keys of the aspect; the value must be consumed.
     */
    void read(JsonReader in, String name, JsonToken next) throws IOException;
}
