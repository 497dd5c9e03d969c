// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public abstract class PositionedSound implements ISound
{
    protected final ResourceLocation field_147664_a;
    protected float field_147662_b = 1.0F;
    protected float field_147663_c = 1.0F;
    protected float field_147660_d;
    protected float field_147661_e;
    protected float field_147658_f;
    protected boolean field_147659_g;
    protected int field_147665_h;
    protected ISound.AttenuationType field_147666_i;

    protected PositionedSound(ResourceLocation location)
    {
        field_147666_i = ISound.AttenuationType.LINEAR;
        field_147664_a = location;
    }

    @Override
    public ResourceLocation func_147650_b()
    {
        return field_147664_a;
    }

    @Override
    public boolean func_147657_c()
    {
        return field_147659_g;
    }
}
