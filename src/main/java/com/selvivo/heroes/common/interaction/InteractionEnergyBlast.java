/*
 * Fires an instant energy beam for players with the ENERGY_BLAST modifier; the server gates it on
 * Vars.AIMING and the client on the ENERGY_BLAST cooldown. The server traces up to the modifier's
 * RANGE and damages any entity hit with the DAMAGE_PROFILE as ENERGY_BLAST damage. It then spawns
 * an EntityEnergyBlast ending at the hit point and plays the SHOOT sound. The sending client only
 * starts the cooldown.
 */
package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.type.CooldownContainer;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.EntityEnergyBlast;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;

public class InteractionEnergyBlast extends InteractionBase
{
	public InteractionEnergyBlast()
	{
		requireModifier(Modifier.ENERGY_BLAST);
	}

	@Override
	public boolean serverRequirements(EntityPlayer sender, Hero hero, InteractionInfo data)
	{
		return Vars.AIMING.get(sender);
	}

	@Override
	public boolean clientRequirements(EntityPlayer sender, Hero hero, InteractionInfo data)
	{
		return CooldownContainer.Cooldown.ENERGY_BLAST.available(sender);
	}

	@Override
	public void receive(EntityPlayer sender, EntityPlayer client, InteractionInfo data, Side side)
	{
		if(side.isServer())
		{
			final Hero hero = HeroTracker.get(sender);
			final ModifierEntry entry;

			if(hero != null && (entry = hero.getEnabledModifier(sender, Modifier.ENERGY_BLAST)) != null)
			{
				final float range = entry.get(PowerProperty.RANGE);
				final DamageProfile damage = entry.get(PowerProperty.DAMAGE_PROFILE);

				MovingObjectPosition mop = Raytrace.rayTrace(sender, range, 4, 1.0F);

				// A block hit gives a result with no entity, so the beam effect still spawns but
				// nothing is damaged.
				if(mop != null && mop.field_72308_g != null)
				{
					damage.apply(mop.field_72308_g, sender, ModDamageSources.ENERGY_BLAST, false);
				}

				// When the trace finds nothing, a result is built around the point straight ahead
				// at full range, so the effect below still gets an end point from field_72307_f.
				if(mop == null)
				{
					mop = new MovingObjectPosition(0, 0, 0, 0, Vectors.getOffsetCoords(sender, 0, 0, range), false);
				}

				sender.field_70170_p.func_72838_d(new EntityEnergyBlast(sender.field_70170_p, sender, mop.field_72307_f));

				entry.dispatchSoundAtEntity(sender, SoundTrigger.SHOOT);
			}
		}
		else if(sender == client)
		{
			// The server branch never reads the cooldown; it is only set here, on the sender's own
			// client.
			CooldownContainer.Cooldown.ENERGY_BLAST.set(sender);
		}
	}

	@Override
	public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer sender, InteractionInfo Info)
	{
		return TARGET_NONE;
	}
}
