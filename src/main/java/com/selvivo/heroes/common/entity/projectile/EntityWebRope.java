/*
 * Simulates a web rope that flies like a projectile, anchors in a block or on an entity, and then
 * either tethers its shooter at a limited length or, as a pull web, yanks the shooter toward what
 * it hit. onUpdateInternal runs every tick: it fires the first shot, disconnects older ropes of
 * the same shooter, pins the rope to a hooked entity, eases the length toward a rappel target, and
 * once detached animates a loose end for 60 ticks before calling func_70106_y. updateAll applies
 * per-player effects, with applyMotion and restrictMotion turning any stretch beyond the allowed
 * length into a corrective pull. The disconnected and cut flags and the length live in
 * data-watcher slots 18 and 19.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.client.animation.Animation;
import com.selvivo.heroes.client.animation.AnimationEntry;
import com.selvivo.heroes.client.animation.AnimationState;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.attribute.ArmorAttribute;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.SaveHelper;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class EntityWebRope extends AbstractEntityGrapplingHook implements IButtonActivator
{
    /**
     * Chosen swing animation; its left, right or default value picks the shoot and trick
     * animations played later.
     */
    public Animation animation;

    /**
     * Selects pull behaviour instead of swinging; pull webs are never saved to NBT and break once
     * beyond pullRange.
     */
    public boolean isPullWeb;
    /**
     * Maximum shooter distance for an attached pull web, compared squared in onUpdateInternal; 0
     * breaks the web at any nonzero distance.
     */
    public float pullRange;

    /**
     * -1 means no rappel is in progress; otherwise the length the server eases toward each tick,
     * never below 0.5.
     */
    public float targetLength = -1;
    /**
     * Shooter centre recorded on every connected tick; stays null until the first such tick, so
     * getShooterVelocity returns 0 before it.
     */
    private Vec3 prevShooterPos;
    /**
     * Set once the launch direction has been applied, or when the rope is loaded from NBT or
     * spawned already anchored, so the launch is not repeated.
     */
    private boolean velocityInitialized;
    /**
     * Shooter angles captured on the server when the rope is placed, and sent in spawn data so the
     * client launches in the same direction.
     */
    private float shootYaw;
    private float shootPitch;

    /**
     * Counts impulse ticks of a pull web: at most 10 toward a hooked entity, or 5 toward a block
     * anchor.
     */
    public int pullTicks;
    /**
     * Face index from the last block impact.
     */
    public int blockSide;

    /**
     * Ticks since the rope became detached; 0 triggers setup of the loose end, and passing 60
     * removes the rope.
     */
    public int ticksDetached;

    /**
     * Eased a quarter of the way toward its target each tick; full tension (1) lets the tether
     * clear fall distance.
     */
    public float tension = 1;
    public float prevTension;

    /**
     * Rappel step sign: -1, 0 or 1; positive shortens the rope because onUpdateInternal subtracts
     * 0.1 times it from targetLength.
     */
    public int rappelDirection;

    /**
     * Target of applyMotion's corrections: an EntityMotionProxy while tethering the player, a
     * RopeMotionProxy once the loose end moves.
     */
    private MotionProxy motionProxy;

    /**
     * Velocity of the loose end drawn after detaching.
     */
    public double endMotX;
    public double endMotY;
    public double endMotZ;

    /**
     * Loose-end position and its value on the previous tick.
     */
    public double endX, prevEndX;
    public double endY, prevEndY;
    public double endZ, prevEndZ;

    public EntityWebRope(World world)
    {
        super(world);
    }

    public EntityWebRope(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    /**
     * Full constructor; the shorter one below makes a swinging rope with pull off and range 0.
     */
    public EntityWebRope(World world, EntityLivingBase shooter, Animation anim, boolean pull, float range)
    {
        super(world, shooter);

        animation = anim;
        isPullWeb = pull;
        pullRange = range;
    }

    public EntityWebRope(World world, EntityLivingBase shooter, Animation anim)
    {
        this(world, shooter, anim, false, 0);
    }

    /**
     * Applies a rappel request only when the length slot is set, adding the request to the current
     * direction and clamping to -1..1. Returns true only if the direction changed: from 0, +1
     * gives 1 and true; a second +1 clamps 2 back to 1 and returns false. Shortening is refused
     * once targetLength has reached its 0.5 floor.
     */
    public boolean rappel(int direction)
    {
        if (getLength() != -1)
        {
            if (direction > 0 && targetLength != -1 && targetLength <= 0.5F)
            {
                return false;
            }

            direction = MathHelper.func_76125_a(rappelDirection + direction, -1, 1);

            if (rappelDirection != direction)
            {
                rappelDirection = direction;

                return true;
            }
        }

        return false;
    }

    /**
     * Distance between the last recorded shooter centre and the current one, which is the
     * shooter's movement over one tick.
     */
    public double getShooterVelocity()
    {
        return prevShooterPos != null ? prevShooterPos.func_72438_d(Vectors.centerOf(getShooter())) : 0.0D;
    }

    /**
     * Defers this client-side check to the shooter, returning true when there is no shooter.
     */
    @Override
    @SideOnly(Side.CLIENT)
    public boolean func_145770_h(double x, double y, double z)
    {
        return getShooter() == null || getShooter().func_145770_h(x, y, z);
    }

    /**
     * With velocityInitialized set, as onUpdateInternal sets it before calling here, turns the
     * stored angles into a launch; otherwise, on the server only, it places the rope at the
     * shooter's eye height and records the angles.
     */
    @Override
    protected void shootFrom(Entity shooter, float velocity)
    {
        if (velocityInitialized)
        {
            func_70101_b(shootYaw, shootPitch);

            // Unit direction from the stored yaw and pitch: yaw 0 and pitch 0 give (0, 0, 1).
            field_70159_w = -MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI);
            field_70179_y = MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI);
            field_70181_x = -MathHelper.func_76126_a(field_70125_A / 180.0F * (float) Math.PI);

            // Speed is velocity times 12; the spread is halved while the inherited horizontal flag
            // is set.
            func_70186_c(field_70159_w, field_70181_x, field_70179_y, velocity * getVelocityFactor(), getStrayFactor() * (horizontal ? 0.5F : 1F));
        }
        else if (!shooter.field_70170_p.field_72995_K)
        {
            // The assignments inside the call keep the shooter's angles for the later launch and
            // for writeSpawnData.
            func_70012_b(shooter.field_70165_t, shooter.field_70163_u + shooter.func_70047_e(), shooter.field_70161_v,
                    shootYaw = shooter.field_70177_z, shootPitch = shooter.field_70125_A);

            // Shifts the start 0.16 sideways along the yaw and 0.1 down; at yaw 0 only X drops by
            // 0.16.
            field_70165_t -= MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * 0.16F;
            field_70163_u -= 0.1D;
            field_70161_v -= MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * 0.16F;

            func_70107_b(field_70165_t, field_70163_u, field_70161_v);

            field_70129_M = 0.0F;
        }
    }

    @Override
    public float getVelocityFactor()
    {
        return 12.0F;
    }

    @Override
    protected float getGravityVelocity()
    {
        return 0.01F;
    }

    public boolean func_70075_an()
    {
        return true;
    }

    /**
     * The rope is hittable only while hooked to an entity, which is what lets func_70097_a cut it.
     */
    @Override
    public boolean func_70067_L()
    {
        return hookedEntity != null;
    }

    /**
     * Damage from any source entity other than the shooter unhooks a hooked rope and sets the cut
     * flag, with the cut sound on the server only. The method always returns false, so the rope
     * itself never takes damage.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        if (source.func_76346_g() != null && getShooter() != null && source.func_76346_g() != getShooter() && func_70067_L())
        {
            hookWithNotify(null);
            setCut(true);

            if (!field_70170_p.field_72995_K)
            {
                func_85030_a(SHSounds.ENTITY_WEBROPE_CUT.toString(), 1, 1);
            }
        }

        return false;
    }

    /**
     * Holds an entity hooked by a swinging rope to the shooter. If field_70733_aJ is positive
     * after 10 ticks the hooked entity is flung toward the shooter and the rope disconnects;
     * otherwise the entity is pulled back whenever it strays beyond the allowed length. Returns at
     * once without a shooter.
     */
    public void updateHookedEntity(Entity e)
    {
        Entity shooter = getShooter();

        if (shooter == null)
        {
            return;
        }

        if (field_70173_aa > 10 && shooter instanceof EntityLivingBase && ((EntityLivingBase) shooter).field_70733_aJ > 0)
        {
            // Unit vector to the shooter scaled by 2 horizontally and 1.5 vertically: a shooter 4
            // blocks east on level ground adds 2 to the entity's X motion.
            double d0 = shooter.field_70165_t - field_70165_t;
            double d1 = shooter.field_70163_u - field_70163_u;
            double d2 = shooter.field_70161_v - field_70161_v;
            double d3 = MathHelper.func_76133_a(d0 * d0 + d1 * d1 + d2 * d2);

            hookedEntity.field_70159_w += d0 / d3 * 2;
            hookedEntity.field_70181_x += d1 / d3 * 1.5D;
            hookedEntity.field_70179_y += d2 / d3 * 2;

            setDisconnected(true);

            return;
        }

        double posX = shooter.field_70165_t;
        double posY = shooter.field_70121_D.field_72338_b + shooter.field_70131_O / 2.0F;
        double posZ = shooter.field_70161_v;
        double x = e.field_70165_t;
        double y = e.field_70163_u + e.field_70131_O / 2.0F;
        double z = e.field_70161_v;

        if (getLength() < 0)
        {
            // The rope is pinned beside the hooked entity, so this distance to the shooter's
            // mid-height approximates the shooter-to-entity span.
            setLength((float) func_70011_f(posX, posY, posZ));
        }

        double stiffness = 0.2;
        float speed = 1.0F;
        // Null when within the limit; otherwise the entity is moved by the correction and the same
        // amount joins its motion, so the pull carries into the next tick.
        Vec3 v = restrictMotion(posX, posY, posZ, x, y, z, stiffness);

        if (v != null)
        {
            e.func_70091_d(v.field_72450_a, v.field_72448_b, v.field_72449_c);
            e.field_70159_w += v.field_72450_a;
            e.field_70181_x += v.field_72448_b;
            e.field_70179_y += v.field_72449_c;

            e.field_70143_R = 0f;
        }
    }

    /**
     * Per-player hook with three paths: a hooked player is held by a swinging rope, the shooter of
     * a pull web is pulled or rammed, and the shooter of a swinging rope is released by
     * field_70733_aJ or tethered.
     */
    @Override
    public void updateAll(EntityPlayer player, HeroIteration iter, ItemStack heldItem)
    {
        if (isDisconnected())
        {
            return;
        }

        // On the server a swinging rope disconnects as soon as its shooter fails the WEB_SWINGING
        // modifier test.
        if (!field_70170_p.field_72995_K && !isPullWeb && player == getShooter() && !Modifier.WEB_SWINGING.test(player, iter))
        {
            setDisconnected(true);

            return;
        }

        // While a swinging rope holds an entity, only that entity (when it is this player) is
        // affected; the shooter gets nothing from this branch.
        if (!isPullWeb && hookedEntity != null)
        {
            if (player == hookedEntity)
            {
                updateHookedEntity(player);
            }
        }
        else if (player == getShooter())
        {
            if (isPullWeb)
            {
                // The counter only advances while hooked, because of the && order; each of the
                // first 10 ticks adds 0.5 toward the hooked entity while keeping the existing
                // motion.
                if (hookedEntity != null && ++pullTicks <= 10)
                {
                    Vec3 src = Vectors.centerOf(player);
                    Vec3 v = src.func_72444_a(Vectors.centerOf(hookedEntity)).func_72432_b();
                    double d = 1.0;
                    double d1 = 0.5;
                    v = Vectors.multiply(v, d1);

                    player.field_70159_w = player.field_70159_w * d + v.field_72450_a;
                    player.field_70181_x = player.field_70181_x * d + v.field_72448_b;
                    player.field_70179_y = player.field_70179_y * d + v.field_72449_c;

                    player.field_70143_R = 0;

                    // On the server the pull ends on contact: first an entity whose box overlaps
                    // the player's, otherwise a ray from the player's centre along the rope's own
                    // motion.
                    if (!field_70170_p.field_72995_K)
                    {
                        double w = 0;
                        List<Entity> list = field_70170_p.func_72839_b(player, player.field_70121_D.func_72314_b(w, w, w));
                        Entity target = null;

                        for (Entity t : list)
                        {
                            if (t.func_70067_L() && t.field_70121_D != null && t.field_70121_D.func_72326_a(player.field_70121_D))
                            {
                                target = t;

                                break;
                            }
                        }

                        if (target == null)
                        {
                            MovingObjectPosition mop = Raytrace.rayTrace(player, src, Vec3.func_72443_a(field_70159_w, field_70181_x, field_70179_y), 0.3F, 0);

                            if (mop != null && mop.field_72308_g != null && mop.field_72308_g instanceof EntityPlayer)
                            {
                                EntityPlayer p = (EntityPlayer) mop.field_72308_g;

                                // A struck player is skipped when its field_75102_a capability is
                                // set or func_96122_a rejects it.
                                if (p.field_71075_bZ.field_75102_a || !player.func_96122_a(p))
                                {
                                    mop = null;
                                }
                            }

                            if (mop != null)
                            {
                                target = mop.field_72308_g;
                            }
                        }

                        if (target != null)
                        {
                            // Ram damage is speed times 3 minus 1, plus 3 when positive: speed 1.0
                            // gives 5, while speed 0.3 gives -0.1 and no hit, though the rope
                            // still disconnects.
                            double vel = Math.sqrt(player.field_70159_w * player.field_70159_w + player.field_70181_x * player.field_70181_x + player.field_70179_y * player.field_70179_y);
                            float damage = (float) vel * 3F - 1F;

                            if (damage > 0)
                            {
                                damage += 3F;

                                if (iter != null)
                                {
                                    damage = ArmorAttribute.IMPACT_DAMAGE.get(player, iter.hero, damage);
                                }
                                double knockback = 0.75;

                                // Knockback follows only a hit that func_70097_a accepts: the
                                // target gets 75% of the player's motion plus 0.1 upward, and the
                                // player loses 37.5% of its own motion.
                                if (target != player && target.func_70097_a(ModDamageSources.COLLISION.apply(player), damage))
                                {
                                    target.field_70159_w += player.field_70159_w * knockback;
                                    target.field_70181_x += player.field_70181_x * knockback + 0.1D;
                                    target.field_70179_y += player.field_70179_y * knockback;
                                    target.field_70160_al = true;

                                    player.field_70159_w -= player.field_70159_w * knockback / 2;
                                    player.field_70181_x -= player.field_70181_x * knockback / 2;
                                    player.field_70179_y -= player.field_70179_y * knockback / 2;
                                    player.field_70172_ad = player.field_70771_an;
                                    player.field_70143_R = 0;

                                    player.field_70160_al = true;

                                    if (iter != null)
                                    {
                                        iter.hero.getEnabledModifiers(player, Modifier.WEB_SWINGING).forEach(t -> t.dispatchSoundAtEntity(player, SoundTrigger.IMPACT));
                                    }
                                }
                            }

                            // Any found target ends the pull, whether or not damage was dealt.
                            setDisconnected(true);
                        }

                        return;
                    }
                }
                else if (field_70254_i && ++pullTicks <= 5)
                {
                    Entity e = player;
                    Vec3 v = Vec3.func_72443_a(field_70165_t - e.field_70165_t, field_70163_u - e.field_70163_u, field_70161_v - e.field_70161_v).func_72432_b();
                    double d = 1.0;
                    double d1 = 0.4;

                    if (hookedEntity != null)
                    {
                        e = hookedEntity;
                        d1 *= -0.7;
                    }

                    v = Vectors.multiply(v, d1);

                    e.field_70159_w = e.field_70159_w * d + v.field_72450_a;
                    e.field_70181_x = e.field_70181_x * d + v.field_72448_b + 0.15D;
                    e.field_70179_y = e.field_70179_y * d + v.field_72449_c;

                    e.field_70143_R = 0;
                }
            }
            else if (player.field_70733_aJ > 0 && field_70173_aa > 10)
            {
                if (field_70254_i)
                {
                    Vec3 v = Vec3.func_72443_a(player.field_70159_w, player.field_70181_x + MathHelper.func_151237_a((field_70163_u - player.field_70163_u) * 0.1D, -1, 1), player.field_70179_y);
                    double d = 0.9;

                    player.field_70159_w = player.field_70159_w * d + v.field_72450_a;
                    player.field_70181_x = player.field_70181_x * d + v.field_72448_b;
                    player.field_70179_y = player.field_70179_y * d + v.field_72449_c;

                    // The trick plays when field_70122_E is false and the shooter moved more than
                    // the square root of 2 since the last recorded centre.
                    if (!player.field_70122_E && prevShooterPos.func_72436_e(Vectors.centerOf(player)) > 2D)
                    {
                        Animation anim = Animation.SWING_TRICK;

                        // A left or right swing picks its side-specific trick 70% of the time; the
                        // default swing always uses SWING_TRICK.
                        if (animation != Animation.SWING_DEFAULT && field_70146_Z.nextDouble() > 0.3)
                        {
                            anim = animation == Animation.SWING_RIGHT ? Animation.SWING_TRICK_RIGHT : Animation.SWING_TRICK_LEFT;
                        }

                        // Horizontal movement f sets the trick length as 30 - min(f + 0.5, 3) * 4:
                        // standing still gives 28 ticks, f of 2.5 or more gives 18, and a 5-tick
                        // dive follows.
                        float f = MathHelper.func_76133_a(prevShooterPos.func_72445_d(player.field_70165_t, prevShooterPos.field_72448_b, player.field_70161_v));

                        Vars.PLAYER_ANIMATION.get(player).add(anim, (int) (30 - Math.min(f + 0.5F, 3) * 4), new AnimationEntry(Animation.SWING_DIVE, 5));
                        SHHelper.dispatchSound(player, SoundTrigger.RELEASE, Modifier.WEB_SWINGING);
                    }

                    // On the server a block of type Blocks.field_150442_at at the rope's position
                    // is activated by the player, but only when the rope's box overlaps that
                    // block's bounds.
                    if (!field_70170_p.field_72995_K)
                    {
                        int x = MathHelper.func_76128_c(field_70165_t);
                        int y = MathHelper.func_76128_c(field_70163_u);
                        int z = MathHelper.func_76128_c(field_70161_v);
                        Block block = field_70170_p.func_147439_a(x, y, z);

                        if (block == Blocks.field_150442_at)
                        {
                            block.func_149719_a(field_70170_p, x, y, z);

                            AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(x + block.func_149704_x(), y + block.func_149665_z(), z + block.func_149706_B(),
                                    x + block.func_149753_y(), y + block.func_149669_A(), z + block.func_149693_C());

                            if (aabb.func_72326_a(field_70121_D))
                            {
                                block.func_149727_a(field_70170_p, x, y, z, player, 0, 0, 0, 0);
                            }
                        }
                    }
                }

                // Every release disconnects the rope, anchored or not.
                setDisconnected(true);
            }
            else if (field_70254_i)
            {
                // The proxy wraps the player once and is then reused, so tether corrections go
                // straight into the player's motion.
                if (motionProxy == null)
                {
                    motionProxy = new EntityMotionProxy(player);
                }

                if (tension >= 1.0F)
                {
                    player.field_70143_R = 0f;
                }

                // Tethers the player at the upper edge of its box to the rope, passing its strafe
                // and forward input for steering.
                applyMotion(player, field_70165_t, field_70163_u, field_70161_v, player.field_70165_t, player.field_70121_D.field_72337_e, player.field_70161_v,
                        player.field_70702_br, player.field_70701_bs, motionProxy);
            }
        }
    }

    /**
     * Pulls a point back toward the anchor and, for an entity, steers it and adds the pull to the
     * proxy. A second restrictMotion from the point shifted by the proxy's motion predicts next
     * tick, adding v1 - v if still overstretched. Fall distance is cleared when the proxy, the
     * correction, or the predicted change points upward. With e equal to this rope the loose end
     * is moved instead.
     */
    public void applyMotion(Entity e, double posX, double posY, double posZ, double x, double y, double z, float strafe, float forward, MotionProxy proxy)
    {
        double stiffness = 0.2;
        float speed = 1.0F;
        Vec3 v = restrictMotion(posX, posY, posZ, x, y, z, stiffness);

        if (v != null)
        {
            if (e == this)
            {
                endX += v.field_72450_a;
                endY += v.field_72448_b;
                endZ += v.field_72449_c;
            }
            else
            {
                float vel = MathHelper.func_76133_a(e.field_70159_w * e.field_70159_w + e.field_70181_x * e.field_70181_x + e.field_70179_y * e.field_70179_y);
                // Input strength is min(speed, 2) / 12: moving at 0.5 steers by about 0.042.
                e.func_70060_a(strafe, forward, Math.min(vel, 2 * speed) / 12F * speed);

                e.func_70091_d(v.field_72450_a, v.field_72448_b, v.field_72449_c);

                proxy.add(v);
            }

            Vec3 v1 = restrictMotion(posX, posY, posZ, x + proxy.x(), y + proxy.y(), z + proxy.z(), stiffness);

            if (v1 != null)
            {
                proxy.add(v1.func_72444_a(v));
            }

            if (proxy.y() >= 0 || v.field_72448_b >= 0 || v1 != null && v.field_72448_b - v1.field_72448_b >= 0)
            {
                e.field_70143_R = 0f;
            }
        }
    }

    /**
     * Returns a vector from the point toward the anchor of length (distance - limit) * stiffness,
     * or null within the limit. The limit is the length minus rappel timer times shooter height,
     * floored at 1, or 0 during a rappel: length 10, timer 0 and a point 12 away at stiffness 0.2
     * give 0.4. Needs a shooter.
     */
    public Vec3 restrictMotion(double posX, double posY, double posZ, double x, double y, double z, double stiffness)
    {
        double dx = posX - x;
        double dy = posY - y;
        double dz = posZ - z;
        double d = dx * dx + dy * dy + dz * dz;
        double dist = Math.max(getLength() - Vars.WEB_RAPPEL_TIMER.get(getShooter()) * getShooter().field_70131_O, targetLength != -1 ? 0 : 1);

        if (d > dist * dist)
        {
            Vec3 v = Vec3.func_72443_a(dx, dy, dz).func_72432_b();
            return Vectors.multiply(v, (Math.sqrt(d) - dist) * stiffness);
        }

        return null;
    }

    /**
     * Slot 18 holds flag bits, starting clear; slot 19 holds the length, with -1 meaning not yet
     * measured.
     */
    @Override
    protected void func_70088_a()
    {
        field_70180_af.func_75682_a(18, (byte) 0);
        field_70180_af.func_75682_a(19, -1.0F);
    }

    /**
     * Bit 1 of slot 18; the other bits, including cut, are kept.
     */
    public void setDisconnected(boolean disconnected)
    {
        byte b = field_70180_af.func_75683_a(18);
        field_70180_af.func_75692_b(18, (byte) (disconnected ? b | 1 : b & ~1));
    }

    public boolean isDisconnected()
    {
        return (field_70180_af.func_75683_a(18) & 1) == 1;
    }

    /**
     * Bit 2 of slot 18, kept apart from the disconnected bit.
     */
    public void setCut(boolean cut)
    {
        byte b = field_70180_af.func_75683_a(18);
        field_70180_af.func_75692_b(18, (byte) (cut ? b | 2 : b & ~2));
    }

    public boolean isCut()
    {
        return (field_70180_af.func_75683_a(18) & 2) == 2;
    }

    public void setLength(float length)
    {
        field_70180_af.func_75692_b(19, length);
    }

    public float getLength()
    {
        return field_70180_af.func_111145_d(19);
    }

    /**
     * Pull webs count as detached as soon as field_70254_i is set or they hook something, so their
     * loose end animates while they pull; any disconnected rope is detached too.
     */
    public boolean isDetached()
    {
        return (isPullWeb && (field_70254_i || hookedEntity != null)) || isDisconnected();
    }

    @Override
    public void onUpdateInternal()
    {
        // First tick only: launch, then replace the shooter's swing animations with a 15-tick
        // shoot animation (left for SWING_LEFT, right otherwise) and the swing animation with
        // duration -1.
        if (!velocityInitialized)
        {
            velocityInitialized = true;

            shootFrom(getShooter(), 1F);

            if (animation != null)
            {
                AnimationState state = Vars.PLAYER_ANIMATION.get(getShooter());

                state.removeIf(Animation.SWINGS);
                state.add(animation == Animation.SWING_LEFT ? Animation.SWING_SHOOT_LEFT : Animation.SWING_SHOOT_RIGHT, 15);
                state.add(animation, -1);
            }
        }

        if (!isDisconnected())
        {
            // Keeps only the newest rope per shooter connected: same-shooter ropes with more ticks
            // existed are disconnected, while ties are left alone.
            if (isPullWeb || Modifier.WEB_SWINGING.test(getShooter()))
            {
                for (Entity e : field_70170_p.field_72996_f)
                {
                    if (e instanceof EntityWebRope)
                    {
                        EntityWebRope rope = (EntityWebRope) e;

                        if (rope != this && rope.field_70173_aa > field_70173_aa && !rope.isDisconnected() && rope.getShooter() == getShooter())
                        {
                            rope.setDisconnected(true);
                        }
                    }
                }

                prevShooterPos = Vectors.centerOf(getShooter());
            }
            else
            {
                setDisconnected(true);
            }
        }

        prevTension = tension;

        // grappleTimer climbs 0.5 per tick to 1, so it is full two ticks after anchoring or
        // hooking.
        if (field_70254_i || hookedEntity != null)
        {
            if (grappleTimer < 1)
            {
                grappleTimer = Math.min(grappleTimer + 0.5F, 1);
            }
        }

        if (hookedEntity != null)
        {
            // The server cuts the rope when the hooked entity left the world's list or can no
            // longer be held; a client that finds it unholdable does nothing.
            if ((!field_70170_p.field_72995_K && !field_70170_p.field_72996_f.contains(hookedEntity)) || !SHHelper.canBeHeld(hookedEntity, true))
            {
                if (!field_70170_p.field_72995_K)
                {
                    hookWithNotify(null);
                    setCut(true);
                }
            }
            else
            {
                // Pins the rope beside the hooked entity on the shooter's side, a quarter of the
                // summed field_70130_N values out, vertically centred, with its motion zeroed so
                // it cannot drift.
                Vec3 v = Vectors.centerOf(hookedEntity);

                func_70105_a(0.4F, 0.4F);

                if (hookedEntity != null && getShooter() != null)
                {
                    double dx = getShooter().field_70165_t - hookedEntity.field_70165_t;
                    double dz = getShooter().field_70161_v - hookedEntity.field_70161_v;

                    v = Vec3.func_72443_a(0, 0, -(hookedEntity.field_70130_N + field_70130_N) / 4.0F);
                    v.func_72442_b(-(float) (Math.atan2(dz, dx) + Math.PI / 2));
                    v = v.func_72441_c(hookedEntity.field_70165_t, hookedEntity.field_70121_D.field_72338_b + (hookedEntity.field_70131_O - field_70131_O) / 2.0F, hookedEntity.field_70161_v);
                }

                field_70165_t = v.field_72450_a;
                field_70163_u = v.field_72448_b;
                field_70161_v = v.field_72449_c;

                field_70179_y = 0.0D;
                field_70181_x = 0.0D;
                field_70159_w = 0.0D;

                if (!isPullWeb && !isDisconnected())
                {
                    updateHookedEntity(hookedEntity);
                }
            }
        }

        // Measures the length once, to the upper edge of the shooter's box, when a pull web or an
        // unhooked swinging rope anchors; a swinging rope holding an entity is measured in
        // updateHookedEntity instead.
        if (getLength() < 0 && (isPullWeb || hookedEntity == null) && (field_70254_i || hookedEntity != null))
        {
            float length = (float) func_70011_f(getShooter().field_70165_t, getShooter().field_70121_D.field_72338_b + getShooter().field_70131_O, getShooter().field_70161_v);

            setLength(length);
        }

        // Steps targetLength by 0.1 per tick against rappelDirection, starting from the current
        // length: 3.0 with direction 1 becomes 2.9. At the 0.5 floor the value stops changing and
        // the direction resets; a rappel timer below 1 also resets it.
        if (rappelDirection != 0)
        {
            if (Vars.WEB_RAPPEL_TIMER.get(getShooter()) < 1)
            {
                rappelDirection = 0;
            }

            if (targetLength == -1)
            {
                targetLength = getLength();
            }

            float f = Math.max(targetLength - 0.1F * rappelDirection, 0.5F);

            if (targetLength != f)
            {
                targetLength = f;
            }
            else
            {
                rappelDirection = 0;
            }
        }

        if (targetLength != -1 && !field_70170_p.field_72995_K)
        {
            // Moves the length to target plus a tenth of the gap: length 5 and target 3 give 2.8,
            // then 3.02, then 2.998. Touching the ground disconnects.
            setLength(targetLength + (targetLength - getLength()) / 10);

            if (getShooter().field_70122_E)
            {
                setDisconnected(true);
            }
        }

        if (isDetached())
        {
            // On the first detached tick the loose end starts at the shooter, taking the shooter's
            // motion unless a pull web is stuck or hooked.
            if (ticksDetached == 0)
            {
                if (isPullWeb)
                {
                }

                endX = getShooter().field_70165_t;
                endY = getShooter().field_70163_u;
                endZ = getShooter().field_70161_v;

                if (!isPullWeb || (!field_70254_i && hookedEntity == null))
                {
                    endMotX = getShooter().field_70159_w;
                    endMotY = getShooter().field_70181_x;
                    endMotZ = getShooter().field_70179_y;
                }
            }

            prevEndX = endX;
            prevEndY = endY;
            prevEndZ = endZ;

            // A disconnected rope that is not stuck drags its loose end toward itself, with
            // corrections written into endMot by a RopeMotionProxy that replaces the entity proxy.
            if (!field_70254_i && isDisconnected())
            {
                if (motionProxy == null || motionProxy instanceof EntityMotionProxy)
                {
                    motionProxy = new RopeMotionProxy();
                }

                applyMotion(this, field_70165_t, field_70163_u, field_70161_v, endX, endY, endZ, 0, 0, motionProxy);
            }

            Vec3 vec3 = Vec3.func_72443_a(endX, endY, endZ);
            Vec3 vec31 = Vec3.func_72443_a(endX + endMotX, endY + endMotY, endZ + endMotZ);
            // A ray along the loose end's velocity that hits a block with a collision box bounces
            // it back at 30% speed.
            MovingObjectPosition mop = field_70170_p.func_72933_a(Vectors.copy(vec3), Vectors.copy(vec31));

            if (mop != null && field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d).func_149668_a(field_70170_p, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) != null)
            {
                endMotX *= -0.3;
                endMotY *= -0.3;
                endMotZ *= -0.3;
            }

            double d = 0.7;

            // The loose end is damped to 70% with 0.02 gravity only while stuck; the rope's own
            // motion is always damped to 70% with 0.01 gravity.
            if (field_70254_i)
            {
                endMotX *= d;
                endMotY *= d;
                endMotZ *= d;
                endMotY -= 0.02D;
            }

            field_70159_w *= d;
            field_70181_x *= d;
            field_70179_y *= d;
            field_70181_x -= 0.01D;

            endX += endMotX;
            endY += endMotY;
            endZ += endMotZ;

            // The rope removes itself when the detached count passes 60.
            if (++ticksDetached > 60)
            {
                func_70106_y();
            }
        }
        else if (isPullWeb && !field_70170_p.field_72995_K)
        {
            // On the server an attached pull web breaks once the rope is farther than pullRange
            // from the shooter.
            double d = func_70068_e(getShooter());

            if (d > pullRange * pullRange)
            {
                setDisconnected(true);
            }
        }

        // Current span: to the loose end when detached, otherwise to the shooter's mid-height for
        // pull or hooked ropes and to its upper edge for others.
        float length = (float) (isDetached() ? func_70011_f(endX, endY, endZ) : func_70011_f(getShooter().field_70165_t, getShooter().field_70121_D.field_72338_b
                + (isPullWeb || hookedEntity != null ? getShooter().field_70131_O / 2.0F : getShooter().field_70131_O), getShooter().field_70161_v));

        // Tension moves a quarter toward its target, which while stuck is min((span + 1) / length,
        // 1): a length of 10 and span 5 give 0.6, so tension 1 drops to 0.9.
        tension -= (tension - (field_70254_i ? Math.min((length + 1) / getLength(), 1) : 1)) / 4;
    }

    @Override
    public void func_70106_y()
    {
        super.func_70106_y();

        // Clears the shooter's WEB_ROPE_ID only when it names this rope, so a newer rope's id
        // survives.
        if (getShooter() != null && func_145782_y() == Vars.WEB_ROPE_ID.get(getShooter()))
        {
            Vars.WEB_ROPE_ID.set(getShooter(), -1);
        }
    }

    @Override
    public boolean func_70039_c(NBTTagCompound compound)
    {
        // Only anchored, connected swinging ropes with a shooter are written to NBT.
        return !isPullWeb && field_70254_i && !isDisconnected() && getShooter() != null && super.func_70039_c(compound);
    }

    @Override
    public void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);

        compound.func_74782_a("Animation", SaveHelper.writeToNBT(animation));
        compound.func_74776_a("Length", getLength());
    }

    @Override
    public void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);

        animation = SaveHelper.readFromNBT(compound.func_74781_a("Animation"), Animation.class);
        setLength(compound.func_74760_g("Length"));

        // A loaded rope is already placed, so the launch must not run again.
        velocityInitialized = true;
    }

    @Override
    protected void onImpactBlock(MovingObjectPosition mop)
    {
        // A disconnected pull web hitting a block hands its flight motion to the loose end before
        // the inherited impact handling runs.
        if (isPullWeb && isDisconnected())
        {
            endMotX = field_70159_w;
            endMotY = field_70181_x;
            endMotZ = field_70179_y;
        }

        super.onImpactBlock(mop);

        ForgeDirection dir = ForgeDirection.getOrientation(mop.field_72310_e);
        Block block = field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);

        blockSide = mop.field_72310_e;

        // Snaps against the hit face and stops motion along that axis: on the +X face of a block
        // at x 5 with upper X bound b and width w, X becomes 5 + b + w / 2. Upward faces add
        // 0.03125 above the top; downward faces subtract the rope's height below the bottom.
        if (dir.offsetX != 0)
        {
            field_70165_t = mop.field_72311_b + (dir.offsetX > 0 ? block.func_149753_y() : block.func_149704_x()) + dir.offsetX * field_70130_N / 2.0F;
            field_70159_w = 0.0D;
        }

        if (dir.offsetY != 0)
        {
            field_70163_u = mop.field_72312_c + (dir.offsetY > 0 ? block.func_149669_A() + 0.03125D : block.func_149665_z() - field_70131_O);
            field_70181_x = 0.0D;
        }

        if (dir.offsetZ != 0)
        {
            field_70161_v = mop.field_72309_d + (dir.offsetZ > 0 ? block.func_149693_C() : block.func_149706_B()) + dir.offsetZ * field_70130_N / 2.0F;
            field_70179_y = 0.0D;
        }
    }

    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        // On the server, hooks the first entity struck if it is not the shooter or another rope
        // and can be held.
        if (!field_70170_p.field_72995_K && hookedEntity == null && mop.field_72308_g != null && mop.field_72308_g != getShooter() && !(mop.field_72308_g instanceof EntityWebRope) && SHHelper.canBeHeld(mop.field_72308_g, true))
        {
            hookWithNotify(mop.field_72308_g);
        }
    }

    /**
     * Reads in the exact order writeSpawnData writes; an already anchored rope sets field_70254_i
     * and skips the launch, otherwise the launch angles follow.
     */
    @Override
    public void readSpawnData(ByteBuf buf)
    {
        super.readSpawnData(buf);

        animation = SaveHelper.fromBytes(buf, Animation.class);
        isPullWeb = buf.readBoolean();

        if (buf.readBoolean())
        {
            field_70254_i = true;
            velocityInitialized = true;
        }
        else
        {
            shootYaw = buf.readFloat();
            shootPitch = buf.readFloat();
        }
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        super.writeSpawnData(buf);

        SaveHelper.toBytes(buf, animation);
        buf.writeBoolean(isPullWeb);

        if (field_70254_i)
        {
            buf.writeBoolean(true);
        }
        else
        {
            buf.writeBoolean(false);
            buf.writeFloat(shootYaw);
            buf.writeFloat(shootPitch);
        }
    }

    /**
     * Motion storage that applyMotion reads and adds to, letting one correction routine drive
     * either an entity's motion or the loose end's velocity; add is a read-then-write per axis.
     */
    private static interface MotionProxy
    {
        double x();

        double y();

        double z();

        void x(double x);

        void y(double y);

        void z(double z);

        default void add(double x, double y, double z)
        {
            x(x() + x);
            y(y() + y);
            z(z() + z);
        }

        default void add(Vec3 v)
        {
            add(v.field_72450_a, v.field_72448_b, v.field_72449_c);
        }
    }

    /**
     * Non-static so it can read and write the enclosing rope's endMot fields.
     */
    private class RopeMotionProxy implements MotionProxy
    {
        @Override
        public double x()
        {
            return endMotX;
        }

        @Override
        public double y()
        {
            return endMotY;
        }

        @Override
        public double z()
        {
            return endMotZ;
        }

        @Override
        public void x(double x)
        {
            endMotX = x;
        }

        @Override
        public void y(double y)
        {
            endMotY = y;
        }

        @Override
        public void z(double z)
        {
            endMotZ = z;
        }
    }

    /**
     * Reads and writes the wrapped entity's motion fields directly.
     */
    private static class EntityMotionProxy implements MotionProxy
    {
        public final Entity entity;

        public EntityMotionProxy(Entity entity)
        {
            this.entity = entity;
        }

        @Override
        public double x()
        {
            return entity.field_70159_w;
        }

        @Override
        public double y()
        {
            return entity.field_70181_x;
        }

        @Override
        public double z()
        {
            return entity.field_70179_y;
        }

        @Override
        public void x(double x)
        {
            entity.field_70159_w = x;
        }

        @Override
        public void y(double y)
        {
            entity.field_70181_x = y;
        }

        @Override
        public void z(double z)
        {
            entity.field_70179_y = z;
        }
    }
}
