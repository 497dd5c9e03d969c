// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.event.entity.living;

import cpw.mods.fml.common.eventhandler.Cancelable;

import net.minecraft.entity.EntityLivingBase;

/**
 * Fired when an entity lands; the distance may be changed, cancelling skips the fall.
 */
@Cancelable
public class LivingFallEvent extends LivingEvent
{
    public float distance;

    public LivingFallEvent(EntityLivingBase entity, float distance)
    {
        super(entity);
        this.distance = distance;
    }
}
