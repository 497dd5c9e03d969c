/*
 * Wraps any entity that implements IEntityOwnable so scripts can read its owner, with one shared
 * NULL instance standing in whenever the entity does not qualify. The entity is kept both as its
 * base Entity, passed to the parent, and as IEntityOwnable, so owner lookups need no cast. Type
 * checks answer for the ownable type first and then defer to JSEntityGeneric.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.mapper.Accessor;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IEntityOwnable;

@Accessor
public class JSOwnable extends JSEntityGeneric
{
    public static final JSOwnable NULL = new JSOwnable.Null();
    private final IEntityOwnable ownable;

    protected JSOwnable(IEntityOwnable ownable)
    {
        super((Entity) ownable);
        this.ownable = ownable;
    }

    public static JSOwnable wrap(Entity entity)
    {
        // A null entity also fails instanceof, so it gets the shared NULL as well.
        return entity instanceof IEntityOwnable ? new JSOwnable((IEntityOwnable) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.OWNABLE.name();
    }

    @Override
    public boolean is(String type)
    {
        return AccessorType.OWNABLE.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.OWNABLE.matches(type) ? this : super.as(type);
    }

    public JSEntity getOwner()
    {
        return JSEntity.wrap(ownable.func_70902_q());
    }

    private static class Null extends JSOwnable
    {
        public Null()
        {
            super(null);
        }

        @Override
        public JSEntity getOwner()
        {
            return JSEntity.NULL;
        }
    }
}
