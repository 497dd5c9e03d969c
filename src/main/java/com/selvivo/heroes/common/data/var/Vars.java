/*
 * Declares each built-in per-entity data variable as a static field, built from a default value
 * and chained save and reset calls. Several fields are anonymous subclasses whose update override
 * steps the value and reads other fields here. For example, RELOAD_TIMER checks the held gun,
 * RECOIL divides by PREV_WEAPON_COOLDOWN, and OFFHAND_SWING clears IS_SWING_IN_PROGRESS when it
 * ends. A field with no save call is neither written to NBT nor sent in full syncs. A field with
 * no reset call keeps its value through death and suit removal.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.client.animation.AnimationState;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.data.type.CooldownContainer;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.type.WallCrawling;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.item.weapon.IGun;
import com.selvivo.heroes.common.item.weapon.IScopeWeapon;
import com.selvivo.heroes.common.quiver.Quiver;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.relauncher.Side;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Every built-in data variable. DataVar.init registers each field as fiskheroes:<lowercased field
 * name>, typed by the field's generic parameter, so the declared field types matter.
 *
 * Save flags: 1 saves to NBT, 2 sends the value in full syncs. Reset flags: 1 on death, 2 when no
 * suit is worn.
 */
public class Vars
{
    /**
     * NBT and SYNC are separate bits, so ALL (3) asks for both. save(SYNC) alone (2) sends the
     * value in full syncs but keeps it off disk.
     */
    private static final int NBT = 1, SYNC = 2, ALL = NBT | SYNC;
    /**
     * These combine the same way: BOTH (3) clears a value on death and also when no suit is worn.
     */
    private static final int DEATH = 1, SUIT = 2, BOTH = DEATH | SUIT;

