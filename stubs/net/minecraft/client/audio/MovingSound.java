// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public abstract class MovingSound extends PositionedSound implements ITickableSound
{
    protected boolean field_147668_j = false;

    protected MovingSound(ResourceLocation location)
    {
        super(location);
    }

    @Override
    public boolean func_147667_k()
    {
        return field_147668_j;
    }
}
