// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer;

/**
 * Item lighting switches: with no GL context they change nothing.
 */
public class RenderHelper
{
    /**
     * Vanilla changes GL lighting state here.
     */
    public static void func_74518_a()
    {
    }

    public static void func_74519_b()
    {
    }

    public static void func_74520_c()
    {
    }
}
