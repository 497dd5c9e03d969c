/*
 * Runs per-tick suit bookkeeping for living entities and adjusts combat, jump and fall events
 * according to the hero they wear. The END branch of tick advances or decays counters held in Vars
 * (shield, web-shoot, sprint, scale, quantum-realm, aiming and mask timers), runs the hero's
 * update and detects hero changes through SHEntityData.prevHero. The other phase applies attribute
 * modifiers, runs the hero's update and reports ground-state flips. The event handlers look up the
 * hero through HeroTracker and let it cancel or rescale damage, add jump velocity, start web-swing
 * animations, and cancel or shorten falls.
 */
package com.selvivo.heroes.common.event.hero;

import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.asm.ASMHooks;
import com.selvivo.heroes.client.animation.Animation;
import com.selvivo.heroes.client.animation.AnimationEntry;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.type.IExtendedDamage;
import com.selvivo.heroes.common.data.SHEntityData;
import com.selvivo.heroes.common.data.type.CooldownContainer;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.DataVarInterp;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.attribute.ArmorAttribute;
import com.selvivo.heroes.common.entity.attribute.SHAttributes;
import com.selvivo.heroes.common.entity.projectile.EntityGrapplingHook;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.Heroes;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.Leaping;
import com.selvivo.heroes.common.hero.power.prop.Shield;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;
import com.selvivo.heroes.common.network.MessageOnGround;
import com.selvivo.heroes.common.network.MessagePlayAnimation;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.WorldHelper;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Single-instance enum: tick is static and called directly, while the annotated instance methods
 * are event subscribers.
 */
public enum CommonSuitHandler
{
    INSTANCE;

