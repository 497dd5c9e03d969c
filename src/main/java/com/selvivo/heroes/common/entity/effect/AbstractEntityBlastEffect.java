/*
 * Adds an anchor entity on top of the caster and position effect. Its id goes into the spawn data
 * after the caster id written by the parent, so the read side must consume the fields in the same
 * order.
 */
package com.selvivo.heroes.common.entity.effect;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class AbstractEntityBlastEffect extends AbstractEntityCastEffect
{
    public Entity anchorEntity;

    public AbstractEntityBlastEffect(World world)
    {
        super(world);
    }

    public AbstractEntityBlastEffect(World world, EntityLivingBase caster, Entity anchor, Vec3 pos)
    {
        super(world, caster, pos);
        anchorEntity = anchor;
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        super.writeSpawnData(buf);
        // Writes -1 when no anchor is set; readSpawnData stores whatever func_73045_a returns for
        // the id it reads.
        buf.writeInt(anchorEntity != null ? anchorEntity.func_145782_y() : -1);
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        super.readSpawnData(buf);
        anchorEntity = field_70170_p.func_73045_a(buf.readInt());
    }
}
