package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import java.util.Arrays;

import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

/**
 * The tooltip shows the regen factor as a signed percentage.
 */
public class ModifierRegeneration extends Modifier
{
	public ModifierRegeneration()
	{
		this.setFormatting(entry -> {
			
			// The formatted string will indicate the regeneration rate as a percentage.
			// I.e. a regen factor of 2 indicates a percentage of +100%.
			
			float percent = entry.get(PowerProperty.FACTOR) * 100 - 100;
			
			// No damage type goes into the second argument, so trim removes the trailing space.
			return Arrays.asList(StatCollector.func_74837_a("attribute.modifier." + (percent < 0 ? "take.1" : "plus.1"), new Object[] {
																																		ItemStack.field_111284_a.format(percent < 0 ? -percent : percent),
																																		""
			}).trim());
		});
	}
}
