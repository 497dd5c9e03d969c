/*
 * Controls a gliding state for a living entity. onUpdate works only in the END tick phase. In
 * controlled mode it damps field_70181_x. On the client player it toggles Vars.GLIDING from jump
 * presses, using a double-press window, and syncs GLIDE_FLYING and JETPACKING. The static
 * moveEntityWithHeading takes over movement while GLIDING is set: it returns true after moving the
 * entity itself and false to leave movement to the caller. prevJumping and flyToggleTimer are
 * instance fields, not keyed by entity, and are touched only in the client-player branch.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.Gliding;
import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class ModifierGliding extends Modifier
{
    /**
     * Jump input from the previous client tick, so a toggle fires only on the tick jump goes from
     * released to pressed.
     */
    private boolean prevJumping;
    /**
     * Ticks left in the double-press window. It is set to 7 on a jump press when it is 0 and
     * counts down once per client-player tick, so a second press inside the window toggles gliding
     * without the falling or CAN_JUMP_ACTIVATE checks.
     */
    private int flyToggleTimer;
    
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean flag)
    {
        // Other phases do nothing at all.
        if (phase == TickEvent.Phase.END)
        {
            // IS_CONTROLLED selects controlled mode, where field_70181_x is damped and
            // GLIDE_FLYING and JETPACKING are driven from input.
            boolean isCaptured = entry.get(PowerProperty.IS_CONTROLLED);
            boolean isGliding = Vars.GLIDING.get(entity);

            // Motion and input handling need flag. The timer updates at the end of this block run
            // whether or not flag is set.
            if (flag)
            {
                // Controlled jetpacking adds 0.16 to field_70181_x while it is negative and 0.1
                // otherwise, and zeroes field_70143_R every tick.
                if (isCaptured && Vars.JETPACKING.get(entity))
                {
                    if (entity.field_70181_x < 0)
                    {
                        entity.field_70181_x += 0.16f;
                    }
                    else
                    {
                        entity.field_70181_x += 0.1f;
                    }

                    entity.field_70143_R = 0.0F;
                }
                else if (isCaptured && isGliding && !Vars.GLIDE_FLYING.get(entity))
                {
                    // f is the scale floored at 1, so entities below scale 1 use the same
                    // thresholds as scale 1.
                    float scale = Vars.SCALE.get(entity);
                    float f = Math.max(scale, 1);

                    // A large negative value is pushed up by 0.11 * f and a positive one is bled
                    // off by 0.001 * f; anything in between is replaced by a sine bob. With scale
                    // 1, -0.3 becomes -0.19 and 0.05 becomes 0.049.
                    if (entity.field_70181_x < -0.11F * f)
                    {
                        entity.field_70181_x += 0.11F * f;
                    }
                    else if (entity.field_70181_x > 0.001F * f)
                    {
                        entity.field_70181_x -= 0.001F * f;
                    }
                    else
                    {
                        // Below scale 1 the bob factor becomes (1 - scale) / 2, so scale 0.5 gives
                        // 0.25. At scale 1 and above the raw scale is used.
                        if (scale < 1)
                        {
                            scale = (1 - scale) / 2;
                        }
                        // The sine of field_70173_aa / 10 completes one cycle every 20π, about 63,
                        // steps of field_70173_aa, with amplitude 0.025 * scale.
                        entity.field_70181_x = MathHelper.func_76126_a(entity.field_70173_aa / 10F) * 0.025f * scale;
                    }
                    entity.field_70143_R = 0;
                }

                // Input is read only on the client side and only for the entity the proxy reports
                // as the client player; the resulting Vars writes are synced from there.
                if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
                {
                    // prevFlying first holds whether gliding must be forced off. It is reassigned
                    // further down, in controlled mode.
                    boolean prevFlying = shouldDisable(entity, entry.get(PowerProperty.IS_POWERED));

                    if (flyToggleTimer > 0)
                    {
                        flyToggleTimer--;
                    }

                    // When disabled, GLIDING is cleared and jump handling is skipped for this
                    // tick.
                    if (prevFlying)
                    {
                        Vars.GLIDING.set(entity, false).sync();
                    }
                    else if (FiskHeroes.proxy.getMovementInput().jump() && !prevJumping)
                    {
                        // && binds tighter than ||, so a press inside the window toggles on its
                        // own. Otherwise a press starts gliding only when not already gliding,
                        // with field_70181_x negative or func_70090_H true, and with
                        // CAN_JUMP_ACTIVATE set. isGliding is the value read at the top of this
                        // tick.
                        if (flyToggleTimer > 0 || !isGliding && (entity.field_70181_x < 0 || entity.func_70090_H()) && entry.get(PowerProperty.CAN_JUMP_ACTIVATE))
                        {
                            Vars.GLIDING.set(entity, !isGliding).sync();
                        }

                        // The window opens only when none is running, so the second press inside
                        // it toggles without restarting it.
                        if (flyToggleTimer == 0)
                        {
                            flyToggleTimer = 7;
                        }
                    }

                    // Stored after the edge check, so the next tick compares against this tick's
                    // input.
                    prevJumping = FiskHeroes.proxy.getMovementInput().jump();

                    if (isCaptured)
                    {
                        // GLIDE_FLYING is set when not disabled, while gliding and with
                        // field_70701_bs positive. The assignment also stores that result into
                        // prevFlying, so JETPACKING on the next line means gliding, not
                        // glide-flying, with jump held.
                        Vars.GLIDE_FLYING.set(entity, prevFlying = !prevFlying && isGliding && entity.field_70701_bs > 0.0F).sync();
                        Vars.JETPACKING.set(entity, isGliding && !prevFlying && prevJumping).sync();
                    }
                    // Controlled gliding without field_151444_V held forces func_70031_b(false).
                    // Powered gliding instead sets it from whether field_70701_bs is positive.
                    if (isCaptured && isGliding && !Minecraft.func_71410_x().field_71474_y.field_151444_V.func_151470_d())
                    {
                        entity.func_70031_b(false);
                    }
                    else if (isGliding && entry.get(PowerProperty.IS_POWERED))
                    {
                        entity.func_70031_b(entity.field_70701_bs > 0.0F);
                    }
                }
            }

            // Outside controlled mode this is always true; inside it, it follows GLIDE_FLYING.
            boolean gliding = !isCaptured || Vars.GLIDE_FLYING.get(entity);
            // These timer updates run on both sides and ignore flag. JETPACKING_TIMER's condition
            // needs gliding plus either not glide-flying or func_70051_ag.
            SHHelper.incr(Vars.JETPACKING_TIMER, entity, 2, isGliding && (!gliding || entity.func_70051_ag()));
            SHHelper.incr(Vars.WING_ANIMATION_TIMER, entity, 6, isGliding);
            // GLIDING_TIMER follows the glide-flying condition in controlled mode and plain
            // isGliding otherwise.
            SHHelper.incr(Vars.GLIDING_TIMER, entity, 10, 6, isCaptured ? gliding : isGliding);
        }
    }

    /**
     * True when gliding must be cleared: for an EntityPlayer, when field_71075_bZ.field_75100_b is
     * set. For any entity, when field_70122_E is set, the dimension is the quantum realm,
     * func_70093_af or func_70115_ae is true, or func_70090_H is true while unpowered.
     */
    public boolean shouldDisable(EntityLivingBase player, boolean isPowered)
    {
        if (player instanceof EntityPlayer)
        {
            EntityPlayer playerMP = (EntityPlayer) player;

            if (playerMP.field_71075_bZ.field_75100_b)
            {
                return true;
            }
        }
        return player.field_70122_E || player.field_70170_p.field_73011_w.field_76574_g == ModDimensions.QUANTUM_REALM_ID || player.func_70093_af() || player.func_70115_ae() || (!isPowered && player.func_70090_H());
    }

    /**
     * Runs only when func_70058_J is false, the entity is outside the quantum realm and GLIDING is
     * set; strafe and forward are never read.
     */
    public static boolean moveEntityWithHeading(EntityLivingBase entity, float strafe, float forward)
    {
        if (!entity.func_70058_J() && !(entity.field_70170_p.field_73011_w.field_76574_g == ModDimensions.QUANTUM_REALM_ID) && Vars.GLIDING.get(entity))
        {
            HeroIteration iter = HeroTracker.iter(entity);
            boolean isSuperflying = SHPredicates.GLIDING_FLIGHT2.test(entity, iter);

            // With GLIDING_FLIGHT2 satisfied but GLIDE_FLYING off, false leaves movement to the
            // caller.
            if (isSuperflying && !Vars.GLIDE_FLYING.get(entity))
            {
                return false;
            }
            else
            {
                // entry is null without an iteration or with the gliding modifier disabled. In
                // that case speed, lift and gravity stay 1 and stall stays 0.
                ModifierEntry entry = iter != null ? iter.hero.getEnabledModifier(entity, Modifier.GLIDING) : null;

                boolean isPowered = entry != null && entry.get(PowerProperty.IS_POWERED);
                isSuperflying |= isPowered;

                // The value before boost and gravity, used for the field_70143_R check below.
                double prevY = entity.field_70181_x;

                float speed = 1;
                float lift = 1;
                float gravity = 1;
                float stall = 0;

                if (entry != null)
                {
                    Gliding prop = entry.get(PowerProperty.GLIDING);
                    speed = prop.getSpeed();
                    lift = prop.getLift();
                    gravity = prop.getGravity();
                    stall = prop.getStall();
                }

                Vec3 look = entity.func_70040_Z();
                // field_70125_A is scaled by 0.01745329, about π/180.
                float angle = entity.field_70125_A * 0.01745329F;
                float cosAngle = MathHelper.func_76134_b(angle);

                // Powered boosting keeps 98% of each component and adds the look vector times
                // BOOST_SPEED. A negative angle adds up to 0.1 more: at -60° the cosine is 0.5, so
                // 0.05 is added.
                if (isPowered && entity.func_70051_ag())
                {
                    double factor = 0.98D;
                    double d = entry.get(PowerProperty.BOOST_SPEED);

                    if (angle < 0)
                    {
                        d += (1 - cosAngle) * 0.1D;
                    }

                    entity.field_70159_w = entity.field_70159_w * factor + look.field_72450_a * d;
                    entity.field_70181_x = entity.field_70181_x * factor + look.field_72448_b * d;
                    entity.field_70179_y = entity.field_70179_y * factor + look.field_72449_c * d;
                }

                // Horizontal speed from field_70159_w and field_70179_y, taken before the glide
                // forces; it feeds stall, lift, steering and collision.
                double hSpeed = Math.sqrt(entity.field_70159_w * entity.field_70159_w + entity.field_70179_y * entity.field_70179_y);
                // f1 is hSpeed / 2 capped at 1. At hSpeed 1 with stall 0.5, lift is scaled by 0.75
                // and gravity by 1.25. From hSpeed 2 upward, stall has no effect.
                if (stall > 0)
                {
                    double f1 = Math.min(hSpeed / 2, 1);
                    lift *= 1 - (1 - f1) * stall;
                    gravity *= stall * (1 - f1) + 1;
                }

                // field_70143_R resets only while prevY is above -0.5 * gravity, so a steep enough
                // dive keeps accumulating it.
                if (prevY > -0.5 * gravity)
                {
                    entity.field_70143_R = 0.0F;
                }

                // The pull blends from 0.08 at cosAngle 0 to 0.02 * gravity at cosAngle 1. With
                // gravity 1 at a level angle it subtracts 0.02.
                entity.field_70181_x -= 0.08D - cosAngle * cosAngle * (0.08D - 0.02D * gravity);

                // Steering applies only while cosAngle is positive, which also keeps the divisions
                // by cosAngle away from zero.
                if (cosAngle > 0.0F)
                {
                    if (entity.field_70181_x < 0.0D)
                    {
                        // While field_70181_x is negative, d0 is positive. Part of the descent is
                        // turned into horizontal motion along look and into an upward change of d0
                        // * cosAngle.
                        double d0 = entity.field_70181_x * -0.1D * cosAngle;
                        entity.field_70181_x += d0 * cosAngle;
                        entity.field_70159_w += look.field_72450_a * d0;
                        entity.field_70179_y += look.field_72449_c * d0;
                    }

                    if (angle < 0.0F)
                    {
                        // With a negative angle the sine is negative, so d0 is negative.
                        // field_70181_x rises by 3.2 times |d0|, and the look-aligned horizontal
                        // components shrink, scaled by speed.
                        double d0 = hSpeed * MathHelper.func_76126_a(angle) * 0.04D * lift;
                        entity.field_70181_x -= d0 * 3.2D;
                        entity.field_70159_w += look.field_72450_a * d0 / cosAngle * speed;
                        entity.field_70179_y += look.field_72449_c * d0 / cosAngle * speed;
                    }

                    // Each horizontal component moves 0.1 * speed of the way toward look /
                    // cosAngle * hSpeed.
                    entity.field_70159_w += (look.field_72450_a / cosAngle * hSpeed - entity.field_70159_w) * 0.1D * speed;
                    entity.field_70179_y += (look.field_72449_c / cosAngle * hSpeed - entity.field_70179_y) * 0.1D * speed;
                }

                // Drag is 1% on the horizontal components and 2% on field_70181_x, applied before
                // func_70091_d moves the entity by the result.
                entity.field_70159_w *= 0.99D;
                entity.field_70181_x *= 0.98D;
                entity.field_70179_y *= 0.99D;
                entity.func_70091_d(entity.field_70159_w, entity.field_70181_x, entity.field_70179_y);

                // Collision needs the hero, so it runs only with an iteration; entry may still be
                // null at this point.
                if (iter != null)
                {
                    SHHelper.doFlightCollision(entity, iter.hero, entry, Vars.GLIDING, hSpeed);
                }

                // field_70722_aY keeps the old field_70721_aZ. The new value eases 40% toward four
                // times the distance moved, capped at 1, and is then added into field_70754_ba.
                entity.field_70722_aY = entity.field_70721_aZ;
                double d0 = entity.field_70165_t - entity.field_70169_q;
                double d1 = entity.field_70161_v - entity.field_70166_s;
                float f4 = MathHelper.func_76133_a(d0 * d0 + d1 * d1) * 4.0F;

                if (f4 > 1.0F)
                {
                    f4 = 1.0F;
                }

                entity.field_70721_aZ += (f4 - entity.field_70721_aZ) * 0.4F;
                entity.field_70754_ba += entity.field_70721_aZ;
                return true;
            }
        }
        else
        {
            return false;
        }
    }
}
