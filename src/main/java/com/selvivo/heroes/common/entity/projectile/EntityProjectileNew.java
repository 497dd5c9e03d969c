/*
 * A small projectile entity that is aimed from its shooter's eye, flies with drag and gravity, and
 * sticks in blocks. Each tick, onUpdate ray-traces this tick's motion against blocks and then
 * against nearby entities, and hands the nearest hit to onImpact, which splits it into
 * onImpactBlock and the empty onImpactEntity hook for subclasses. A block hit records the tile,
 * block and metadata; later ticks compare them with the world to stay stuck or drop free. The
 * projectile is killed after getLifespan ticks in the ground. The stuck state and shooter name go
 * to NBT, and the shooter's entity id goes to spawn data for clients.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.asm.ASMHooks;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntityProjectileNew extends Entity implements IProjectile, IEntityAdditionalSpawnData
{
    /**
     * Set by the shooter constructor or by readSpawnData, or looked up later from shooterName.
     * Hits on it are skipped for the first 4 flight ticks.
     */
    public Entity shootingEntity;
    /**
     * Name of a player shooter, kept for NBT. It is null when unknown: an empty saved name is read
     * back as null.
     */
    protected String shooterName = null;
    
    /**
     * Where and in what the projectile is stuck. Coordinates start at -1, and onUpdate compares
     * the live block and metadata at this tile with inTile and inData every tick.
     */
    private Block inTile;
    protected int  inData;
    protected int xTile = -1;
    protected int yTile = -1;
    protected int zTile = -1;
    /**
     * Ticks spent stuck. onUpdate kills the entity when this equals getLifespan.
     */
    protected int ticksInGround;
    /**
     * Flight ticks since launch or since being freed from a block. It drives the shooter-immunity
     * window.
     */
    protected int ticksInAir;
    public boolean inGround;
    
    /**
     * Shake countdown: set to 7 on a block hit and lowered by one each tick until 0.
     */
    public int arrowShake;
    
    public EntityProjectileNew(World world)
    {
        super(world);
        // A 0.2 by 0.2 hitbox, render-distance weight 10, and no y offset.
        func_70105_a(0.2F, 0.2F);
        field_70155_l = 10;
        field_70129_M = 0;
    }
    
    public EntityProjectileNew(World world, double x, double y, double z)
    {
        this(world);
        func_70107_b(x, y, z);
    }
    
    public EntityProjectileNew(World world, EntityLivingBase entity)
    {
        // shootFrom runs inside this constructor, so subclass overrides of getVelocityFactor and
        // getStrayFactor run before subclass fields are set. They must not depend on those fields.
        this(world);
        shootingEntity = entity;
        shootFrom(entity);
    }
    
    /**
     * Starts at the shooter's eye with its yaw and pitch, nudges 0.16 sideways along the yaw and
     * 0.1 down, then turns yaw and pitch into a unit direction. Example: yaw 0 and pitch 0 give
     * (0, 0, 1), along +Z; pitch -90 gives (0, 1, 0).
     */
    protected void shootFrom(Entity shooter)
    {
        func_70012_b(shooter.field_70165_t, shooter.field_70163_u + (double) shooter.func_70047_e(), shooter.field_70161_v, shooter.field_70177_z, shooter.field_70125_A);
        field_70165_t -= MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * 0.16F;
        field_70163_u -= 0.1;
        field_70161_v -= MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * 0.16F;
        // Re-applies the shifted position so the bounding box follows it.
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        field_70129_M = 0;
        field_70159_w = -MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI);
        field_70179_y = +MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI);
        field_70181_x = -MathHelper.func_76126_a((field_70125_A) / 180.0F * (float) Math.PI);
        // Speed and scatter come from the overridable factors.
        func_70186_c(field_70159_w, field_70181_x, field_70179_y, getVelocityFactor(), getStrayFactor());
    }
    
    /**
     * Normalizes the direction, adds Gaussian noise of 0.0075 times stray per axis, and scales by
     * speed. It then derives yaw and pitch from the result and copies them into the previous
     * angles, so there is no interpolation from old angles. Example: (0, 0, 2) at speed 1.5 with
     * no noise becomes motion (0, 0, 1.5) with yaw 0 and pitch 0. Callers must pass a nonzero
     * vector, because its length is a divisor.
     */
    public void func_70186_c(double x, double y, double z, float speed, float stray)
    {
        float length = MathHelper.func_76133_a(x * x + y * y + z * z);
        x /= length;
        y /= length;
        z /= length;
        x += field_70146_Z.nextGaussian() * (field_70146_Z.nextBoolean() ? -1 : 1) * 0.0075 * stray;
        y += field_70146_Z.nextGaussian() * (field_70146_Z.nextBoolean() ? -1 : 1) * 0.0075 * stray;
        z += field_70146_Z.nextGaussian() * (field_70146_Z.nextBoolean() ? -1 : 1) * 0.0075 * stray;
        x *= speed;
        y *= speed;
        z *= speed;
        field_70159_w = x;
        field_70181_x = y;
        field_70179_y = z;
        float horizontal = MathHelper.func_76133_a(x * x + z * z);
        field_70126_B = field_70177_z = (float) (Math.atan2(x, z) * 180.0D / Math.PI);
        field_70127_C = field_70125_A = (float) (Math.atan2(y, horizontal) * 180.0D / Math.PI);
        ticksInGround = 0;
    }
    
    /**
     * Server position and rotation updates are applied at once. The increments argument is
     * ignored.
     */
    @SideOnly(Side.CLIENT)
    public void func_70056_a(double x, double y, double z, float yaw, float pitch, int increments)
    {
        func_70107_b(x, y, z);
        func_70101_b(yaw, pitch);
    }
    
    /**
     * Server velocity updates always set the motion. Yaw and pitch are derived from it only while
     * both previous angles are still 0, as on a fresh entity.
     */
    @SideOnly(Side.CLIENT)
    public void func_70016_h(double x, double y, double z)
    {
        field_70159_w = x;
        field_70181_x = y;
        field_70179_y = z;
        
        if(field_70127_C == 0 && field_70126_B == 0)
        {
            float horizontal = MathHelper.func_76133_a(x * x + z * z);
            field_70126_B = field_70177_z = (float) (Math.atan2(x, z) * 180.0D / Math.PI);
            field_70127_C = field_70125_A = (float) (Math.atan2(y, horizontal) * 180.0D / Math.PI);
            field_70127_C = field_70125_A;
            field_70126_B = field_70177_z;
            func_70012_b(field_70165_t, field_70163_u, field_70161_v, field_70177_z, field_70125_A);
            ticksInGround = 0;
        }
    }
    
    /**
     * Searches the world's players by the saved name when only the name is known, as after a load.
     * If nobody matches, the result is null and the search repeats on the next call.
     */
    public Entity getShooter()
    {
        if(shootingEntity == null && shooterName != null)
        {
            shootingEntity = field_70170_p.func_72924_a(shooterName);
        }
        
        return shootingEntity;
    }
    
    /**
     * No data-watcher entries here; EntityRicochetWeb overrides this to add one.
     */
    protected void func_70088_a()
    {
    }
    
    /**
     * Ticks stuck before removal: 1200 here, a minute at 20 ticks per second.
     */
    protected int getLifespan()
    {
        return 1200;
    }
    
    /**
     * Multiplies the Gaussian scatter in func_70186_c. A value of 0 aims exactly along the given
     * direction.
     */
    protected float getStrayFactor()
    {
        return 1;
    }
    
    /**
     * Speed in blocks per tick that shootFrom passes to func_70186_c.
     */
    public float getVelocityFactor()
    {
        return 1.5F;
    }
    
    protected float getGravityVelocity()
    {
        return 0.05F;
    }
    
    protected boolean canTargetEntity(Entity entity)
    {
        return !(entity instanceof EntityEnderman);
    }
    
    /**
     * Any hit type other than BLOCK goes to the entity handler.
     */
    protected void onImpact(MovingObjectPosition mop)
    {
        if(mop.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK)
        {
            onImpactEntity(mop);
        }
        else
        {
            onImpactBlock(mop);
        }
    }
    
    /**
     * Records the struck tile, block and metadata for the stuck check in onUpdate. It sets motion
     * to the vector from the current position to the hit point, then moves the position back 0.05
     * along that vector's direction.
     */
    protected void onImpactBlock(MovingObjectPosition mop)
    {
        xTile = mop.field_72311_b;
        yTile = mop.field_72312_c;
        zTile = mop.field_72309_d;
        inTile = field_70170_p.func_147439_a(xTile, yTile, zTile);
        inData = field_70170_p.func_72805_g(xTile, yTile, zTile);
        field_70159_w = (float) (mop.field_72307_f.field_72450_a - field_70165_t);
        field_70181_x = (float) (mop.field_72307_f.field_72448_b - field_70163_u);
        field_70179_y = (float) (mop.field_72307_f.field_72449_c - field_70161_v);
        float velocity = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        field_70165_t -= field_70159_w / velocity * 0.05D;
        field_70163_u -= field_70181_x / velocity * 0.05D;
        field_70161_v -= field_70179_y / velocity * 0.05D;
        // Pitch is 1.2 divided by a random 0.9 to 1.1, so about 1.09 to 1.33.
        func_85030_a("random.bowhit", 1.0F, 1.2F / (field_70146_Z.nextFloat() * 0.2F + 0.9F));
        inGround = true;
        arrowShake = 7;
        
        // Non-air blocks get their entity-collision callback, as if touched.
        if(inTile.func_149688_o() != Material.field_151579_a)
        {
            inTile.func_149670_a(field_70170_p, xTile, yTile, zTile, this);
        }
    }
    
    /**
     * Hook for subclasses. After it returns, onUpdate zeroes the motion.
     */
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        
    }
    
    /**
     * Each tick: fill in unset angles from motion, then detect whether the position is inside the
     * stored block. It then runs either the stuck branch or one flight step: trace, entity sweep,
     * impact, move, angle easing, drag and gravity.
     */
    public void func_70071_h_()
    {
        super.func_70071_h_();
        
        if(field_70127_C == 0 && field_70126_B == 0)
        {
            float horizontal = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
            field_70126_B = field_70177_z = (float) (Math.atan2(field_70159_w, field_70179_y) * 180.0D / Math.PI);
            field_70127_C = field_70125_A = (float) (Math.atan2(field_70181_x, horizontal) * 180.0D / Math.PI);
        }
        
        // Before any block hit, this reads the tile at (-1, -1, -1).
        Block block = field_70170_p.func_147439_a(xTile, yTile, zTile);
        
        // The projectile also counts as stuck when its position lies inside the stored block's
        // collision box, after updating the box from the block's state.
        if(block.func_149688_o() != Material.field_151579_a)
        {
            block.func_149719_a(field_70170_p, xTile, yTile, zTile);
            AxisAlignedBB aabb = block.func_149668_a(field_70170_p, xTile, yTile, zTile);
            
            if(aabb != null && aabb.func_72318_a(Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v)))
            {
                inGround = true;
            }
        }
        
        if(arrowShake > 0)
        {
            arrowShake--;
        }
        
        if(inGround)
        {
            int metadata = field_70170_p.func_72805_g(xTile, yTile, zTile);
            
            // Stays stuck only while the same block and metadata remain. The equality test fires
            // once, on the exact tick the count reaches getLifespan.
            if(block == inTile && metadata == inData)
            {
                ticksInGround++;
                
                if(ticksInGround == getLifespan())
                {
                    func_70106_y();
                }
            }
            else
            {
                // The block changed or was broken. The projectile drops free with each motion axis
                // scaled by a random 0 to 0.2, and both counters restart, so the shooter immunity
                // applies again.
                inGround = false;
                field_70159_w *= field_70146_Z.nextFloat() * 0.2F;
                field_70181_x *= field_70146_Z.nextFloat() * 0.2F;
                field_70179_y *= field_70146_Z.nextFloat() * 0.2F;
                ticksInGround = 0;
                ticksInAir = 0;
            }
        }
        else
        {
            ticksInAir++;
            // The block trace ignores liquids and blocks without a collision box.
            Vec3 start = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
            Vec3 end = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
            MovingObjectPosition mop = field_70170_p.func_147447_a(start, end, false, true, false);
            // Fresh vectors make the entity sweep start from the current position whatever the
            // block trace did to its inputs.
            start = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
            end = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
            
            // A block hit shortens the sweep, so entities behind that block are not hit.
            if(mop != null)
            {
                end = Vec3.func_72443_a(mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c);
            }
            
            // Candidates come from the box swept by this tick's motion, grown by 1 on every side.
            List<Entity> list = field_70170_p.func_72839_b(this, field_70121_D.func_72321_a(field_70159_w, field_70181_x, field_70179_y).func_72314_b(1, 1, 1));
            Entity entity = null;
            double closest = 0;
            
            for(Entity candidate : list)
            {
                // Skips entities that cannot be collided with. It also skips the shooter while
                // ticksInAir is 1 to 4.
                if(!candidate.func_70067_L() || candidate == shootingEntity && ticksInAir < 5)
                {
                    continue;
                }
                else
                {
                    // Boxes are grown by 0.3 so near misses count, and the nearest intercept wins.
                    // closest equal to 0 means none found yet. Example: intercepts at 0.8 and then
                    // 0.4 pick the 0.4 entity.
                    float margin = 0.3F;
                    AxisAlignedBB aabb = candidate.field_70121_D.func_72314_b(margin, margin, margin);
                    MovingObjectPosition entityHit = aabb.func_72327_a(start, end);
                    
                    if(entityHit != null)
                    {
                        double distance = start.func_72438_d(entityHit.field_72307_f);
                        
                        if(distance < closest || closest == 0.0D)
                        {
                            entity = candidate;
                            closest = distance;
                        }
                    }
                }
            }
            
            // An entity hit replaces the block hit, since the sweep already ended at that block.
            if(entity != null)
            {
                mop = new MovingObjectPosition(entity);
            }
            
            // Player hits are dropped when the player has damage disabled, or when a player
            // shooter fails the check on attacking that player.
            if(mop != null && mop.field_72308_g != null && mop.field_72308_g instanceof EntityPlayer)
            {
                EntityPlayer player = (EntityPlayer) mop.field_72308_g;
                
                if(player.field_71075_bZ.field_75102_a || shootingEntity instanceof EntityPlayer && !((EntityPlayer) shootingEntity).func_96122_a(player))
                {
                    mop = null;
                }
            }
            
            // Motion is zeroed after any impact, so the position update below does not move the
            // projectile this tick.
            if(mop != null)
            {
                onImpact(mop);
                field_70179_y = 0;
                field_70181_x = 0;
                field_70159_w = 0;
            }
            
            if(!inGround)
            {
                field_70165_t += field_70159_w;
                field_70163_u += field_70181_x;
                field_70161_v += field_70179_y;
            }
            else
            {
                field_70179_y = 0;
                field_70181_x = 0;
                field_70159_w = 0;
            }
            
            // Angles follow the new motion. The previous angles are shifted by whole turns until
            // the gap lies in [-180, 180), then the angle eases 20% toward the target. Example:
            // prev yaw 170 and target -170 give a gap of -340, so prev becomes -190, the gap 20,
            // and the new yaw -186.
            float horizontalSpeed = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
            field_70177_z = (float) (Math.atan2(field_70159_w, field_70179_y) * 180D / Math.PI);
            field_70125_A = (float) (Math.atan2(field_70181_x, horizontalSpeed) * 180D / Math.PI);
            
            while(field_70125_A - field_70127_C < -180)
            {
                field_70127_C -= 360;
            }
            
            while(field_70125_A - field_70127_C >= 180)
            {
                field_70127_C += 360;
            }
            
            while(field_70177_z - field_70126_B < -180)
            {
                field_70126_B -= 360;
            }
            
            while(field_70177_z - field_70126_B >= 180)
            {
                field_70126_B += 360;
            }
            
            field_70125_A = field_70127_C + (field_70125_A - field_70127_C) * 0.2F;
            field_70177_z = field_70126_B + (field_70177_z - field_70126_B) * 0.2F;
            // Air drag is 0.99 per tick. The base gravity of 0.05 goes through
            // ASMHooks.getEntityGravity with this entity, and the result is taken off vertical
            // motion.
            float drag = 0.99F;
            float gravity = 0.05F;
            
            // In water: four bubbles a quarter-step behind the motion, and drag tightens to 0.8.
            if(func_70090_H())
            {
                for(int i = 0; i < 4; i++)
                {
                    float offset = 0.25F;
                    field_70170_p.func_72869_a("bubble", field_70165_t - field_70159_w * offset, field_70163_u - field_70181_x * offset, field_70161_v - field_70179_y * offset, field_70159_w, field_70181_x, field_70179_y);
                }
                
                drag = 0.8F;
            }
            
            // Wet projectiles are extinguished.
            if(func_70026_G())
            {
                func_70066_B();
            }
            
            // Drag is applied before gravity. Example: (0, 0, 1.5) in air becomes (0, -0.05,
            // 1.485) if the hook returns 0.05.
            field_70159_w *= drag;
            field_70181_x *= drag;
            field_70179_y *= drag;
            field_70181_x -= ASMHooks.getEntityGravity(gravity, this);
            // Updates the bounding box, then runs collisions with the blocks it now overlaps.
            func_70107_b(field_70165_t, field_70163_u, field_70161_v);
            func_145775_I();
        }
    }
    
    /**
     * Stuck-state fields are stored as shorts and bytes. Coordinates round-trip only within the
     * short range, and inData and shake only within 0 to 255. ticksInAir is not written.
     */
    public void func_70014_b(NBTTagCompound compound)
    {
        compound.func_74777_a("xTile", (short) xTile);
        compound.func_74777_a("yTile", (short) yTile);
        compound.func_74777_a("zTile", (short) zTile);
        compound.func_74777_a("life", (short) ticksInGround);
        compound.func_74768_a("inTile", Block.func_149682_b(inTile));
        compound.func_74774_a("inData", (byte) inData);
        compound.func_74774_a("shake", (byte) arrowShake);
        compound.func_74774_a("inGround", (byte) (inGround ? 1 : 0));
        
        // Captures a player shooter's name on save so getShooter can find them after reload. Other
        // shooters are saved as an empty name.
        if((shooterName == null || shooterName.length() == 0) && shootingEntity instanceof EntityPlayer)
        {
            shooterName = shootingEntity.func_70005_c_();
        }
        
        compound.func_74778_a("shooter", shooterName == null ? "" : shooterName);
    }
    
    public void func_70037_a(NBTTagCompound compound)
    {
        // Byte fields are masked with 0xFF to read back as 0 to 255. The block is looked up by its
        // numeric id.
        xTile = compound.func_74765_d("xTile");
        yTile = compound.func_74765_d("yTile");
        zTile = compound.func_74765_d("zTile");
        ticksInGround = compound.func_74765_d("life");
        inTile = Block.func_149729_e(compound.func_74762_e("inTile"));
        inData = compound.func_74771_c("inData") & 0xFF;
        arrowShake = compound.func_74771_c("shake") & 0xFF;
        inGround = compound.func_74771_c("inGround") == 1;
        shooterName = compound.func_74779_i("shooter");
        
        // An empty name becomes null so getShooter skips the lookup.
        if(shooterName != null && shooterName.length() == 0)
        {
            shooterName = null;
        }
    }
    
    /**
     * Moving never triggers walking effects on blocks.
     */
    protected boolean func_70041_e_()
    {
        return false;
    }
    
    /**
     * No shadow is drawn.
     */
    @SideOnly(Side.CLIENT)
    public float func_70053_R()
    {
        return 0.0F;
    }
    
    /**
     * Players cannot attack it with a held item.
     */
    public boolean func_70075_an()
    {
        return false;
    }
    
    /**
     * Sends the shooter's entity id, or -1 when there is none.
     */
    public void writeSpawnData(ByteBuf buffer)
    {
        buffer.writeInt(shootingEntity != null ? shootingEntity.func_145782_y() : -1);
    }
    
    /**
     * Resolves the id in the client world. Anything not a living entity, including an unknown id,
     * leaves shootingEntity unchanged.
     */
    public void readSpawnData(ByteBuf buffer)
    {
        Entity shooter = field_70170_p.func_73045_a(buffer.readInt());
        
        if(shooter instanceof EntityLivingBase)
        {
            shootingEntity = shooter;
        }
    }
}
