package com.selvivo.heroes.common.event;

import net.minecraft.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Posted when an entity leaves its world, on the side whose world it left.
 */
public class EntityRemovedEvent extends EntityEvent
{
    /**
     * Not cancelable, so handlers can only react to the removal.
     */
    public EntityRemovedEvent(Entity entity)
    {
        super(entity);
    }
}
