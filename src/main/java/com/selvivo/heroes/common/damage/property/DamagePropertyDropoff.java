/*
 * Scales the damage down while a living target's field_70172_ad is above zero, in proportion to
 * the value and to that field's share of field_70771_an.
 */
package com.selvivo.heroes.common.damage.property;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.client.pack.json.NBTType;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class DamagePropertyDropoff extends DamageProperty<Float>
{
    public DamagePropertyDropoff()
    {
        super(JsonType.FLOAT, NBTType.FLOAT);
    }

    @Override
    public float pre(Entity entityHit, Entity attacker, Float value, DamageSource source, float damage, boolean creative, ByteBuf buf)
    {
        if (entityHit instanceof EntityLivingBase && entityHit.field_70172_ad > 0)
        {
            // For example, value 0.5, field_70172_ad 10 and field_70771_an 20 give 1 - 0.5 * 10 /
            // 20 = 0.75 of the damage.
            return damage * (1.0F - value * entityHit.field_70172_ad / ((EntityLivingBase) entityHit).field_70771_an);
        }
        return damage;
    }
}
