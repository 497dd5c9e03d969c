// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.model;

/**
 * Both fields stay 0 here, while vanilla sets them in its constructor.
 */
public class TextureOffset
{
    public int field_78783_a;
    public int field_78782_b;
}
