/*
 * A stationary dome effect whose radius and duration come from the power's ModifierEntry. While it
 * is not dissolving, the server tick blinds living entities within the radius. The getters and
 * getCastTimer give the renderer its size and fade. The entry and both values travel in the spawn
 * data, so the client copy keeps the same timing.
 */
package com.selvivo.heroes.common.entity.effect;

import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A dome of darkness cast around the caster. It forms over a second, lasts the power's duration
 * and then dissolves over a second; everyone inside but the caster is blinded.
 */
public class EntityShadowDome extends AbstractEntityCastEffect
{
    public static final int FORM_TICKS = 20;

    public ModifierEntry modifierEntry;
    private float radius;
    private int duration;

    public EntityShadowDome(World world)
    {
        super(world);
    }

    public EntityShadowDome(World world, EntityLivingBase caster, ModifierEntry entry)
    {
        // Placed at the bottom of the caster's bounding box, so the dome is centred on its feet.
        super(world, caster, Vec3.func_72443_a(caster.field_70165_t, caster.field_70121_D.field_72338_b, caster.field_70161_v));
        modifierEntry = entry;
        radius = entry.get(PowerProperty.RADIUS);
        duration = entry.get(PowerProperty.DURATION);
    }

    public EntityLivingBase getCaster()
    {
        return casterEntity;
    }

    public float getRadius()
    {
        return radius;
    }

    public int getDuration()
    {
        return duration;
    }

    public boolean isDissolving()
    {
        // Dissolving starts FORM_TICKS before the end: with a duration of 100 it begins from tick
        // 81.
        return field_70173_aa > duration - FORM_TICKS;
    }

    /**
     * 0 to 1 while forming, 1 while it stands, back to 0 while dissolving.
     */
    public float getCastTimer(float partialTicks)
    {
        float ticks = field_70173_aa + partialTicks;
        // With a duration of 100 it gives 0.5 at tick 10, is capped at 1 at tick 50, is 0.5 at
        // tick 90 and is clamped to 0 past 100. With a duration under 40 the two ramps meet before
        // 1: at a duration of 30 it peaks at 0.75 on tick 15.
        return Math.max(0.0F, Math.min(Math.min(ticks / FORM_TICKS, (duration - ticks) / FORM_TICKS), 1.0F));
    }

    @Override
    public void func_70071_h_()
    {
        // Ends once its time is up or its caster has died; a null caster alone does not end it.
        if (field_70173_aa > duration || casterEntity != null && !casterEntity.func_70089_S())
        {
            func_70106_y();
            return;
        }

        if (!field_70170_p.field_72995_K && !isDissolving())
        {
            AxisAlignedBB aabb = field_70121_D.func_72314_b(radius, radius, radius);

            for (EntityLivingBase entity : (List<EntityLivingBase>) field_70170_p.func_72872_a(EntityLivingBase.class, aabb))
            {
                // The box only narrows the search; the real test is the squared distance from the
                // dome's centre.
                if (entity != casterEntity && func_70068_e(entity) < radius * radius)
                {
                    // Blindness for 40 ticks, given again every tick, so it lasts about two
                    // seconds after an entity leaves or the dome starts dissolving.
                    entity.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, 40, 0, true));
                }
            }
        }
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        super.writeSpawnData(buf);
        modifierEntry.toBytes(buf);
        buf.writeFloat(radius);
        buf.writeInt(duration);
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        super.readSpawnData(buf);
        modifierEntry = ModifierEntry.fromBytes(buf);
        radius = buf.readFloat();
        duration = buf.readInt();
    }
}
