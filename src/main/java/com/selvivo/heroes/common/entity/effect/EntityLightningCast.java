/*
 * A short-lived bolt effect that plays a one-off landing effect on its first tick and removes
 * itself once older than TICKS_LIGHTNING_CAST. doExplosion travels in the spawn data, so both
 * sides read the same flags, and each side acts only on its own bit: the client spawns eight
 * sparks for bit 1 and the server plays the thunder for bit 2.
 */
package com.selvivo.heroes.common.entity.effect;

import com.selvivo.heroes.SHConstants;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A bolt cast from the anchor (usually the caster) to a point, drawn for a few ticks. Bit 1 of
 * doExplosion asks the clients for a burst where it lands, bit 2 the server for the thunder.
 */
public class EntityLightningCast extends AbstractEntityBlastEffect
{
    public int doExplosion;

    public EntityLightningCast(World world)
    {
        super(world);
    }

    public EntityLightningCast(World world, EntityLivingBase caster, Entity anchor, Vec3 pos, int explode)
    {
        super(world, caster, anchor, pos);
        doExplosion = explode;
    }

    @Override
    public void func_70071_h_()
    {
        if (doExplosion > 0)
        {
            if (field_70170_p.field_72995_K)
            {
                if ((doExplosion & 1) == 1)
                {
                    for (int i = 0; i < 8; ++i)
                    {
                        field_70170_p.func_72869_a("fireworksSpark", field_70165_t, field_70163_u, field_70161_v, field_70146_Z.nextGaussian() * 0.15D, field_70146_Z.nextGaussian() * 0.15D, field_70146_Z.nextGaussian() * 0.15D);
                    }
                }
            }
            else if ((doExplosion & 2) == 2)
            {
                func_85030_a("ambient.weather.thunder", 2.0F, 1.2F + field_70146_Z.nextFloat() * 0.2F);
            }

            // Cleared on both sides after the first tick whatever bits were set, so a value of 3
            // gives sparks on the client and thunder on the server exactly once each.
            doExplosion = 0;
        }

        if (field_70173_aa > SHConstants.TICKS_LIGHTNING_CAST)
        {
            func_70106_y();
        }
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        super.writeSpawnData(buf);
        // Written as one byte after the parent's data; readSpawnData reads it back in the same
        // order.
        buf.writeByte(doExplosion);
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        super.readSpawnData(buf);
        doExplosion = buf.readByte();
    }
}
