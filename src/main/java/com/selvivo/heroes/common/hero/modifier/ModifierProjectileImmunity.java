/*
 * Blocks projectile damage that canHarm judges unable to get through, and plays the DEFLECT sound
 * on the server when it blocks. canHarm checks in order: simulated projectiles with a piercing
 * behavior decide for themselves, bullet damage is refused, and other projectile damage passes
 * only for piercing entities that can pierce or for projectiles that are not arrows. All remaining
 * sources pass.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.damage.DamageSourceProjectile;
import com.selvivo.heroes.common.damage.type.DamageType;
import com.selvivo.heroes.common.entity.projectile.IPiercingProjectile;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.common.projectile.behavior.IPiercingProjectileBehavior;
import com.selvivo.heroes.util.FiskServerUtils;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.util.DamageSource;

public class ModifierProjectileImmunity extends Modifier
{
	@Override
	public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount)
	{
		if (canHarm(entity, source))
		{
			return true;
		}
		else
		{
			// The sound is dispatched only where field_72995_K is false.
			if (!entity.field_70170_p.field_72995_K)
			{
				entry.dispatchSoundAtEntity(entity, SoundTrigger.DEFLECT);
			}
		}
		
		return false;
	}
	
	private boolean canHarm(EntityLivingBase entity, DamageSource source)
	{
		Entity projectile;
		
		if (source instanceof DamageSourceProjectile)
		{
			SimulatedProjectile sim = ((DamageSourceProjectile) source).projectile;
			
			// A piercing behavior's answer is final, even for bullet damage, because it returns
			// before the bullet check.
			if (sim.behavior instanceof IPiercingProjectileBehavior)
			{
				return ((IPiercingProjectileBehavior) sim.behavior).canPierceDurability(sim, entity);
			}
		}
		
		if (DamageType.BULLET.isPresent(source))
		{
			return false;
		}
		
		if (FiskServerUtils.isProjectileDamage(source))
		{
			if ((projectile = source.func_76364_f()) instanceof IPiercingProjectile)
			{
				return ((IPiercingProjectile) projectile).canPierceDurability(entity);
			}
			
			// Arrows are blocked; any other projectile entity, or a null one, gets through.
			return !(projectile instanceof EntityArrow);
		}
		
		return true;
	}
}
