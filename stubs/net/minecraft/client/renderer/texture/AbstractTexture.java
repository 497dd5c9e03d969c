// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements ITextureObject
{
    protected int field_110553_a = -1;

    @Override
    public int func_110552_b()
    {
        if (field_110553_a == -1)
        {
            field_110553_a = TextureUtil.func_110996_a();
        }

        return field_110553_a;
    }

    public void func_147631_c()
    {
        if (field_110553_a != -1)
        {
            TextureUtil.func_147942_a(field_110553_a);
            field_110553_a = -1;
        }
    }
}
