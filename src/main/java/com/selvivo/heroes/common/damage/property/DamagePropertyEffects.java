/*
 * After a hit lands on a living target, applies each EffectContainer in the value list to it in
 * list order; a miss, a non-living target or an empty list applies nothing. There is no pre()
 * step, so the damage amount is never changed.
 */
package com.selvivo.heroes.common.damage.property;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.client.pack.json.NBTType;
import com.selvivo.heroes.common.data.effect.EffectContainer;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class DamagePropertyEffects extends DamageProperty<List<EffectContainer>>
{
    public DamagePropertyEffects()
    {
        super(JsonType.EFFECT_LIST, NBTType.EFFECT_LIST);
    }

    @Override
    public void post(Entity entityHit, Entity attacker, List<EffectContainer> value, DamageSource source, boolean didHit, boolean creative, ByteBuf buf)
    {
        if (didHit && entityHit instanceof EntityLivingBase)
        {
            value.forEach(t -> t.apply((EntityLivingBase) entityHit));
        }
    }
}
