/*
 * Computes a spread multiplier for a living entity from six factors. Each factor is read from JSON
 * and defaults to 1, so an absent key leaves the result unchanged. get starts from base and
 * multiplies in every factor whose condition holds at call time: the scope timer, the MOVING var,
 * func_70093_af, func_70051_ag, and not being on ground or flying. apply scales a given spread by
 * that product. The factors stack, so several states together compound.
 */
package com.selvivo.fisktag.common.weapon;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.EntityLivingBase;

public class Spread
{
    /**
     * DEFAULT differs from read's defaults only in scoping, which is 0.5 here and 1 from read.
     */
    public static final Spread DEFAULT = new Spread(1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.5F);

    public final float base;
    public final float moving;
    public final float sneaking;
    public final float sprinting;
    public final float falling;
    public final float scoping;

    public Spread(float base, float moving, float sneaking, float sprinting, float falling, float scoping)
    {
        this.base = base;
        this.moving = moving;
        this.sneaking = sneaking;
        this.sprinting = sprinting;
        this.falling = falling;
        this.scoping = scoping;
    }

    public float get(EntityLivingBase entity)
    {
        float accuracy = base;
        float f;

        // Scoping is blended in by the scope timer rather than applied outright, and it is skipped
        // when scoping is 1 or the timer is not positive; f holds the timer only when the first
        // test passes. With timer t, the third lerp argument is 1-(1-t)^3, e.g. t=0.5 gives
        // 1-0.125=0.875.
        if (scoping != 1.0F && (f = Vars.SCOPE_TIMER.get(entity)) > 0.0F)
        {
            f = 1.0F - f;
            accuracy *= FiskMath.lerp(1.0F, scoping, 1.0F - f * f * f);
        }
        // Each remaining condition multiplies on its own, e.g. base 1 with moving 1.5 and falling
        // 2 gives 3 when MOVING is true and the entity is neither on ground nor flying.
        if (Vars.MOVING.get(entity))
        {
            accuracy *= moving;
        }
        if (entity.func_70093_af())
        {
            accuracy *= sneaking;
        }
        if (entity.func_70051_ag())
        {
            accuracy *= sprinting;
        }
        if (!SHHelper.isOnGroundOrFlying(entity))
        {
            accuracy *= falling;
        }

        return accuracy;
    }

    /**
     * Scales the given spread by get's product, so a product of 0 gives zero and a product of 2
     * doubles it.
     */
    public float apply(EntityLivingBase entity, float spread)
    {
        return spread * get(entity);
    }

    public static Spread read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            in.skipValue();
            // A non-object value yields null rather than DEFAULT.
            return null;
        }

        float base = 1.0F;
        float moving = 1.0F;
        float sneaking = 1.0F;
        float sprinting = 1.0F;
        float falling = 1.0F;
        float scoping = 1.0F;

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();

                // JSON keys carry a Factor suffix that the fields do not, e.g. movingFactor fills
                // moving.
                if (name.equals("baseFactor") && in.peek() == JsonToken.NUMBER)
                {
                    base = (float) in.nextDouble();
                    continue;
                }

                if (name.equals("movingFactor") && in.peek() == JsonToken.NUMBER)
                {
                    moving = (float) in.nextDouble();
                    continue;
                }

                if (name.equals("sneakingFactor") && in.peek() == JsonToken.NUMBER)
                {
                    sneaking = (float) in.nextDouble();
                    continue;
                }

                if (name.equals("sprintingFactor") && in.peek() == JsonToken.NUMBER)
                {
                    sprinting = (float) in.nextDouble();
                    continue;
                }

                if (name.equals("fallingFactor") && in.peek() == JsonToken.NUMBER)
                {
                    falling = (float) in.nextDouble();
                    continue;
                }

                if (name.equals("scopingFactor") && in.peek() == JsonToken.NUMBER)
                {
                    scoping = (float) in.nextDouble();
                    continue;
                }
            }

            in.skipValue();
        }

        in.endObject();

        return new Spread(base, moving, sneaking, sprinting, falling, scoping);
    }
}
