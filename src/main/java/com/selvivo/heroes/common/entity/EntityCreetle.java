/*
 * Defines a hostile arthropod mob that walks like a normal monster but can switch into a flying
 * mode. Its flying, angry and isBosnian flags are bits of one byte at data watcher index 12, so
 * both sides read the same state. On the server, each func_70071_h_ tick picks up a dropped
 * desertEagle, spreads a new target to nearby creetles and decides whether to fly. While flying,
 * func_70626_be steers height toward the target and func_70612_e applies gravity-free movement.
 * The client only watches the flag to play the take-off sound and ramp flightTimer, and a held gun
 * turns melee into simulated bullet fire.
 */
package com.selvivo.heroes.common.entity;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.projectile.ProjectileRay;
import com.selvivo.heroes.common.projectile.ProjectileRenderType;
import com.selvivo.heroes.common.projectile.ProjectileSimulator;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehaviorBullet;
import com.selvivo.heroes.common.world.sfx.SFXGunShoot;

import cpw.mods.fml.common.eventhandler.Event;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;

public class EntityCreetle extends EntityMob
{
	/**
	 * Moves in steps of 0.125 toward 1 while flying and toward 0 otherwise, so a full transition
	 * takes 8 ticks.
	 */
	public float flightTimer;
	public float prevFlightTimer;
	
	/**
	 * Flag value seen on the previous tick; the client compares it with isFlying() to play the
	 * take-off sound once per flight.
	 */
	private boolean prevFlying;
	
	public EntityCreetle(World world)
	{
		super(world);
		field_70728_aV = 10;
		field_70155_l = 2.0D;
        func_70105_a(0.7F, 0.3F);
        func_70661_as().func_75491_a(true);
        func_70661_as().func_75504_d(true);
	}
	
	@Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(16.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(2.0D);
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(2.0D);
    }
	
