package com.selvivo.heroes.common.entity.effect;

import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.common.data.world.SHMapData;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A ring of changed gravity spreading from where a gravity manipulator aims. While it grows (16
 * ticks), everything it reaches falls with the wave's gravity factor for the next 16 ticks; the
 * caster only if the power affects its user. It runs on both sides, so players feel it.
 */
public class EntityGravityWave extends AbstractEntityCastEffect
{
    public static final int LIFESPAN = SHConstants.ANIMATION_GRAVITY_WAVE;

    public int sideHit;
    public float radius;
    public float amount;
    public boolean affectsUser;

    public EntityGravityWave(World world)
    {
        super(world);
    }

    public EntityGravityWave(World world, EntityLivingBase caster, Vec3 pos, int side, float radius, float amount, boolean affectsUser)
    {
        super(world, caster, pos);
        sideHit = side;
        this.radius = radius;
        this.amount = amount;
        this.affectsUser = affectsUser;
    }

    @Override
    public void func_70071_h_()
    {
        // Removed on the first tick past LIFESPAN, so it acts for LIFESPAN + 1 ticks.
        if (field_70173_aa > LIFESPAN)
        {
            func_70106_y();
            return;
        }

        // The reach grows with the drawn ring, to half the radius at the end.
        float reach = radius / 2 * Math.min(field_70173_aa / (float) LIFESPAN, 1.0F);
        // Example: radius 8 at tick 4 of 16 reaches 8 / 2 * 0.25 = 1 block.
        AxisAlignedBB aabb = field_70121_D.func_72314_b(reach, reach, reach);
        SHMapData data = SHMapData.get(field_70170_p);

        for (Entity entity : (List<Entity>) field_70170_p.func_72839_b(this, aabb))
        {
            // The grown box only narrows the list. The squared-distance check against reach² makes
            // the area a sphere. Other effect entities are never caught.
            if ((affectsUser || entity != casterEntity) && !(entity instanceof AbstractEntityEffect) && func_70068_e(entity) <= reach * reach)
            {
                // Set again on every tick the entity stays in reach, on both sides.
                data.setGravity(entity, amount);
            }
        }
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        super.writeSpawnData(buf);
        // One byte, read back signed, so sideHit must fit in -128..127. Fields must be written in
        // the order readSpawnData reads them.
        buf.writeByte(sideHit);
        buf.writeFloat(radius);
        buf.writeFloat(amount);
        buf.writeBoolean(affectsUser);
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        super.readSpawnData(buf);
        sideHit = buf.readByte();
        radius = buf.readFloat();
        amount = buf.readFloat();
        affectsUser = buf.readBoolean();
    }
}