    // Aiming and weapons
    public static final DataVar<Boolean> AIMING = new DataVarAiming(false, SoundTrigger.AIMING).save(SYNC).reset(DEATH);
    public static final DataVarInterp<Float> AIMING_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVarInterp<Float> AIMED_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    /**
     * Not saved and cleared on death only, so these stay through suit removal.
     */
    public static final DataVar<Byte> AIM_SPRINT_STATE = new DataVar<>((byte) 0).reset(DEATH);
    public static final DataVar<Byte> AIM_SPRINT_COOLDOWN = new DataVar<>((byte) 0).reset(DEATH);
    public static final DataVar<Boolean> SCOPING = new DataVar<>(false).reset(DEATH);
    public static final DataVarInterp<Float> SCOPE_TIMER = new DataVarScopeTimer(0F)
    {
        /**
         * Rises over TICKS_SCOPE ticks while scoping with a scoped weapon held, and falls back
         * as fast.
         */
        @Override
        public void update(Entity entity)
        {
            // The base update runs before this override reads or changes the value.
            super.update(entity);

            if (entity instanceof EntityLivingBase)
            {
                // The timer rises only while SCOPING is set and the held item has a scope. Scoping
                // with an unscoped item, or holding a scoped weapon without SCOPING, makes it
                // fall. The instanceof check keeps non-living entities away from the held-item
                // call.
                SHHelper.incr(this, entity, SHConstants.TICKS_SCOPE, SCOPING.get(entity) && IScopeWeapon.hasScope(((EntityLivingBase) entity).func_70694_bm()));
            }
        }
    }.reset(DEATH);
    public static final DataVarInterp<Float> RELOAD_TIMER = new DataVarInterp<Float>(0F)
    {
        /**
         * Runs from 1 down to 0 over the held gun's reload time, then the server loads the gun;
         * putting the gun away stops the reload.
         */
        @Override
        public void update(Entity entity)
        {
            super.update(entity);
            float timer = get(entity);

            // At 0 the reload is idle, and no item lookup happens.
            if (timer > 0)
            {
                ItemStack stack = ((EntityLivingBase) entity).func_70694_bm();

                // An empty hand or a non-gun item cancels the reload: the timer drops to 0 and
                // reload is never called.
                if (stack == null || !(stack.func_77973_b() instanceof IGun))
                {
                    set(entity, 0F);
                    return;
                }

                IGun gun = (IGun) stack.func_77973_b();
                // The hero goes to both getReloadTime and reload. Each tick subtracts 1 divided by
                // the reload time, using a divisor of at least 1. A 40-tick reload steps 0.025 a
                // tick and ends after about 40 ticks. A reload time of 0 or less empties the timer
                // in one tick. Flooring at 0 lets the equality test below fire.
                Hero hero = HeroTracker.get((EntityLivingBase) entity);
                set(entity, timer = Math.max(timer - 1F / Math.max(gun.getReloadTime(stack, (EntityLivingBase) entity, hero), 1), 0F));

                // The reload fires only on the tick the timer reaches 0, only when the world check
                // passes, and only for an EntityPlayer, since reload takes a player. Other living
                // entities just see the timer end.
                if (timer == 0 && !entity.field_70170_p.field_72995_K && entity instanceof EntityPlayer)
                {
                    gun.reload(stack, (EntityPlayer) entity, hero);
                }
            }
        }
    }.reset(DEATH);
    /**
     * While it holds its default of 10, RECOIL decays from 1 to 0 in ten ticks. It has no save or
     * reset flags, so the last value stays through death.
     */
    public static final DataVar<Integer> PREV_WEAPON_COOLDOWN = new DataVar<>(10);
    public static final DataVarInterp<Float> RECOIL = new DataVarInterp<Float>(0F)
    {
        /**
         * Decays from 1 to 0 over the cooldown of the weapon that last recoiled.
         */
        @Override
        public void update(Entity entity)
        {
            super.update(entity);
            float recoil = get(entity);

            // Recoil only steps while positive. With a cooldown of 10, a value of 1 drops by 0.1 a
            // tick. A cooldown of 0 or less counts as 1, so recoil clears in one tick.
            if (recoil > 0)
            {
                set(entity, Math.max(recoil - 1F / Math.max(PREV_WEAPON_COOLDOWN.get(entity), 1), 0F));
            }
        }
    }.reset(DEATH);
    public static final DataVar<Float> WEAPON_ANIMATION_TIMER = new DataVar<>(0F).reset(DEATH);
    public static final DataVarInterp<Float> WEAPON_SPIN = new DataVarWeaponSpin(0F).reset(DEATH);
    public static final DataVarInterp<Float> GUN_SHOOTING_TIMER = new DataVarInterp<>(0F).reset(DEATH);
    /**
     * Two counters are packed into one short as SplitShort halves, each capped at 255. The default
     * starts both halves at the cap.
     */
    public static final DataVar<Short> TICKS_SINCE_GUNSHOT = new DataVar<Short>(SplitShort.bake(255, 255))
    {
        /**
         * Both halves count up by one a tick and stop at 255.
         */
        @Override
        public void update(Entity entity)
        {
            short s = get(entity);
            int left = SplitShort.LEFT.get(s);
            int right = SplitShort.RIGHT.get(s);

            // When both halves sit at 255 nothing is written. Otherwise each half grows by one up
            // to the cap: left 3 and right 255 become left 4 and right 255. Setting a half lower
            // elsewhere restarts its count from that value.
            if (left < 255 || right < 255)
            {
                set(entity, SplitShort.bake(Math.min(left + 1, 255), Math.min(right + 1, 255)));
            }
        }
    };
    /**
     * Bit 1 marks the left tonfa and bit 2 the right, as TonfaState reads them. TonfaState.flip
     * only returns the toggled byte, so the caller has to store it here. It is saved with ALL and
     * never reset, so the state survives death.
     */
    public static final DataVar<Byte> TONFA_STATE = new DataVar<>((byte) 0).save(ALL);
    /**
     * Synced so that clients see a swing start. OFFHAND_SWING clears it when the swing finishes.
     */
    public static final DataVar<Boolean> IS_SWING_IN_PROGRESS = new DataVar<>(false).save(SYNC).reset(DEATH);
    public static final DataVarInterp<Float> OFFHAND_SWING = new DataVarInterp<Float>(0F)
    {
        /**
         * An off-hand swing takes six ticks, like a swing of the main hand.
         */
        @Override
        public void update(Entity entity)
        {
            super.update(entity);

            // Progress moves only while the flag is set, by a sixth per tick: 0.17, 0.33, 0.5,
            // 0.67, 0.83, then 1. Once the sum reaches 1 the value returns to 0 and the flag is
            // cleared. If the flag is cleared elsewhere mid-swing, the value stays where it
            // stopped.
            if (IS_SWING_IN_PROGRESS.get(entity))
            {
                float progress = get(entity) + 1F / 6;

                if (progress >= 1)
                {
                    set(entity, 0F);
                    IS_SWING_IN_PROGRESS.set(entity, false);
                }
                else
                {
                    set(entity, progress);
                }
            }
        }
    }.reset(DEATH);
    public static final DataVar<Boolean> HORIZONTAL_BOW = new DataVar<>(false).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> HORIZONTAL_BOW_TIMER = new DataVarInterp<>(0F).reset(BOTH);

