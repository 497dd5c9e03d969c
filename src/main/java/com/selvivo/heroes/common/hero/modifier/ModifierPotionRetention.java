/*
 * Slows the countdown of listed potion effects. At START on every odd tick while enabled, each
 * current effect from POTION_EFFECTS is combined with a copy whose duration is one higher. Display
 * text lists the same translated potion names as the immunity modifier.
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
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.StatCollector;

public class ModifierPotionRetention extends Modifier
{
	public ModifierPotionRetention()
	{
		this.setFormatting(entry -> {
			return Stream.of(entry.get(PowerProperty.POTION_EFFECTS)).map(id -> StatCollector.func_74838_a(Potion.field_76425_a[id].func_76393_a())).collect(Collectors.toList());
		});
	}
	
	@Override
	public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
	{
		// field_70173_aa % 2 > 0 holds only on odd counts, so the extension runs every other tick;
		// e.g. ticks 1, 3 and 5 run while 2 and 4 are skipped.
		if (phase == TickEvent.Phase.START && enabled && entity.field_70173_aa % 2 > 0)
		{
			for (int id : entry.get(PowerProperty.POTION_EFFECTS))
			{
				PotionEffect effect = entity.func_70660_b(Potion.field_76425_a[id]);
				
				// Effects the entity does not currently have come back null and are skipped.
				if (effect != null)
				{
					// The copy keeps the current effect's id and amplifier with its duration plus
					// one, and func_76452_a combines it into the existing effect.
					effect.func_76452_a(new PotionEffect(effect.func_76456_a(), effect.func_76459_b() + 1, effect.func_76458_c()));
				}
			}
		}
	}
}
