/*
 * Keeps an entity invisible while the INVISIBLE var is set, and drives INVISIBILITY_TIMER on every
 * END tick even when disabled. On enabled ticks the local client player sets the var from the held
 * key for non-toggle powers, and func_82142_c is then applied.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;

public class ModifierInvisibility extends Modifier
{
	public static final String KEY = "INVISIBILITY";
	
	public ModifierInvisibility()
	{
		this.setIcon(new ModifierIcon(entity -> Vars.INVISIBLE.get(entity), 4, 0));
	}
	
	@Override
	public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
	{
		if (phase == TickEvent.Phase.END)
		{
			// Read before the key update below, so the timer and func_82142_c use the previous
			// tick's value on the local player.
			boolean invisible = Vars.INVISIBLE.get(entity);
			
			if (enabled)
			{
				if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && !entry.get(PowerProperty.IS_TOGGLE))
				{
					Vars.INVISIBLE.set(entity, hero.isKeyPressed(entity, KEY)).sync();
				}
				
				if (invisible)
				{
					// Other entities seen on a client stay visible to a viewer for whom
					// canPlayerSeeMartianInvis is true; the server side and the local player
					// always get true.
					if (entity.field_70170_p.field_72995_K && !FiskHeroes.proxy.isClientPlayer(entity))
					{
						entity.func_82142_c(!SHHelper.canPlayerSeeMartianInvis(FiskHeroes.proxy.getPlayer()));
					}
					else
					{
						entity.func_82142_c(true);
					}
				}
			}
			
			SHHelper.incr(Vars.INVISIBILITY_TIMER, entity, 10, invisible);
		}
	}
}
