/*
 * Damps the knockback a hit adds to its target. Before the damage, pre writes the target's three
 * motion components into the shared buffer. After the damage, post reads them back and removes
 * part of the velocity the hit added.
 */
package com.selvivo.heroes.common.damage.property;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.client.pack.json.NBTType;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;

public class DamagePropertyReduceKnockback extends DamageProperty<Float>
{
    public DamagePropertyReduceKnockback()
    {
        super(JsonType.FLOAT, NBTType.FLOAT);
    }

    @Override
    public float pre(Entity target, Entity attacker, Float value, DamageSource source, float damage, boolean hasNotify, ByteBuf buf)
    {
        // The write order here must match the three reads in post; the damage value passes through
        // unchanged.
        buf.writeDouble(target.field_70159_w);
        buf.writeDouble(target.field_70181_x);
        buf.writeDouble(target.field_70179_y);
        return damage;
    }

    @Override
    public void post(Entity target, Entity attacker, Float value, DamageSource source, boolean success, boolean hasNotify, ByteBuf buf)
    {
        // The buffer is read before success is checked, so it is consumed whether or not the hit
        // landed.
        double[] motion = new double[] { buf.readDouble(), buf.readDouble(), buf.readDouble() };

        if (success)
        {
            // The gain is scaled by value and taken off. For example, motion 0.0 before the hit
            // and 0.4 after it, with value 0.5, gives 0.4 - 0.2 = 0.2.
            target.field_70159_w -= (target.field_70159_w - motion[0]) * value;
            target.field_70181_x -= (target.field_70181_x - motion[1]) * value;
            target.field_70179_y -= (target.field_70179_y - motion[2]) * value;
        }
    }
}
