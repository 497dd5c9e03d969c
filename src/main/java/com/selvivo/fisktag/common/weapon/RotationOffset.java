/*
 * Stores an aim offset as yaw and pitch in radians and turns it into a direction vector relative
 * to an entity's facing. read converts the JSON numbers from degrees to radians once, so get can
 * pass them straight to the MathHelper functions. get builds a vector from the stored angles plus
 * any extra offsets, then rotates it by the entity's field_70125_A and field_70177_z, both
 * converted to radians. The one-argument get is the same call with both extra offsets zero.
 */
package com.selvivo.fisktag.common.weapon;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class RotationOffset
{
    public static final RotationOffset ZERO = new RotationOffset(0.0F, 0.0F);

    public final float yaw;
    public final float pitch;

    public RotationOffset(float yaw, float pitch)
    {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public Vec3 get(Entity entity, float offsetPitch, float offsetYaw)
    {
        // offsetYaw and offsetPitch are added to the stored radians, so callers must pass radians
        // too; the yaw terms and pitch terms are combined into x, y and z below.
        float f1 = MathHelper.func_76134_b(-yaw - offsetYaw - (float) Math.PI);
        float f2 = MathHelper.func_76126_a(-yaw - offsetYaw - (float) Math.PI);
        float f3 = -MathHelper.func_76134_b(pitch + offsetPitch);
        float f4 = MathHelper.func_76126_a(pitch + offsetPitch);

        Vec3 v = Vec3.func_72443_a(f2 * f3, f4, f1 * f3);

        // The vector is rotated first by the negated field_70125_A, then by the negated
        // field_70177_z, and this order is kept before returning.
        v.func_72440_a((float) Math.toRadians(-entity.field_70125_A));
        v.func_72442_b((float) Math.toRadians(-entity.field_70177_z));

        return v;
    }

    public Vec3 get(Entity entity)
    {
        return get(entity, 0.0F, 0.0F);
    }

    public static RotationOffset read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            in.skipValue();
            // A non-object value means no offset at all.
            return ZERO;
        }

        float yaw = 0.0F;
        float pitch = 0.0F;

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();

                if (name.equals("yaw") && in.peek() == JsonToken.NUMBER)
                {
                    // Degrees in the JSON become radians here, e.g. a yaw of 90 is stored as about
                    // 1.5708.
                    yaw = (float) Math.toRadians(in.nextDouble());
                    continue;
                }

                if (name.equals("pitch") && in.peek() == JsonToken.NUMBER)
                {
                    pitch = (float) Math.toRadians(in.nextDouble());
                    continue;
                }
            }

            in.skipValue();
        }

        in.endObject();

        return new RotationOffset(yaw, pitch);
    }
}
