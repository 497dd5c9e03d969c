/*
 * Base for effects that a living caster spawns at a given position: the constructor records the
 * caster and places the entity at pos. The spawn data carries only the caster's id, so subclasses
 * call super first and then append their own fields.
 */
package com.selvivo.heroes.common.entity.effect;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class AbstractEntityCastEffect extends AbstractEntityEffect
{
    public EntityLivingBase casterEntity;

    public AbstractEntityCastEffect(World world)
    {
        super(world);
    }

    public AbstractEntityCastEffect(World world, EntityLivingBase caster, Vec3 pos)
    {
        super(world);
        casterEntity = caster;
        func_70012_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 0, 0);
    }

    @Override
    public boolean shouldRenderInPass(int pass)
    {
        // Renders only in pass 1, never in pass 0.
        return pass == 1;
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        buf.writeInt(casterEntity != null ? casterEntity.func_145782_y() : -1);
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        Entity entity = field_70170_p.func_73045_a(buf.readInt());

        // If the id does not resolve to an EntityLivingBase, casterEntity is left unchanged rather
        // than overwritten.
        if (entity instanceof EntityLivingBase)
        {
            casterEntity = (EntityLivingBase) entity;
        }
    }
}
