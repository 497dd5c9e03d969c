// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

public class Vec3
{
    public double field_72450_a;
    public double field_72448_b;
    public double field_72449_c;

    public static Vec3 func_72443_a(double x, double y, double z)
    {
        return new Vec3(x, y, z);
    }

    protected Vec3(double x, double y, double z)
    {
        if (x == -0.0D)
        {
            x = 0.0D;
        }

        if (y == -0.0D)
        {
            y = 0.0D;
        }

        if (z == -0.0D)
        {
            z = 0.0D;
        }

        field_72450_a = x;
        field_72448_b = y;
        field_72449_c = z;
    }

    protected Vec3 func_72439_b(double x, double y, double z)
    {
        field_72450_a = x;
        field_72448_b = y;
        field_72449_c = z;
        return this;
    }

    public Vec3 func_72444_a(Vec3 vec)
    {
        return func_72443_a(vec.field_72450_a - field_72450_a, vec.field_72448_b - field_72448_b, vec.field_72449_c - field_72449_c);
    }

    public Vec3 func_72432_b()
    {
        double d = (double) MathHelper.func_76133_a(field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c);
        return d < 1.0E-4D ? func_72443_a(0.0D, 0.0D, 0.0D) : func_72443_a(field_72450_a / d, field_72448_b / d, field_72449_c / d);
    }

    public double func_72430_b(Vec3 vec)
    {
        return field_72450_a * vec.field_72450_a + field_72448_b * vec.field_72448_b + field_72449_c * vec.field_72449_c;
    }

    public Vec3 func_72441_c(double x, double y, double z)
    {
        return func_72443_a(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    public double func_72438_d(Vec3 vec)
    {
        double dx = vec.field_72450_a - field_72450_a;
        double dy = vec.field_72448_b - field_72448_b;
        double dz = vec.field_72449_c - field_72449_c;
        return (double) MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
    }

    public double func_72436_e(Vec3 vec)
    {
        double dx = vec.field_72450_a - field_72450_a;
        double dy = vec.field_72448_b - field_72448_b;
        double dz = vec.field_72449_c - field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_72445_d(double x, double y, double z)
    {
        double dx = x - field_72450_a;
        double dy = y - field_72448_b;
        double dz = z - field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_72433_c()
    {
        return (double) MathHelper.func_76133_a(field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c);
    }

    public Vec3 func_72429_b(Vec3 vec, double x)
    {
        return between(vec, vec.field_72450_a - field_72450_a, x - field_72450_a);
    }

    public Vec3 func_72435_c(Vec3 vec, double y)
    {
        return between(vec, vec.field_72448_b - field_72448_b, y - field_72448_b);
    }

    public Vec3 func_72434_d(Vec3 vec, double z)
    {
        return between(vec, vec.field_72449_c - field_72449_c, z - field_72449_c);
    }

    /**
     * The host's own: the point on the way to vec where one coordinate, which changes by delta over the whole
     * way, has changed by part; null when it hardly changes or the point is not between the two.
     */
    private Vec3 between(Vec3 vec, double delta, double part)
    {
        if (delta * delta < 1.0000000116860974E-7D)
        {
            return null;
        }

        double f = part / delta;
        return f >= 0.0D && f <= 1.0D ? func_72443_a(field_72450_a + (vec.field_72450_a - field_72450_a) * f, field_72448_b + (vec.field_72448_b - field_72448_b) * f, field_72449_c + (vec.field_72449_c - field_72449_c) * f) : null;
    }

    @Override
    public String toString()
    {
        return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
    }

    public void func_72440_a(float angle)
    {
        float cos = MathHelper.func_76134_b(angle);
        float sin = MathHelper.func_76126_a(angle);
        double x = field_72450_a;
        double y = field_72448_b * (double) cos + field_72449_c * (double) sin;
        double z = field_72449_c * (double) cos - field_72448_b * (double) sin;
        func_72439_b(x, y, z);
    }

    public void func_72442_b(float angle)
    {
        float cos = MathHelper.func_76134_b(angle);
        float sin = MathHelper.func_76126_a(angle);
        double x = field_72450_a * (double) cos + field_72449_c * (double) sin;
        double y = field_72448_b;
        double z = field_72449_c * (double) cos - field_72450_a * (double) sin;
        func_72439_b(x, y, z);
    }

    public void func_72446_c(float angle)
    {
        float cos = MathHelper.func_76134_b(angle);
        float sin = MathHelper.func_76126_a(angle);
        double x = field_72450_a * (double) cos + field_72448_b * (double) sin;
        double y = field_72448_b * (double) cos - field_72450_a * (double) sin;
        double z = field_72449_c;
        func_72439_b(x, y, z);
    }
}
