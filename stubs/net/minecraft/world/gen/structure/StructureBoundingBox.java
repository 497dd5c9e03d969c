// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.gen.structure;

import net.minecraft.nbt.NBTTagIntArray;

public class StructureBoundingBox
{
    public int field_78897_a;
    public int field_78895_b;
    public int field_78896_c;
    public int field_78893_d;
    public int field_78894_e;
    public int field_78892_f;

    public StructureBoundingBox(int[] bounds)
    {
        if (bounds.length == 6)
        {
            field_78897_a = bounds[0];
            field_78895_b = bounds[1];
            field_78896_c = bounds[2];
            field_78893_d = bounds[3];
            field_78894_e = bounds[4];
            field_78892_f = bounds[5];
        }
    }

    public StructureBoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ)
    {
        field_78897_a = minX;
        field_78895_b = minY;
        field_78896_c = minZ;
        field_78893_d = maxX;
        field_78894_e = maxY;
        field_78892_f = maxZ;
    }

    /**
     * The box of a piece of the given size at an offset from (x, y, z), turned to face the
     * direction (0 south, 1 west, 2 north, 3 east).
     */
    public static StructureBoundingBox func_78889_a(int x, int y, int z, int offX, int offY, int offZ, int sizeX, int sizeY, int sizeZ, int direction)
    {
        switch (direction)
        {
            case 1:
                return new StructureBoundingBox(x - sizeZ + 1 + offZ, y + offY, z + offX, x + offZ, y + sizeY - 1 + offY, z + sizeX - 1 + offX);
            case 2:
                return new StructureBoundingBox(x + offX, y + offY, z - sizeZ + 1 + offZ, x + sizeX - 1 + offX, y + sizeY - 1 + offY, z + offZ);
            case 3:
                return new StructureBoundingBox(x + offZ, y + offY, z + offX, x + sizeZ - 1 + offZ, y + sizeY - 1 + offY, z + sizeX - 1 + offX);
            default:
                return new StructureBoundingBox(x + offX, y + offY, z + offZ, x + sizeX - 1 + offX, y + sizeY - 1 + offY, z + sizeZ - 1 + offZ);
        }
    }

    public boolean func_78884_a(StructureBoundingBox box)
    {
        return field_78893_d >= box.field_78897_a && field_78897_a <= box.field_78893_d && field_78892_f >= box.field_78896_c && field_78896_c <= box.field_78892_f && field_78894_e >= box.field_78895_b && field_78895_b <= box.field_78894_e;
    }

    public void func_78886_a(int x, int y, int z)
    {
        field_78897_a += x;
        field_78895_b += y;
        field_78896_c += z;
        field_78893_d += x;
        field_78894_e += y;
        field_78892_f += z;
    }

    public boolean func_78890_b(int x, int y, int z)
    {
        return x >= field_78897_a && x <= field_78893_d && z >= field_78896_c && z <= field_78892_f && y >= field_78895_b && y <= field_78894_e;
    }

    public NBTTagIntArray func_151535_h()
    {
        return new NBTTagIntArray(new int[] {field_78897_a, field_78895_b, field_78896_c, field_78893_d, field_78894_e, field_78892_f});
    }

    @Override
    public String toString()
    {
        return "(" + field_78897_a + ", " + field_78895_b + ", " + field_78896_c + "; " + field_78893_d + ", " + field_78894_e + ", " + field_78892_f + ")";
    }
}
