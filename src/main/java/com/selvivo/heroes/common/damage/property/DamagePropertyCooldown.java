/*
 * Before the damage, may clear the target's field_70172_ad so a hit can land sooner than it
 * otherwise would; a dragon part is first redirected to its field_70259_a owner.
 */
package com.selvivo.heroes.common.damage.property;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.client.pack.json.NBTType;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.util.DamageSource;

public class DamagePropertyCooldown extends DamageProperty<Integer>
{
    public DamagePropertyCooldown()
    {
        super(JsonType.INTEGER, NBTType.INTEGER);
    }

    @Override
    public int priority()
    {
        // Priority 1 sorts it after priority-0 properties such as DAMAGE_DROPOFF, which reads the
        // same field_70172_ad.
        return 1;
    }

    @Override
    public float pre(Entity entityHit, Entity attacker, Integer value, DamageSource source, float damage, boolean creative, ByteBuf buf)
    {
        if (entityHit instanceof EntityDragonPart && ((EntityDragonPart) entityHit).field_70259_a instanceof Entity)
        {
            entityHit = (Entity) ((EntityDragonPart) entityHit).field_70259_a;
        }

        // A value of 0 always clears it; otherwise a living target is cleared once field_70172_ad
        // is at or below field_70771_an minus value, so 20 and 5 clear it at 15 or lower.
        if (value == 0)
            entityHit.field_70172_ad = 0;
        else if (entityHit instanceof EntityLivingBase && entityHit.field_70172_ad <= ((EntityLivingBase) entityHit).field_70771_an - value)
            entityHit.field_70172_ad = 0;

        return damage;
    }
}
