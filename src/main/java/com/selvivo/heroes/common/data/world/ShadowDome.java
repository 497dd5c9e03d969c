/*
 * Holds a sphere with a fixed center and adjustable radius and light level, and tests points and
 * other spheres against it.
 */
package com.selvivo.heroes.common.data.world;

import java.util.Objects;

import net.minecraft.util.Vec3;

public class ShadowDome
{
    public final double xCoord;
    public final double yCoord;
    public final double zCoord;
    
    public float radius;
    public float lightLevel;
    
    public ShadowDome(double x, double y, double z, float r, float light)
    {
        xCoord = x;
        yCoord = y;
        zCoord = z;
        
        radius = r;
        lightLevel = light;
    }
    
    public double centerDistanceSq(double x, double y, double z)
    {
        double d0 = x - xCoord;
        double d1 = y - yCoord;
        double d2 = z - zCoord;
        
        return d0 * d0 + d1 * d1 + d2 * d2;
    }
    
    public boolean contains(double x, double y, double z)
    {
        // Strict comparison: a point exactly at radius distance counts as outside.
        return centerDistanceSq(x, y, z) < radius * radius;
    }
    
    public boolean contains(Vec3 vec3)
    {
        // Same test, using the vector's squared distance to the center.
        return vec3.func_72445_d(xCoord, yCoord, zCoord) < radius * radius;
    }
    
    public boolean intersects(ShadowDome dome)
    {
        // Spheres that merely touch do not count: radii 3 and 4 with centers 7 apart give 49 < 49,
        // false.
        return centerDistanceSq(dome.xCoord, dome.yCoord, dome.zCoord) < (radius + dome.radius) * (radius + dome.radius);
    }
    
    @Override
    public int hashCode()
    {
        // Includes the mutable radius and lightLevel, so changing either alters the hash of a dome
        // already held in a hashed collection.
        return Objects.hash(radius, lightLevel, xCoord, yCoord, zCoord);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        
        if (!(obj instanceof ShadowDome))
        {
            return false;
        }
        
        ShadowDome other = (ShadowDome) obj;
        return radius == other.radius && lightLevel == other.lightLevel && xCoord == other.xCoord && yCoord == other.yCoord && zCoord == other.zCoord;
    }
}
