// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer;

/**
 * One block being broken: who breaks it, where, and how far (0 to 9).
 */
public class DestroyBlockProgress
{
    /**
     * Nothing sets these here, so every getter returns 0; vanilla's constructor sets them.
     */
    private int field_73113_b;
    private int field_73114_c;
    private int field_73111_d;
    private int field_73112_e;

    public int func_73110_b()
    {
        return field_73113_b;
    }

    public int func_73109_c()
    {
        return field_73114_c;
    }

    public int func_73108_d()
    {
        return field_73111_d;
    }

    public int func_73106_e()
    {
        return field_73112_e;
    }
}
