// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

public class AxisAlignedBB
{
    public double field_72340_a;
    public double field_72338_b;
    public double field_72339_c;
    public double field_72336_d;
    public double field_72337_e;
    public double field_72334_f;

    public static AxisAlignedBB func_72330_a(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        return new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    protected AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        field_72340_a = minX;
        field_72338_b = minY;
        field_72339_c = minZ;
        field_72336_d = maxX;
        field_72337_e = maxY;
        field_72334_f = maxZ;
    }

    public AxisAlignedBB func_72324_b(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        field_72340_a = minX;
        field_72338_b = minY;
        field_72339_c = minZ;
        field_72336_d = maxX;
        field_72337_e = maxY;
        field_72334_f = maxZ;
        return this;
    }

    public AxisAlignedBB func_72321_a(double x, double y, double z)
    {
        double minX = field_72340_a;
        double minY = field_72338_b;
        double minZ = field_72339_c;
        double maxX = field_72336_d;
        double maxY = field_72337_e;
        double maxZ = field_72334_f;

        if (x < 0.0D)
        {
            minX += x;
        }

        if (x > 0.0D)
        {
            maxX += x;
        }

        if (y < 0.0D)
        {
            minY += y;
        }

        if (y > 0.0D)
        {
            maxY += y;
        }

        if (z < 0.0D)
        {
            minZ += z;
        }

        if (z > 0.0D)
        {
            maxZ += z;
        }

        return func_72330_a(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public AxisAlignedBB func_72314_b(double x, double y, double z)
    {
        return func_72330_a(field_72340_a - x, field_72338_b - y, field_72339_c - z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    public double func_72316_a(AxisAlignedBB box, double offset)
    {
        return offset(box.field_72337_e > field_72338_b && box.field_72338_b < field_72337_e && box.field_72334_f > field_72339_c && box.field_72339_c < field_72334_f, offset, field_72340_a, field_72336_d, box.field_72340_a, box.field_72336_d);
    }

    public double func_72323_b(AxisAlignedBB box, double offset)
    {
        return offset(box.field_72336_d > field_72340_a && box.field_72340_a < field_72336_d && box.field_72334_f > field_72339_c && box.field_72339_c < field_72334_f, offset, field_72338_b, field_72337_e, box.field_72338_b, box.field_72337_e);
    }

    public double func_72322_c(AxisAlignedBB box, double offset)
    {
        return offset(box.field_72336_d > field_72340_a && box.field_72340_a < field_72336_d && box.field_72337_e > field_72338_b && box.field_72338_b < field_72337_e, offset, field_72339_c, field_72334_f, box.field_72339_c, box.field_72334_f);
    }

    /**
     * The host's own: how far box (otherMin..otherMax on one axis) may move by offset along that axis before it
     * touches this box (min..max); only when the two overlap on the other two axes.
     */
    private static double offset(boolean overlap, double offset, double min, double max, double otherMin, double otherMax)
    {
        if (overlap)
        {
            if (offset > 0.0D && otherMax <= min)
            {
                double d = min - otherMax;

                if (d < offset)
                {
                    offset = d;
                }
            }

            if (offset < 0.0D && otherMin >= max)
            {
                double d = max - otherMin;

                if (d > offset)
                {
                    offset = d;
                }
            }
        }

        return offset;
    }

    public boolean func_72326_a(AxisAlignedBB box)
    {
        return box.field_72336_d > field_72340_a && box.field_72340_a < field_72336_d ? (box.field_72337_e > field_72338_b && box.field_72338_b < field_72337_e ? box.field_72334_f > field_72339_c && box.field_72339_c < field_72334_f : false) : false;
    }

    public AxisAlignedBB func_72317_d(double x, double y, double z)
    {
        field_72340_a += x;
        field_72338_b += y;
        field_72339_c += z;
        field_72336_d += x;
        field_72337_e += y;
        field_72334_f += z;
        return this;
    }

    public boolean func_72318_a(Vec3 vec)
    {
        return vec.field_72450_a > field_72340_a && vec.field_72450_a < field_72336_d ? (vec.field_72448_b > field_72338_b && vec.field_72448_b < field_72337_e ? vec.field_72449_c > field_72339_c && vec.field_72449_c < field_72334_f : false) : false;
    }

    public double func_72320_b()
    {
        double x = field_72336_d - field_72340_a;
        double y = field_72337_e - field_72338_b;
        double z = field_72334_f - field_72339_c;
        return (x + y + z) / 3.0D;
    }

    public AxisAlignedBB func_72331_e(double x, double y, double z)
    {
        return func_72330_a(field_72340_a + x, field_72338_b + y, field_72339_c + z, field_72336_d - x, field_72337_e - y, field_72334_f - z);
    }

    public AxisAlignedBB func_72329_c()
    {
        return func_72330_a(field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f);
    }

    public MovingObjectPosition func_72327_a(Vec3 start, Vec3 end)
    {
        Vec3 minX = start.func_72429_b(end, field_72340_a);
        Vec3 maxX = start.func_72429_b(end, field_72336_d);
        Vec3 minY = start.func_72435_c(end, field_72338_b);
        Vec3 maxY = start.func_72435_c(end, field_72337_e);
        Vec3 minZ = start.func_72434_d(end, field_72339_c);
        Vec3 maxZ = start.func_72434_d(end, field_72334_f);

        if (!func_72333_b(minX))
        {
            minX = null;
        }

        if (!func_72333_b(maxX))
        {
            maxX = null;
        }

        if (!func_72315_c(minY))
        {
            minY = null;
        }

        if (!func_72315_c(maxY))
        {
            maxY = null;
        }

        if (!func_72319_d(minZ))
        {
            minZ = null;
        }

        if (!func_72319_d(maxZ))
        {
            maxZ = null;
        }

        Vec3 hit = null;
        hit = closer(start, hit, minX);
        hit = closer(start, hit, maxX);
        hit = closer(start, hit, minY);
        hit = closer(start, hit, maxY);
        hit = closer(start, hit, minZ);
        hit = closer(start, hit, maxZ);

        if (hit == null)
        {
            return null;
        }

        int side = -1;

        if (hit == minX)
        {
            side = 4;
        }

        if (hit == maxX)
        {
            side = 5;
        }

        if (hit == minY)
        {
            side = 0;
        }

        if (hit == maxY)
        {
            side = 1;
        }

        if (hit == minZ)
        {
            side = 2;
        }

        if (hit == maxZ)
        {
            side = 3;
        }

        return new MovingObjectPosition(0, 0, 0, side, hit);
    }

    private static Vec3 closer(Vec3 start, Vec3 current, Vec3 candidate)
    {
        return candidate != null && (current == null || start.func_72436_e(candidate) < start.func_72436_e(current)) ? candidate : current;
    }

    private boolean func_72333_b(Vec3 vec)
    {
        return vec == null ? false : vec.field_72448_b >= field_72338_b && vec.field_72448_b <= field_72337_e && vec.field_72449_c >= field_72339_c && vec.field_72449_c <= field_72334_f;
    }

    private boolean func_72315_c(Vec3 vec)
    {
        return vec == null ? false : vec.field_72450_a >= field_72340_a && vec.field_72450_a <= field_72336_d && vec.field_72449_c >= field_72339_c && vec.field_72449_c <= field_72334_f;
    }

    private boolean func_72319_d(Vec3 vec)
    {
        return vec == null ? false : vec.field_72450_a >= field_72340_a && vec.field_72450_a <= field_72336_d && vec.field_72448_b >= field_72338_b && vec.field_72448_b <= field_72337_e;
    }

    public void func_72328_c(AxisAlignedBB box)
    {
        field_72340_a = box.field_72340_a;
        field_72338_b = box.field_72338_b;
        field_72339_c = box.field_72339_c;
        field_72336_d = box.field_72336_d;
        field_72337_e = box.field_72337_e;
        field_72334_f = box.field_72334_f;
    }

    @Override
    public String toString()
    {
        return "box[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + " -> " + field_72336_d + ", " + field_72337_e + ", " + field_72334_f + "]";
    }
}
