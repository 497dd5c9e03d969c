/*
 * Base class for bullet modifiers: hooks that a bullet tip calls on impact and when working out
 * piercing, damage, speed and accuracy. Each hook defaults to no effect, so a subclass overrides
 * only what it changes. The shared instances are static constants, and each one's name, taken from
 * its registry name, builds its tooltip keys.
 */
package com.selvivo.heroes.common.bullet.modifier;

import com.selvivo.heroes.common.BlockPos;
import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.common.registry.FiskRegistryEntry;
import com.selvivo.heroes.common.registry.FiskSimpleRegistry;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class BulletModifier extends FiskRegistryEntry<BulletModifier>
{
	public static final FiskSimpleRegistry<BulletModifier> REGISTRY = new FiskSimpleRegistry<BulletModifier>("fiskheroes", null);

	public static void register(String name, BulletModifier modifier)
	{
		REGISTRY.putObject(name, modifier);
	}

	public static BulletModifier get(String name)
	{
		return REGISTRY.getObject(name);
	}

	public static String getName(BulletModifier modifier)
	{
		return REGISTRY.getNameForObject(modifier);
	}

	/**
	 * Both effect modifiers use a duration of 80 and, through the three-argument constructor,
	 * amplifier 0.
	 */
	public static final BulletModifier TUTRIDIUM = new BulletModifierEffect(EnumChatFormatting.DARK_AQUA, StatEffect.TUTRIDIUM_POISON, 80);
	public static final BulletModifier ETERNIUM = new BulletModifierEffect(EnumChatFormatting.LIGHT_PURPLE, StatEffect.ETERNIUM_WEAKNESS, 80);
	public static final BulletModifier EXPLODE = new BulletModifierExplode(EnumChatFormatting.DARK_BLUE);
	public static final BulletModifier DENSE = new BulletModifierDense(EnumChatFormatting.GOLD);
	public static final BulletModifier CRUDE = new BulletModifierCrude(EnumChatFormatting.WHITE);
	public static final BulletModifier STABILIZING = new BulletModifierStabilizing(EnumChatFormatting.GREEN);
	public static final BulletModifier PIERCING = new BulletModifierPiercing(EnumChatFormatting.AQUA);
	public static final BulletModifier PENETRATING = new BulletModifierPenetrating(EnumChatFormatting.DARK_PURPLE);
	/**
	 * Shares AQUA with PIERCING, so color alone does not identify a modifier.
	 */
	public static final BulletModifier COUNTER_INTUITIVE = new BulletModifierCounterIntuitive(EnumChatFormatting.AQUA);

	public final EnumChatFormatting color;

	public BulletModifier(EnumChatFormatting color)
	{
		this.color = color;
	}

	/**
	 * BulletTip calls this once per hit. On block hits target is null, on entity hits pos is null,
	 * and successful says whether the block broke or the entity hit pierced.
	 */
	public void onImpact(World world, Entity shooter, Entity target, Vec3 hitVec, Vec3 normal, BlockPos pos, int sideHit, boolean successful)
	{
	}

	/**
	 * A tip pierces if any of its modifiers returns true here.
	 */
	public boolean canPierceDurability(SimulatedProjectile projectile, EntityLivingBase entity, Bullet bullet)
	{
		return false;
	}

	public boolean canPierceMultiple(Bullet bullet)
	{
		return false;
	}

	/**
	 * The calculate hooks return their input by default, so a modifier without an override leaves
	 * the chained value as it is.
	 */
	public float calculateDamage(Bullet bullet, float damage)
	{
		return damage;
	}

	public float calculateSpeed(Bullet bullet, float speed)
	{
		return speed;
	}

	public float calculateAccuracy(Bullet bullet, float accuracy)
	{
		return accuracy;
	}

	/**
	 * Client-only; server code has to use getUnlocalizedName instead.
	 */
	@SideOnly(Side.CLIENT)
	public String getLocalizedName()
	{
		return StatCollector.func_74838_a(getUnlocalizedName());
	}

	public String getUnlocalizedName()
	{
		// E.g. tooltip.bullet.modifier.dense for a modifier whose name is dense.
		return "tooltip.bullet.modifier." + getName();
	}

	@SideOnly(Side.CLIENT)
	public String getLocalizedDesc()
	{
		return StatCollector.func_74838_a(getUnlocalizedDesc());
	}

	public String getUnlocalizedDesc()
	{
		// The same key as getUnlocalizedName with ".desc" appended.
		return "tooltip.bullet.modifier." + getName() + ".desc";
	}

	public String getName()
	{
	    // Takes the path part of the registry name; both tooltip keys are built from it.
	    return getRegistryName().func_110623_a();
	}

	public static void register()
	{
		REGISTRY.registerAll(BulletModifier.class, BulletModifier.class);
	}
}
