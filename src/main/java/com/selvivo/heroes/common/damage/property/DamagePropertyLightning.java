/*
 * With a chance equal to the value on each call, strikes a living target with a lightning bolt
 * before the damage. The target is shielded with a short fire resistance, and its earlier effect
 * and burning state are restored afterwards. Priority -1 sorts it before every other property
 * here.
 */
package com.selvivo.heroes.common.damage.property;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.client.pack.json.NBTType;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.ForgeEventFactory;

public class DamagePropertyLightning extends DamageProperty<Float>
{
    public DamagePropertyLightning()
    {
        super(JsonType.FLOAT, NBTType.FLOAT);
    }

    @Override
    public int priority()
    {
        return -1;
    }

    @Override
    public float pre(Entity entityHit, Entity attacker, Float value, DamageSource source, float damage, boolean creative, ByteBuf buf)
    {
        // Math.random() is in [0, 1), so a value of 0.25 strikes about a quarter of the time, a
        // value of 1 or more strikes every time and 0 or less never.
        if (Math.random() < value && entityHit instanceof EntityLivingBase)
        {
            // Bolt is placed far below the world so only its strike effect on the target applies
            EntityLightningBolt lightning = new EntityLightningBolt(entityHit.field_70170_p, 0, -1024, 0);
            EntityLivingBase entity = (EntityLivingBase) entityHit;
            PotionEffect effect = entity.func_70660_b(Potion.field_76426_n);
            boolean burning = entityHit.func_70027_ad();

            // Temporary fire resistance so the strike doesn't set the target ablaze
            if (effect == null)
            {
                entity.func_70690_d(new PotionEffect(Potion.field_76426_n.field_76415_H, 10));
            }
            // The strike applies only when the Forge event is not cancelled, which this call
            // reports by returning true.
            if (!ForgeEventFactory.onEntityStruckByLightning(entityHit, lightning))
            {
                entityHit.func_70077_a(lightning);
            }
            // If field_70128_L is set after the strike, pre() returns 0 damage at once and skips
            // the restore steps below.
            if (entityHit.field_70128_L)
            {
                return 0;
            }

            // Removes the effect by id whatever its source, then puts back the saved one, so an
            // effect that existed before ends as it was saved.
            entity.func_82170_o(Potion.field_76426_n.field_76415_H);

            if (effect != null)
            {
                entity.func_70690_d(effect);
            }
            if (!burning)
            {
                entityHit.func_70066_B();
            }
        }

        return damage;
    }
}
