package com.selvivo.heroes.pack.accessor.entity;

import net.minecraft.entity.Entity;

/**
 * Script view of an entity with nothing more specific to show, and the base of the views of
 * entities that are not living.
 */
public class JSEntityGeneric extends JSEntity
{
    public JSEntityGeneric(Entity entity)
    {
        // Any entity is passed on as it is; no kind is checked here.
        super(entity);
    }
}
