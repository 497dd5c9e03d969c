/*
 * Gives scripts a slime's size on top of the living-entity accessors. wrap yields a wrapper for an
 * EntitySlime and the shared NULL for anything else.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.mapper.Accessor;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntitySlime;

@Accessor
public class JSSlime extends JSEntityLiving
{
    public static final JSSlime NULL = new Null();
    private final EntitySlime entity;
    
    protected JSSlime(EntitySlime entity)
    {
        super(entity);
        this.entity = entity;
    }
    
    public static JSSlime wrap(Entity entity)
    {
        return entity instanceof EntitySlime ? new JSSlime((EntitySlime) entity) : NULL;
    }
    
    @Override
    public String type()
    {
        return AccessorType.SLIME.name();
    }
    
    @Override
    public boolean is(String type)
    {
        return AccessorType.SLIME.matches(type) || super.is(type);
    }
    
    @Override
    public JSEntity as(String type)
    {
        return AccessorType.SLIME.matches(type) ? this : super.as(type);
    }
    
    @Accessor.Desc("Gets the size of this slime. 1=smallest size")
    public int getSlimeSize()
    {
        // Passes the entity's own value through with no clamping, so the range is whatever the
        // entity holds.
        return entity.func_70809_q();
    }
    
    private static class Null extends JSSlime
    {
        public Null()
        {
            super(null);
        }
        
        /**
         * NULL reports 1, the smallest size, instead of 0, so it looks like the smallest slime
         * rather than a size below that.
         */
        @Override
        public int getSlimeSize()
        {
            return 1;
        }
    }
}
