/*
 * Removes each potion id listed in POTION_EFFECTS from the entity at the START of every enabled
 * tick, and formats those ids as translated potion names for display.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.util.StatCollector;

public class ModifierPotionImmunity extends Modifier
{
	public ModifierPotionImmunity()
	{
		this.setFormatting(entry -> {
			// Each id is looked up in Potion.field_76425_a and its func_76393_a key is translated,
			// giving one list entry per id in the listed order.
			return Stream.of(entry.get(PowerProperty.POTION_EFFECTS)).map(id -> StatCollector.func_74838_a(Potion.field_76425_a[id].func_76393_a())).collect(Collectors.toList());
		});
	}
	
	@Override
	public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
	{
		if (phase == TickEvent.Phase.START && enabled)
		{
			for (int id : entry.get(PowerProperty.POTION_EFFECTS))
			{
				// Runs on every enabled tick, so an effect applied between ticks is removed at the
				// next START phase.
				entity.func_82170_o(id);
			}
		}
	}
}