    /**
     * Expects a call for each phase. With a null iter the hero block is skipped, but the shield,
     * web, sprint, scale and quantum-realm logic still runs with a null hero.
     */
    public static void tick(EntityLivingBase entity, HeroIteration iter, TickEvent.Phase phase)
    {
        if (phase == TickEvent.Phase.END)
        {
            SHEntityData data = SHEntityData.getData(entity);
            Hero hero = iter != null ? iter.hero : null;
            ItemStack heldItem = entity.func_70694_bm();

            short shieldCooldown = Vars.SHIELD_COOLDOWN.get(entity);
            // Shield damage can only regenerate once this cooldown has counted down to zero, one
            // tick at a time.
            if (shieldCooldown > 0)
            {
                Vars.SHIELD_COOLDOWN.set(entity, (short) (shieldCooldown - 1));
            }
            else
            {
                Shield shield = Shield.get(entity, hero);
                float f = Vars.SHIELD_DAMAGE.get(entity);

                // Regeneration needs stored damage and either no blocking (getShieldBlocking
                // returns 0) or more than recoveryDelay ticks since the shield was last hit.
                if (f > 0 && (SHHelper.getShieldBlocking(entity) == 0 || Vars.TICKS_SINCE_SHIELD_DAMAGED.get(entity) > shield.recoveryDelay))
                {
                    // The regeneration value is divided by 20, so it acts as a per-second amount:
                    // 10 removes 0.5 per tick. The result is floored at 0.
                    Vars.SHIELD_DAMAGE.set(entity, Math.max(f - shield.regeneration / 20F, 0F));
                }
            }

            // Two separate counters, left and right, are packed into one short through SplitShort.
            // Each counts up by one per tick and stops at 255.
            short webShoot = Vars.TICKS_SINCE_WEBSHOOT.get(entity);
            int webShootL = SplitShort.LEFT.get(webShoot);
            int webShootR = SplitShort.RIGHT.get(webShoot);

            if (webShootL < 255)
            {
                webShootL++;
            }
            if (webShootR < 255)
            {
                webShootR++;
            }
            Vars.TICKS_SINCE_WEBSHOOT.set(entity, SplitShort.bake(webShootL, webShootR));

            // SPEED_SPRINTING is held while func_70051_ag is true and only clears once
            // TICKS_SINCE_SPRINTING exceeds 4, so a short break does not drop it.
            if (entity.func_70051_ag())
            {
                Vars.SPEED_SPRINTING.set(entity, true);
                Vars.TICKS_SINCE_SPRINTING.set(entity, (short) 0);
            }
            else if (Vars.TICKS_SINCE_SPRINTING.get(entity) > 4)
            {
                Vars.SPEED_SPRINTING.set(entity, false);
            }

            float scale = Vars.SCALE.get(entity);
            float defScale = SHHelper.getDefaultScale(entity, hero);
            // Stays true unless a return to default scale was blocked; it later gates the
            // quantum-realm timer.
            boolean flag = true;

            // Without the size-manipulation modifier the entity snaps back to its default scale,
            // but only if the space it would fill at that size has no colliding boxes.
            if (!Modifier.SIZE_MANIPULATION.test(entity, iter))
            {
                // Current size divided by scale and multiplied by defScale gives the size at
                // default scale: width 0.3 at scale 0.5 with defScale 1 gives 0.6.
                double w = entity.field_70130_N / scale * defScale;
                double h = entity.field_70131_O / scale * defScale;

                // w becomes the growth on each side, e.g. (0.6 - 0.3) / 2 = 0.15.
                w = (w - entity.field_70130_N) / 2;

                // The test box is built from a copy of field_70121_D using w horizontally and the
                // height gain vertically. Math.max keeps a shrink from giving a negative vertical
                // amount.
                AxisAlignedBB aabb = entity.field_70121_D.func_72329_c().func_72314_b(w, 0, w).func_72321_a(0, Math.max(h - entity.field_70131_O, 0), 0);

                if (WorldHelper.getCollidingBoundingBoxes(entity, aabb).isEmpty())
                {
                    Vars.SCALE.set(entity, scale = defScale);
                }
                else
                {
                    flag = false;
                }
            }

            if (entity instanceof EntityPlayer)
            {
                EntityPlayer player = (EntityPlayer) entity;
                int qrTicks = Rule.TICKS_QRTIMER.get(player, hero);

                // A negative rule value switches the timer off and holds it at 0.
                if (qrTicks < 0)
                {
                    Vars.QR_TIMER.set(player, 0F);
                }
                else
                {
                    // The condition passed to incr is true only while the entity is smaller than
                    // default, its last scale reset was not blocked, and it is outside the quantum
                    // realm dimension.
                    SHHelper.incr(Vars.QR_TIMER, player, qrTicks, flag && scale < defScale && player.field_71093_bK != ModDimensions.QUANTUM_REALM_ID);

                    // Once the timer reaches 1 outside the realm, the player is moved in if
                    // ALLOW_QR permits it. Otherwise SIZE_STATE is set to 1.
                    if (player.field_71093_bK != ModDimensions.QUANTUM_REALM_ID && Vars.QR_TIMER.get(player) >= 1F)
                    {
                        if (Rule.ALLOW_QR.get(player, hero))
                        {
                            SHHelper.setInQuantumRealm(player);
                        }
                        else
                        {
                            Vars.SIZE_STATE.set(player, (byte) 1);
                        }
                    }
                }
            }

            if (hero != null)
            {
                handleMaskOpen(entity, iter);

                SHHelper.incr(Vars.HORIZONTAL_BOW_TIMER, entity, 5F, Vars.HORIZONTAL_BOW.get(entity));
                SHHelper.incr(Vars.HAT_TIP, entity, 50F, false);
                SHHelper.incr(Vars.MASK_OPEN_TIMER2, entity, iter.maskToggleTicks, Vars.MASK_OPEN.get(entity));
                SHHelper.incr(Vars.AIMED_TIMER, entity, 10F, Vars.AIMING_TIMER.get(entity) >= 1F);
                // The web-aim timers stay on while fewer than 14 ticks have passed since that hand
                // last shot, using the counters advanced above.
                SHHelper.incr(Vars.WEB_AIM_RIGHT_TIMER, entity, 3F, 6F, webShootR < 14);
                SHHelper.incr(Vars.WEB_AIM_LEFT_TIMER, entity, 3F, 6F, webShootL < 14);

                if (FTHelper.hasNewWeaponControls(entity, heldItem))
                {
                    boolean aiming = Vars.AIMING.get(entity);
                    float f = Vars.AIMING_TIMER.get(entity);

                    // Eases AIMING_TIMER toward 1 while aiming and toward 0 otherwise, by a third
                    // or a quarter of the gap per tick. Aiming from 0: 0 + (0 - 1) / -3 = 0.333,
                    // then 0.333 + (0.333 - 1) / -3 ≈ 0.556.
                    Vars.AIMING_TIMER.set(entity, f + (f - (aiming ? 1 : 0)) / (aiming ? -3 : -4));
                }
                else if (FTHelper.isFiskTagEnabled(entity.field_70170_p))
                {
                    Vars.AIMING_TIMER.set(entity, 0F);
                    Vars.AIMING_TIMER.getPrevData().set(entity, 0F); // To prevent jittering
                }
                else
                {
                    SHHelper.incr(Vars.AIMING_TIMER, entity, 4F, Vars.AIMING.get(entity));
                }
                hero.onUpdate(entity, phase);
            }

            // These run for every entity, whether or not it wears a hero.
            SpeedsterHelper.updateEntity(entity, iter);
            CooldownContainer.getInstance(entity).tick();

            // Compares the hero with the one stored on the last END tick. If there was an old
            // hero, its onRemoved runs and suit data vars are cleared. A first equip only sends a
            // ground-state message, and only where field_72995_K is false.
            if (data.prevHero != hero)
            {
                if (data.prevHero != null)
                {
                    data.prevHero.onRemoved(entity);
                    DataVar.onRemoveSuit(entity);
                }
                else if (!entity.field_70170_p.field_72995_K)
                {
                    SHNetworkManager.wrapper.sendToDimension(new MessageOnGround(entity), entity.field_71093_bK);
                }
                // Stored after handling, so each change triggers this block once.
                data.prevHero = hero;
            }

            // Clamps func_110143_aJ down to func_110138_aP whenever it exceeds it.
            if (entity.func_110143_aJ() > entity.func_110138_aP())
            {
                entity.func_70606_j(entity.func_110138_aP());
            }
        }
        else
        {
            // Attribute modifiers are applied only where field_72995_K is false, but the hero's
            // non-END update runs on both sides.
            if (!entity.field_70170_p.field_72995_K)
            {
                SHAttributes.applyModifiers(entity);
            }
            if (iter != null)
            {
                iter.hero.onUpdate(entity, phase);
            }

            // The stored value is read before it is overwritten, so the check below sees the flip.
            // A message goes out only when field_70122_E changes while a hero is worn.
            boolean onGround = Vars.PREV_ON_GROUND.get(entity);
            Vars.PREV_ON_GROUND.set(entity, entity.field_70122_E);

            if (!entity.field_70170_p.field_72995_K && onGround != entity.field_70122_E && iter != null)
            {
                SHNetworkManager.wrapper.sendToDimension(new MessageOnGround(entity), entity.field_71093_bK);
            }
        }
    }

