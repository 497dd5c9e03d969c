// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord extends PositionedSound
{
    public static PositionedSoundRecord func_147674_a(ResourceLocation location, float pitch)
    {
        return new PositionedSoundRecord(location, 0.25F, pitch, false, 0, ISound.AttenuationType.NONE, 0.0F, 0.0F, 0.0F);
    }

    public PositionedSoundRecord(ResourceLocation location, float volume, float pitch, float x, float y, float z)
    {
        this(location, volume, pitch, false, 0, ISound.AttenuationType.LINEAR, x, y, z);
    }

    private PositionedSoundRecord(ResourceLocation location, float volume, float pitch, boolean repeat, int repeatDelay, ISound.AttenuationType attenuationType, float x, float y, float z)
    {
        super(location);
        field_147662_b = volume;
        field_147663_c = pitch;
        field_147660_d = x;
        field_147661_e = y;
        field_147658_f = z;
        field_147659_g = repeat;
        field_147665_h = repeatDelay;
        field_147666_i = attenuationType;
    }
}
