// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

/**
 * No window and no mouse here: grabbing only records the state, and the deltas are the movement
 * the host handed in since the last read (see move).
 */
public class MouseHelper
{
    public int field_74377_a;
    public int field_74375_b;
    private boolean grabbed;
    private int pendingX;
    private int pendingY;

    public void func_74372_a()
    {
        grabbed = true;
        field_74377_a = 0;
        field_74375_b = 0;
        pendingX = 0;
        pendingY = 0;
    }

    public void func_74373_b()
    {
        // Unlike vanilla, releasing does not recentre the cursor.
        grabbed = false;
    }

    public void func_74374_c()
    {
        field_74377_a = pendingX;
        field_74375_b = pendingY;
        pendingX = 0;
        pendingY = 0;
    }

    public void move(int dx, int dy)
    {
        pendingX += dx;
        pendingY += dy;
    }
}