    /**
     * Moves MASK_OPEN_TIMER one step per call toward iter.maskToggleTicks while MASK_OPEN is set,
     * and toward 0 when it is not. With 5, opening from closed reaches 5 after five calls.
     */
    private static void handleMaskOpen(EntityLivingBase entity, HeroIteration iter)
    {
        byte maskOpenTimer = Vars.MASK_OPEN_TIMER.get(entity);
        boolean isMaskOpen = Vars.MASK_OPEN.get(entity);

        if (maskOpenTimer < iter.maskToggleTicks && isMaskOpen)
        {
            Vars.MASK_OPEN_TIMER.incr(entity, (byte) 1);
        }
        else if (maskOpenTimer > 0 && !isMaskOpen)
        {
            Vars.MASK_OPEN_TIMER.incr(entity, (byte) -1);
        }
    }

    /**
     * Handles melee hits by a hero-wearing attacker at highest priority. Because && binds tighter
     * than ||, the hit is cancelled when the attacker is shield-blocking or in shadow form, is
     * intangible with both intangibility checks passing, or has a left-click key for its hero.
     * Otherwise, for a non-player attacker whose source is not IExtendedDamage, the hit is redone
     * through SHHelper.attackEntityMelee and the original event is cancelled.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingAttackFirst(LivingAttackEvent event)
    {
        EntityLivingBase entity = event.entityLiving;

        if (event.source.func_76346_g() instanceof EntityLivingBase)
        {
            EntityLivingBase attacker = (EntityLivingBase) event.source.func_76346_g();
            HeroIteration iter = HeroTracker.iter(attacker);

            if (iter != null && FiskServerUtils.isMeleeDamage(event.source))
            {
                boolean flag = Vars.SHIELD_BLOCKING.get(attacker) || Vars.SHADOWFORM.get(attacker);

                if (!flag && (Vars.INTANGIBLE.get(attacker) && SHPredicates.ABSOLUTE_INTANGIBILITY.test(attacker, iter) && Modifier.INTANGIBILITY.isActive(attacker) || SHHelper.hasLeftClickKey(attacker, iter.hero)))
                {
                    flag = true;
                }

                if (flag)
                {
                    event.setCanceled(true);
                }
                else if (!(attacker instanceof EntityPlayer) && !(event.source instanceof IExtendedDamage))
                {
                    SHHelper.attackEntityMelee(event.source, event.ammount, entity, attacker, iter.hero);
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * The target's hero can veto any attack: canTakeDamage returning false cancels the event.
     */
    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event)
    {
        EntityLivingBase entity = event.entityLiving;
        Hero hero = HeroTracker.get(entity);

        if (hero != null && !hero.canTakeDamage(entity, FiskServerUtils.getAttacker(event.source), event.source, event.ammount))
        {
            event.setCanceled(true);
        }
    }

    /**
     * Rewrites damage in two stages: first as dealt by a hero-wearing attacker, then as taken by a
     * tracked target. originalAmount keeps the incoming value so both hero hooks can see it after
     * the earlier changes.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingHurt(LivingHurtEvent event)
    {
        EntityLivingBase target = event.entityLiving;
        EntityLivingBase attacker = FiskServerUtils.getAttacker(event.source);
        float originalAmount = event.ammount;

        if (attacker != null)
        {
            Hero heroA = HeroTracker.get(attacker);

            if (heroA != null)
            {
                boolean flag = FiskServerUtils.isMeleeDamage(event.source);
                boolean hooked = false;
                float knockback = 0;

                // For melee, the amount is replaced by the computed item damage and a knockback
                // level i is built up. It starts at the enchantment level, gains +1 when
                // func_70051_ag is true for the attacker, plus SPEED if the attacker is also
                // speeding, and +4 if this attacker's grappling hook holds the target.
                if (flag)
                {
                    int i = EnchantmentHelper.func_77507_b(attacker, target);
                    event.ammount = SHHelper.calculateItemDamage(attacker, heroA, target);

                    if (attacker.func_70051_ag())
                    {
                        i += 1;

                        if (Vars.SPEEDING.get(attacker))
                        {
                            i += Vars.SPEED.get(attacker);
                        }
                    }

                    // Scans every entity in field_72996_f and stops at the first matching hook.
                    for (Object n : attacker.field_70170_p.field_72996_f)
                    {
                        if (n instanceof EntityGrapplingHook)
                        {
                            EntityGrapplingHook hook = (EntityGrapplingHook) n;

                            if (hook.hookedEntity == target && hook.getShooter() == attacker)
                            {
                                hooked = true;
                                i += 4;
                                break;
                            }
                        }
                    }

                    knockback = ArmorAttribute.KNOCKBACK.get(attacker, heroA, i);
                }

                // The attacker's hero adjusts the amount for every damage type, not only melee.
                event.ammount = heroA.damageDealt(attacker, target, event.source, event.ammount, originalAmount);

                if (flag)
                {
                    if (knockback != 0)
                    {
                        // Pushes the target along the attacker's yaw, converted from degrees to
                        // radians, at half the knockback value, with no vertical push.
                        target.func_70024_g(-MathHelper.func_76126_a(attacker.field_70177_z * (float) Math.PI / 180.0F) * knockback * 0.5D, 0, MathHelper.func_76134_b(attacker.field_70177_z * (float) Math.PI / 180.0F) * knockback * 0.5D);
                    }
                    if (hooked)
                    {
                        // Multipliers stack: a hooked target that also meets the airborne
                        // conditions below takes 1.25 × 1.5 = 1.875 times the amount.
                        event.ammount *= 1.25F;
                    }
                    // The 1.5 bonus needs a positive field_70143_R, field_70122_E false, all three
                    // method checks false and no field_70154_o.
                    if (attacker.field_70143_R > 0 && !attacker.field_70122_E && !attacker.func_70617_f_() && !attacker.func_70090_H() && !attacker.func_70644_a(Potion.field_76440_q) && attacker.field_70154_o == null)
                    {
                        event.ammount *= 1.5F;
                    }
                    if (!attacker.field_70170_p.field_72995_K)
                    {
                        heroA.dispatchSoundAtEntity(attacker, SoundTrigger.PUNCH);
                    }
                }
            }
        }
        // Runs whether or not the attacker wore a hero.
        if (HeroTracker.isTracking(target))
        {
            Hero heroT = HeroTracker.get(target);
            float mult = SHHelper.getDamageMult(target, event.source);

            if (heroT != null)
            {
                event.ammount = heroT.damageTaken(target, attacker, event.source, event.ammount, originalAmount);

                if (!target.field_70170_p.field_72995_K)
                {
                    heroT.dispatchSoundAtEntity(target, SoundTrigger.HURT);
                }
            }
            // A mult of 0 or less leaves the amount alone. The hero receives the reduction
            // fraction 1 - mult and returns a new one: mult 0.8 gives 0.2, and if the hero returns
            // 0.5 the amount is halved.
            if (mult > 0)
            {
                if (heroT != null)
                {
                    mult = 1 - heroT.damageReduction(target, event.source, 1 - mult);
                }
                event.ammount *= mult;
            }
            // Any positive damage resets TIME_SINCE_DAMAGED and, when LIGHTSOUT is on,
            // LIGHTSOUT_TIMER, syncing each.
            if (event.ammount > 0)
            {
                Vars.TIME_SINCE_DAMAGED.set(target, (short) 0).sync();

                if (Vars.LIGHTSOUT.get(target))
                {
                    Vars.LIGHTSOUT_TIMER.set(target, 0F).sync();
                }
            }
        }
    }

    /**
     * Adds jump velocity for tracked entities: a leap boost when func_70051_ag is true and LEAPING
     * is enabled, a JUMP_HEIGHT bonus, and a scale bonus that applies even without a hero.
     */
    @SubscribeEvent
    public void onLivingJump(LivingEvent.LivingJumpEvent event)
    {
        EntityLivingBase entity = event.entityLiving;

        if (HeroTracker.isTracking(entity))
        {
            HeroIteration iter = HeroTracker.iter(entity);
            float scale = ASMHooks.getStrengthScale(entity);

            if (iter != null)
            {
                // Leaping modifier
                ModifierEntry e;

                if (entity.func_70051_ag() && (e = iter.hero.getEnabledModifier(entity, Modifier.LEAPING)) != null)
                {
                    Leaping leaping = e.get(PowerProperty.LEAP_AMOUNT);

                    entity.func_70060_a(entity.field_70702_br, entity.field_70701_bs, leaping.getForward() * scale);
                    entity.field_70181_x += leaping.getUp() * scale;

                    if (!entity.field_70170_p.field_72995_K)
                    {
                        e.dispatchSoundAtEntity(entity, SoundTrigger.LEAP);
                    }
                }
                // Each unit of JUMP_HEIGHT above the base of 1 adds 0.15 to field_70181_x, so a
                // value of 2 adds 0.15.
                entity.field_70181_x += 0.15D * (ArmorAttribute.JUMP_HEIGHT.get(entity, iter.hero, 1F) - 1);
            }
            // Negative below scale 1: scale 2 adds 0.185, while scale 0.5 subtracts 0.0925.
            entity.field_70181_x += 0.185D * (scale - 1);

            // Partial swing from webs
            if (Vars.TICKS_SINCE_SWINGING.get(entity) < 5 && SHPredicates.WEB_SWINGING_ANY.test(entity, iter))
            {
                int id = Vars.WEB_ROPE_ID.get(entity);
                AnimationEntry entry = null;
                Entity ent;

                // The leap-then-dive animation starts only when no rope is attached: no rope id, a
                // non-positive WEB_SWINGING_TIMER, an id that does not resolve to an
                // EntityWebRope, or a detached rope.
                if (id <= -1 || !(Vars.WEB_SWINGING_TIMER.get(entity) > 0) || !((ent = entity.field_70170_p.func_73045_a(id)) instanceof EntityWebRope) || ((EntityWebRope) ent).isDetached())
                {
                    entry = new AnimationEntry(Animation.SWING_LEAP, 17, new AnimationEntry(Animation.SWING_DIVE, 5));
                    Vars.PLAYER_ANIMATION.get(entity).add(entry);
                }
                // Setting the counter to 5 makes the < 5 test above fail for this value.
                DataVar.DataResult res = Vars.TICKS_SINCE_SWINGING.set(entity, (short) 5);

                if (!entity.field_70170_p.field_72995_K)
                {
                    if (entry != null)
                    {
                        // Persistent animations are sent to the whole dimension, others only to
                        // players within 256 blocks.
                        if (entry.anim.behavior.persist)
                        {
                            SHNetworkManager.wrapper.sendToDimension(new MessagePlayAnimation(entity, entry), entity.field_71093_bK);
                        }
                        else
                        {
                            SHNetworkManager.wrapper.sendToAllAround(new MessagePlayAnimation(entity, entry), new NetworkRegistry.TargetPoint(entity.field_71093_bK, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 256));
                        }
                    }
                    res.sync();
                }
            }
            if (iter != null && !entity.field_70170_p.field_72995_K)
            {
                iter.hero.dispatchSoundAtEntity(entity, SoundTrigger.JUMP);
            }
        }
    }

    /**
     * Heroes with FLIGHT enabled cancel the fall outright. Otherwise the distance passes through
     * FALL_RESISTANCE and, above scale 1, is divided by scale: 12 at scale 3 counts as 4.
     */
    @SubscribeEvent
    public void onLivingFall(LivingFallEvent event)
    {
        EntityLivingBase entity = event.entityLiving;

        if (HeroTracker.isTracking(entity))
        {
            Hero hero = HeroTracker.get(entity);

            if (hero != null && hero.hasEnabledModifier(entity, Modifier.FLIGHT))
            {
                event.setCanceled(true);
                return;
            }
            event.distance = ArmorAttribute.FALL_RESISTANCE.get(entity, hero, event.distance);

            float scale = Vars.SCALE.get(entity);

            if (scale > 1)
            {
                event.distance /= scale;
            }
            if (!entity.field_70170_p.field_72995_K)
            {
                // SUPERHERO_LANDING is set only for players wearing one specific hero constant,
                // and only when a positive distance remains.
                if (event.distance > 0 && entity instanceof EntityPlayer && hero == Heroes.deadpool_xmen)
                {
                    Vars.SUPERHERO_LANDING.set(entity, true);
                }
                if (hero != null)
                {
                    hero.dispatchSoundAtEntity(entity, SoundTrigger.LAND);
                }
            }
        }
    }
}
