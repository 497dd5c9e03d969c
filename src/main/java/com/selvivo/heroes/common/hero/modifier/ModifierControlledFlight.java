/*
 * Runs a toggleable flight mode at the end of each tick. It clears fall distance while hovering,
 * lets the client player turn flight on and off and start dives from jump input, starts barrel
 * rolls from strafe input, and winds the roll timer back toward zero. The static
 * moveEntityWithHeading takes over movement while Vars.FLYING is set: handleBoost runs when
 * func_70051_ag() is true and boosting is allowed, and handleHovering runs otherwise. Both paths
 * read the FLYING, FLIGHT_DIVING and BARREL_ROLL_TIMER vars, which the client side writes and
 * syncs.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.asm.ASMHooks;
import com.selvivo.heroes.client.animation.Animation;
import com.selvivo.heroes.client.animation.AnimationState;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.BarrelRoll;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.WorldHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class ModifierControlledFlight extends Modifier
{
    /**
     * Jump-driven toggle; it is ticked only for the client player, and its callback decides both
     * flight and dive.
     */
    private final ToggleInputJump toggle = new ToggleInputJump();
    /**
     * Strafe-edge triggers: right roll fires on negative strafe, left roll on positive strafe.
     */
    private final ToggleInput toggleRollR = new ToggleInput(t -> t.strafe() < 0);
    private final ToggleInput toggleRollL = new ToggleInput(t -> t.strafe() > 0);

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled)
        {
            boolean flying = Vars.FLYING.get(entity);
            boolean canBoost = entry.get(PowerProperty.CAN_BOOST);
            BarrelRoll roll = BarrelRoll.get(entry);

            // This groups as (flying and not boosting) or field_70181_x >= 0, so a boosting flyer
            // who is descending keeps its fall distance here; handleBoost clears it unless the
            // drop is fast.
            if (flying && (!canBoost || !entity.func_70051_ag()) || entity.field_70181_x >= 0)
            {
                entity.field_70143_R = 0;
            }
            if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && entity instanceof EntityPlayer)
            {
                // shouldDisable's result is passed as the condition that forces the toggle off.
                toggle.tick((EntityPlayer) entity, shouldDisable(entity), true, result ->
                {
                    // Reassigning result to result && !flying means the toggle can only turn
                    // flight on from off, and any result while flying turns it off. A dive starts
                    // only when flight was just switched off while boosting with positive dive
                    // retention. The && chain short-circuits, so FLIGHT_DIVING is not set if any
                    // earlier check or sync fails.
                    if (Vars.FLYING.set(entity, result = result && !flying).sync().success()
                            && entry.get(PowerProperty.DIVE_SPEED_RETENTION) > 0.0F
                            && !result && canBoost && entity.func_70051_ag()
                            && Vars.FLIGHT_DIVING.set(entity, true).sync().success())
                    {
                        // Queues the dive and dive-roll animations with 8 and 18, then syncs the
                        // animation var so the state change is sent.
                        AnimationState state = Vars.PLAYER_ANIMATION.get(entity);
                        state.add(Animation.FLIGHT_DIVE, 8);
                        state.add(Animation.FLIGHT_DIVE_ROLL, 18);
                        Vars.PLAYER_ANIMATION.sync(entity);

                        entry.broadcastSoundAtEntity(entity, SoundTrigger.DIVE);
                    }
                });

                // While flying with boost allowed, func_70031_b(false) is called on each tick that
                // this key binding's func_151470_d() returns false.
                if (flying && canBoost && !Minecraft.func_71410_x().field_71474_y.field_151444_V.func_151470_d())
                {
                    entity.func_70031_b(false);
                }
                float rollTimer = Vars.BARREL_ROLL_TIMER.get(entity);
                // A roll can start only when the timer is back at exactly zero, so a roll cannot
                // be restarted mid-roll. Both triggers receive this same pre-read timer.
                boolean enable = rollTimer == 0 && flying && canBoost && entity.func_70051_ag() && roll.duration != 0;

                toggleRollR.tick(enable, () -> roll(entity, rollTimer, -1));
                toggleRollL.tick(enable, () -> roll(entity, rollTimer, 1));
            }
            if (Vars.FLIGHT_DIVING.get(entity))
            {
                // Worked example: a retention of 1.0 gives a factor of 1.0989, applied to
                // horizontal motion on every tick while diving. The collision helper receives the
                // horizontal speed and the diving var.
                float diveFactor = 1.0F + 0.0989F * entry.get(PowerProperty.DIVE_SPEED_RETENTION);
                entity.field_70159_w *= diveFactor;
                entity.field_70179_y *= diveFactor;

                double vel = Math.sqrt(entity.field_70159_w * entity.field_70159_w + entity.field_70179_y * entity.field_70179_y);
                SHHelper.doFlightCollision(entity, hero, entry, Vars.FLIGHT_DIVING, vel);
            }
            // The timer decays toward zero by 1/duration per tick from either sign and is snapped
            // to zero instead of overshooting. For example, a duration of 20 gives a step of 0.05,
            // so a roll starting at 1 ends after 20 ticks.
            if (roll.duration != 0)
            {
                float timer = Vars.BARREL_ROLL_TIMER.get(entity);
                float step = 1.0F / roll.duration;

                if (timer > 0)
                {
                    timer = timer < step ? 0 : timer - step;
                }
                else if (timer < 0)
                {
                    timer = -timer < step ? 0 : timer + step;
                }
                Vars.BARREL_ROLL_TIMER.set(entity, timer);
            }
            else
            {
                Vars.BARREL_ROLL_TIMER.set(entity, 0.0F);
            }
            // The flight and boost timers are driven through SHHelper.incr with 10 and 8 and with
            // the flying and boosting conditions.
            SHHelper.incr(Vars.FLIGHT_TIMER, entity, 10, flying);
            SHHelper.incr(Vars.FLIGHT_BOOST_TIMER, entity, 8, flying && canBoost && entity.func_70051_ag());
        }
    }

    /**
     * Adds amount to the given timer, which is zero when a roll can start, giving -1 for right and
     * +1 for left. It writes both the current value and getPrevData with the new value, so the two
     * match.
     */
    public void roll(EntityLivingBase entity, float roll, float amount)
    {
        Vars.BARREL_ROLL_TIMER.set(entity, roll += amount).sync();
        Vars.BARREL_ROLL_TIMER.getPrevData().set(entity, roll).sync();
    }

    /**
     * True for a player whose field_71075_bZ.field_75100_b is set. Otherwise true when any of
     * field_70122_E, func_70093_af() or func_70115_ae() holds. Non-players are checked only
     * against those three.
     */
    public boolean shouldDisable(EntityLivingBase entity)
    {
        if (entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) entity;

            if (player.field_71075_bZ.field_75100_b)
            {
                return true;
            }
        }
        return entity.field_70122_E || entity.func_70093_af() || entity.func_70115_ae();
    }

    /**
     * Returns true when it has moved the entity, and false when not flying so the caller keeps its
     * default movement. A null hero or a disabled modifier gives a null entry, and the getOr calls
     * then fall back to their defaults. Limb swing is set to four times the horizontal
     * displacement, capped at 1, and eased 40% toward that value: a distance of 0.1 gives 0.4, so
     * a swing of 0 becomes 0.16.
     */
    public static boolean moveEntityWithHeading(EntityLivingBase entity, float strafe, float forward)
    {
        if (Vars.FLYING.get(entity))
        {
            Hero hero = HeroTracker.get(entity);
            ModifierEntry entry = hero != null ? hero.getEnabledModifier(entity, Modifier.CONTROLLED_FLIGHT) : null;

            if (entity.func_70051_ag() && PowerProperty.CAN_BOOST.getOr(entry, true))
            {
                handleBoost(entity, hero, entry, strafe, forward);
            }
            else
            {
                handleHovering(entity, entry, strafe, forward);
            }
            entity.field_70722_aY = entity.field_70721_aZ;
            double dx = entity.field_70165_t - entity.field_70169_q;
            double dz = entity.field_70161_v - entity.field_70166_s;
            float swing = MathHelper.func_76133_a(dx * dx + dz * dz) * 4;

            if (swing > 1)
            {
                swing = 1;
            }
            entity.field_70721_aZ += (swing - entity.field_70721_aZ) * 0.4F;
            entity.field_70754_ba += entity.field_70721_aZ;

            return true;
        }
        return false;
    }

    public static void handleHovering(EntityLivingBase entity, ModifierEntry entry, float strafe, float forward)
    {
        // The product of both gravity sources scales the 0.08 per-tick pull at the end.
        float gravity = WorldHelper.getGravityFactor(entity) * SHMapData.get(entity.field_70170_p).getGravity(entity);
        float speed = PowerProperty.SPEED.getOr(entry, 0.1F);
        float scale = Vars.SCALE.get(entity);

        // When boosting is disallowed, func_70051_ag() swaps hover speed for BOOST_SPEED instead
        // of using the boost path.
        if (entity.func_70051_ag() && !PowerProperty.CAN_BOOST.getOr(entry, true))
        {
            speed = PowerProperty.BOOST_SPEED.getOr(entry, speed);
        }
        if (entity.func_70090_H() || entity.func_70058_J())
        {
            speed *= 0.7F;
        }
        // Speed grows with the fourth root of scale: a scale of 16 doubles it.
        speed *= Math.pow(scale, 0.25);

        // Forward input turns pitch into vertical thrust using sin(-pitch) times its absolute
        // value, so looking straight up (-90) gives +1. The 0.08*min(gravity,1) term offsets the
        // gravity pull applied after the move. Forward is cut by pitch squared, so horizontal push
        // fades to zero when looking straight up or down.
        if (forward != 0)
        {
            float pitch = MathHelper.func_76126_a(-(float) Math.toRadians(entity.field_70125_A));
            entity.field_70181_x += Math.abs(pitch) * pitch * forward * speed + 0.08 * Math.min(gravity, 1.0F);
            entity.field_70181_x *= 0.95D;
            forward *= 1.0F - Math.abs(pitch * pitch);
        }
        else
        {
            // With no forward input, vertical motion settles into a hover. Falls faster than
            // -0.11*minScale get +0.15*minScale, slight rises lose 0.001*minScale, and anything in
            // between becomes a sine bob of period 20π ticks and amplitude 0.025*scale. Below
            // scale 1 the amplitude uses (1-scale)/2 instead: a scale of 0.5 gives 0.25, so the
            // amplitude is 0.00625.
            float minScale = Math.max(scale, 1);

            if (entity.field_70181_x < -0.11F * minScale)
            {
                entity.field_70181_x += 0.15F * minScale;
            }
            else if (entity.field_70181_x > 0.001F * minScale)
            {
                entity.field_70181_x -= 0.001F * minScale;
            }
            else
            {
                if (scale < 1)
                {
                    scale = (1 - scale) / 2.0F;
                }
                entity.field_70181_x = MathHelper.func_76126_a(entity.field_70173_aa / 10.0F) * 0.025F * scale;
            }
        }
        // The input is applied and the move happens before gravity and drag, so this tick's motion
        // is not yet damped.
        entity.func_70060_a(strafe, forward, speed);
        entity.func_70091_d(entity.field_70159_w, entity.field_70181_x, entity.field_70179_y);
        entity.field_70181_x -= 0.08 * gravity;
        entity.field_70159_w *= 0.91D;
        entity.field_70179_y *= 0.91D;
        entity.field_70181_x *= 0.98D;
    }

    /**
     * Thrust follows the look vector: each axis becomes motion*drag + look*speed, with a drag of
     * 0.96, or 0.9 under func_70090_H() or func_70058_J(). Fall distance is cleared unless the
     * entity is dropping faster than 5*speed.
     */
    public static void handleBoost(EntityLivingBase entity, Hero hero, ModifierEntry entry, float strafe, float forward)
    {
        Vec3 look = entity.func_70040_Z();
        double speed = PowerProperty.BOOST_SPEED.getOr(entry, 0.2F);
        double drag = 0.96;

        if (entity.func_70090_H() || entity.func_70058_J())
        {
            drag = 0.9;
        }
        speed *= Math.pow(Vars.SCALE.get(entity), 0.25);

        if (entity.field_70181_x > -5.0 * speed)
        {
            entity.field_70143_R = 0;
        }

        entity.field_70159_w = entity.field_70159_w * drag + look.field_72450_a * speed;
        entity.field_70181_x = entity.field_70181_x * drag + look.field_72448_b * speed;
        entity.field_70179_y = entity.field_70179_y * drag + look.field_72449_c * speed;
        // vel is the horizontal speed after thrust. It feeds steering, roll push and the final
        // collision check.
        double vel = Math.sqrt(entity.field_70159_w * entity.field_70159_w + entity.field_70179_y * entity.field_70179_y);

        float pitch = entity.field_70125_A * 0.01745329F;
        float cosPitch = MathHelper.func_76134_b(pitch);
        float sinPitch = MathHelper.func_76126_a(pitch);

        // Dividing the look components by cosPitch gives a unit horizontal direction. Horizontal
        // motion is eased 10% toward that direction at the current speed, so turning redirects
        // momentum rather than shedding it.
        if (cosPitch > 0.0F)
        {
            entity.field_70159_w += (look.field_72450_a / cosPitch * vel - entity.field_70159_w) * 0.1D;
            entity.field_70179_y += (look.field_72449_c / cosPitch * vel - entity.field_70179_y) * 0.1D;
        }
        // Only when sinPitch is positive, vertical motion is eased 10% toward
        // look.field_72448_b/sinPitch scaled by the current vertical speed.
        if (sinPitch > 0.0F)
        {
            entity.field_70181_x += (look.field_72448_b / sinPitch * Math.abs(entity.field_70181_x) - entity.field_70181_x) * 0.1D;
        }
        float rollTimer = Vars.BARREL_ROLL_TIMER.get(entity);

        // The timer passes through sin(timer*π), so the effect is zero at 0 and ±1 and peaks at
        // ±0.5. At 0.5, motion is multiplied by 1 - roll.drag, and a push of roll.speed*vel is
        // added perpendicular to the current horizontal heading, which comes from atan2 minus 90°.
        // The timer's sign picks the side. A null entry uses BarrelRoll.NULL.
        if (rollTimer != 0)
        {
            BarrelRoll roll = entry != null ? BarrelRoll.get(entry) : BarrelRoll.NULL;
            rollTimer = MathHelper.func_76126_a(rollTimer * (float) Math.PI);
            float rollDrag = 1.0F - roll.drag * Math.abs(rollTimer);
            entity.field_70159_w *= rollDrag;
            entity.field_70181_x *= rollDrag;
            entity.field_70179_y *= rollDrag;

            float amt = roll.speed * rollTimer * (float) vel;
            float yaw = (float) (Math.atan2(entity.field_70179_y, entity.field_70159_w) * 180.0D / Math.PI) - 90.0F;

            entity.field_70159_w += amt * MathHelper.func_76134_b(yaw * (float) Math.PI / 180.0F);
            entity.field_70179_y += amt * MathHelper.func_76126_a(yaw * (float) Math.PI / 180.0F);
        }
        // After the move, ASMHooks supplies the vertical acceleration. Light drag of 0.99 and 0.98
        // follows, and a collision check runs against FLYING using the pre-steer vel.
        entity.func_70091_d(entity.field_70159_w, entity.field_70181_x, entity.field_70179_y);
        entity.field_70181_x += ASMHooks.getEntityAcceleration(0, entity);
        entity.field_70159_w *= 0.99D;
        entity.field_70181_x *= 0.98D;
        entity.field_70179_y *= 0.99D;

        SHHelper.doFlightCollision(entity, hero, entry, Vars.FLYING, vel);
    }
}
