/*
 * Wraps a damage source for scripts, reading its flags, its name, its responsible entity and its
 * extended damage-type breakdown. The extended queries look up both the source's extended damage
 * data and the named type in the registry. If either lookup is missing, they fall back to false or
 * 0. toString and equals both work on the damage name, so a wrapper compares equal to a matching
 * String.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.damage.type.DamageType;
import com.selvivo.heroes.common.damage.type.DamageTypeRegistry;
import com.selvivo.heroes.common.damage.type.ExtendedDamage;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import net.minecraft.util.DamageSource;

@Accessor
public class JSDamageSource {
	
	private final DamageSource source;
	
	private JSDamageSource(DamageSource source) {
		this.source = source;
	}
	
	public static JSDamageSource wrap(DamageSource source) {
		// No null check is made here, and every method dereferences source directly.
		return new JSDamageSource(source);
	}
	
	@Accessor.Desc({ "Gets the entity who responsible for dealing this damage, if any." })
	public JSEntity getEntity() {
		// The entity is passed through JSEntity.wrap, which decides what a missing entity becomes.
		return JSEntity.wrap(source.func_76346_g());
	}
	
	@Accessor.Desc({ "Gets the name of the damage type." })
	public String name() {
		return source.field_76373_n;
	}
	
	@Accessor.Desc({ "Checks if this damage was dealt by a projectile." })
	public boolean isProjectile() {
		return source.func_76352_a();
	}
	
	@Accessor.Desc({ "Checks if this damage was explosive (i.e. it has the \"EXPLOSION\" damage type)" })
	public boolean isExplosion() {
		return source.func_94541_c();
	}
	
	@Accessor.Desc({ "Checks if this damage was fire-related (i.e. it has the \"FIRE\" damage type)" })
	public boolean isFireDamage() {
		return source.func_76347_k();
	}
	
	@Accessor.Desc({ "Checks if this damage was magic-related (i.e. it has the \"MAGIC\" damage type)" })
	public boolean isMagicDamage() {
		return source.func_82725_o();
	}
	
	@Accessor.Desc({ "Checks if this damage cannot be blocked by armor." })
	public boolean isUnblockable() {
		return source.func_76363_c();
	}
	
	@Accessor.Desc({ "Checks if this damage cannot be modified by potion effects or enchantments." })
	public boolean isAbsolute() {
		return source.func_151517_h();
	}
	
	@Accessor.Desc({ "Checks if this damage can hurt players who are in creative mode, like void damage does." })
	public boolean canHarmInCreative() {
		return source.func_76357_e();
	}
	
	@Accessor.Desc({ "Checks if this damage cannot be modified by potion effects or enchantments." })
	public boolean isDifficultyScaled() {
		return source.func_76350_n();
	}
	
	@Accessor.Desc({ "Checks if this damage was dealt by an attacker indirectly, e.g. from a beam." })
	public boolean isIndirect() {
		return ExtendedDamage.isIndirect(source);
	}
	
	@Accessor.Desc({ "Checks if this damage can be considered melee damage." })
	public boolean isMelee() {
		return ExtendedDamage.isMelee(source);
	}
	
	@Accessor.ParamNames({ "type" })
	@Accessor.ParamDescs({ "The damage type" })
	public boolean hasDamageType(String type) {
		ExtendedDamage extended = ExtendedDamage.get(source);
		DamageType damageType = DamageTypeRegistry.get(type);
		
		// Both lookups must succeed. An unregistered type name, or a source with no extended data,
		// gives false instead of throwing.
		return extended != null && damageType != null && extended.contains(damageType);
	}
	
	@Accessor.ParamNames({ "type" })
	@Accessor.ParamDescs({ "The damage type" })
	public float getDamageFraction(String type) {
		ExtendedDamage extended = ExtendedDamage.get(source);
		DamageType damageType = DamageTypeRegistry.get(type);
		
		// Uses the same guard as hasDamageType, so a type name missing from the registry returns 0
		// rather than failing.
		return extended != null && damageType != null ? extended.get(damageType) : 0;
	}
	
	@Override
	public String toString() {
		return name();
	}
	
	@Override
	public boolean equals(Object obj) {
		// Only String arguments can be equal, and they are compared against the damage name.
		// Another JSDamageSource with the same name is not equal.
		if (obj instanceof String) {
			return ((String) obj).equals(name());
		}
		
		return false;
	}
}
