/*
 * After a hit lands, halves the target's three motion fields and pushes it horizontally away from
 * the attacker by the value, adding the value to field_70181_x but capping that field at 0.4.
 */
package com.selvivo.heroes.common.damage.property;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.client.pack.json.NBTType;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;

public class DamagePropertyKnockback extends DamageProperty<Float>
{
    public DamagePropertyKnockback()
    {
        super(JsonType.FLOAT, NBTType.FLOAT);
    }

    @Override
    public void post(Entity entityHit, Entity attacker, Float value, DamageSource source, boolean didHit, boolean creative, ByteBuf buf)
    {
        if (didHit)
        {
            float f1 = value;
            double d0 = attacker.field_70165_t - entityHit.field_70165_t;
            double d1 = attacker.field_70161_v - entityHit.field_70161_v;

            // Pick a small random direction when attacker and target overlap horizontally
            for (; d0 * d0 + d1 * d1 < 0.0001D; d1 = (Math.random() - Math.random()) * 0.01D)
            {
                d0 = (Math.random() - Math.random()) * 0.01D;
            }

            // The loop above leaves d0 * d0 + d1 * d1 at least 0.0001, drawing fresh d0 and d1 in
            // (-0.01, 0.01) while it is smaller, so f3 never comes from a near-zero length before
            // d0 / f3 and d1 / f3 divide by it.
            float f3 = MathHelper.func_76133_a(d0 * d0 + d1 * d1);
            entityHit.field_70160_al = true;
            entityHit.field_70159_w /= 2.0D;
            entityHit.field_70181_x /= 2.0D;
            entityHit.field_70179_y /= 2.0D;
            entityHit.field_70159_w -= d0 / f3 * f1;
            entityHit.field_70181_x += f1;
            entityHit.field_70179_y -= d1 / f3 * f1;

            // For example, field_70181_x of 0.2 with value 0.5 becomes 0.1 + 0.5 = 0.6 and is cut
            // to 0.4; values at or below 0.4 are kept.
            if (entityHit.field_70181_x > 0.4D)
            {
                entityHit.field_70181_x = 0.4D;
            }
        }
    }
}
