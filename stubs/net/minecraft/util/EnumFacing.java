// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

public enum EnumFacing
{
    DOWN(0, 1, 0, -1, 0),
    UP(1, 0, 0, 1, 0),
    NORTH(2, 3, 0, 0, -1),
    SOUTH(3, 2, 0, 0, 1),
    EAST(4, 5, -1, 0, 0),
    WEST(5, 4, 1, 0, 0);

    private final int order_a;
    private final int frontOffsetX;
    private final int frontOffsetY;
    private final int frontOffsetZ;
    private static final EnumFacing[] faceList = new EnumFacing[6];

    /**
     * The second argument, the opposite face's index, is ignored in this stub, whereas Minecraft's
     * EnumFacing keeps it in a field of its own.
     */
    private EnumFacing(int order, int opposite, int x, int y, int z)
    {
        order_a = order;
        frontOffsetX = x;
        frontOffsetY = y;
        frontOffsetZ = z;
    }

    public int func_82601_c()
    {
        return frontOffsetX;
    }

    public int func_96559_d()
    {
        return frontOffsetY;
    }

    public int func_82599_e()
    {
        return frontOffsetZ;
    }

    public static EnumFacing func_82600_a(int side)
    {
        return faceList[side % faceList.length];
    }

    static
    {
        for (EnumFacing facing : values())
        {
            faceList[facing.order_a] = facing;
        }
    }
}