    // Equipment
    public static final DataVar<Byte> UTILITY_BELT_TYPE = new DataVar<>((byte) -1).save(ALL).reset(SUIT);
    /**
     * Saved to NBT only and never reset, so it outlasts suit removal, unlike UTILITY_BELT_TYPE,
     * which resets with SUIT.
     */
    public static final DataVar<Byte> PREV_UTILITY_BELT_TYPE = new DataVar<>((byte) 0).save(NBT);
    public static final DataVar<Byte> SELECTED_ARROW = new DataVar<>((byte) 0).save(ALL);
    /**
     * The cast on a null default gives the argument a static type, so the constructor call
     * resolves. The quiver and slot fields are SYNC only, so they are not written to NBT.
     */
    public static final DataVar<Quiver> EQUIPPED_QUIVER = new DataVar<Quiver>((Quiver) null).save(SYNC);
    public static final DataVar<Byte> EQUIPPED_QUIVER_SLOT = new DataVar<>((byte) -1).save(SYNC);
    public static final DataVar<Byte> EQUIPPED_TACHYON_DEVICE_SLOT = new DataVar<>((byte) -1).save(SYNC);
    public static final DataVar<Byte> EQUIPPED_AMMO_BAG = new DataVar<>((byte) -1).save(SYNC);
    /**
     * Synced but never reset, so the charge stays through death and suit removal.
     */
    public static final DataVarInterp<Float> TACHYON_CHARGE = new DataVarInterp<>(0F).save(SYNC);

    // Suit
    public static final DataVar<Boolean> MASK_OPEN = new DataVarMaskOpen(false).save(ALL).reset(SUIT);
    /**
     * MASK_OPEN is saved, but both of its timers are neither saved nor synced, and all three clear
     * when the suit comes off.
     */
    public static final DataVar<Byte> MASK_OPEN_TIMER = new DataVar<>((byte) 0).reset(SUIT);
    public static final DataVarInterp<Float> MASK_OPEN_TIMER2 = new DataVarInterp<>(0F).reset(SUIT);
    public static final DataVarInterp<Float> HAT_TIP = new DataVarInterp<>(0F).reset(SUIT);
    /**
     * Saved with ALL and never reset, so an open suit stays open through death. Its Byte timer is
     * synced but not stored.
     */
    public static final DataVar<Boolean> SUIT_OPEN = new DataVar<>(false).save(ALL);
    public static final DataVar<Byte> SUIT_OPEN_TIMER = new DataVarSuitOpenTimer((byte) 0).save(SYNC);
    public static final DataVar<AnimationState> PLAYER_ANIMATION = new DataVarAnimation().save(SYNC).reset(DEATH);
    /**
     * No save or reset flags: these values live only in memory, stay out of full syncs and survive
     * death.
     */
    public static final DataVar<Boolean> MOVING = new DataVar<>(false).revokePerms();
    public static final DataVar<Boolean> PREV_ON_GROUND = new DataVar<>(false).revokePerms();
    public static final DataVar<Short> TIME_SINCE_DAMAGED = new DataVarTicksSince();
    public static final DataVar<Boolean> SUPERHERO_LANDING = new DataVar<>(false).reset(BOTH);
    /**
     * Built from a factory instead of a single default value, and it carries no flags, so
     * cooldowns are not saved and are not cleared on death.
     */
    public static final DataVar<CooldownContainer> COOLDOWNS = new DataVar<CooldownContainer>(CooldownContainer.factory());
    public static final DataVar<Boolean> SPODERMEN = new DataVar<>(false).save(ALL).revokePerms(Side.CLIENT);

