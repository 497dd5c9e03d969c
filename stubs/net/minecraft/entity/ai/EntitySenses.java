// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

/**
 * Line of sight, asked once per entity and tick.
 */
public class EntitySenses
{
    private final EntityLiving field_75526_a;
    private final List<Entity> field_75524_b = new ArrayList<>();
    private final List<Entity> field_75525_c = new ArrayList<>();

    public EntitySenses(EntityLiving entity)
    {
        field_75526_a = entity;
    }

    public void func_75523_a()
    {
        field_75524_b.clear();
        field_75525_c.clear();
    }

    public boolean func_75522_a(Entity entity)
    {
        if (field_75524_b.contains(entity))
        {
            return true;
        }
        else if (field_75525_c.contains(entity))
        {
            return false;
        }

        boolean seen = field_75526_a.func_70685_l(entity);

        if (seen)
        {
            field_75524_b.add(entity);
        }
        else
        {
            field_75525_c.add(entity);
        }

        return seen;
    }
}
