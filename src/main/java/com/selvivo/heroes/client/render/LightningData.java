package com.selvivo.heroes.client.render;

import com.selvivo.heroes.client.SHRenderHooks;

import net.minecraft.util.Vec3;

/**
 * A lightning bolt left around a speedster: where it is, relative to the entity, its shape, and
 * how many ticks it has been fading (TrailHandler drops it after 4).
 */
public class LightningData
{
    public final Vec3 pos;
    public final SHRenderHooks.Lightning lightning;
    /**
     * Starts at 0 when the bolt is made and counts the ticks it has been fading.
     */
    public int progress;

    public LightningData(Vec3 pos, SHRenderHooks.Lightning lightning)
    {
        this.pos = pos;
        this.lightning = lightning;
    }
}
