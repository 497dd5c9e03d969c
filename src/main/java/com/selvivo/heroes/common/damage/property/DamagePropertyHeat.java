/*
 * After every call on a living target, landed or not, hands the value to
 * ModifierMetalSkin.applyHeat as a function that ignores its entity argument and always yields
 * that value. The third argument is true except for creative calls.
 */
package com.selvivo.heroes.common.damage.property;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.client.pack.json.NBTType;
import com.selvivo.heroes.common.hero.modifier.ModifierMetalSkin;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class DamagePropertyHeat extends DamageProperty<Integer>
{
    public DamagePropertyHeat()
    {
        super(JsonType.INTEGER, NBTType.INTEGER);
    }

    @Override
    public void post(Entity entityHit, Entity attacker, Integer value, DamageSource source, boolean didHit, boolean creative, ByteBuf buf)
    {
        if (entityHit instanceof EntityLivingBase)
            ModifierMetalSkin.applyHeat((EntityLivingBase) entityHit, e -> value, !creative);
    }
}
