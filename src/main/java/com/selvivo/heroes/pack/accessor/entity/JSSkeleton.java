/*
 * Exposes a skeleton entity to scripts, adding one query for whether it is the wither variant on
 * top of the living-entity accessors. wrap returns a new wrapper for an EntitySkeleton and the
 * shared NULL otherwise.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.mapper.Accessor;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntitySkeleton;

@Accessor
public class JSSkeleton extends JSEntityLiving
{
    public static final JSSkeleton NULL = new Null();
    private final EntitySkeleton entity;
    
    protected JSSkeleton(EntitySkeleton entity)
    {
        super(entity);
        this.entity = entity;
    }
    
    public static JSSkeleton wrap(Entity entity)
    {
        return entity instanceof EntitySkeleton ? new JSSkeleton((EntitySkeleton) entity) : NULL;
    }
    
    @Override
    public String type()
    {
        return AccessorType.SKELETON.name();
    }
    
    @Override
    public boolean is(String type)
    {
        return AccessorType.SKELETON.matches(type) || super.is(type);
    }
    
    @Override
    public JSEntity as(String type)
    {
        return AccessorType.SKELETON.matches(type) ? this : super.as(type);
    }
    
    @Accessor.Desc("Checks if this skeleton is a wither skeleton.")
    public boolean isWitherSkeleton()
    {
        // Only a result of exactly 1 counts as a wither skeleton; every other value gives false.
        return entity.func_82202_m() == 1;
    }
    
    private static class Null extends JSSkeleton
    {
        public Null()
        {
            super(null);
        }
        
        /**
         * NULL answers false here, so it never reads the null entity.
         */
        @Override
        public boolean isWitherSkeleton()
        {
            return false;
        }
    }
}
