// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

/**
 * The local player's movement input: strafe and forward (-1 to 1), jump and sneak.
 */
public class MovementInput
{
    public float field_78902_a;
    public float field_78900_b;
    public boolean field_78901_c;
    public boolean field_78899_d;

    public void func_78898_a()
    {
    }
}
