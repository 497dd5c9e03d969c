/*
 * In post() only, and only when the hit landed, passes the target and the value to
 * SHHelper.ignite.
 */
package com.selvivo.heroes.common.damage.property;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.client.pack.json.NBTType;
import com.selvivo.heroes.util.SHHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;

public class DamagePropertyIgnite extends DamageProperty<Integer>
{
    public DamagePropertyIgnite()
    {
        super(JsonType.INTEGER, NBTType.INTEGER);
    }

    @Override
    public int priority()
    {
        // Priority 1 places it after COOK_ENTITY, whose post() may call func_70066_B, when
        // properties are processed in compareTo order.
        return 1;
    }

    @Override
    public void post(Entity entityHit, Entity attacker, Integer value, DamageSource source, boolean didHit, boolean creative, ByteBuf buf)
    {
        if (didHit)
        {
            SHHelper.ignite(entityHit, value);
        }
    }
}
