/*
 * Carries one equipment draw across the Forge event bus, so listeners can cancel it or change
 * where it is drawn. The player, hero iteration and renderer are final, while the three offset
 * fields are public and mutable. The tachyon renderers read these fields back to translate their
 * models.
 */
package com.selvivo.heroes.client.render.equipment;

import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;

@Cancelable
public class RenderEquipmentEvent extends Event
{
    public final EntityPlayer player;
    public final HeroIteration iter;
    public final EquipmentRenderer renderer;

    /**
     * These start from the renderer's getOffset values, and listeners may overwrite them before
     * render runs.
     */
    public float xOffset;
    public float yOffset;
    public float zOffset;

    public RenderEquipmentEvent(EntityPlayer player, HeroIteration iter, EquipmentRenderer renderer, float xOffset, float yOffset, float zOffset)
    {
        this.player = player;
        this.iter = iter;
        this.renderer = renderer;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.zOffset = zOffset;
    }

    public RenderEquipmentEvent(EntityPlayer player, HeroIteration iter, EquipmentRenderer renderer, float[] offset)
    {
        // Uses only the first three elements of offset; an array shorter than three throws
        // ArrayIndexOutOfBoundsException.
        this(player, iter, renderer, offset[0], offset[1], offset[2]);
    }
}
