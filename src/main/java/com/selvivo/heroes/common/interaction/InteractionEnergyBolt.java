/*
 * Shoots an EntityEnergyBolt for players with the ENERGY_BOLT modifier while Vars.AIMING is set
 * and the ENERGY_BOLT cooldown is available. The server looks up the sender's HeroIteration rather
 * than just the Hero; it reads the modifier from that iteration's hero and also passes the
 * iteration to the bolt. The bolt is placed at an offset from the sender, marked explosive when
 * IS_EXPLOSIVE is set, and spawned with a SHOOT sound. The sender's own client starts the cooldown
 * and sets Vars.RECOIL to 1.
 */
package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.type.CooldownContainer;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityEnergyBolt;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

public class InteractionEnergyBolt extends InteractionBase
{
	public InteractionEnergyBolt()
	{
		requireModifier(Modifier.ENERGY_BOLT);
	}

	@Override
	public boolean serverRequirements(EntityPlayer sender, Hero hero, InteractionInfo data)
	{
		return Vars.AIMING.get(sender);
	}

	@Override
	public boolean clientRequirements(EntityPlayer sender, Hero hero, InteractionInfo data)
	{
		return CooldownContainer.Cooldown.ENERGY_BOLT.available(sender);
	}

	@Override
	public void receive(EntityPlayer sender, EntityPlayer client, InteractionInfo data, Side side)
	{
		if(side.isServer())
		{
			final HeroIteration iter = HeroTracker.iter(sender);
			final ModifierEntry entry;

			if(iter != null && (entry = iter.hero.getEnabledModifier(sender, Modifier.ENERGY_BOLT)) != null)
			{
				final Vec3 src = Vectors.getOffsetCoords(sender, -0.3, -0.3, 0.6);
				EntityEnergyBolt entity = new EntityEnergyBolt(sender.field_70170_p, sender, entry.get(PowerProperty.DAMAGE_PROFILE), iter, false);
				// The position is set from src after construction and before spawning, so the bolt
				// enters the world at the offset (-0.3, -0.3, 0.6) relative to the sender.
				entity.func_70107_b(src.field_72450_a, src.field_72448_b, src.field_72449_c);

				if(entry.get(PowerProperty.IS_EXPLOSIVE))
				{
					entity.setExplosive(true);
				}

				sender.field_70170_p.func_72838_d(entity);

				entry.dispatchSoundAtEntity(sender, SoundTrigger.SHOOT);
			}
		}
		else if(sender == client)
		{
			CooldownContainer.Cooldown.ENERGY_BOLT.set(sender);
			Vars.RECOIL.set(sender, 1f);
		}
	}

	@Override
	public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer sender, InteractionInfo Info)
	{
		return TARGET_NONE;
	}
}
