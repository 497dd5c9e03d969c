/*
 * When the value is true, sets the target alight before the damage and puts the fire out again
 * afterwards, unless the target was already burning.
 */
package com.selvivo.heroes.common.damage.property;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.client.pack.json.NBTType;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;

public class DamagePropertyCookEntity extends DamageProperty<Boolean>
{
    public DamagePropertyCookEntity()
    {
        super(JsonType.BOOLEAN, NBTType.BOOLEAN);
    }

    @Override
    public float pre(Entity entityHit, Entity attacker, Boolean value, DamageSource source, float damage, boolean creative, ByteBuf buf)
    {
        if (value)
        {
            // Remember whether the target was already burning, so post() can extinguish it otherwise
            buf.writeBoolean(entityHit.func_70027_ad());
            entityHit.func_70015_d(1);
        }

        return damage;
    }

    @Override
    public void post(Entity entityHit, Entity attacker, Boolean value, DamageSource source, boolean didHit, boolean creative, ByteBuf buf)
    {
        // The read happens only when value is true, matching the condition for the write in pre(),
        // so the buffer's reads and writes stay paired.
        if (value && !buf.readBoolean())
        {
            entityHit.func_70066_B();
        }
    }
}
