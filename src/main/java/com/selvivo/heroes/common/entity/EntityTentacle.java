/*
 * Drives one tentacle that belongs to a caster: each tick it steers toward a target point, climbs
 * by anchoring to nearby blocks, and can jab, grab or charge a strike. A jab is a byte in the data
 * watcher that moves from charge to lunge and back to zero. The server handles hits, damage,
 * anchor searches and grab bookkeeping in the caster's Vars. Clients learn the anchor through
 * MessageTentacle and get the rest from spawn data. getCaster must resolve before most logic runs;
 * a tentacle whose caster is missing only keeps its previous timer values.
 */
package com.selvivo.heroes.common.entity;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.config.GriefRules;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.IPiercingProjectile;
import com.selvivo.heroes.common.hero.modifier.ModifierTentacles;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.Climbing;
import com.selvivo.heroes.common.hero.power.prop.TentacleStrike;
import com.selvivo.heroes.common.hero.power.prop.Tentacles;
import com.selvivo.heroes.common.network.MessageHookEntity;
import com.selvivo.heroes.common.network.MessageTentacle;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class EntityTentacle extends Entity implements IEntityAdditionalSpawnData, MessageHookEntity.IHookingEntity, IPiercingProjectile
{
    /**
     * Default damage profiles; the full constructor replaces them, and NBT loading does too when a
     * ModifierEntry is present.
     */
    private DamageProfile damageProfileJab = DamageProfiles.TENTACLE_JAB;
    private DamageProfile damageProfileStrike = DamageProfiles.TENTACLE_STRIKE;

    /**
     * casterEntity is resolved lazily from casterName after loading from NBT, or set directly by
     * the constructor or spawn data.
     */
    private EntityLivingBase casterEntity;
    private String casterName;

    private ModifierEntry modifierEntry;

    /**
     * idleOffset is the resting position relative to the caster's yaw, and index selects this
     * tentacle's entry in the per-tentacle config arrays.
     */
    private Vec3 idleOffset;
    /**
     * zones holds three multipliers scaled by the climb radius to give the preferred anchor
     * direction used by findAnchorPoint.
     */
    private int[] zones;
    private int index;

    private float reachRange;
    private float climbRange;
    private float climbTolerance;
    private int maxStrikeCharge;
    private boolean breakGlass;

    /**
     * anchorDir eases toward the inverse of the anchored block face's normal; the integer anchor
     * fields hold that block's coordinates and face.
     */
    public Vec3 anchorDir = Vec3.func_72443_a(0, 0, 0);
    private Vec3 anchorPoint;
    /**
     * anchorCooldown counts down once per tick; while it is above zero the tentacle is neither
     * available nor anchored.
     */
    private int anchorCooldown, anchorX, anchorY, anchorZ, anchorSide;
    private boolean anchorSet, isLifting;

    /**
     * hookedEntity is the entity held by a grab; several tentacles may hold the same entity at
     * once.
     */
    public Entity hookedEntity;
    public int strikeCharge;
    private boolean strikeFinished;
    /**
     * The caster's position on the previous tick, used to lead the anchor search in the caster's
     * direction of travel.
     */
    private double casterPrevX, casterPrevY, casterPrevZ;

    /**
     * Each timer pair runs between 0 and 1, with its previous-tick value kept alongside for
     * interpolation.
     */
    public float grabTimer, prevGrabTimer;
    public float strikeTimer, prevStrikeTimer;
    public float anchorTimer, prevAnchorTimer;

    // The jab byte packs the state in its two low bits and the jab type in the next two
    public static final int STATE = 0b00000011;
    /**
     * The state bits 01 and 10 mean charge and lunge; 00 with a type set means a held grab. The
     * type bits 01 and 10 mean grab and strike, and 00 means a plain jab.
     */
    public static final int STATE_CHARGE = 0b00000001;
    public static final int STATE_LUNGE = 0b00000010;
    public static final int TYPE = 0b00001100;
    public static final int TYPE_GRAB = 0b00000100;
    public static final int TYPE_STRIKE = 0b00001000;

    public EntityTentacle(World world)
    {
        super(world);

        field_70145_X = true;
        field_70178_ae = true;
        field_70156_m = false;
        func_70105_a(0.4F, 0.4F);
    }

    public EntityTentacle(World world, EntityLivingBase caster, ModifierEntry modifier, Vec3 offset, int index, Climbing climbing, DamageProfile jab, DamageProfile strike, int chargeTime, float range, boolean breakGlass)
    {
        this(world);

        casterEntity = caster;
        modifierEntry = modifier;
        idleOffset = offset;
        this.index = index;
        // When the climbing config has no zone row for this index, the zone falls back to all
        // zeros, which puts the preferred anchor point at the search origin.
        this.zones = climbing.zones != null && index < climbing.zones.length ? climbing.zones[index] : new int[] {0, 0, 0};
        this.climbRange = climbing.getRange();
        this.climbTolerance = climbing.getTolerance();
        damageProfileJab = jab;
        damageProfileStrike = strike;
        maxStrikeCharge = chargeTime;
        reachRange = range;
        this.breakGlass = breakGlass;

        // Spawns at the idle offset rotated by the caster's yaw, which is the same target the idle
        // steering aims at later.
        Vec3 spawn = Vectors.getYawOffset(caster, offset.field_72450_a, offset.field_72448_b, offset.field_72449_c);
        func_70012_b(spawn.field_72450_a, spawn.field_72448_b, spawn.field_72449_c, 0, 0);
    }

    /**
     * Resolves the caster by name at most once. On the server it then adds this entity's id to the
     * caster's TENTACLES list and syncs it. A list already holding four ids is treated as stale
     * and replaced with a new one, so a full reload starts a fresh set. A saved lift state is also
     * restored.
     */
    public EntityLivingBase getCaster()
    {
        if (casterEntity == null && casterName != null && casterName.length() > 0 && (casterEntity = field_70170_p.func_72924_a(casterName)) != null)
        {
            if (!field_70170_p.field_72995_K)
            {
                List<Integer> list = Vars.TENTACLES.get(casterEntity);

                if (list != null && list.size() != 4)
                {
                    list = new ArrayList<>(list);
                }
                else
                {
                    list = new ArrayList<>();
                }

                list.add(func_145782_y());
                Vars.TENTACLES.set(casterEntity, list);
                // The cast holds because a name lookup in the world yields a player.
                Vars.TENTACLES.sync((EntityPlayer) casterEntity);

                if (isLifting)
                {
                    Vars.TENTACLE_LIFT.set(casterEntity, true).sync();
                }
            }
        }

        return casterEntity;
    }

    /**
     * Plain jabs and grabs pierce durability; strikes never do.
     */
    @Override
    public boolean canPierceDurability(EntityLivingBase entity)
    {
        return (getJabbing() & TYPE) != TYPE_STRIKE;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public float func_70053_R()
    {
        return 0;
    }

    @Override
    public boolean func_70027_ad()
    {
        return false;
    }

    /**
     * The tentacle can only be hit while the jab byte is nonzero.
     */
    @Override
    public boolean func_70067_L()
    {
        return getJabbing() > 0;
    }

    /**
     * A hit from a source whose entity is someone other than the caster, landing while the
     * tentacle is jabbing, drops any held entity, cancels the jab and passes half the damage to
     * the caster. The caster's result is returned. Every other case returns false and does
     * nothing.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        if (source.func_76346_g() != null)
        {
            if (getCaster() != null && source.func_76346_g() != getCaster())
            {
                if (func_70067_L())
                {
                    if (hookedEntity != null)
                    {
                        hookWithNotify(null);
                    }

                    setJabbing(0);
                    return getCaster().func_70097_a(source, amount / 2F);
                }
            }
        }

        return false;
    }

    /**
     * Grabbing (non-null entity with a caster) or releasing. hookedEntity is assigned last, so the
     * release branch can still test the old value against the other tentacles.
     */
    @Override
    public void hook(Entity entity)
    {
        EntityLivingBase caster = getCaster();

        if (entity != null && caster != null)
        {
            // Other tentacles holding a different entity let go, so every tentacle holds either
            // this entity or nothing.
            ModifierTentacles.forEach(caster, Vars.TENTACLES.get(caster), t -> t != this && t.hookedEntity != entity, t -> t.hookedEntity = null);

            float scale = Vars.SCALE.get(caster);
            float range = reachRange * scale;

            // Stores the grab distance as a fraction of reach. For example, reach 8 at scale 1
            // with the caster 6 blocks away gives max(6 - 2, 0) / 8 = 0.5.
            Vars.GRAB_DISTANCE.set(caster, Math.max(caster.func_70032_d(entity) - 2, 0) / range);
            Vars.GRABBED_BY.set(entity, caster.func_145782_y());
            Vars.GRAB_ID.set(caster, entity.func_145782_y());

            // Type grab with state zero keeps the tentacle in a held grab, not a lunge.
            setJabbing(TYPE_GRAB);
        }
        else
        {
            // GRAB_ID is cleared only when no other tentacle still holds the same entity.
            if (caster != null && !ModifierTentacles.anyMatch(caster, Vars.TENTACLES.get(caster), t -> t != this && t.hookedEntity == hookedEntity))
            {
                Vars.GRAB_ID.set(caster, -1);
            }

            setJabbing(0);
        }

        hookedEntity = entity;

        // Grab and release sounds play only on the client.
        if (modifierEntry != null && field_70170_p.field_72995_K)
        {
            modifierEntry.dispatchSoundAtEntity(this, entity != null ? SoundTrigger.GRAB : SoundTrigger.RELEASE);
        }
    }

    @Override
    public void func_70071_h_()
    {
        // The previous-tick position is set to the current position before the superclass runs, so
        // the move at the end of this method starts from it.
        field_70169_q = field_70142_S = field_70165_t;
        field_70167_r = field_70137_T = field_70163_u;
        field_70166_s = field_70136_U = field_70161_v;
        super.func_70071_h_();

        // While lunging, the path from the current position to the next position is ray traced
        // against blocks, and the end point is clipped to any block hit.
        if ((getJabbing() & STATE) == STATE_LUNGE)
        {
            Vec3 src = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
            Vec3 dst = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
            MovingObjectPosition mop = field_70170_p.func_147447_a(Vectors.copy(src), Vectors.copy(dst), false, false, false);

            if (mop != null)
            {
                dst = Vec3.func_72443_a(mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c);
            }

            if (!field_70170_p.field_72995_K)
            {
                Entity entity = null;
                EntityLivingBase caster = getCaster();

                // Candidates come from the bounding box swept by this tick's motion, grown by 1.
                // Each candidate's own box is grown by 0.6 for grabs and 0.3 otherwise, which
                // makes grabs easier to land.
                List<Entity> list = field_70170_p.func_72839_b(this, field_70121_D.func_72321_a(field_70159_w, field_70181_x, field_70179_y).func_72314_b(1, 1, 1));
                float f = isGrabbing() ? 0.6F : 0.3F;
                // closest starts at 0, which the comparison treats as no candidate found yet; the
                // nearest intercept along the path wins.
                double closest = 0;

                for (Entity candidate : list)
                {
                    if (candidate != caster && canImpact(candidate))
                    {
                        AxisAlignedBB aabb = candidate.field_70121_D.func_72314_b(f, f, f);
                        MovingObjectPosition candidateHit = aabb.func_72327_a(src, dst);

                        if (candidateHit != null)
                        {
                            double dist = src.func_72438_d(candidateHit.field_72307_f);

                            if (dist < closest || closest == 0)
                            {
                                entity = candidate;
                                closest = dist;
                            }
                        }
                    }
                }

                // An entity hit replaces the block hit. On the client mop can only be a block hit,
                // and onImpact ignores it there.
                if (entity != null)
                {
                    mop = new MovingObjectPosition(entity);
                }
            }

            if (mop != null)
            {
                onImpact(mop);
            }
        }

        // Moves by the current motion, then points yaw and pitch along it.
        field_70165_t += field_70159_w;
        field_70163_u += field_70181_x;
        field_70161_v += field_70179_y;
        float horizontal = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
        field_70177_z = (float) (Math.atan2(field_70159_w, field_70179_y) * 180 / Math.PI);

        field_70125_A = (float) (Math.atan2(field_70181_x, horizontal) * 180 / Math.PI);

        // The previous angles are shifted by whole turns so each stays within 180 degrees of the
        // new angle, and the 20% easing below takes the short way round.
        while (field_70125_A - field_70127_C < -180)
        {
            field_70127_C -= 360;
        }

        while (field_70125_A - field_70127_C >= 180)
        {
            field_70127_C += 360;
        }

        while (field_70177_z - field_70126_B < -180)
        {
            field_70126_B -= 360;
        }

        while (field_70177_z - field_70126_B >= 180)
        {
            field_70126_B += 360;
        }

        field_70125_A = field_70127_C + (field_70125_A - field_70127_C) * 0.2F;
        field_70177_z = field_70126_B + (field_70177_z - field_70126_B) * 0.2F;
        float drag = 0.99F;

        // In water the motion is also damped harder, 0.8 per tick instead of 0.99.
        if (func_70090_H())
        {
            for (int i = 0; i < 4; ++i)
            {
                float step = 0.25F;
                field_70170_p.func_72869_a("bubble", field_70165_t - field_70159_w * step, field_70163_u - field_70181_x * step, field_70161_v - field_70179_y * step, field_70159_w, field_70181_x, field_70179_y);
            }

            drag = 0.8F;
        }

        field_70159_w *= drag;
        field_70181_x *= drag;
        field_70179_y *= drag;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    @Override
    public void func_70063_aa() {}

    @Override
    public void func_70030_z()
    {
        super.func_70030_z();

        prevGrabTimer = grabTimer;
        prevStrikeTimer = strikeTimer;
        prevAnchorTimer = anchorTimer;

        // With no caster, the timers still copy into their previous values but nothing else
        // updates.
        EntityLivingBase caster = getCaster();

        if (caster == null)
        {
            return;
        }

        // On the server the tentacle is removed when its caster is in another dimension or more
        // than 64 blocks away (squared distance 4096). The caster's whole TENTACLES list is
        // cleared.
        if (!field_70170_p.field_72995_K && (field_71093_bK != caster.field_71093_bK || func_70068_e(caster) > 64 * 64))
        {
            Vars.TENTACLES.set(caster, null).sync();
            func_70106_y();
        }

        if (hookedEntity != null)
        {
            // A held entity is released when it is dead, no longer impactable, or farther than
            // reach plus 32 blocks. For example, with reach 8 the limit is 40 blocks.
            if (!hookedEntity.func_70089_S() || !canImpact(hookedEntity) || func_70068_e(hookedEntity) > (reachRange + 32) * (reachRange + 32))
            {
                hook(null);
            }
        }

        // When the cooldown reaches zero after an anchor change, the client plays the ANCHOR sound
        // that setAnchorPoint held back while the cooldown was running.
        if (anchorCooldown > 0)
        {
            if (--anchorCooldown == 0 && anchorSet)
            {
                if (field_70170_p.field_72995_K && modifierEntry != null)
                {
                    modifierEntry.dispatchSoundAtEntity(this, SoundTrigger.ANCHOR);
                }

                anchorSet = false;
            }
        }

        Vec3 target = Vectors.getYawOffset(caster, idleOffset.field_72450_a, idleOffset.field_72448_b, idleOffset.field_72449_c);
        boolean extended = !Vars.TENTACLES_RETRACTING.get(caster);
        boolean lift = climbRange > 0 && Vars.TENTACLE_LIFT.get(caster);

        int jab = getJabbing();

        // The grab timer rises by a third per tick, so it takes three ticks to reach 1. It rises
        // while extended and either lifting while available, holding an entity, or running a typed
        // jab.
        if (extended && (lift && isAvailable() || hookedEntity != null || (jab & TYPE) > 0))
        {
            if (grabTimer < 1)
            {
                grabTimer += 0.33333334F;
            }
        }
        else if (grabTimer > 0)
        {
            grabTimer -= 0.33333334F;
        }

        if (extended && strikeCharge >= maxStrikeCharge)
        {
            if (strikeTimer < 1)
            {
                strikeTimer += 0.33333334F;
            }
        }
        else if (strikeTimer > 0)
        {
            strikeTimer -= 0.33333334F;
        }

        // The anchor timer moves in steps of 0.2, so it takes five ticks to go either way.
        if (extended && lift && anchorPoint != null && isAvailable())
        {
            if (anchorTimer < 1)
            {
                anchorTimer += 0.2F;
            }
        }
        else if (anchorTimer > 0)
        {
            anchorTimer -= 0.2F;
        }

        // strikeCharge resets whenever the type is not strike. While charging it keeps counting
        // past the maximum, and the uses of it clamp the ratio to 1. The charged sound plays once,
        // on the exact tick the count equals the maximum.
        if (!isStriking())
        {
            strikeCharge = 0;
        }
        else if ((jab & STATE) == STATE_CHARGE && ++strikeCharge == maxStrikeCharge && field_70170_p.field_72995_K && modifierEntry != null)
        {
            modifierEntry.dispatchSoundAtEntity(this, SoundTrigger.STRIKE_CHARGED);
        }

        if (jab == 0 && lift)
        {
            if (!field_70170_p.field_72995_K)
            {
                // An anchor whose stored block has since become empty is dropped before a new
                // search.
                if (anchorPoint != null && field_70170_p.func_147437_c(anchorX, anchorY, anchorZ))
                {
                    setAnchorPoint(null);
                }

                Vec3 src = Vectors.centerOf(caster);
                float toleranceSq = climbTolerance * climbTolerance;
                float pull = 6;

                // The search origin leads the caster by six times its movement over the last tick,
                // three times vertically. For example, a 0.2 block step in x shifts the origin 1.2
                // blocks ahead.
                src.field_72450_a += (caster.field_70165_t - casterPrevX) * pull;
                src.field_72448_b += (caster.field_70163_u - casterPrevY) * pull / 2F;
                src.field_72449_c += (caster.field_70161_v - casterPrevZ) * pull;

                // A new anchor is sought when there is none. It is also sought when the tentacle
                // is anchored and both the predicted origin and the caster's actual centre are
                // beyond the tolerance. While the cooldown runs, an existing anchor is never
                // replaced.
                if (anchorPoint == null || isAnchored() && anchorPoint.func_72436_e(src) > toleranceSq && anchorPoint.func_72436_e(Vectors.centerOf(caster)) > toleranceSq)
                {
                    MovingObjectPosition mop = findAnchorPoint(src, climbRange);

                    if (mop != null && mop.field_72307_f != null)
                    {
                        setAnchorPoint(mop);
                    }
                    else
                    {
                        setAnchorPoint(null);
                    }
                }
            }

            if (isAnchored())
            {
                target = anchorPoint;
            }
        }
        else if (jab > 0)
        {
            // Any jab holds the cooldown at 15, so after the jab ends the tentacle stays
            // unavailable and unanchored for 15 ticks.
            anchorCooldown = 15;

            if (hookedEntity != null)
            {
                // A held entity's target is set back by half of (its smaller dimension plus this
                // tentacle's width), then turned by the caster's pitch and yaw and placed at the
                // entity's centre height. For example, a 0.6 × 1.8 entity gives a 0.5 block
                // offset.
                target = Vec3.func_72443_a(0F, 0F, -(Math.min(hookedEntity.field_70130_N, hookedEntity.field_70131_O) + field_70130_N) / 2F);
                target.func_72440_a(-(float) Math.toRadians(caster.field_70125_A));
                target.func_72442_b(-(float) Math.toRadians(caster.field_70177_z));
                target = target.func_72441_c(hookedEntity.field_70165_t, hookedEntity.field_70121_D.field_72338_b + (hookedEntity.field_70131_O - field_70131_O) / 2F, hookedEntity.field_70161_v);
            }
            else
            {
                if (isStriking())
                {
                    // A charging strike waits beside the caster, on the side given by the sign of
                    // idleOffset's x.
                    target = Vectors.getOffsetCoords(caster, 0.5F * (idleOffset.field_72450_a > 0 ? 1 : -1), 0, 0.5F);
                }

                if (!field_70170_p.field_72995_K)
                {
                    setAnchorPoint(null);

                    if ((jab & STATE) == STATE_LUNGE)
                    {
                        double range = reachRange * Vars.SCALE.get(caster);

                        // A lunge ends once the tentacle is farther from the caster's centre than
                        // reach times scale.
                        if (Vectors.centerOf(caster).func_72445_d(field_70165_t, field_70163_u, field_70161_v) > range * range)
                        {
                            jab = setJabbing(0);
                        }
                    }
                    else if (!isStriking() && target.func_72445_d(field_70165_t, field_70163_u, field_70161_v) < 1)
                    {
                        jab = setJabbing(STATE_LUNGE | (jab & TYPE));
                    }
                }
            }
        }

        // Outside a lunge, motion is damped to 40% and 20% of the gap to the target is added. For
        // example, a 5 block gap from rest gives a speed of 1 block per tick.
        if ((jab & STATE) != STATE_LUNGE)
        {
            boolean strike = (jab & STATE) == STATE_CHARGE;
            float lerp = strike ? 0.2F : 0.2F;
            float damping = 0.4F;

            field_70159_w *= damping;
            field_70181_x *= damping;
            field_70179_y *= damping;
            field_70159_w += (target.field_72450_a - field_70165_t) * lerp;
            field_70181_x += (target.field_72448_b - field_70163_u) * lerp;
            field_70179_y += (target.field_72449_c - field_70161_v) * lerp;
        }

        // A side of -1 means no anchor face, so anchorDir keeps its last value.
        if (anchorSide != -1)
        {
            ForgeDirection dir = ForgeDirection.getOrientation(anchorSide);
            float lerp = 0.2F;

            anchorDir.field_72450_a += (-dir.offsetX - anchorDir.field_72450_a) * lerp;
            anchorDir.field_72448_b += (-dir.offsetY - anchorDir.field_72448_b) * lerp;
            anchorDir.field_72449_c += (-dir.offsetZ - anchorDir.field_72449_c) * lerp;
        }

        // A finished strike is applied here as 10, which is STATE_LUNGE (2) | TYPE_STRIKE (8), and
        // setJabbing launches it at a speed set by the charge.
        if (strikeFinished)
        {
            setJabbing(10);
            strikeFinished = false;
        }

        // The clamps catch the third-steps overshooting 0 or 1.
        grabTimer = MathHelper.func_76131_a(grabTimer, 0, 1);
        strikeTimer = MathHelper.func_76131_a(strikeTimer, 0, 1);
        anchorTimer = MathHelper.func_76131_a(anchorTimer, 0, 1);

        // These must be stored last so the next tick's lead uses exactly one tick of movement.
        casterPrevX = caster.field_70165_t;
        casterPrevY = caster.field_70163_u;
        casterPrevZ = caster.field_70161_v;
    }

    /**
     * Other tentacles are never hit. In grab mode the target must have a scale of at least 0.25
     * and pass SHHelper.canBeHeld. Otherwise the entity's own collidable check decides.
     */
    public boolean canImpact(Entity entity)
    {
        if (entity instanceof EntityTentacle)
        {
            return false;
        }

        if (isGrabbing())
        {
            if (Vars.SCALE.get(entity).floatValue() < 0.25F)
            {
                return false;
            }

            return SHHelper.canBeHeld(entity, true);
        }

        return entity.func_70067_L();
    }

    /**
     * Server-only impact handling. A block without a collision box is passed through without
     * ending the jab, unless a player's grab already used the block. A hit entity is hooked by a
     * grab or damaged otherwise. Every other impact ends the jab.
     */
    public void onImpact(MovingObjectPosition mop)
    {
        if (!field_70170_p.field_72995_K)
        {
            int type = getJabbing() & TYPE;

            if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
            {
                int x = mop.field_72311_b;
                int y = mop.field_72312_c;
                int z = mop.field_72309_d;
                // The hit point relative to the block corner. For example, a hit at 10.5, 64.0,
                // 3.2 on block 10, 63, 3 gives 0.5, 1.0, 0.2.
                Vec3 offset = mop.field_72307_f.func_72441_c(-x, -y, -z);
                Block block = field_70170_p.func_147439_a(x, y, z);
                boolean flag = true;

                if (type != TYPE_GRAB)
                {
                    // Glass breaks only when breakGlass is set and the tentacle-jab grief rule
                    // allows it.
                    if (breakGlass && block.func_149688_o() == Material.field_151592_s && GriefRules.TENTACLEJAB.get())
                    {
                        field_70170_p.func_147480_a(x, y, z, true);
                    }

                    block.func_149746_a(field_70170_p, x, y, z, this, 4);
                }
                else if (getCaster() instanceof EntityPlayerMP)
                {
                    ((EntityPlayerMP) getCaster()).field_71134_c.func_73078_a((EntityPlayer) getCaster(), field_70170_p, null, x, y, z, mop.field_72310_e, (float) offset.field_72450_a, (float) offset.field_72448_b, (float) offset.field_72449_c);

                    setJabbing(0);
                    flag = false;
                }

                if (flag && block.func_149668_a(field_70170_p, x, y, z) == null)
                {
                    return;
                }
            }

            if (modifierEntry != null)
            {
                modifierEntry.dispatchSoundAtEntity(this, type == TYPE_STRIKE ? SoundTrigger.STRIKE_IMPACT : type == TYPE_GRAB ? SoundTrigger.GRAB_IMPACT : SoundTrigger.JAB_IMPACT);
            }

            if (mop.field_72308_g != null)
            {
                if (type == TYPE_GRAB)
                {
                    hookWithNotify(mop.field_72308_g);
                    return;
                }

                EntityLivingBase caster = getCaster();
                DamageProfile profile = damageProfileJab;
                float mult = 1;

                // A strike scales damage by the square of its charge ratio. For example, a charge
                // of 15 out of 20 gives 0.75² = 0.5625.
                if (type == TYPE_STRIKE)
                {
                    mult = Math.min((float) strikeCharge / maxStrikeCharge, 1);
                    mult *= mult;
                    profile = damageProfileStrike;
                }

                profile.apply(mop.field_72308_g, caster, ModDamageSources.causeTentacleDamage(this, caster), mult, false);
            }

            setJabbing(0);
        }
    }

    /**
     * Watcher slot 2 holds the jab byte that getJabbing and setJabbing use.
     */
    @Override
    protected void func_70088_a()
    {
        field_70180_af.func_75682_a(2, (byte) 0);
    }

    /**
     * Starts charging only on the server and only when idle. A strike is refused while any of the
     * caster's tentacles is already striking, so at most one charges or strikes at a time.
     */
    public void startJab(int type)
    {
        if (!field_70170_p.field_72995_K && getJabbing() == 0)
        {
            EntityLivingBase caster = getCaster();

            if (type == TYPE_STRIKE && ModifierTentacles.anyMatch(caster, Vars.TENTACLES.get(caster), EntityTentacle::isStriking))
            {
                return;
            }

            setJabbing(STATE_CHARGE | type);
        }
    }

    /**
     * The strike is only flagged here; the next tick launches it.
     */
    public void finishStrike()
    {
        if (!field_70170_p.field_72995_K)
        {
            strikeFinished = true;
        }
    }

    /**
     * Stores the state and type bits and returns the stored value, which callers use to update
     * their local copy. Entering a lunge also aims the tentacle from its position toward the point
     * the caster looks at, within reach times scale. If the ray trace finds nothing, it aims at a
     * point at full range.
     */
    public int setJabbing(int flags)
    {
        if ((flags & STATE) == STATE_LUNGE)
        {
            EntityLivingBase caster = getCaster();

            if (modifierEntry != null && !field_70170_p.field_72995_K)
            {
                modifierEntry.dispatchSoundAtEntity(caster, (flags & TYPE) == TYPE_STRIKE ? SoundTrigger.STRIKE_START : (flags & TYPE) == TYPE_GRAB ? SoundTrigger.GRAB_START : SoundTrigger.JAB_START);
            }

            float speed = 2;

            double range = reachRange * Vars.SCALE.get(caster);
            MovingObjectPosition mop = Raytrace.rayTrace(caster, range, 0, 1);
            Vec3 dest;

            if (mop == null || (dest = mop.field_72307_f) == null)
            {
                dest = Vectors.getOffsetCoords(caster, 0, 0, range);
            }

            // A strike's speed comes from its charge ratio squared. A ratio of 0.3 or less cancels
            // the launch; the negated test also cancels when the ratio is NaN from a zero maximum.
            // For example, 10/20 gives 0.25 and cancels, while 12/20 gives 0.36 and launches at
            // 1.5 + 0.72 = 2.22.
            if ((flags & TYPE) == TYPE_STRIKE)
            {
                speed = Math.min((float) strikeCharge / maxStrikeCharge, 1);
                speed *= speed;

                if (!(speed > 0.3F))
                {
                    return setJabbing(0);
                }

                speed = 1.5F + speed * 2;
            }

            dest = dest.func_72441_c(-field_70165_t, -field_70163_u, -field_70161_v).func_72432_b();
            field_70159_w = dest.field_72450_a * speed;
            field_70181_x = dest.field_72448_b * speed;
            field_70179_y = dest.field_72449_c * speed;
        }

        flags = (flags & STATE) | (flags & TYPE);
        field_70180_af.func_75692_b(2, (byte) flags);
        return flags;
    }

    public int getJabbing()
    {
        return field_70180_af.func_75683_a(2);
    }

    public boolean isGrabbing()
    {
        return (getJabbing() & TYPE) == TYPE_GRAB;
    }

    public boolean isStriking()
    {
        return (getJabbing() & TYPE) == TYPE_STRIKE;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * Free for anchoring only when not jabbing and past the cooldown.
     */
    public boolean isAvailable()
    {
        return anchorCooldown == 0 && getJabbing() == 0;
    }

    public boolean isAnchored()
    {
        return anchorPoint != null && anchorCooldown == 0;
    }

    /**
     * Does nothing when neither the point nor the side changes. Replacing an existing anchor
     * starts a three-tick cooldown, so the tentacle reads as unanchored briefly. The server sends
     * the change to the whole dimension. The client plays UNANCHOR at once but plays ANCHOR only
     * when no cooldown is running, and otherwise the countdown plays it.
     */
    public void setAnchorPoint(Vec3 point, int side)
    {
        if (side != anchorSide || !Vectors.equal(point, anchorPoint))
        {
            if (anchorPoint != null)
            {
                anchorCooldown = 3;
            }

            anchorPoint = point;
            anchorSide = side;
            anchorSet = point != null;

            if (!field_70170_p.field_72995_K)
            {
                SHNetworkManager.wrapper.sendToDimension(new MessageTentacle.Anchor(this, point, side), field_71093_bK);
            }
            else if (modifierEntry != null && (point == null || anchorCooldown == 0))
            {
                modifierEntry.dispatchSoundAtEntity(this, point == null ? SoundTrigger.UNANCHOR : SoundTrigger.ANCHOR);
            }
        }
    }

    /**
     * A null hit clears the anchor with side -1 and zeroes the stored block coordinates.
     */
    public void setAnchorPoint(MovingObjectPosition mop)
    {
        Vec3 point = null;
        int side = -1;

        if (mop != null)
        {
            point = mop.field_72307_f;
            side = mop.field_72310_e;
            anchorX = mop.field_72311_b;
            anchorY = mop.field_72312_c;
            anchorZ = mop.field_72309_d;
        }
        else
        {
            anchorX = anchorZ = anchorY = 0;
        }

        setAnchorPoint(point, side);
    }

    /**
     * Picks one of the block hits gathered around src. The caster must be resolved here. Hits are
     * sorted by distance to a preferred point: the zone multipliers times the radius, turned by
     * the caster's yaw and added to src. The index is nextInt(n) times the product of three random
     * floats, rounded down, which biases the pick toward the nearest hits. For example, with n =
     * 10, 7 × 0.5³ = 0.875, which gives index 0.
     */
    public MovingObjectPosition findAnchorPoint(Vec3 src, float radius)
    {
        List<MovingObjectPosition> list = collect(src, radius);

        if (!list.isEmpty())
        {
            Vec3 offset = Vec3.func_72443_a(zones[0] * radius, zones[1] * radius, zones[2] * radius);
            offset.func_72442_b(-getCaster().field_70177_z * (float) Math.PI / 180F);
            offset.field_72450_a += src.field_72450_a;
            offset.field_72448_b += src.field_72448_b;
            offset.field_72449_c += src.field_72449_c;
            list.sort(Comparator.comparingDouble(t -> t.field_72307_f.func_72436_e(offset)));
            return list.get(MathHelper.func_76141_d(field_70146_Z.nextInt(list.size()) * field_70146_Z.nextFloat() * field_70146_Z.nextFloat() * field_70146_Z.nextFloat()));
        }

        return null;
    }

    /**
     * Ray traces from src to the centre of every non-empty block in a cube of side 2r + 1, with r
     * the radius rounded down. A radius of 3.5 checks up to 343 blocks. Each trace keeps its first
     * hit, so a block in the way can appear several times and the list may hold duplicates.
     */
    public List<MovingObjectPosition> collect(Vec3 src, float radius)
    {
        List<MovingObjectPosition> list = new ArrayList<>();
        int x = MathHelper.func_76128_c(src.field_72450_a);
        int y = MathHelper.func_76128_c(src.field_72448_b);
        int z = MathHelper.func_76128_c(src.field_72449_c);
        int radiusBlocks = MathHelper.func_76128_c(radius);

        for (int i = -radiusBlocks; i <= radiusBlocks; ++i)
        {
            for (int j = -radiusBlocks; j <= radiusBlocks; ++j)
            {
                for (int k = -radiusBlocks; k <= radiusBlocks; ++k)
                {
                    if (!field_70170_p.func_147437_c(x + i, y + j, z + k))
                    {
                        MovingObjectPosition mop = field_70170_p.func_147447_a(Vectors.copy(src), Vec3.func_72443_a(x + i + 0.5, y + j + 0.5, z + k + 0.5), false, true, false);

                        if (mop != null && mop.field_72307_f != null)
                        {
                            list.add(mop);
                        }
                    }
                }
            }
        }

        return list;
    }

    @Override
    public void func_70106_y()
    {
        super.func_70106_y();

        // Removing the tentacle clears the caster's GRAB_ID only if its held entity is the one
        // recorded there.
        if (hookedEntity != null && getCaster() != null && hookedEntity.func_145782_y() == Vars.GRAB_ID.get(getCaster()))
        {
            Vars.GRAB_ID.set(getCaster(), -1);
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        // Index and jab byte are read back unsigned and masked to the state and type bits. Offset
        // and zones default to zero and are replaced from the saved ModifierEntry when it loads.
        index = nbt.func_74771_c("Index") & 255;

        idleOffset = Vec3.func_72443_a(0, 0, 0);
        zones = new int[] {0, 0, 0};

        field_70180_af.func_75692_b(2, (byte) (nbt.func_74771_c("Jabbing") & (STATE | TYPE)));

        if (nbt.func_150297_b("ModifierEntry", 10) && (modifierEntry = ModifierEntry.readFromNBT(nbt.func_74775_l("ModifierEntry"))) != null)
        {
            Tentacles tentacles = modifierEntry.get(PowerProperty.TENTACLES);
            Climbing climbing = modifierEntry.get(PowerProperty.CLIMBING);
            TentacleStrike strike = modifierEntry.get(PowerProperty.TENTACLE_STRIKE);

            if (this.index < tentacles.positions.length)
            {
                idleOffset = tentacles.positions[index];
            }

            if (climbing.zones != null && this.index < climbing.zones.length)
            {
                zones = climbing.zones[index];
            }

            climbRange = climbing.getRange();
            climbTolerance = climbing.getTolerance();
            damageProfileJab = modifierEntry.get(PowerProperty.DAMAGE_PROFILE);
            damageProfileStrike = strike.getProfile();
            maxStrikeCharge = strike.getChargeTime();
            reachRange = modifierEntry.get(PowerProperty.RANGE).floatValue();
            breakGlass = modifierEntry.get(PowerProperty.CAN_BREAK_GLASS).booleanValue();
        }

        if (nbt.func_150297_b("AnchorPoint", 10))
        {
            NBTTagCompound compound = nbt.func_74775_l("AnchorPoint");
            anchorPoint = Vec3.func_72443_a(compound.func_74769_h("x"), compound.func_74769_h("y"), compound.func_74769_h("z"));
            anchorSide = compound.func_74771_c("side");

            anchorX = compound.func_74762_e("blockX");
            anchorY = compound.func_74762_e("blockY");
            anchorZ = compound.func_74762_e("blockZ");
        }

        isLifting = nbt.func_74767_n("IsLifting");
        // An empty saved name becomes null, so getCaster does not look it up.
        casterName = nbt.func_74779_i("CasterName");
        casterName = casterName == null || casterName.length() == 0 ? null : casterName;
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        nbt.func_74774_a("Index", (byte) index);
        nbt.func_74774_a("Jabbing", (byte) getJabbing());

        if (modifierEntry != null)
        {
            nbt.func_74782_a("ModifierEntry", modifierEntry.writeToNBT(new NBTTagCompound()));
        }

        if (anchorPoint != null)
        {
            NBTTagCompound compound = new NBTTagCompound();
            compound.func_74780_a("x", anchorPoint.field_72450_a);
            compound.func_74780_a("y", anchorPoint.field_72448_b);
            compound.func_74780_a("z", anchorPoint.field_72449_c);
            compound.func_74774_a("side", (byte) anchorSide);

            compound.func_74768_a("blockX", anchorX);
            compound.func_74768_a("blockY", anchorY);
            compound.func_74768_a("blockZ", anchorZ);
            nbt.func_74782_a("AnchorPoint", compound);
        }

        // The caster's name and lift state are saved only for player casters.
        if (casterEntity != null && casterEntity instanceof EntityPlayer)
        {
            if (casterName == null || casterName.length() == 0)
            {
                casterName = casterEntity.func_70005_c_();
            }

            nbt.func_74757_a("IsLifting", Vars.TENTACLE_LIFT.get(casterEntity));
        }

        nbt.func_74778_a("CasterName", casterName == null ? "" : casterName);
    }

    /**
     * The field order here must match readSpawnData exactly. The name and the sync data go in
     * together behind one flag, and the ModifierEntry goes behind a second flag.
     */
    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        buf.writeInt(casterEntity != null ? casterEntity.func_145782_y() : -1);

        if (casterName != null)
        {
            buf.writeBoolean(true);
            ByteBufUtils.writeUTF8String(buf, casterName);
            writeSyncData(buf);
        }
        else
        {
            buf.writeBoolean(false);
        }

        if (modifierEntry != null)
        {
            buf.writeBoolean(true);
            modifierEntry.toBytes(buf);
        }
        else
        {
            buf.writeBoolean(false);
        }

        buf.writeFloat((float) idleOffset.field_72450_a);
        buf.writeFloat((float) idleOffset.field_72448_b);
        buf.writeFloat((float) idleOffset.field_72449_c);
        buf.writeByte(index & 255);

        buf.writeFloat(reachRange);
        buf.writeFloat(climbRange);
        buf.writeShort(maxStrikeCharge & 65535);
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        Entity entity = field_70170_p.func_73045_a(buf.readInt());

        if (entity instanceof EntityLivingBase)
        {
            casterEntity = (EntityLivingBase) entity;
        }

        if (buf.readBoolean())
        {
            casterName = ByteBufUtils.readUTF8String(buf);
            readSyncData(buf);
        }

        if (buf.readBoolean())
        {
            modifierEntry = ModifierEntry.fromBytes(buf);
        }

        idleOffset = Vec3.func_72443_a(buf.readFloat(), buf.readFloat(), buf.readFloat());
        index = buf.readByte() & 255;

        reachRange = buf.readFloat();
        climbRange = buf.readFloat();
        maxStrikeCharge = buf.readShort() & 65535;
    }

    /**
     * The held entity is sent as its id, or -1 when there is none. The anchor follows behind a
     * presence flag.
     */
    public void writeSyncData(ByteBuf buf)
    {
        buf.writeInt(hookedEntity != null ? hookedEntity.func_145782_y() : -1);

        if (anchorPoint != null)
        {
            buf.writeBoolean(true);
            buf.writeFloat((float) anchorPoint.field_72450_a);
            buf.writeFloat((float) anchorPoint.field_72448_b);
            buf.writeFloat((float) anchorPoint.field_72449_c);
            buf.writeByte(anchorSide);
        }
        else
        {
            buf.writeBoolean(false);
        }
    }

    public void readSyncData(ByteBuf buf)
    {
        // Goes through hook, so a missing or -1 id releases and a found entity is grabbed, with
        // the same Vars updates and sounds. The anchor is set directly, which skips
        // setAnchorPoint's cooldown and sound. An absent anchor leaves the current one in place.
        hook(field_70170_p.func_73045_a(buf.readInt()));

        if (buf.readBoolean())
        {
            anchorPoint = Vec3.func_72443_a(buf.readFloat(), buf.readFloat(), buf.readFloat());
            anchorSide = buf.readByte();
            anchorSet = anchorPoint != null;
        }
    }
}