	@Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        // Registers the shared flag byte starting at 0, so a new creetle is grounded, calm and has
        // no isBosnian bit.
        field_70180_af.func_75682_a(12, Byte.valueOf((byte)0));
    }
	
	public boolean isFlying()
	{
		// Bit 0 of the index-12 byte; bit 1 is angry and bit 2 is isBosnian.
		return (field_70180_af.func_75683_a(12) & 1) == 1;
	}
	
	public void setFlying(boolean flag)
	{
		byte b0 = field_70180_af.func_75683_a(12);
		
		// Changes only bit 0 and keeps the others; -2 is the mask 11111110.
		field_70180_af.func_75692_b(12, Byte.valueOf((byte)(flag ? b0 | 1 : b0 & -2)));
	}
	
	public boolean isAngry()
	{
		return (field_70180_af.func_75683_a(12) & 2) == 2;
	}
	
	public void setAngry(boolean flag)
	{
		byte b0 = field_70180_af.func_75683_a(12);
		
		// -3 clears only bit 1.
		field_70180_af.func_75692_b(12, Byte.valueOf((byte)(flag ? b0 | 2 : b0 & -3)));
	}
	
	public int isBosnian()
	{
		// Returns the bit as 0 or 1 rather than a boolean; callers test > 0 or pass it on as an
		// int.
		return (field_70180_af.func_75683_a(12) & 4) >> 2;
	}
	
	public void setBosnian(boolean flag)
	{
		byte b0 = field_70180_af.func_75683_a(12);
		
		// -5 clears only bit 2.
		field_70180_af.func_75692_b(12, Byte.valueOf((byte)(flag ? b0 | 4 : b0 & -5)));
	}
	
	@Override
    protected boolean func_70041_e_()
    {
        return true;
    }
	
	@Override
    protected Entity func_70782_k()
    {
        return field_70170_p.func_72856_b(this, 8D);
    }
	
	protected boolean func_70692_ba()
    {
        // Burrowing is allowed only when the world check passes and the creetle is neither flying
        // nor angry.
        return field_70170_p.func_72935_r() && !isFlying() && !isAngry();
	}
	
	@Override
	protected void func_70623_bb()
    {
        // Every 32 ticks of age (low five bits all set) Forge may force or veto despawning;
        // otherwise the nearest player's distance decides.
        Event.Result result = null;

        if (func_104002_bU())
        {
            field_70708_bq = 0;
        }
        else if ((field_70708_bq & 0x1F) == 0x1F && (result = ForgeEventFactory.canEntityDespawn(this)) != Event.Result.DEFAULT)
        {
            if (result == Event.Result.DENY)
            {
                field_70708_bq = 0;
            }
            else
            {
                func_70106_y();
            }
        }
        else
        {
            // A radius of -1 leaves the nearest-player search unbounded.
            EntityPlayer entity = field_70170_p.func_72890_a(this, -1.0D);

            if (entity != null)
            {
                double d0 = entity.field_70165_t - field_70165_t;
                double d1 = entity.field_70163_u - field_70163_u;
                double d2 = entity.field_70161_v - field_70161_v;
                // Squared distance is compared with squared limits, so 128 blocks becomes 16384
                // and no square root is needed.
                double d3 = d0 * d0 + d1 * d1 + d2 * d2;

                if (d3 > 128.0D * 128.0D)
                {
                    func_70106_y();
                    return;
                }

                // Burrow into the ground when left alone long enough
                if (field_70708_bq > 600 && field_70146_Z.nextInt(80) == 0 && d3 > 32.0D * 32.0D && func_70692_ba())
                {
                	// Two world effects are played, one carrying the gravel block's id, before
                	// removal, so the creetle appears to dig in.
                	field_70170_p.func_72926_e(2001, (int) field_70165_t, (int) field_70163_u, (int) field_70161_v, Block.func_149682_b(Blocks.field_150351_n));
    	        	field_70170_p.func_72926_e(2006, (int) field_70165_t, (int) field_70163_u - 1, (int) field_70161_v, 10);
                	func_70106_y();
                }
                else if (d3 < 32.0D * 32.0D)
                {
                    // A player within 32 blocks resets the age, so burrowing needs over 600 ticks
                    // with no player that close.
                    field_70708_bq = 0;
                }
            }
        }
    }
	
	@Override
	public int func_70627_aG()
    {
        // 160 ticks, eight seconds at 20 ticks per second.
        return 160;
    }
	
	@Override
    protected String func_70639_aQ()
    {
        return SHSounds.MOB_CREETLE_SAY.toString();
    }

    @Override
    protected String func_70621_aR()
    {
        return SHSounds.MOB_CREETLE_HURT.toString();
    }

    @Override
    protected String func_70673_aS()
    {
        return SHSounds.MOB_CREETLE_DEATH.toString();
    }
	
	@Override
	public void func_70645_a(DamageSource source)
	{
		super.func_70645_a(source);
		// The hurt sound is played again on death, on top of the superclass handling.
		func_85030_a(func_70621_aR(), func_70599_aP(), func_70647_i());
	}
    
    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        if (func_85032_ar())
        {
        	return false;
        }
        else if (source == DamageSource.field_76368_d)
        {
        	// This one damage source is ignored entirely.
        	return false;
        }
        else if (super.func_70097_a(source, amount))
        {
            // The attacker becomes the target unless it is this creetle or is riding or ridden by
            // it; any damage that landed returns true.
            Entity entity = source.func_76346_g();

            if (field_70153_n != entity && field_70154_o != entity)
            {
                if (entity != this)
                {
                    field_70789_a = entity;
                }

                return true;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }
    
    @Override
    protected void func_70785_a(Entity entity, float distance)
    {
    	// With a gun, distance and sight are not checked here; it fires whenever the cooldown has
    	// run out.
    	if (this.hasGun())
    	{
	    	if (field_70724_aR <= 0)
	    	{
	    		attackEntityWithGun();
	    		
	    		// Cooldown is the configured value plus round(10 * (r - 0.2 * d)) for random r and
	    		// difficulty value d; e.g. r = 0.5 and d = 3 gives -1, so harder settings fire
	    		// slightly faster.
	    		field_70724_aR = Rule.COOLDOWN_DESERTEAGLE.get() + Math.round(10F * (field_70146_Z.nextFloat() - field_70170_p.field_73013_u.func_151525_a() * 0.2F));
	    	}
    	}
        else if (field_70724_aR <= 0 && distance < (isFlying() ? 2F : 1.2F) && entity.field_70121_D.field_72337_e > field_70121_D.field_72338_b && entity.field_70121_D.field_72338_b < field_70121_D.field_72337_e)
        {
            // Melee needs the target within 2 blocks when flying (1.2 on the ground) and
            // vertically overlapping boxes; a hit sets a 10-tick cooldown.
            field_70724_aR = 10;
            func_70652_k(entity);
        }
    }
    
    public void attackEntityWithGun()
    {
    	// Only the server adds the simulated projectile and recoil effect; the shot sound below
    	// plays on both sides.
    	if (!field_70170_p.field_72995_K)
		{
    		Bullet ammoType = new Bullet();
			ProjectileBehavior bulletBehavior = new ProjectileBehaviorBullet(Rule.DMGMULT_DESERTEAGLE, ammoType);
			
			// Range, spread and speed combine the gun's config rules with the default Bullet;
			// dividing spread by accuracy makes a more accurate round narrower.
			float maxDistance = Rule.RANGE_DESERTEAGLE.get() * ammoType.getRange();
			float accuracy = Rule.SPREAD_DESERTEAGLE.get() / ammoType.getAccuracy();
			float bulletVelocity = 25 * ammoType.getSpeed();
			
			ProjectileRay ray = ProjectileRay.castFrom(this, maxDistance, bulletVelocity, 0, accuracy).setTrailLength(2);
			
			ProjectileSimulator.get(field_70170_p).add(ray, bulletBehavior, ProjectileRenderType.BULLET_GUN, new byte[] {1});
			
			float recoilStrength = Rule.RECOIL_DESERTEAGLE.get();
			float propRecoil = ammoType.getPropellant().getRecoil();
			
			// Recoil is scaled by half the propellant's deviation from 1; propellant recoil 1.4
			// gives 1 + 0.4 * 0.5 = 1.2.
			SFXGunShoot.execute(field_70170_p, this, SplitShort.RIGHT, recoilStrength * (1 + ((propRecoil - 1) * 0.5F)));
		}
    	
    	// Pitch ranges from 1/1.0 to 1/0.7, about 1.0 to 1.43.
    	func_85030_a(SHSounds.ITEM_GUN_DEAGLE_SHOOT.toString(), 4, 1.0F / (func_70681_au().nextFloat() * 0.3F + 0.7F));
    }
    
    @Override
    protected void func_145780_a(int i, int j, int k, Block block)
    {
    	func_85030_a(SHSounds.MOB_CREETLE_STEP.toString(), 0.15F, 1.0F);
    }
    
    @Override
    protected Item func_146068_u()
    {
        return ModItems.creetleShell;
    }
    
    @Override
    protected void func_70628_a(boolean hitByPlayer, int looting)
    {
        // Always one shell, plus a second with chance 0.35 + 0.3 per looting level: 0.65 at
        // looting 1 and certain from looting 3 (1.25).
        Item item = func_146068_u();

        if (item != null)
        {
            func_145779_a(item, 1);

            if (field_70146_Z.nextFloat() < 0.35F + 0.3F * looting)
            {
                func_145779_a(item, 1);
            }
        }
    }
    
    @Override
    protected void func_82164_bB()
    {
        // Gun chance at spawn is 1% on hard and 0.2% otherwise, placed in slot 0.
        if (field_70146_Z.nextFloat() < (field_70170_p.field_73013_u == EnumDifficulty.HARD ? 0.01F : 0.002F))
        {
        	func_70062_b(0, new ItemStack(ModItems.desertEagle));
        }
    }
    
    @Override
    public IEntityLivingData func_110161_a(IEntityLivingData livingData)
    {
        // 0.5% of spawns get the isBosnian bit; the gun roll follows independently.
        if (field_70146_Z.nextFloat() < 0.005F)
        {
        	setBosnian(true);
        }

        func_82164_bB();
    	return super.func_110161_a(livingData);
    }
    
    public boolean hasGun()
    {
    	// Only a held desertEagle counts; any other held item returns false.
    	return func_70694_bm() != null && func_70694_bm().func_77973_b() == ModItems.desertEagle;
    }
    
    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        
        // Only set flags are written, so missing keys read back false.
        if (isFlying())
        {
        	nbt.func_74757_a("Flying", true);
        }
        
        if (isBosnian() > 0)
        {
        	nbt.func_74757_a("Bosnian", true);
        }
    }
    
    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        
        // Flags are only ever turned on here, relying on a fresh creetle starting with all bits
        // clear.
        if (nbt.func_74767_n("Flying"))
        {
        	setFlying(true);
        }
        
        if (nbt.func_74767_n("Bosnian"))
        {
        	setBosnian(true);
        }
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public void func_70071_h_()
    {
        // Keep the body aligned with the current yaw
    	field_70761_aq = field_70177_z;
    	// field_70760_ar is copied after the superclass update so the superclass cannot leave it
    	// differing from the aligned value.
    	super.func_70071_h_();
    	field_70760_ar = field_70761_aq;
    	
    	prevFlightTimer = flightTimer;
    	
    	if (!field_70170_p.field_72995_K)
        {
    		// When field_70729_aU is false and slot 0 is empty, scans items within one block
    		// horizontally for a live desertEagle stack.
    		if (!field_70729_aU && func_70694_bm() == null)
    		{
    			for (EntityItem item : (List<EntityItem>) field_70170_p.func_72872_a(EntityItem.class, field_70121_D.func_72314_b(1, 0, 1)))
    			{
    				if (!item.field_70128_L)
    				{
    					ItemStack stack = item.func_92059_d();
    					
    					if (stack != null && stack.func_77973_b() == ModItems.desertEagle)
	    				{
    						func_70062_b(0, stack);
    						// The picked-up stack goes into slot 0 and that slot's field_82174_bp
    						// entry is set to 2.0.
    						field_82174_bp[0] = 2.0F;
    						func_110163_bv();
    						
    						// The pickup is reported before the item entity is removed, and the
    						// loop stops at the first gun.
    						func_71001_a(item, 1);
	    					item.func_70106_y();
	    					break;
	    				}
    				}
    			}
    		}
    		
    		// Keep the angry flag in sync with whether there is a target
            if ((field_70789_a != null) != isAngry())
            {
            	// Runs only when the angry bit disagrees with having a target, so sharing happens
            	// once per new target rather than every tick.
            	setAngry(field_70789_a != null);
            	
            	// Share targets with other creetles
	    		if (field_70789_a != null)
	    		{
	    			float followDistance = 24;
	    			AxisAlignedBB aabb = field_70121_D.func_72314_b(followDistance, followDistance, followDistance);
	    			List<EntityCreetle> list = field_70170_p.func_72872_a(EntityCreetle.class, aabb);
					
					for (EntityCreetle creetle : list)
					{
						// Angry creetles keep their own target; each recruit is set angry with a
						// target, so it does not rebroadcast on its next tick.
						if (creetle != this && !creetle.isAngry())
						{
							creetle.setAngry(true);
							creetle.field_70789_a = field_70789_a;
						}
					}
	    		}
            }
            
            // Remove target if it's dead
            if (field_70789_a != null && field_70789_a.field_70128_L)
            {
            	field_70789_a = null;
            }
            
            // Stays false for a dead creetle, which then lands.
            boolean shouldFly = false;
            
    		if (func_70089_S())
    		{
    			// Start flying when falling
		    	if (field_70143_R > 1.0F)
	        	{
		    		shouldFly = true;
	        	}
		    	else if (field_70789_a != null && (field_70789_a.field_70163_u > field_70163_u + 2.0D || !func_70781_l() || !func_70685_l(field_70789_a) || hasGun()))
	        	{
	        		// A target keeps it airborne when it is over 2 blocks higher, when
	        		// func_70781_l() or the sight check fails, or whenever a gun is held.
	        		shouldFly = true;
	        	}
		    	else if (isFlying() && !field_70122_E)
	        	{
		    		// Once airborne it keeps flying until it touches ground.
		    		shouldFly = true;
	        	}
    		}
    		
	    	if (isFlying())
	    	{
	    		if (!shouldFly)
	    		{
	    			setFlying(false);
	    		}
	    		else if (field_70789_a != null)
		    	{
		    		// Aim at an offset from the target based on its motion
		    		double predictionFactor = 4;
		    		
		    		// Subtracting motion aims behind a moving target: moving 0.25 blocks per tick
		    		// in x shifts the aim 1 block back; Y aims at the middle of its height.
		    		double targetX = field_70789_a.field_70165_t - field_70789_a.field_70159_w * predictionFactor;
		    		double targetY = field_70789_a.field_70121_D.field_72338_b - field_70789_a.field_70181_x * predictionFactor + field_70789_a.field_70131_O / 2F;
		    		double targetZ = field_70789_a.field_70161_v - field_70789_a.field_70179_y * predictionFactor;
		    		
			        double mX = targetX - field_70165_t;
			        double mY = targetY - field_70163_u - func_70047_e();
			        double mZ = targetZ - field_70161_v;
			        double d3 = MathHelper.func_76133_a(mX * mX + mZ * mZ);
			        
			        // atan2 measures from +X, so 90 is subtracted to match the yaw convention;
			        // both angles are wrapped into -180..180.
			        float yaw = (float)(Math.atan2(mZ, mX) * 180D / Math.PI) - 90.0F;
			        float pitch = (float)(-(Math.atan2(mY, d3) * 180D / Math.PI));
			        
			        field_70125_A = MathHelper.func_76142_g(pitch);
		            field_70177_z = field_70761_aq = MathHelper.func_76142_g(yaw);
		            
		            if (field_70123_F)
		        	{
		        		// When blocked horizontally, vertical motion gets +0.1 per tick to climb
		        		// over.
		        		field_70181_x += 0.1D;
		        	}
		            
		            // Move forwards
		            func_70612_e(0, 2);
		    	}
	    	}
	    	else
	    	{
		    	if (shouldFly)
	    		{
	    			setFlying(true);
	    		}
	    	}
        }
    	else if (!prevFlying && isFlying())
    	{
    		// Client side only; the isBosnian bit is passed on as an int.
    		FiskHeroes.proxy.playSound(this, "creetle_fly", 1.5F, 1.0F, isBosnian());
    		prevFlying = true;
    	}
	        
    	// Assignment, not comparison: stores this tick's flag for next tick's check, then tests
    	// it.
    	if (prevFlying = isFlying())
        {
        	if (flightTimer < 1.0F)
        	{
        		flightTimer += 0.125F;
        	}
        }
        else if (flightTimer > 0.0F)
        {
        	flightTimer -= 0.125F;
        }
        
        // Keeps the timer within 0..1 whatever its previous value.
        flightTimer = MathHelper.func_76131_a(flightTimer, 0F, 1F);
    }
    
    @Override
    protected void func_70626_be()
    {
        super.func_70626_be();
        
        if (isFlying())
        {
        	// Fall distance is zeroed every tick while flying.
        	field_70143_R = 0.0F;
        	
        	if (!field_70170_p.field_72995_K)
        	{
        		if (field_70789_a != null)
        		{
        			// Hover around the target's upper body, with more jitter the farther away it is
        			double targetY = field_70789_a.field_70121_D.field_72338_b + field_70789_a.field_70131_O * 0.75D + field_70146_Z.nextDouble() - 0.5D;
        			// Noise is scaled by distance capped at 10, so a creetle 20 blocks away
        			// wobbles as much as one 10 away.
        			targetY += field_70146_Z.nextGaussian() * Math.min(func_70032_d(field_70789_a), 10.0F);
        			// Climb rate grows with height gap up to 2 blocks: a 1-block gap gives 1/2 *
        			// 0.04 = 0.02 per tick, 2 or more gives 0.04.
        			double climb = Math.min(Math.abs(field_70163_u - targetY), 2.0D) / 2.0D * 0.04D;
        			
        			if (field_70163_u < targetY)
        			{
        				field_70181_x += climb;
        			}
        			else
        			{
        				field_70181_x -= climb;
        			}
        		}
        		else if (!field_70122_E)
        		{
        			// With no target it sinks slowly until grounded.
        			field_70181_x -= 0.006D;
        		}
        	}
        }
    }
    
    @Override
	protected void func_70064_a(double distance, boolean onGround)
    {
        // While flying the superclass fall handling is skipped.
        if (!isFlying())
        {
        	super.func_70064_a(distance, onGround);
        }
    }
    
    @Override
	protected void func_70069_a(float distance)
    {
        // Same rule: no superclass fall handling while flying.
        if (!isFlying())
        {
            super.func_70069_a(distance);
        }
    }
	
	@Override
    public void func_70612_e(float moveStrafing, float moveForward)
    {
        if (!isFlying())
        {
        	super.func_70612_e(moveStrafing, moveForward);
        	return;
        }
        
        // Flying movement never subtracts gravity, so vertical motion comes only from
        // func_70626_be and the wall nudge; water damps by 0.8 and the second fluid case by 0.5
        // per tick.
        if (func_70090_H())
        {
            func_70060_a(moveStrafing, moveForward, 0.02F);
            func_70091_d(field_70159_w, field_70181_x, field_70179_y);
            field_70159_w *= 0.8D;
            field_70181_x *= 0.8D;
            field_70179_y *= 0.8D;
        }
        else if (func_70058_J())
        {
            func_70060_a(moveStrafing, moveForward, 0.02F);
            func_70091_d(field_70159_w, field_70181_x, field_70179_y);
            field_70159_w *= 0.5D;
            field_70181_x *= 0.5D;
            field_70179_y *= 0.5D;
        }
        else
        {
            float f2 = 0.91F;

            if (field_70122_E)
            {
                f2 = this.field_70170_p.func_147439_a(MathHelper.func_76128_c(this.field_70165_t), MathHelper.func_76128_c(this.field_70121_D.field_72338_b) - 1, MathHelper.func_76128_c(this.field_70161_v)).field_149765_K * 0.91F;
            }

            // f3 offsets ground slipperiness: ordinary ground gives f2 = 0.6 * 0.91 = 0.546 and f3
            // near 1.0, so ground acceleration is 0.1 versus 0.04 in the air.
            float f3 = 0.16277136F / (f2 * f2 * f2);
            func_70060_a(moveStrafing, moveForward, field_70122_E ? 0.1F * f3 : 0.04F);
            f2 = 0.91F;

            if (field_70122_E)
            {
                f2 = this.field_70170_p.func_147439_a(MathHelper.func_76128_c(this.field_70165_t), MathHelper.func_76128_c(this.field_70121_D.field_72338_b) - 1, MathHelper.func_76128_c(this.field_70161_v)).field_149765_K * 0.91F;
            }

            func_70091_d(field_70159_w, field_70181_x, field_70179_y);

            this.field_70159_w *= f2;
            this.field_70181_x *= f2;
            this.field_70179_y *= f2;
        }

        // Animation follows horizontal distance moved: 0.1 blocks gives 0.4, 0.25 or more caps at
        // 1, and the stored value moves 40% of the way there each tick.
        this.field_70722_aY = this.field_70721_aZ;
        double d1 = field_70165_t - field_70169_q;
        double d0 = field_70161_v - field_70166_s;
        float f4 = MathHelper.func_76133_a(d1 * d1 + d0 * d0) * 4.0F;

        if (f4 > 1.0F)
        {
            f4 = 1.0F;
        }

        this.field_70721_aZ += (f4 - this.field_70721_aZ) * 0.4F;
        this.field_70754_ba += this.field_70721_aZ;
    }
	
	@Override
    public boolean func_70617_f_()
    {
        // The superclass check is bypassed while flying.
        return isFlying() ? false : super.func_70617_f_();
    }
	
	@Override
    public boolean func_70601_bi()
    {
        int i = MathHelper.func_76128_c(this.field_70121_D.field_72338_b);

        // Spawning is refused below Y 63, whatever the superclass allows.
        if (i < 63)
        {
            return false;
        }
        else
        {
            return super.func_70601_bi();
        }
    }
	
	@Override
	public EnumCreatureAttribute func_70668_bt()
    {
        return EnumCreatureAttribute.ARTHROPOD;
    }
}