    // Size
    public static final DataVarInterp<Float> SCALE = new DataVarInterp<>(1F).save(ALL).reset(SUIT);
    public static final DataVar<Byte> SIZE_STATE = new DataVarSizeState((byte) 0).save(ALL).reset(BOTH);
    public static final DataVarInterp<Float> QR_TIMER = new DataVarInterp<>(0F).reset(BOTH);

    // Flight
    public static final DataVar<Boolean> FLYING = new DataVarSoundBool(false, Modifier.CONTROLLED_FLIGHT).save(ALL).reset(BOTH);
    public static final DataVarInterp<Float> FLIGHT_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVarInterp<Float> FLIGHT_BOOST_TIMER = new DataVarSoundFloatToggle(0F, SoundTrigger.BOOSTS, Modifier.CONTROLLED_FLIGHT).reset(BOTH);
    /**
     * The second slot of the trigger array is null.
     */
    public static final DataVar<Boolean> FLIGHT_DIVING = new DataVarSoundBool(false, new SoundTrigger[] { SoundTrigger.DIVE, null }, Modifier.CONTROLLED_FLIGHT).save(SYNC).reset(BOTH);
    public static final DataVar<Byte> FLIGHT_ANIMATION = new DataVar<>((byte) 0).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> BARREL_ROLL_TIMER = new DataVarBarrelRoll(0F).reset(BOTH);
    public static final DataVarInterp<Float> LEVITATE_TIMER = new DataVarLevitate(0F).reset(BOTH);
    public static final DataVar<Boolean> HOVERING = new DataVarSoundBool(false, Modifier.HOVER).save(SYNC).reset(BOTH);
    public static final DataVar<Boolean> JETPACKING = new DataVarSoundBool(false, Modifier.PROPELLED_FLIGHT).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> JETPACKING_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVar<Boolean> GLIDING = new DataVarSoundBool(false, Modifier.GLIDING).save(SYNC).reset(BOTH);
    public static final DataVar<Boolean> GLIDE_FLYING = new DataVar<>(false).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> GLIDING_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVarInterp<Float> WING_ANIMATION_TIMER = new DataVarInterp<>(0F).reset(BOTH);

    // Speed
    public static final DataVar<Boolean> SPEEDING = new DataVarSoundBool(false, Modifier.SUPER_SPEED).save(ALL).reset(BOTH);
    /**
     * Reset only with SUIT, so the chosen speed survives death.
     */
    public static final DataVar<Byte> SPEED = new DataVar<>((byte) 0).save(ALL).reset(SUIT);
    public static final DataVar<Boolean> SPEED_SPRINTING = new DataVar<>(false).save(SYNC).reset(DEATH);
    public static final DataVar<Boolean> SLOW_MOTION = new DataVarSoundBool(false, Modifier.SLOW_MOTION).save(SYNC).reset(BOTH);
    public static final DataVar<Short> TICKS_SINCE_SPRINTING = new DataVarTicksSince();
    public static final DataVarInterp<Float> VEL9_CONVERT = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVar<Float> TREADMILL_LIMB_FACTOR = new DataVar<>(0F).reset(BOTH);

    // Invisibility and intangibility
    public static final DataVar<Boolean> INTANGIBLE = new DataVarIntangible(false).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> INTANGIBILITY_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVar<Boolean> INVISIBLE = new DataVarInvisible(false).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> INVISIBILITY_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVar<Boolean> SHADOWFORM = new DataVarShadowform(false).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> SHADOWFORM_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVar<Boolean> LIGHTSOUT = new DataVarLightsOut(false).save(SYNC).reset(BOTH);
    /**
     * Defaults to -1, like the other Integer id fields GRAB_ID, GRABBED_BY and WEB_ROPE_ID.
     */
    public static final DataVar<Integer> LIGHTSOUT_ID = new DataVarLightsOutId(-1).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> LIGHTSOUT_TIMER = new DataVarInterp<>(0F).reset(BOTH);

