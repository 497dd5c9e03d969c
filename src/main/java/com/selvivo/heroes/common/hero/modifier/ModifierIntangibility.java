/*
 * Lets an entity pass through blocks and avoid some damage while the INTANGIBLE var is set and
 * isActive allows it. On each enabled END tick, onUpdate copies that result into field_70145_X,
 * adds one to the func_70086_ai value, and drives INTANGIBILITY_TIMER. For a power that is not a
 * toggle, the local client player also sets the var from the held key. canTakeDamage and
 * damageDealt both check the var and isActive again, so a suppressant effect or the rule turns
 * protection off without waiting for a tick.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class ModifierIntangibility extends Modifier
{
	public static final String KEY = "INTANGIBILITY";
	
	public ModifierIntangibility()
	{
		this.setIcon(new ModifierIcon(entity -> Vars.INTANGIBLE.get(entity), 3, 0));
	}
	
	@Override
	public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
	{
		if (phase == TickEvent.Phase.END && enabled)
		{
			boolean active = Vars.INTANGIBLE.get(entity);
			
			if (active)
			{
				// field_70145_X is written only while the var is set, and active is narrowed to
				// isActive so that the timer and the redraw check below see the suppressed state.
				entity.field_70145_X = active = isActive(entity);
				
				if (active)
				{
					entity.func_70050_g(entity.func_70086_ai() + 1);
				}
			}
			
			// The timer follows active rather than the raw var, so a suppressed entity's timer
			// winds back even while the var stays set.
			SHHelper.incr(Vars.INTANGIBILITY_TIMER, entity, 10, active);
			
			// Only for a hold-key power on the local client: the var mirrors the key each tick and
			// is synced, and renderers reload when the key differs from the active state found
			// above.
			if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && !entry.get(PowerProperty.IS_TOGGLE))
			{
				boolean b = hero.isKeyPressed(entity, KEY);
				Vars.INTANGIBLE.set(entity, b).sync();
				
				if (active != b)
				{
					SHClientUtils.reloadRenderers();
				}
			}
		}
	}
	
	@Override
	public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount)
	{
		// IS_ABSOLUTE blocks melee, projectile, func_76357_e and field_76368_d sources; otherwise
		// only field_76368_d is refused and all other damage passes.
		if (Vars.INTANGIBLE.get(entity) && isActive(entity))
		{
			if (entry.get(PowerProperty.IS_ABSOLUTE))
			{
				return !FiskServerUtils.isMeleeDamage(source) && !FiskServerUtils.isProjectileDamage(source) && !source.func_76357_e() && source != DamageSource.field_76368_d;
			}
			
			return source != DamageSource.field_76368_d;
		}
		
		return true;
	}
	
	@Override
	public float damageDealt(EntityLivingBase entity, EntityLivingBase target, Hero hero, ModifierEntry entry, DamageSource source, float amount, float originalAmount)
	{
		// An absolute, active, intangible entity deals zero melee damage; every other case keeps
		// amount.
		return entry.get(PowerProperty.IS_ABSOLUTE) && Vars.INTANGIBLE.get(entity) && isActive(entity) && FiskServerUtils.isMeleeDamage(source) ? 0 : amount;
	}
	
	@Override
	public boolean isActive(EntityLivingBase entity)
	{
		return !StatusEffect.has(entity, StatEffect.PHASE_SUPPRESSANT) && Rule.ALLOW_INTANGIBILITY.getHero(entity);
	}
}
