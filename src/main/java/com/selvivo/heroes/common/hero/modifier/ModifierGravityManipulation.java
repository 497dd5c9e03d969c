/*
 * Spawns gravity waves where the entity aims while Vars.GRAVITY_MANIP is on, and lets the scroll
 * wheel set their strength. Every 8th value of field_70173_aa on the server, onUpdate raytraces up
 * to RANGE. It then builds an EntityGravityWave at the hit point, with a multiplier from
 * GRAVITY_AMOUNT and the MIN_GRAVITY and MAX_GRAVITY bounds, spawns it and plays its sound. The
 * scroll handlers change GRAVITY_AMOUNT within -1 to 1, but only while KEY is held.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.EntityGravityWave;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.function.IntConsumer;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.common.util.ForgeDirection;

public class ModifierGravityManipulation extends Modifier
{
    /**
     * Checked through hero.isKeyPressed both for hold activation and for claiming scroll input.
     */
    public static final String KEY = "GRAVITY_MANIPULATION";
    
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean flag)
    {
        if (phase == TickEvent.Phase.END)
        {
            boolean active = Vars.GRAVITY_MANIP.get(entity);

            if (flag)
            {
                // Server-only, and throttled to one wave per 8 values of field_70173_aa while
                // active.
                if (!entity.field_70170_p.field_72995_K && active && entity.field_70173_aa % 8 == 0)
                {
                    float radius = entry.get(PowerProperty.RADIUS);

                    // A RADIUS of 0 or less spawns nothing.
                    if (radius > 0)
                    {
                        float range = entry.get(PowerProperty.RANGE);
                        // Two raytraces are tried, with 0.0F and then 1.0F as the third argument.
                        // If both miss, a made-up result with side -1 is placed range ahead via
                        // Vectors.getOffsetCoords, so a wave still spawns.
                        MovingObjectPosition mop = Raytrace.rayTrace(entity, range, 0.0F, 0, 1.0F);
                        
                        if (mop == null)
                        {
                            mop = Raytrace.rayTrace(entity, range, 1.0F, 0, 1.0F);
                            
                            if (mop == null)
                            {
                                mop = new MovingObjectPosition(0, 0, 0, -1, Vectors.getOffsetCoords(entity, 0, 0, range), false);
                            }
                        }

                        float gravity = Vars.GRAVITY_AMOUNT.get(entity);
                        float min = entry.get(PowerProperty.MIN_GRAVITY);
                        float max = entry.get(PowerProperty.MAX_GRAVITY);
                        float amount = 1.0F;

                        // A positive GRAVITY_AMOUNT lerps from 1 toward MAX_GRAVITY by its value.
                        // A negative one lerps from 1 toward MIN_GRAVITY by its magnitude. At 0
                        // the multiplier stays 1.
                        if (gravity > 0)
                        {
                            amount = FiskMath.lerp(1, max, gravity);
                        }
                        else if (gravity < 0)
                        {
                            amount = FiskMath.lerp(1, min, -gravity);
                        }

                        // An entity hit sets the point's Y to that entity's
                        // field_70121_D.field_72338_b. A block hit on side 0 or above 1 moves the
                        // point 0.1 out along that side's ForgeDirection offset; side 1 and the
                        // side -1 miss keep the raw point.
                        if (mop.field_72308_g != null)
                        {
                            mop.field_72307_f.field_72448_b = mop.field_72308_g.field_70121_D.field_72338_b;
                        }
                        else if (mop.field_72310_e > 1 || mop.field_72310_e == 0)
                        {
                            ForgeDirection dir = ForgeDirection.getOrientation(mop.field_72310_e);
                            mop.field_72307_f.field_72450_a += dir.offsetX * 0.1;
                            mop.field_72307_f.field_72448_b += dir.offsetY * 0.1;
                            mop.field_72307_f.field_72449_c += dir.offsetZ * 0.1;
                        }

                        // The sound is dispatched at the wave, not at the user.
                        EntityGravityWave wave = new EntityGravityWave(entity.field_70170_p, entity, mop.field_72307_f, mop.field_72310_e, radius, amount, entry.get(PowerProperty.AFFECTS_USER));
                        entity.field_70170_p.func_72838_d(wave);
                        entry.dispatchSoundAtEntity(wave, SoundTrigger.WAVE);
                    }
                }

                if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
                {
                    // Without IS_TOGGLE the power is hold-to-use: the client player writes the key
                    // state every tick and syncs it.
                    if (!entry.get(PowerProperty.IS_TOGGLE))
                    {
                        Vars.GRAVITY_MANIP.set(entity, hero.isKeyPressed(entity, KEY)).sync();
                    }
                }
            }
        }
    }
    
    @Override
    public IntConsumer onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry)
    {
        // A handler is returned only while KEY is held; otherwise null.
        return hero.isKeyPressed(player, KEY) ? roll -> onScrollWheel(player, hero, entry, roll) : null;
    }
    
    public void onScrollWheel(EntityPlayer entity, Hero hero, ModifierEntry entry, int roll)
    {
        float rotation = Vars.GRAVITY_AMOUNT.get(entity);
        // Each notch moves the amount by a third, clamped to [-1, 1]. From 0, three rolls of 1
        // give 1/3, 2/3 and 1, and a fourth stays at 1.
        rotation += roll / 3F;
        rotation = MathHelper.func_76131_a(rotation, -1, 1);

        Vars.GRAVITY_AMOUNT.set(entity, rotation).sync();
        entry.dispatchSoundAtEntity(entity, SoundTrigger.SWITCH);
    }
}
