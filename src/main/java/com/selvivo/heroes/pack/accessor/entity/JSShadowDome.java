/*
 * Gives scripts read access to a shadow dome effect entity: its caster, radius, maximum duration,
 * dissolving state and the entities inside it. wrap returns a fresh wrapper only for an
 * EntityShadowDome and otherwise the shared NULL. The constructor is private, so wrap and the
 * nested Null are the only ways to build one.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.common.entity.effect.EntityShadowDome;
import com.selvivo.heroes.mapper.Accessor;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;

@Accessor
public class JSShadowDome extends JSEntityGeneric
{
    /**
     * Shared fallback for anything that is not a shadow dome. Its accessors return JSEntity.NULL,
     * 0, false or an empty list instead of touching the null entity.
     */
    public static final JSShadowDome NULL = new JSShadowDome.Null();
    private final EntityShadowDome entity;

    private JSShadowDome(EntityShadowDome entity)
    {
        super(entity);
        this.entity = entity;
    }

    public static JSShadowDome wrap(Entity entity)
    {
        return entity instanceof EntityShadowDome ? new JSShadowDome((EntityShadowDome) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.SHADOWDOME.name();
    }

    @Override
    public boolean is(String type)
    {
        return AccessorType.SHADOWDOME.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.SHADOWDOME.matches(type) ? this : super.as(type);
    }

    @Accessor.Desc("Gets the entity who created this shadow dome.")
    public JSEntity getCaster()
    {
        return JSEntityLiving.wrap(entity.getCaster());
    }

    @Accessor.Desc("Gets the radius of this shadow dome, in blocks.")
    public float getRadius()
    {
        return entity.getRadius();
    }

    @Accessor.Desc("Gets the maximum amount of time that this shadow dome can last starting from the moment it's created, in ticks.")
    public int getMaxDuration()
    {
        return entity.getDuration();
    }

    @Accessor.Desc("Checks if this shadow dome is currently dissolving.")
    public boolean isDissolving()
    {
        return entity.isDissolving();
    }

    @Accessor.Desc("Gets a list of all the entities currently within this shadow dome, if any.\n" +
                         "NOTE: This is a computationally expensive lookup, so use it sparingly. Calling it every tick or every frame is NOT a good idea.")
    public List<JSEntity> getContainedEntities()
    {
        // Works in two passes: a cheap box query, then a distance filter. The dome's bounding box
        // is grown by r - 0.5 on every axis, so for r = 4 it widens by 3.5 blocks each way.
        float r = entity.getRadius();
        AxisAlignedBB aabb = entity.field_70121_D.func_72314_b(r - 0.5F, r - 0.5F, r - 0.5F);
        List<Entity> list = entity.field_70170_p.func_72839_b(entity, aabb);

        if (!list.isEmpty())
        {
            // Keeps candidates whose value against the dome is below r squared, so with r = 4 the
            // cutoff is 16. Each survivor is wrapped through JSEntity.wrap.
            return list.stream().filter(t -> t.func_70068_e(entity) < r * r).map(JSEntity::wrap).collect(Collectors.toList());
        }

        // With no candidates this returns the immutable shared empty list, so callers must not add
        // to the result.
        return Collections.emptyList();
    }

    private static class Null extends JSShadowDome
    {
        public Null()
        {
            super(null);
        }

        @Override
        public JSEntity getCaster()
        {
            return JSEntity.NULL;
        }

        @Override
        public float getRadius()
        {
            return 0.0F;
        }

        @Override
        public int getMaxDuration()
        {
            return 0;
        }

        @Override
        public boolean isDissolving()
        {
            return false;
        }

        @Override
        public List<JSEntity> getContainedEntities()
        {
            return Collections.emptyList();
        }
    }
}