    // Shape shifting
    public static final DataVar<String> DISGUISE = new DataVar<String>((String) null).save(ALL).reset(SUIT);
    public static final DataVar<String> SHAPE_SHIFTING_FROM = new DataVar<String>((String) null).save(SYNC).reset(SUIT);
    public static final DataVar<String> SHAPE_SHIFTING_TO = new DataVar<String>((String) null).save(SYNC).reset(SUIT);
    public static final DataVarInterp<Float> SHAPE_SHIFT_TIMER = new DataVarInterp<>(0F).reset(BOTH);

    // Beams and charges
    public static final DataVar<Boolean> HEAT_VISION = new DataVarSoundBool(false, SoundTrigger.SHOOTS, Modifier.HEAT_VISION).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> HEAT_VISION_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    /**
     * The only Double variable. Like the other timers it resets on death or suit removal.
     */
    public static final DataVarInterp<Double> HEAT_VISION_LENGTH = new DataVarInterp<>(0D).reset(BOTH);
    public static final DataVar<Boolean> ENERGY_PROJECTION = new DataVarSoundBool(false, SoundTrigger.SHOOTS, Modifier.ENERGY_PROJECTION).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> ENERGY_PROJECTION_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVar<Boolean> SONIC_WAVES = new DataVarSoundBool(false, SoundTrigger.SHOOTS, Modifier.SONIC_WAVES).save(SYNC).reset(BOTH);
    public static final DataVar<Boolean> BEAM_CHARGING = new DataVarSoundBool(false, SoundTrigger.BEAM_CHARGE, Modifier.CHARGED_BEAM).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> BEAM_CHARGE = new DataVarSoundFloat(0F, new SoundTrigger[] { SoundTrigger.CHARGE, SoundTrigger.CHARGED }, Modifier.CHARGED_BEAM).reset(BOTH);
    public static final DataVarInterp<Float> BEAM_SHOOTING = new DataVarSoundFloat(0F, SoundTrigger.SHOOT, Modifier.CHARGED_BEAM).reset(BOTH);
    public static final DataVarInterp<Float> BEAM_SHOOTING_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVar<Boolean> ENERGY_CHARGING = new DataVar<>(false).save(SYNC).reset(BOTH);
    /**
     * The only charge saved with ALL, so energy charge survives a reload, while the beam, cryo and
     * punch charges are not stored.
     */
    public static final DataVarInterp<Float> ENERGY_CHARGE = new DataVarSoundFloat(0F, new SoundTrigger[] { SoundTrigger.CHARGE, SoundTrigger.CHARGED }, Modifier.ENERGY_MANIPULATION).save(ALL).reset(BOTH);
    public static final DataVar<Boolean> FLAME_BLAST = new DataVar<>(false).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> METAL_HEAT = new DataVarInterp<>(0F).save(SYNC).reset(BOTH);
    public static final DataVar<Boolean> CRYO_CHARGING = new DataVar<>(false).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> CRYO_CHARGE = new DataVarSoundFloat(0F, new SoundTrigger[] { SoundTrigger.CHARGE, SoundTrigger.CHARGED }, Modifier.CRYO_CHARGE).reset(BOTH);

    // Melee powers
    public static final DataVar<Boolean> BLADE = new DataVarSoundBool(false, Modifier.BLADE).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> BLADE_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVar<Boolean> PUNCHMODE = new DataVarSoundBool(false, Modifier.CHARGED_PUNCH).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> PUNCHMODE_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVarInterp<Float> PUNCH_CHARGE = new DataVarSoundFloat(0F, new SoundTrigger[] { SoundTrigger.CHARGE, SoundTrigger.CHARGED }, Modifier.CHARGED_PUNCH).reset(BOTH);
    public static final DataVar<Boolean> PUNCH_CHARGED = new DataVar<>(false).save(SYNC).reset(BOTH);

