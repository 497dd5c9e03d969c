package com.selvivo.heroes.common;

import java.util.function.DoubleSupplier;

import net.minecraft.entity.Entity;

/**
 * A position read anew on every call, so it can follow something that moves.
 */
public class Vec3Container
{
    /**
     * Each getter asks its supplier every time; nothing is cached.
     */
    private final DoubleSupplier x, y, z;

    public Vec3Container(DoubleSupplier x, DoubleSupplier y, DoubleSupplier z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Follows the entity's current position.
     */
    public static Vec3Container wrap(Entity entity)
    {
        // The lambdas hold the entity and read its fields at call time, keeping it referenced
        // while the container lives.
        return new Vec3Container(() -> entity.field_70165_t, () -> entity.field_70163_u, () -> entity.field_70161_v);
    }

    public double getX()
    {
        return x.getAsDouble();
    }

    public double getY()
    {
        return y.getAsDouble();
    }

    public double getZ()
    {
        return z.getAsDouble();
    }
}
