/*
 * Drives propelled flight from two vars: HOVERING holds vertical speed near zero with a slight
 * bob, and JETPACKING pushes the entity upward and applies movement input. On enabled END ticks
 * the local client player sets JETPACKING while the jump input is held and field_75100_b is false,
 * and then applyMotion changes field_70181_x. field_70143_R is cleared when motion was applied or
 * vertical speed is not negative. JETPACKING_TIMER advances on every END tick from either var.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;

public class ModifierPropelledFlight extends Modifier
{
	@Override
	public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
	{
		if (phase == TickEvent.Phase.END)
		{
			if (enabled)
			{
				if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && entity instanceof EntityPlayer)
				{
					EntityPlayer player = (EntityPlayer) entity;
					
					Vars.JETPACKING.set(entity, FiskHeroes.proxy.getMovementInput().jump() && !player.field_71075_bZ.field_75100_b).sync();
				}
				
				if (applyMotion(entity) || entity.field_70181_x >= 0)
				{
					entity.field_70143_R = 0;
				}
			}
			
			SHHelper.incr(Vars.JETPACKING_TIMER, entity, 2, Vars.JETPACKING.get(entity) || Vars.HOVERING.get(entity));
		}
	}
	
	public boolean applyMotion(EntityLivingBase entity)
	{
		// Hover damps vertical speed in steps scaled by factor = max(scale, 1); e.g. at scale 2, a
		// speed of -0.5 rises by 0.3 to -0.2, and 0.2 drops by 0.1 to 0.1.
		if (Vars.HOVERING.get(entity))
		{
			float scale = Vars.SCALE.get(entity);
			float factor = Math.max(scale, 1);
			
			if (entity.field_70181_x < -0.15f * factor)
			{
				entity.field_70181_x += 0.15f * factor;
			}
			else if (entity.field_70181_x > 0.05f * factor)
			{
				entity.field_70181_x -= 0.05f * factor;
			}
			else
			{
				// Inside the band the speed is set to a sine bob; a scale below 1 becomes (1 -
				// scale) / 2, so a scale of 0.5 gives an amplitude of 0.025 * 0.25.
				if (scale < 1)
				{
					scale = (1 - scale) / 2;
				}
				
				entity.field_70181_x = MathHelper.func_76126_a(entity.field_70173_aa / 10.0f) * 0.025f * scale;
			}
			
			// Returning true makes onUpdate clear field_70143_R.
			return true;
		}
		else if (Vars.JETPACKING.get(entity))
		{
			// A falling entity gets the larger 0.18 boost, while one already rising gets 0.12.
			if (entity.field_70181_x < 0)
			{
				entity.field_70181_x += 0.18f;
			}
			else
			{
				entity.field_70181_x += 0.12f;
			}
			
			entity.func_70060_a(entity.field_70702_br, entity.field_70701_bs, 0.15f);
			return true;
		}
		
		return false;
	}
}
