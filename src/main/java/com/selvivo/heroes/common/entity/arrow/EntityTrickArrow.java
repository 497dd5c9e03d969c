/*
 * Flies an arrow that keeps the trick arrow item and hero name. Each tick it lets the arrow type
 * act, checks whether it is stuck in a block, and otherwise traces its path. It hits the nearest
 * entity it may hit, or else the block, and passes the hit to onImpactEntity or onImpactBlock.
 * Subclasses change its speed, gravity, spread, lifespan, targets, damage and impact through the
 * protected hooks. Its state is saved to NBT, and the shooter, item, hero, sideways flag and
 * critical flag are sent to clients in the spawn data.
 */
package com.selvivo.heroes.common.entity.arrow;

import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.entity.projectile.INonSolid;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S2BPacketChangeGameState;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * An arrow that carries the trick arrow item it was shot from, and the hero whose look it takes.
 * Its flight is the vanilla arrow's, split into hooks that projectiles built on it change: speed,
 * gravity, spread, lifespan, what it can hit, damage and what happens on impact. It keeps no state
 * in data watcher slots; what clients need comes with the spawn data.
 */
public class EntityTrickArrow extends EntityArrow implements IEntityAdditionalSpawnData
{
    /**
     * Block the arrow is stuck in; -1 until it first hits a block.
     */
    public int xTile = -1;
    public int yTile = -1;
    public int zTile = -1;
    public Block inTile;
    /**
     * Player name kept across saves so getShooter can look the shooter up again.
     */
    public String shooterName;

    /**
     * Shot from a bow held sideways, which halves the spread.
     */
    public boolean horizontal;

    /**
     * A one-item copy, or null for projectiles that have no item; without it the arrow is neither
     * picked up nor caught.
     */
    private ItemStack arrowItem;
    private String hero = "";
    /**
     * Critical flag and knockback live in plain fields through the overrides below, not in the
     * parent's storage.
     */
    private boolean critical;
    private int knockbackStrength;

    public EntityTrickArrow(World world)
    {
        super(world);
        field_70155_l = 10.0D;
        func_70105_a(0.5F, 0.5F);
    }

    public EntityTrickArrow(World world, double x, double y, double z)
    {
        this(world);
        func_70107_b(x, y, z);
        // Zero y offset so the given position is the arrow's own.
        field_70129_M = 0.0F;
    }

    public EntityTrickArrow(World world, EntityLivingBase shooter, float velocity)
    {
        this(world);
        field_70250_c = shooter;

        if (shooter instanceof EntityPlayer)
        {
            // Pickup mode 1 lets a player pick the arrow up into their inventory; other shooters
            // leave it at 0.
            field_70251_a = 1;
        }

        shootFrom(shooter, velocity);
    }

