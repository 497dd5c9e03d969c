/*
 * Lets scripts read a sheep's sheared state and wool color, extending JSAnimal so the animal-level
 * queries still apply. wrap builds a wrapper only for an EntitySheep and otherwise returns the
 * shared NULL, which reports not sheared and color 0. Type checks match the sheep type first, then
 * the animal chain.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.JSAnimal;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntitySheep;

@Accessor
public class JSSheep extends JSAnimal
{
    public static final JSSheep NULL = new Null();
    private final EntitySheep entity;
    
    protected JSSheep(EntitySheep entity)
    {
        super(entity);
        this.entity = entity;
    }
    
    public static JSSheep wrap(Entity entity)
    {
        return entity instanceof EntitySheep ? new JSSheep((EntitySheep) entity) : NULL;
    }
    
    @Override
    public String type()
    {
        return AccessorType.SHEEP.name();
    }
    
    @Override
    public boolean is(String type)
    {
        // A sheep wrapper answers true for its own type and for anything the parent accessors
        // accept, so a check for a broader type still succeeds.
        return AccessorType.SHEEP.matches(type) || super.is(type);
    }
    
    @Override
    public JSEntity as(String type)
    {
        return AccessorType.SHEEP.matches(type) ? this : super.as(type);
    }
    
    @Accessor.Desc("Checks if this sheep has been sheared.")
    public boolean isSheared()
    {
        return entity.func_70892_o();
    }
    
    @Accessor.Desc("Gets the wool color of this sheep as an integer metadata value. Consistent with the metadatas of dyes, wool blocks, stained glass/clay, and other dyed items.")
    public int getWoolColor()
    {
        return entity.func_70896_n();
    }
    
    private static class Null extends JSSheep
    {
        public Null()
        {
            super(null);
        }
        
        @Override
        public boolean isSheared()
        {
            return false;
        }
        
        @Override
        public int getWoolColor()
        {
            return 0;
        }
    }
}
