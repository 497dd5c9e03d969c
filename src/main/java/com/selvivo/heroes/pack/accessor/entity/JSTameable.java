/*
 * Extends the ownable wrapper with tamed and sitting checks for EntityTameable, so a tameable
 * entity answers both owner and tame queries. wrap returns a new wrapper for an EntityTameable or
 * the shared NULL, and the private constructor leaves no other way to build one. Type checks match
 * the tameable type, then the ownable type, then JSEntityGeneric's checks.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.mapper.Accessor;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityTameable;

@Accessor
public class JSTameable extends JSOwnable
{
    public static final JSTameable NULL = new Null();
    private final EntityTameable entity;

    private JSTameable(EntityTameable entity)
    {
        super(entity);
        this.entity = entity;
    }

    public static JSTameable wrap(Entity entity)
    {
        return entity instanceof EntityTameable ? new JSTameable((EntityTameable) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.TAMEABLE.name();
    }

    @Override
    public boolean is(String type)
    {
        return AccessorType.TAMEABLE.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.TAMEABLE.matches(type) ? this : super.as(type);
    }

    public boolean isTamed()
    {
        return entity.func_70909_n(); // isTamed
    }

    public boolean isSitting()
    {
        return entity.func_70906_o(); // isSitting
    }

    private static class Null extends JSTameable
    {
        public Null()
        {
            super(null);
        }

        /**
         * Overridden because JSOwnable.getOwner would call through the null ownable field and
         * throw a NullPointerException.
         */
        @Override
        public JSEntity getOwner()
        {
            return JSEntity.NULL;
        }

        @Override
        public boolean isTamed()
        {
            return false;
        }

        @Override
        public boolean isSitting()
        {
            return false;
        }
    }
}
