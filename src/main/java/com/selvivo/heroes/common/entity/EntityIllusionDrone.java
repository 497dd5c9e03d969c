/*
 * Runs a hostile flying drone that chases one stored target, fires hitscan bursts at it, and
 * removes itself after the target is lost. Each tick in func_70636_d, the server decides the
 * targetless and shooting states. Both are bits in a synced byte at index 17, so the client reads
 * the same values, while the aiming and forward-thrust part runs on both sides. The owner is kept
 * as a UUID string at index 16 and resolved lazily by getOwner. Hits are applied through the
 * DamageProfile, which is saved to NBT.
 */
package com.selvivo.heroes.common.entity;

import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.world.sfx.SFXBulletImpact;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityFlying;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.IMob;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityIllusionDrone extends EntityFlying implements IMob, IEntityOwnable, IEntityAdditionalSpawnData, INonBreathing {
	/**
	 * Saved under "Target" in NBT and written to spawn data, so a client-side drone knows its
	 * target from the moment it appears.
	 */
	private final EntityContainer<EntityLivingBase> targetContainer = new EntityContainer<>(EntityLivingBase.class, this);
	private DamageProfile damageProfile = DamageProfiles.ILLUSION_DRONE;

	private EntityLivingBase ownerEntity;

	/**
	 * Counts up on targetless ticks and removes the drone once it passes 10, which is the 11th
	 * such tick; otherwise it counts back down toward 0.
	 */
	public int cloakTimer;
	public int shootCooldown;
	public int shootTimer;
	public float shootingTimer;
	public float prevShootingTimer;

	public EntityIllusionDrone(World world) {
		super(world);
		func_70105_a(1, 0.75f);
		field_70144_Y = 0.8f;
		field_70178_ae = true;
	}

	/**
	 * The drone spawns in the owner's world and stores the owner only as a UUID string, so
	 * ownership survives saving.
	 */
	public EntityIllusionDrone(EntityLivingBase owner, EntityLivingBase target, DamageProfile profile) {
		this(owner.field_70170_p);
		setOwner(owner.func_110124_au().toString());
		targetContainer.set(target);
		damageProfile = profile;
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(15d);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		field_70180_af.func_75682_a(16, "");
		field_70180_af.func_75682_a(17, (byte) 0);
	}

	public String func_152113_b() {
		return field_70180_af.func_75681_e(16);
	}

	/**
	 * A successful lookup is cached in ownerEntity. A string that fails to parse returns null
	 * without caching, so the next call tries again.
	 */
	public EntityLivingBase getOwner() {
		if (ownerEntity != null) {
			return ownerEntity;
		}

		try {
			UUID uuid = UUID.fromString(func_152113_b());
			return ownerEntity = uuid == null ? null : field_70170_p.func_152378_a(uuid);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public void setOwner(String owner) {
		field_70180_af.func_75692_b(16, owner);
	}

	public boolean isTargetless() {
		return (field_70180_af.func_75683_a(17) & 1) == 1;
	}

	public void setTargetless(boolean flag) {
		// Clears bit 0 and then ORs in the new value, so the shooting bit is kept; for example, a
		// byte of 3 with false gives 3 & ~1 = 2.
		field_70180_af.func_75692_b(17, (byte) (field_70180_af.func_75683_a(17) & ~1 | (flag ? 1 : 0)));
	}

	public boolean isShooting() {
		return (field_70180_af.func_75683_a(17) & 2) == 2;
	}

	public void setShooting(boolean flag) {
		field_70180_af.func_75692_b(17, (byte) (field_70180_af.func_75683_a(17) & ~2 | (flag ? 2 : 0)));
	}

	@Override
	public void func_70037_a(NBTTagCompound nbt) {
		super.func_70037_a(nbt);
		targetContainer.readFromNBT(nbt.func_74775_l("Target"));

		String s;
		// Type 8 is a string tag; an absent or empty value leaves the current owner untouched.
		if (nbt.func_150297_b("OwnerUUID", 8) && (s = nbt.func_74779_i("OwnerUUID")).length() > 0) {
			setOwner(s);
		}

		// Type 10 is a compound; without it the drone keeps the profile it was given in the
		// constructor or its default.
		if (nbt.func_150297_b("DamageProfile", 10)) {
			damageProfile = DamageProfile.readFromNBT(nbt.func_74775_l("DamageProfile"));
		}
	}

	@Override
	public void func_70014_b(NBTTagCompound nbt) {
		super.func_70014_b(nbt);
		nbt.func_74782_a("Target", targetContainer.writeToNBT(new NBTTagCompound()));

		if (func_152113_b() != null) {
			nbt.func_74778_a("OwnerUUID", func_152113_b());
		}

		if (damageProfile != null) {
			nbt.func_74782_a("DamageProfile", damageProfile.writeToNBT(new NBTTagCompound()));
		}
	}

	@Override
	protected String func_70621_aR() {
		return null;
	}

	@Override
	protected String func_70673_aS() {
		return null;
	}

	@Override
	protected boolean func_70650_aV() {
		return true;
	}

	@Override
	public void func_70636_d() {
		prevShootingTimer = shootingTimer;

		// A fading drone returns before the super call, so it gets no further movement or shooting
		// while it waits out cloakTimer.
		if (isTargetless()) {
			if (++cloakTimer > 10) {
				func_70106_y();
			}

			return;
		} else if (cloakTimer > 0) {
			cloakTimer--;
		}

		// The cooldown only runs once the burst timer reaches 0. A burst of 40 plus a cooldown of,
		// say, 25 means the next burst starts no sooner than 65 ticks later.
		if (shootTimer > 0) {
			shootTimer--;
		} else if (shootCooldown > 0){
			shootCooldown--;
		}

		EntityLivingBase target = targetContainer.get();

		if (!field_70170_p.field_72995_K) {
			// A missing or dead target marks the drone targetless, and from the next tick the
			// early return above counts it out.
			if (target == null || !target.func_70089_S()) {
				setTargetless(true);
				setShooting(false);
				return;
			}

			// 12 squared, because it is compared with the squared distance from func_70068_e,
			// which gives a range of 12 blocks.
			double dist = 12 * 12;

			if (shootCooldown == 0 && func_70089_S() && !isShooting() && !target.func_82150_aj() && func_70685_l(target) && func_70068_e(target) < dist) {
				shootCooldown = 10 + field_70146_Z.nextInt(30);
				shootTimer = 40;
				setShooting(true);
			}

			// Ends the burst when its time runs out or when any start condition no longer holds
			// partway through.
			if (shootTimer == 0 || !func_70089_S() || target.func_82150_aj() || !func_70685_l(target) || func_70068_e(target) > dist) {
				setShooting(false);
			}

			int x = MathHelper.func_76128_c(field_70165_t);
			int y = MathHelper.func_76128_c(field_70163_u);
			int z = MathHelper.func_76128_c(field_70161_v);
			Block block = Blocks.field_150350_a;
			double groundY = 0;

			// Search downwards for the first non-air block below the drone
			while (y > 0 && (block = field_70170_p.func_147439_a(x, --y, z)) == Blocks.field_150350_a) ;

			// The ground height is the found block's y plus its top bound offset from
			// func_149669_A.
			groundY = y + block.func_149669_A();

			if (!target.func_82150_aj()) {
				// The drone climbs while below the target and sinks when it is more than 2 above
				// the target and still more than 2 above the ground.
				if (field_70163_u < target.field_70163_u) {
					field_70181_x += 0.05d;
				} else if (field_70163_u - target.field_70163_u > 2.0d && field_70163_u > groundY + 2.0d) {
					field_70181_x -= 0.03d;
				}
			}

			// A small constant bias that pulls the drone toward hovering 2 blocks above the
			// ground.
			if (field_70163_u < groundY + 2.0d) {
				field_70181_x += 0.01d;
			} else {
				field_70181_x -= 0.01d;
			}

			// Fires on every third tick, which gives roughly 13 to 14 shots in a 40-tick burst.
			if (isShooting() && field_70173_aa % 3 == 0) {
				MovingObjectPosition mop = Raytrace.rayTrace(this, 64, 0, 1.0F);

				// Other drones are skipped. A hit entity's field_70172_ad must be below 15 and is
				// zeroed before the damage is applied.
				if (mop != null && mop.field_72308_g != null && !(mop.field_72308_g instanceof EntityIllusionDrone) && mop.field_72308_g.field_70172_ad < 15) {
					mop.field_72308_g.field_70172_ad = 0;

					// When apply returns false, an impact effect and a deflect sound play at the
					// hit point instead.
					if (!damageProfile.apply(mop.field_72308_g, getOwner(), ModDamageSources.causeBulletDamage(this, getOwner()), false)) {
						SFXBulletImpact.executeEntity(field_70170_p, mop.field_72307_f, mop.field_72307_f.func_72444_a(Vectors.centerOf(this)).func_72432_b());
						field_70170_p.func_72956_a(this, SHSounds.SUIT_BULLET_DEFLECT.toString(), 1.0f, 1.1f - field_70170_p.field_73012_v.nextFloat() * 0.3f);
					}
				}

				// The shot sound plays on every firing tick, whether or not the ray hit anything.
				func_85030_a(SHSounds.MOB_ILLUSIONDRONE_SHOOT.toString(), 4, 1.0f / (func_70681_au().nextFloat() * 0.3f + 0.7f));
			}
		}

		super.func_70636_d();

		// Aims 4 ticks ahead of the target's motion. For example, a target moving 0.25 per tick
		// along x is aimed at 1 block ahead, at the middle of its height relative to the drone's
		// eye.
		if (target != null && !target.func_82150_aj()) {
			// Aim ahead of the target based on its current motion
			double lead = 4;
			double dx = target.field_70165_t + target.field_70159_w * lead - field_70165_t;
			double dy = target.field_70121_D.field_72338_b + target.field_70181_x * lead + target.field_70131_O / 2 - field_70163_u - func_70047_e();
			double dz = target.field_70161_v + target.field_70179_y * lead - field_70161_v;
			double dxz = MathHelper.func_76133_a(dx * dx + dz * dz);
			// atan2 measures from the x axis, so 90 is subtracted to line it up with the entity's
			// yaw.
			float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90;
			float pitch = (float) -(Math.atan2(dy, dxz) * 180 / Math.PI);

			field_70125_A = MathHelper.func_76142_g(pitch);
			field_70761_aq = field_70177_z = MathHelper.func_76142_g(yaw);

			if (field_70123_F) {
				field_70181_x += 0.1d;
			}

			// Thrusts forward only beyond 6 blocks, so the drone stops closing in at that range.
			if (func_70032_d(target) > 6) {
				func_70612_e(0, 2f);
			}
		}
	}

	@Override
	public void readSpawnData(ByteBuf buf) {
		// Only the target travels in spawn data; the owner and the flag bits reach the client
		// through the synced slots.
		targetContainer.readSpawnData(buf);
	}

	@Override
	public void writeSpawnData(ByteBuf buf) {
		targetContainer.writeSpawnData(buf);
	}

	@Override
	public Entity func_70902_q() {
		return getOwner();
	}
}
