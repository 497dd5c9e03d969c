/*
 * Throws an EntityColdBall for players with the CRYOBALL modifier. serverRequirements needs
 * func_70694_bm to be null, func_70093_af false and Vars.AIMING unset, and clientRequirements
 * checks the CRYOBALL cooldown. On the server, receive builds the projectile from the sender with
 * the modifier's DAMAGE_PROFILE and RADIUS and plays the SHOOT sound. Only the sending player's
 * own client runs func_71038_i and starts the cooldown; getTargetPoint returns TARGET_NONE.
 */
package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.type.CooldownContainer;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityColdBall;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;

public class InteractionColdBall extends InteractionBase
{
	public InteractionColdBall()
	{
		requireModifier(Modifier.CRYOBALL);
	}

	@Override
	public boolean serverRequirements(EntityPlayer sender, Hero hero, InteractionInfo data)
	{
		// Requiring Vars.AIMING to be false keeps this from firing together with the aim-gated
		// interactions such as energy blast and energy bolt.
		return sender.func_70694_bm() == null && !sender.func_70093_af() && !Vars.AIMING.get(sender);
	}

	@Override
	public boolean clientRequirements(EntityPlayer sender, Hero hero, InteractionInfo data)
	{
		return CooldownContainer.Cooldown.CRYOBALL.available(sender);
	}

	@Override
	public void receive(EntityPlayer sender, EntityPlayer client, InteractionInfo data, Side side)
	{
		if(side.isServer())
		{
			final Hero hero = HeroTracker.get(sender);
			final ModifierEntry entry;

			if(hero != null && (entry = hero.getEnabledModifier(sender, Modifier.CRYOBALL)) != null)
			{
				sender.field_70170_p.func_72838_d(new EntityColdBall(sender.field_70170_p, sender, entry.get(PowerProperty.DAMAGE_PROFILE), entry.get(PowerProperty.RADIUS)));

				entry.dispatchSoundAtEntity(sender, SoundTrigger.SHOOT);
			}
		}
		else if(sender == client)
		{
			sender.func_71038_i();
			CooldownContainer.Cooldown.CRYOBALL.set(sender);
		}
	}

	@Override
	public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer sender, InteractionInfo data)
	{
		return TARGET_NONE;
	}
}
