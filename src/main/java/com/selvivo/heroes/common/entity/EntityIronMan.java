/*
 * Runs an owned armored suit mob that fights beside its owner and that the owner can climb into.
 * Each tick, func_70071_h_ works out the hero suit from the equipment and wraps the super tick in
 * the suit proxy's START and END phases. On the server it then handles the owner entering an open
 * suit, the aggro timer that drives AIMING, and landing, which ends flight. State in Vars lives in
 * data, which is saved under "Data". A right-click from the owner toggles flying when sneaking and
 * otherwise toggles the suit open. Team and ally checks go through the owner, who is resolved from
 * a UUID string at index 16 on every call.
 */
package com.selvivo.heroes.common.entity;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.data.IDataHolder;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.DataSyncer;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.ai.EntityAIFollowOwner2;
import com.selvivo.heroes.common.entity.ai.EntityAIIronManAttack;
import com.selvivo.heroes.common.entity.ai.EntityAIOwnerHurtByTarget2;
import com.selvivo.heroes.common.entity.ai.EntityAIOwnerHurtTarget2;
import com.selvivo.heroes.common.entity.attribute.ArmorAttribute;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.interaction.InteractionRepulsor;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackOnCollide;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.management.PreYggdrasilConverter;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class EntityIronMan extends EntityCreature implements IEntityOwnable, IDataHolder, IHeroTrackedEntity, IRangedAttackMob, INonBreathing, IEntityAdditionalSpawnData {
	/**
	 * Vars get and set values through getData, and these values are synced with DataSyncer.PLAYER.
	 */
	public final DataContainer data = new DataContainer(DataSyncer.PLAYER);
	private HeroIteration wornSuit;
	/**
	 * Set to 30 while there is an attack target and counted down afterward. AIMING therefore stays
	 * on for 30 ticks after the target is lost, unless the suit is open.
	 */
	private int aggroTimer;
	/**
	 * Written to spawn data; when the countdown below reaches 0 the suit closes.
	 */
	public int exitTimer;

	public EntityIronMan(World world) {
		super(world);
		func_70661_as().func_75491_a(true);
		// Lower numbers are tried first, so ranged attacks come before melee and following. For
		// targets, defending the owner comes before retaliation and hunting IMob.
		field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
		field_70714_bg.func_75776_a(2, new EntityAIIronManAttack(this, 1.0d, 30, 40, 30.0f));
		field_70714_bg.func_75776_a(3, new EntityAIAttackOnCollide(this, 1.0d, true));
		field_70714_bg.func_75776_a(4, new EntityAIFollowOwner2(this, 1.0d, 8.0f, 2.0f));
		field_70715_bh.func_75776_a(1, new EntityAIOwnerHurtByTarget2(this));
		field_70715_bh.func_75776_a(2, new EntityAIOwnerHurtTarget2(this));
		field_70715_bh.func_75776_a(3, new EntityAIHurtByTarget(this, false));
		field_70715_bh.func_75776_a(4, new EntityAINearestAttackableTarget(this, IMob.class, 0, true));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0d);
		func_110140_aT().func_111150_b(ArmorAttribute.STEP_HEIGHT);
		func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0d);
		func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.275d);
	}

	@Override
	public boolean func_70650_aV() {
		return true;
	}

	@Override
	public DataContainer getData() {
		return data;
	}

	@Override
	protected String func_70621_aR() {
		return SHSounds.MOB_IRONMAN_HURT.toString();
	}

	@Override
	protected String func_70673_aS() {
		return SHSounds.MOB_IRONMAN_HURT.toString();
	}

	@Override
	public HeroIteration getWornSuit() {
		return wornSuit;
	}

	public void updateWornSuit() {
		wornSuit = HeroTracker.getHeroIter(SHHelper.getEquipment(this), null);
	}

	@Override
	public void func_70071_h_() {
		// START runs only for a living suit, and the return below means END is also reached only
		// while it is alive.
		if (func_70089_S()) {
			updateWornSuit();
			FiskHeroes.proxy.tickSuitEntity(this, getWornSuit(), TickEvent.Phase.START);
		}

		super.func_70071_h_();

		if (!func_70089_S()) {
			return;
		}

		EntityLivingBase owner = getOwner();

		data.onUpdate(this);

		// The suit closes on the tick the counter reaches 0; for example, from 3 it closes on the
		// third tick. While it is still running, the owner cannot enter.
		if (exitTimer > 0 && --exitTimer == 0) {
			Vars.SUIT_OPEN.set(this, false);
		}

		if (!field_70170_p.field_72995_K) {
			if (func_70651_bq().size() > 0) {
				func_70674_bp();
			}

			if (Vars.SUIT_OPEN.get(this)) {
				if (exitTimer == 0 && owner instanceof EntityPlayer) {
					double dist = 0.25d;
					// The owner's whole box must fit inside this suit's box grown by 0.25 on every
					// side.
					AxisAlignedBB aabb = field_70121_D.func_72314_b(dist, dist, dist);
					EntityPlayer player = (EntityPlayer) owner;

					// The owner steps into the open suit: move the armor over to the player
					if (player.func_70089_S() && FiskMath.containsAABB(aabb, player.field_70121_D)) {
						// For armor slots 1 to 4, a piece the player already wears goes to their
						// inventory, or is dropped if the inventory is full, and is then replaced
						// with the suit's piece.
						for (int i = 1; i <= 4; i++) {
							if (func_71124_b(i) != null) {
								if (player.func_71124_b(i) != null && !player.field_71071_by.func_70441_a(player.func_71124_b(i))) {
									player.func_70099_a(player.func_71124_b(i), 0.0F);
								}

								player.func_70062_b(i, func_71124_b(i));
							}
						}

						ModifierEntry e;

						// The enter sound plays only when the suit's hero has SENTRY_MODE enabled
						// for this entity.
						if (wornSuit != null && (e = wornSuit.hero.getEnabledModifier(this, Modifier.SENTRY_MODE)) != null) {
							e.dispatchSoundAtEntity(player, SoundTrigger.ENTER);
						}

						// Refreshes the player's suit, sets the suit timer to 7 and the mask to
						// closed with a sync for each, and then removes this entity.
						SHPlayerData.getData(player).updateWornSuit();
						Vars.SUIT_OPEN_TIMER.set(player, (byte) 7).sync();
						Vars.MASK_OPEN_TIMER.set(player, (byte) 0).sync();
						Vars.MASK_OPEN_TIMER2.set(player, 0F).sync();
						Vars.MASK_OPEN.set(player, false).sync();
						func_70106_y();
					}
				}

				if (owner != null) {
					// While open, the suit's head and body turn to the owner's body yaw.
					field_70759_as = field_70761_aq = field_70177_z = field_70712_bm = owner.field_70761_aq;
				}
			}

			if (func_70638_az() != null) {
				aggroTimer = 30;
			} else if (aggroTimer > 0) {
				aggroTimer--;
			}

			Vars.AIMING.set(this, aggroTimer > 0 && !Vars.SUIT_OPEN.get(this)).sync();

			if (Vars.FLYING.get(this) && field_70122_E) {
				Vars.FLYING.set(this, false).sync();
			}
		}

		// While open, the navigation path is cleared every tick so the suit stays in place.
		if (Vars.SUIT_OPEN.get(this) && !func_70661_as().func_75500_f()) {
			func_70661_as().func_75484_a(null, 0.0d);
		}

		if (owner != null && Vars.FLYING.get(this) && Vars.SUIT_OPEN.get(this)) {
			// d = 1 - clamp(2 - 0.75 * distance, 0, 1). At a distance of 1 to the owner's feet d
			// is 0 and vertical motion stops; at 2 it is halved; from about 2.67 on there is no
			// damping.
			double d = 1.0d - MathHelper.func_151237_a(2.0d - func_70011_f(owner.field_70165_t, owner.field_70121_D.field_72338_b, owner.field_70161_v) * 0.75d, 0.0d, 1.0d);
			field_70181_x *= d;
		}

		FiskHeroes.proxy.tickSuitEntity(this, getWornSuit(), TickEvent.Phase.END);
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// The four listed sources are refused outright.
		if (source == DamageSource.field_76376_m || source == DamageSource.field_76366_f || source == DamageSource.field_76367_g || source == DamageSource.field_76369_e) {
			return false;
		} else if (super.func_70097_a(source, amount) && SHHelper.canArmorBlock(this, source)) {
			// Each piece loses max(amount / 4, 1) durability, so 10 damage costs 2 and 2 damage
			// costs 1. If a piece breaks, it is removed and a max-value hit follows, and any
			// pieces not yet reached take no wear.
			for (int i = 4; i > 0; i--) {
				ItemStack stack = func_71124_b(i);

				if (stack != null) {
					stack.func_77972_a((int) Math.max(amount / 4.0f, 1.0f), this);

					if (stack.field_77994_a <= 0) {
						func_70062_b(i, null);
						field_70172_ad = 0;
						super.func_70097_a(source, Float.MAX_VALUE);
						return true;
					}
				}
			}

			return true;
		}

		return false;
	}

	@Override
	protected void func_70069_a(float distance) {}

	@Override
	protected boolean func_70085_c(EntityPlayer player) {
		// A player other than the owner still gets true, but with no effect.
		if (isOwner(player)) {
			if (player.func_70093_af()) {
				// When the owner sneaks, flying is toggled, and taking off from the ground adds an
				// upward push of 0.7.
				if (!Vars.FLYING.get(this) && field_70122_E) {
					field_70181_x += 0.7d;
				}

				Vars.FLYING.set(this, !Vars.FLYING.get(this)).sync();
				return true;
			}

			// The suit opens or closes only when the timer is at 0 or 5; at any other value the
			// click is consumed without a change.
			int i = Vars.SUIT_OPEN_TIMER.get(this);

			if (i == 0 || i == 5) {
				Vars.SUIT_OPEN.set(this, !Vars.SUIT_OPEN.get(this)).sync();
			}
		}

		return true;
	}

	@Override
	public String func_70005_c_() {
		// A custom name comes first, then the tracked hero's localized name, then the default
		// name.
		if (func_94056_bM()) {
			return func_94057_bL();
		} else {
			Hero hero = HeroTracker.get(this);
			return hero != null ? hero.getLocalizedName() : super.func_70005_c_();
		}
	}

	@Override
	public AxisAlignedBB func_70114_g(Entity entity) {
		return null;
	}

	@Override
	public AxisAlignedBB func_70046_E() {
		// When open, the suit has a flat floor-level box
		if (field_70173_aa > 10 && Vars.SUIT_OPEN.get(this)) {
			AxisAlignedBB aabb = field_70121_D.func_72329_c().func_72331_e(field_70130_N / 5.0F, 0.0d, field_70130_N / 5.0F);
			aabb.field_72337_e = aabb.field_72338_b;
			return aabb;
		}

		return null;
	}

	@Override
	public void func_70108_f(Entity entity) {
		// Collisions are skipped for the first 10 ticks and with the owner while the suit is open,
		// so the owner can walk into it to trigger the entry check.
		if (field_70173_aa > 10 && (!Vars.SUIT_OPEN.get(this) || entity != getOwner())) {
			super.func_70108_f(entity);
		}
	}

	@Override
	protected void func_82167_n(Entity entity) {
		if (field_70173_aa > 10 && (!Vars.SUIT_OPEN.get(this) || entity != getOwner())) {
			super.func_82167_n(entity);
		}
	}

	@Override
	public boolean func_70104_M() {
		return true;
	}

	@Override
	protected boolean func_70692_ba() {
		return false;
	}

	@Override
	public IEntityLivingData func_110161_a(IEntityLivingData entityData) {
		func_98053_h(false);
		// Spawns open with the timer at 5, one of the two values at which right-clicking toggles,
		// and sets each of the five entries of field_82174_bp to 0.
		Vars.SUIT_OPEN.set(this, true);
		Vars.SUIT_OPEN_TIMER.set(this, (byte) 5);

		for (int i = 0; i <= 4; i++) {
			field_82174_bp[i] = 0.0F;
		}

		return entityData;
	}

	@Override
	public void func_70088_a() {
		super.func_70088_a();
		field_70180_af.func_75682_a(16, "");
	}

	public String func_152113_b() {
		return field_70180_af.func_75681_e(16);
	}

	public void setOwner(String owner) {
		field_70180_af.func_75692_b(16, owner);
	}

	@Override
	public void func_70037_a(NBTTagCompound nbt) {
		super.func_70037_a(nbt);
		data.readFromNBT(nbt.func_74775_l("Data"));

		String s = "";

		// Without a string "OwnerUUID", the "Owner" string is converted through
		// PreYggdrasilConverter; an empty result leaves the owner unset.
		if (nbt.func_150297_b("OwnerUUID", 8)) {
			s = nbt.func_74779_i("OwnerUUID");
		} else {
			s = PreYggdrasilConverter.func_152719_a(nbt.func_74779_i("Owner"));
		}

		if (s.length() > 0) {
			setOwner(s);
		}
	}

	@Override
	public void func_70014_b(NBTTagCompound nbt) {
		super.func_70014_b(nbt);
		nbt.func_74782_a("Data", data.writeToNBT(new NBTTagCompound()));

		// The key is always written, so a later read finds a string tag and does not fall back to
		// the "Owner" conversion.
		if (func_152113_b() == null) {
			nbt.func_74778_a("OwnerUUID", "");
		} else {
			nbt.func_74778_a("OwnerUUID", func_152113_b());
		}
	}

	/**
	 * This is parsed and looked up on every call, with no caching; a string that fails to parse
	 * gives null.
	 */
	public EntityLivingBase getOwner() {
		try {
			UUID uuid = UUID.fromString(func_152113_b());
			return uuid == null ? null : field_70170_p.func_152378_a(uuid);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public boolean isOwner(EntityLivingBase entity) {
		// When no owner resolves, a null argument also counts as the owner.
		return entity == getOwner();
	}

	@Override
	public Team func_96124_cp() {
		EntityLivingBase owner = getOwner();

		if (owner != null) {
			return owner.func_96124_cp();
		}

		return super.func_96124_cp();
	}

	@Override
	public boolean func_142014_c(EntityLivingBase entity) {
		EntityLivingBase owner = getOwner();

		// The owner counts as an ally; every other entity is judged by the owner, and by the
		// default check only when there is no owner.
		if (entity == owner) {
			return true;
		}

		if (owner != null) {
			return owner.func_142014_c(entity);
		}

		return super.func_142014_c(entity);
	}

	@Override
	public void func_82196_d(EntityLivingBase target, float distanceFactor) {
		double dx = target.field_70165_t - field_70165_t;
		// Aims at three quarters of the target's height, measured from 0.1 below this suit's eye.
		double dy = target.field_70121_D.field_72338_b + target.field_70131_O * 0.75f - (field_70163_u + func_70047_e() - 0.1d);
		double dz = target.field_70161_v - field_70161_v;
		double dxz = MathHelper.func_76133_a(dx * dx + dz * dz);

		// The facing changes only when the horizontal distance is at least 1e-7, which skips
		// targets straight above or below.
		if (dxz >= 1.0E-7D) {
			float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90;
			float pitch = (float) -(Math.atan2(dy, dxz) * 180 / Math.PI);

			field_70177_z = yaw;
			field_70125_A = pitch;
		}

		if (!field_70170_p.field_72995_K) {
			InteractionRepulsor.shoot(this);
		}
	}

	@Override
	public void readSpawnData(ByteBuf buf) {
		// Only one byte is sent, so an exitTimer above 127 arrives changed.
		exitTimer = buf.readByte();
	}

	@Override
	public void writeSpawnData(ByteBuf buf) {
		buf.writeByte(exitTimer);
	}

	@Override
	public Entity func_70902_q() {
		return getOwner();
	}
}
