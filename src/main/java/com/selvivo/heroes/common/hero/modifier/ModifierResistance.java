/*
 * Reduces damage of one configured DamageType by FACTOR and shows that factor as a percent with
 * the type's name. damageTaken ignores sources for which func_76363_c is true. It leaves untouched
 * bullet damage from piercing simulated projectiles that can pierce. Otherwise it plays APPLY on
 * the server and returns amount times (1 - FACTOR).
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.damage.DamageSourceProjectile;
import com.selvivo.heroes.common.damage.type.DamageType;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.common.projectile.behavior.IPiercingProjectileBehavior;

import java.util.Arrays;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;

public class ModifierResistance extends Modifier
{
	public ModifierResistance()
	{
		this.setFormatting(entry -> {
			
			// The formatted string will indicate the damage reduction as a percentage of the
			// damage type used.
			// I.e. a resist factor of 1/2 indicates a percentage of 50%.
			
			double percent = entry.get(PowerProperty.FACTOR) * 100;
			// The type name is wrapped in parentheses and passed as the second format argument
			// after the absolute percent; the sign of the percent picks between the take.1 and
			// plus.1 keys.
			String damageTypeName = "(" + entry.get(PowerProperty.DAMAGE_TYPE).getLocalizedName() + ")";
			
			return Arrays.asList(StatCollector.func_74837_a("attribute.modifier." + (percent < 0 ? "take.1" : "plus.1"), new Object[] {
																																		ItemStack.field_111284_a.format(percent < 0 ? -percent : percent),
																																		damageTypeName
			}));
		});
	}
	
	@Override
	public float damageTaken(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount, float originalAmount)
	{
		if (!source.func_76363_c())
		{
			DamageType type = entry.get(PowerProperty.DAMAGE_TYPE);
			
			if (type.isPresent(source))
			{
				// The pierce check applies only to BULLET resistance; other types reduce damage
				// even from piercing projectiles.
				if (type == DamageType.BULLET && source instanceof DamageSourceProjectile)
				{
					SimulatedProjectile sim = ((DamageSourceProjectile) source).projectile;
					
					if (sim.behavior instanceof IPiercingProjectileBehavior)
					{
						if (((IPiercingProjectileBehavior) sim.behavior).canPierceDurability(sim, entity))
						{
							return amount;
						}
					}
				}
				
				if (!entity.field_70170_p.field_72995_K)
				{
					entry.dispatchSoundAtEntity(entity, SoundTrigger.APPLY);
				}
				
				// E.g. FACTOR 0.5 turns 8 damage into 4, FACTOR 1 gives 0, and a negative FACTOR
				// such as -0.5 raises 8 to 12.
				return amount * (1 - entry.get(PowerProperty.FACTOR));
			}
		}
		
		return amount;
	}
}