    // Shield
    public static final DataVar<Boolean> SHIELD = new DataVarSoundBool(false, Modifier.SHIELD).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> SHIELD_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVar<Boolean> SHIELD_BLOCKING = new DataVarSoundBool(false, SoundTrigger.BLOCK, Modifier.SHIELD).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> SHIELD_BLOCKING_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    /**
     * Damage is saved and synced, while the cooldown goes only to NBT. Both clear on death but not
     * on suit removal.
     */
    public static final DataVar<Float> SHIELD_DAMAGE = new DataVar<>(0F).save(ALL).reset(DEATH);
    public static final DataVar<Short> SHIELD_COOLDOWN = new DataVar<>((short) 0).save(NBT).reset(DEATH);
    public static final DataVar<Short> TICKS_SINCE_SHIELD_DAMAGED = new DataVarTicksSince();

    // Telekinesis, gravity and tentacles
    public static final DataVar<Boolean> TELEKINESIS = new DataVarSoundBool(false, Modifier.TELEKINESIS).save(SYNC).reset(BOTH);
    /**
     * Tied to two modifiers, TELEKINESIS and TENTACLES, unlike the single-modifier variables.
     */
    public static final DataVar<Integer> GRAB_ID = new DataVarGrabId(-1, SoundTrigger.GRABS, Modifier.TELEKINESIS, Modifier.TENTACLES).save(SYNC).reset(BOTH);
    public static final DataVar<Float> GRAB_DISTANCE = new DataVar<>(0F).reset(BOTH);
    /**
     * Not saved, not synced, and cleared only on death.
     */
    public static final DataVar<Integer> GRABBED_BY = new DataVar<>(-1).reset(DEATH);
    public static final DataVar<Boolean> GRAVITY_MANIP = new DataVarSoundBool(false, Modifier.GRAVITY_MANIPULATION).save(SYNC).reset(BOTH);
    /**
     * Saved with ALL and never reset, so the amount stays through death and suit removal.
     */
    public static final DataVar<Float> GRAVITY_AMOUNT = new DataVar<>(0F).save(ALL);
    /**
     * A null list is the default, and it is cleared on death or suit removal.
     */
    public static final DataVar<List<Integer>> TENTACLES = new DataVarTentacles(null).save(SYNC).reset(BOTH);
    public static final DataVar<Boolean> TENTACLES_RETRACTING = new DataVar<>(false).save(SYNC).reset(BOTH);
    public static final DataVar<Boolean> TENTACLE_LIFT = new DataVar<>(false).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> TENTACLE_EXTEND_TIMER = new DataVarTentacleExtend(0F).reset(BOTH);

    // Teleportation
    public static final DataVar<Byte> TELEPORT_DELAY = new DataVar<>((byte) 0).reset(BOTH);
    /**
     * Not saved, so a pending destination is lost when the entity is written and read back. It is
     * cleared on death or suit removal.
     */
    public static final DataVar<DimensionalCoords> TELEPORT_DEST = new DataVar<DimensionalCoords>((DimensionalCoords) null).reset(BOTH);
    public static final DataVarInterp<Float> TELEPORT_TIMER = new DataVarInterp<>(0F).reset(BOTH);

    // Webs
    public static final DataVar<Integer> WEB_ROPE_ID = new DataVarWebRope(-1).save(SYNC).reset(BOTH);
    public static final DataVarInterp<Float> WEB_SWINGING_TIMER = new DataVarWebSwingTimer(0F).reset(BOTH);
    public static final DataVarInterp<Float> WEB_RAPPEL_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    /**
     * Starts with both SplitShort halves at 255. As a plain DataVar it has no update override,
     * unlike TICKS_SINCE_GUNSHOT.
     */
    public static final DataVar<Short> TICKS_SINCE_WEBSHOOT = new DataVar<>(SplitShort.bake(255, 255));
    public static final DataVar<Short> TICKS_SINCE_SWINGING = new DataVarTicksSince();
    public static final DataVarInterp<Float> WEB_AIM_RIGHT_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    public static final DataVarInterp<Float> WEB_AIM_LEFT_TIMER = new DataVarInterp<>(0F).reset(BOTH);
    /**
     * Holds a WallCrawling object, which is synced but not saved and is cleared on death or suit
     * removal.
     */
    public static final DataVar<WallCrawling> WALL_CRAWLING = new DataVarWallCrawling().save(SYNC).reset(BOTH);
}