    /**
     * Places the arrow at the shooter's eyes and sends it where the shooter looks.
     */
    protected void shootFrom(Entity shooter, float velocity)
    {
        // Starts at the shooter's eye height, facing the same way.
        func_70012_b(shooter.field_70165_t, shooter.field_70163_u + shooter.func_70047_e(), shooter.field_70161_v, shooter.field_70177_z, shooter.field_70125_A);

        // Moved 0.16 towards the right hand and 0.1 down, as arrows leave a bow.
        field_70165_t -= MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * 0.16F;
        field_70163_u -= 0.1D;
        field_70161_v -= MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * 0.16F;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        field_70129_M = 0.0F;

        // Unit direction from yaw and pitch: yaw 0 and pitch 0 give (0, 0, 1), and pitch -90 gives
        // straight up.
        field_70159_w = -MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI);
        field_70179_y = MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI);
        field_70181_x = -MathHelper.func_76126_a(field_70125_A / 180.0F * (float) Math.PI);
        // Scaled to velocity times the speed factor, so velocity 1 flies at 3 blocks per tick; a
        // sideways bow halves the spread, from 1 to 0.5.
        func_70186_c(field_70159_w, field_70181_x, field_70179_y, velocity * getVelocityFactor(), getStrayFactor() * (horizontal ? 0.5F : 1.0F));
    }

    /**
     * Shoots the arrow again from the shooter, for arrows made before it was known how.
     */
    public void aimFrom(Entity shooter, float velocity)
    {
        shootFrom(shooter, velocity);
    }

    /**
     * The shooter, found again by name after a reload.
     */
    public Entity getShooter()
    {
        if (field_70250_c == null && shooterName != null && field_70170_p != null)
        {
            // Only looked up while no shooter is set; the name is only filled in for players, on
            // save.
            field_70250_c = field_70170_p.func_72924_a(shooterName);
        }

        return field_70250_c;
    }

    /**
     * Speed at full velocity, in blocks per tick.
     */
    public float getVelocityFactor()
    {
        return 3.0F;
    }

    protected float getGravityVelocity()
    {
        return 0.05F;
    }

    /**
     * Random spread of the shot; 1 is a bow's.
     */
    public float getStrayFactor()
    {
        return 1.0F;
    }

    /**
     * Ticks an arrow stays stuck in a block before it is gone.
     */
    protected int getLifespan()
    {
        return 1200;
    }

    public ArrowType getArrowType()
    {
        ItemStack stack = getArrowItem();
        // The stack's damage value is the arrow type id.
        return stack != null ? ArrowType.getArrowById(stack.func_77960_j()) : null;
    }

    public ItemStack getArrowItem()
    {
        return arrowItem;
    }

    public EntityTrickArrow setArrowItem(ItemStack stack)
    {
        // The stack is copied and its count set to 1, so the caller's stack is not changed and one
        // arrow is returned on pickup.
        arrowItem = stack != null ? stack.func_77946_l() : null;

        if (arrowItem != null)
        {
            arrowItem.field_77994_a = 1;
        }

        return this;
    }

    public String getHero()
    {
        return hero;
    }

    public EntityTrickArrow setHero(String name)
    {
        // Null becomes an empty string, so the NBT and spawn data writers always get a string.
        hero = name != null ? name : "";
        return this;
    }

    @Override
    public void func_70243_d(boolean flag)
    {
        critical = flag;
    }

    @Override
    public boolean func_70241_g()
    {
        return critical;
    }

    @Override
    public void func_70240_a(int strength)
    {
        knockbackStrength = strength;
    }

    protected int getKnockbackStrength()
    {
        return knockbackStrength;
    }

    protected boolean isBurningInternal()
    {
        return func_70027_ad();
    }

    /**
     * Whether the arrow stops at the entity; it passes shooter, bodiless entities and anything that
     * cannot be hit.
     */
    protected boolean canTargetEntity(Entity entity)
    {
        // The shooter can be hit only after 5 ticks in the air, so a fresh shot does not hit its
        // own bow arm.
        return entity.func_70067_L() && !(entity instanceof INonSolid) && (entity != getShooter() || field_70257_an >= 5);
    }

    /**
     * Damage grows with speed, as a bow's arrow does, with a random bonus for a critical shot.
     */
    protected float calculateDamage(Entity entityHit)
    {
        float speed = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        // Example: speed 3 and base damage 2 round up to 6; a critical shot adds nextInt(6 / 2 +
        // 2), which is 0 to 4 more.
        int damage = MathHelper.func_76143_f(speed * func_70242_d());

        if (func_70241_g())
        {
            damage += field_70146_Z.nextInt(damage / 2 + 2);
        }

        return damage;
    }

    protected DamageSource getDamageSource(Entity entityHit)
    {
        // Counts as arrow damage from the shooter, or from the arrow itself when there is no
        // shooter.
        return DamageSource.func_76353_a(this, getShooter() != null ? getShooter() : this);
    }

    @Override
    public void func_70071_h_()
    {
        func_70030_z();

        // On the first tick the facing is taken from the motion, so a spawned arrow points where
        // it flies.
        if (field_70127_C == 0.0F && field_70126_B == 0.0F)
        {
            float f = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
            field_70126_B = field_70177_z = (float) (Math.atan2(field_70159_w, field_70179_y) * 180.0D / Math.PI);
            field_70127_C = field_70125_A = (float) (Math.atan2(field_70181_x, f) * 180.0D / Math.PI);
        }

        ArrowType type = getArrowType();

        if (type != null)
        {
            // The type acts on every tick, whether the arrow is flying or stuck.
            type.onUpdate(this);
        }

        // Before the first block hit this reads position (-1, -1, -1).
        Block block = field_70170_p.func_147439_a(xTile, yTile, zTile);

        if (block.func_149688_o() != Material.field_151579_a)
        {
            block.func_149719_a(field_70170_p, xTile, yTile, zTile);
            AxisAlignedBB aabb = block.func_149668_a(field_70170_p, xTile, yTile, zTile);

            // A stuck arrow stays in the ground only while it lies inside the block's collision
            // box.
            if (aabb != null && aabb.func_72318_a(Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v)))
            {
                field_70254_i = true;
            }
        }

        // Shake counts down; pickup waits until it reaches zero.
        if (field_70249_b > 0)
        {
            --field_70249_b;
        }

        if (field_70254_i)
        {
            // Still stuck only while the same block with the same metadata is there.
            if (block == inTile && field_70170_p.func_72805_g(xTile, yTile, zTile) == field_70253_h)
            {
                // An arrow with an item is gone after its lifespan; item-less projectiles see to
                // their own removal.
                if (++field_70252_j >= getLifespan() && getArrowItem() != null)
                {
                    func_70106_y();
                }
            }
            else
            {
                // The block it was stuck in is gone, so it falls again.
                field_70254_i = false;
                // Each motion component keeps a random 0 to 20 percent.
                field_70159_w *= field_70146_Z.nextFloat() * 0.2F;
                field_70181_x *= field_70146_Z.nextFloat() * 0.2F;
                field_70179_y *= field_70146_Z.nextFloat() * 0.2F;
                field_70252_j = 0;
                // Clearing the air time makes the shooter a valid target again only after 5 ticks.
                field_70257_an = 0;
            }
        }
        else
        {
            ++field_70257_an;
            updateFlight(type);
        }
    }

    private void updateFlight(ArrowType type)
    {
        Vec3 start = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        Vec3 end = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        // Types that pass through blocks skip the block trace, so only entities stop them.
        MovingObjectPosition mop = type != null && type.passesThroughBlocks() ? null : field_70170_p.func_147447_a(start, end, false, true, false);

        // The segment is built again; after a block hit it ends at the hit point, so entities
        // behind the block are not hit.
        start = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        end = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);

        if (mop != null)
        {
            end = Vec3.func_72443_a(mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c);
        }

        Entity entity = null;
        // Candidates lie in the box swept by this tick's motion, grown by one block on each side.
        List<Entity> list = field_70170_p.func_72839_b(this, field_70121_D.func_72321_a(field_70159_w, field_70181_x, field_70179_y).func_72314_b(1.0D, 1.0D, 1.0D));
        double closest = 0.0D;

        for (Entity entity1 : list)
        {
            if (canTargetEntity(entity1))
            {
                // Each box is grown by 0.3, and the entity nearest the start wins; closest == 0
                // marks that none is found yet.
                AxisAlignedBB aabb = entity1.field_70121_D.func_72314_b(0.3D, 0.3D, 0.3D);
                MovingObjectPosition mop1 = aabb.func_72327_a(start, end);

                if (mop1 != null)
                {
                    double d = start.func_72438_d(mop1.field_72307_f);

                    if (d < closest || closest == 0.0D)
                    {
                        entity = entity1;
                        closest = d;
                    }
                }
            }
        }

        if (entity != null)
        {
            // An entity in the path takes the place of a block hit.
            mop = new MovingObjectPosition(entity);
        }

        if (mop != null && mop.field_72308_g instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) mop.field_72308_g;

            // Skips players who cannot take damage and players the shooting player may not attack,
            // so the arrow flies on through them.
            if (player.field_71075_bZ.field_75102_a || getShooter() instanceof EntityPlayer && !((EntityPlayer) getShooter()).func_96122_a(player))
            {
                mop = null;
            }
        }

        if (mop != null)
        {
            if (mop.field_72308_g != null)
            {
                onImpactEntity(mop);
            }
            else
            {
                onImpactBlock(mop);
            }
        }

        // Crit particles at quarter steps along this tick's path.
        if (func_70241_g())
        {
            for (int i = 0; i < 4; ++i)
            {
                field_70170_p.func_72869_a("crit", field_70165_t + field_70159_w * i / 4.0D, field_70163_u + field_70181_x * i / 4.0D, field_70161_v + field_70179_y * i / 4.0D, -field_70159_w, -field_70181_x + 0.2D, -field_70179_y);
            }
        }

        // Moves after the hit handling, so an arrow that hit a block moves onto the point set in
        // onImpactBlock.
        field_70165_t += field_70159_w;
        field_70163_u += field_70181_x;
        field_70161_v += field_70179_y;

        float f = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
        field_70177_z = (float) (Math.atan2(field_70159_w, field_70179_y) * 180.0D / Math.PI);
        field_70125_A = (float) (Math.atan2(field_70181_x, f) * 180.0D / Math.PI);

        // The rotation turns the short way towards the direction of flight.
        while (field_70125_A - field_70127_C < -180.0F)
        {
            field_70127_C -= 360.0F;
        }

        while (field_70125_A - field_70127_C >= 180.0F)
        {
            field_70127_C += 360.0F;
        }

        while (field_70177_z - field_70126_B < -180.0F)
        {
            field_70126_B -= 360.0F;
        }

        while (field_70177_z - field_70126_B >= 180.0F)
        {
            field_70126_B += 360.0F;
        }

        // Eases 20 percent of the way each tick, so the arrow turns smoothly.
        field_70125_A = field_70127_C + (field_70125_A - field_70127_C) * 0.2F;
        field_70177_z = field_70126_B + (field_70177_z - field_70126_B) * 0.2F;

        // Motion keeps 99 percent per tick in air and 80 percent in water.
        float drag = 0.99F;

        if (func_70090_H())
        {
            for (int i = 0; i < 4; ++i)
            {
                float f1 = 0.25F;
                field_70170_p.func_72869_a("bubble", field_70165_t - field_70159_w * f1, field_70163_u - field_70181_x * f1, field_70161_v - field_70179_y * f1, field_70159_w, field_70181_x, field_70179_y);
            }

            drag = 0.8F;
        }

        if (func_70026_G())
        {
            // Rain or water puts out a burning arrow.
            func_70066_B();
        }

        field_70159_w *= drag;
        field_70181_x *= drag;
        field_70179_y *= drag;
        // Gravity comes after drag: resting motion becomes -0.05 after one tick.
        field_70181_x -= getGravityVelocity();
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        func_145775_I();
    }

    protected void onImpactEntity(MovingObjectPosition mop)
    {
        Entity entityHit = mop.field_72308_g;
        float damage = calculateDamage(entityHit);

        if (isBurningInternal() && !(entityHit instanceof EntityEnderman))
        {
            SHHelper.ignite(entityHit, SHConstants.IGNITE_FIRE_ARROW);
        }

        // Only a hit that does damage gets the effects below; anything else bounces.
        if (entityHit.func_70097_a(getDamageSource(entityHit), damage))
        {
            if (entityHit instanceof EntityLivingBase)
            {
                EntityLivingBase entity = (EntityLivingBase) entityHit;

                if (!field_70170_p.field_72995_K)
                {
                    // Adds to the count of arrows shown stuck in the entity; only the server does
                    // this.
                    entity.func_85034_r(entity.func_85035_bI() + 1);
                }

                handlePostDamageEffects(entity);

                if (getShooter() instanceof EntityPlayerMP && entityHit != getShooter() && entityHit instanceof EntityPlayer)
                {
                    ((EntityPlayerMP) getShooter()).field_71135_a.func_147359_a(new S2BPacketChangeGameState(6, 0.0F));
                }
            }

            func_85030_a("random.bowhit", 1.0F, 1.2F / (field_70146_Z.nextFloat() * 0.2F + 0.9F));

            ArrowType type = getArrowType();

            if (type != null)
            {
                type.onImpactEntity(this, entityHit);
            }

            // An enderman hit leaves the arrow alive.
            if (!(entityHit instanceof EntityEnderman))
            {
                func_70106_y();
            }
        }
        else
        {
            // A blocked hit bounces back at a tenth of the speed.
            field_70159_w *= -0.1D;
            field_70181_x *= -0.1D;
            field_70179_y *= -0.1D;
            field_70177_z += 180.0F;
            field_70126_B += 180.0F;
            // Clearing the air time protects the shooter again for 5 ticks after the bounce.
            field_70257_an = 0;
        }
    }

    protected void onImpactBlock(MovingObjectPosition mop)
    {
        xTile = mop.field_72311_b;
        yTile = mop.field_72312_c;
        zTile = mop.field_72309_d;
        inTile = field_70170_p.func_147439_a(xTile, yTile, zTile);
        field_70253_h = field_70170_p.func_72805_g(xTile, yTile, zTile);
        // Motion becomes the step to the hit point, so the next move lands exactly on it.
        field_70159_w = (float) (mop.field_72307_f.field_72450_a - field_70165_t);
        field_70181_x = (float) (mop.field_72307_f.field_72448_b - field_70163_u);
        field_70179_y = (float) (mop.field_72307_f.field_72449_c - field_70161_v);

        float dist = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        // Then steps back 0.05 along that line so the arrow stays just outside the face.
        field_70165_t -= field_70159_w / dist * 0.05D;
        field_70163_u -= field_70181_x / dist * 0.05D;
        field_70161_v -= field_70179_y / dist * 0.05D;

        func_85030_a("random.bowhit", 1.0F, 1.2F / (field_70146_Z.nextFloat() * 0.2F + 0.9F));
        field_70254_i = true;
        // Shakes for 7 ticks, during which it cannot be picked up.
        field_70249_b = 7;
        // A stuck arrow loses its critical flag, so crit particles stop.
        func_70243_d(false);

        if (inTile.func_149688_o() != Material.field_151579_a)
        {
            // Lets the block react to the arrow, as vanilla blocks do on entity contact.
            inTile.func_149670_a(field_70170_p, xTile, yTile, zTile, this);
        }

        ArrowType type = getArrowType();

        if (type != null)
        {
            type.onImpactBlock(this, mop);
        }
    }

    /**
     * Knockback and the enchantment reactions of a hit that went through.
     */
    protected void handlePostDamageEffects(EntityLivingBase entityHit)
    {
        if (knockbackStrength > 0)
        {
            // Knockback follows the horizontal flight direction: strength 2 pushes 1.2 sideways
            // and 0.1 up.
            float f = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70179_y * field_70179_y);

            if (f > 0.0F)
            {
                entityHit.func_70024_g(field_70159_w * knockbackStrength * 0.6D / f, 0.1D, field_70179_y * knockbackStrength * 0.6D / f);
            }
        }

        if (getShooter() instanceof EntityLivingBase)
        {
            // Runs the enchantment reactions of the hit entity against the shooter and of the
            // shooter against the hit entity.
            EnchantmentHelper.func_151384_a(entityHit, getShooter());
            EnchantmentHelper.func_151385_b((EntityLivingBase) getShooter(), entityHit);
        }
    }

    /**
     * Caught by an entity's bare hand: the arrow item lands in its hand. Arrows without an item
     * cannot be caught.
     */
    public boolean onCaught(EntityLivingBase entity)
    {
        if (getArrowItem() == null)
        {
            return false;
        }

        if (!field_70170_p.field_72995_K)
        {
            // The copy goes into slot 0, the held item, on the server only; the arrow is removed
            // on both sides.
            entity.func_70062_b(0, getArrowItem().func_77946_l());
        }

        func_70106_y();
        return true;
    }

    @Override
    public void func_70100_b_(EntityPlayer player)
    {
        if (!field_70170_p.field_72995_K && field_70254_i && field_70249_b <= 0 && getArrowItem() != null)
        {
            // Mode 1 gives the item to anyone; mode 2 lets only creative players take it, with no
            // item.
            boolean flag = field_70251_a == 1 || field_70251_a == 2 && player.field_71075_bZ.field_75098_d;

            // In mode 1 a full inventory leaves the arrow in place.
            if (field_70251_a == 1 && !player.field_71071_by.func_70441_a(getArrowItem().func_77946_l()))
            {
                flag = false;
            }

            if (flag)
            {
                func_85030_a("random.pop", 0.2F, ((field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.7F + 1.0F) * 2.0F);
                // Plays the pickup animation towards the player.
                player.func_71001_a(this, 1);
                func_70106_y();
            }
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        nbt.func_74777_a("xTile", (short) xTile);
        nbt.func_74777_a("yTile", (short) yTile);
        nbt.func_74777_a("zTile", (short) zTile);
        nbt.func_74777_a("life", (short) field_70252_j);
        // A null block is saved as air's id.
        nbt.func_74768_a("inTile", Block.func_149682_b(inTile != null ? inTile : Blocks.field_150350_a));
        nbt.func_74774_a("inData", (byte) field_70253_h);
        nbt.func_74774_a("shake", (byte) field_70249_b);
        nbt.func_74774_a("inGround", (byte) (field_70254_i ? 1 : 0));
        nbt.func_74774_a("pickup", (byte) field_70251_a);
        nbt.func_74780_a("damage", func_70242_d());
        nbt.func_74757_a("Horizontal", horizontal);
        nbt.func_74778_a("Hero", hero);

        // A player shooter's name is stored on save, so getShooter can look it up after a reload.
        if (shooterName == null && getShooter() instanceof EntityPlayer)
        {
            shooterName = getShooter().func_70005_c_();
        }

        // No shooter is saved as an empty string, which reading turns back into null.
        nbt.func_74778_a("shooter", shooterName != null ? shooterName : "");

        if (arrowItem != null)
        {
            nbt.func_74782_a("Arrow", arrowItem.func_77955_b(new NBTTagCompound()));
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        xTile = nbt.func_74765_d("xTile");
        yTile = nbt.func_74765_d("yTile");
        zTile = nbt.func_74765_d("zTile");
        field_70252_j = nbt.func_74765_d("life");
        inTile = Block.func_149729_e(nbt.func_74762_e("inTile"));
        // Masked to read the byte as unsigned, 0 to 255.
        field_70253_h = nbt.func_74771_c("inData") & 255;
        field_70249_b = nbt.func_74771_c("shake") & 255;
        field_70254_i = nbt.func_74771_c("inGround") == 1;
        field_70251_a = nbt.func_74771_c("pickup");
        func_70239_b(nbt.func_74769_h("damage"));
        horizontal = nbt.func_74767_n("Horizontal");
        hero = nbt.func_74779_i("Hero");
        shooterName = nbt.func_74779_i("shooter");
        // Tag type 10 is a compound; without one the arrow has no item.
        arrowItem = nbt.func_150297_b("Arrow", 10) ? ItemStack.func_77949_a(nbt.func_74775_l("Arrow")) : null;

        if (shooterName.isEmpty())
        {
            shooterName = null;
        }
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        // The shooter goes as an entity id, -1 for none; the client looks the id up in its own
        // world.
        buf.writeInt(field_70250_c != null ? field_70250_c.func_145782_y() : -1);
        // Fields must be read in this order, as readSpawnData does.
        ByteBufUtils.writeItemStack(buf, getArrowItem());
        ByteBufUtils.writeUTF8String(buf, getHero());
        buf.writeBoolean(horizontal);
        buf.writeBoolean(func_70241_g());
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        field_70250_c = field_70170_p.func_73045_a(buf.readInt());
        // Goes through the setters, so the item is copied again at count 1 and a null hero becomes
        // an empty string.
        setArrowItem(ByteBufUtils.readItemStack(buf));
        setHero(ByteBufUtils.readUTF8String(buf));
        horizontal = buf.readBoolean();
        func_70243_d(buf.readBoolean());
    }
}
