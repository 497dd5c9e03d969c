/*
 * Releases a stored energy charge as a beam for players with the ENERGY_MANIPULATION modifier.
 * serverRequirements needs Vars.ENERGY_CHARGE of at least 1 and the hero's canDischargeEnergy
 * function, which defaults to true. clientRequirements accepts every request, so there is no
 * cooldown. The server traces up to RANGE, damages any entity hit as PLASMA, spawns an
 * EntityEnergyDischarge toward the end point, empties the charge and plays the SHOOT sound.
 */
package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.EntityEnergyDischarge;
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

public class InteractionEnergyDischarge extends InteractionBase
{
	public InteractionEnergyDischarge()
	{
		requireModifier(Modifier.ENERGY_MANIPULATION);
	}

	@Override
	public boolean serverRequirements(EntityPlayer sender, Hero hero, InteractionInfo data)
	{
		return Vars.ENERGY_CHARGE.get(sender) >= 1f && hero.getFuncBoolean(sender, "canDischargeEnergy", true);
	}

	@Override
	public boolean clientRequirements(EntityPlayer sender, Hero hero, InteractionInfo data)
	{
		return true;
	}

	@Override
	public void receive(EntityPlayer sender, EntityPlayer client, InteractionInfo data, Side side)
	{
		if(side.isServer())
		{
			final Hero hero = HeroTracker.get(sender);
			final ModifierEntry entry;

			if(hero != null && (entry = hero.getEnabledModifier(sender, Modifier.ENERGY_MANIPULATION)) != null)
			{
				final float range = entry.get(PowerProperty.RANGE);
				final DamageProfile damage = entry.get(PowerProperty.DAMAGE_PROFILE);

				MovingObjectPosition mop = Raytrace.rayTrace(sender, range, 4, 1.0F);

				if(mop == null)
				{
					mop = new MovingObjectPosition(0, 0, 0, 0, Vectors.getOffsetCoords(sender, 0.0D, 0.0D, range), false);
				}

				// After the fallback above, mop cannot be null here, so this check only filters
				// out a result without a field_72307_f.
				if(mop != null && mop.field_72307_f != null)
				{
					if(mop.field_72308_g != null)
					{
						mop.field_72308_g.field_70172_ad = 0;
						damage.apply(mop.field_72308_g, sender, ModDamageSources.PLASMA, false);
					}

					sender.field_70170_p.func_72838_d(new EntityEnergyDischarge(sender.field_70170_p, sender, sender, mop.field_72307_f, 3));

					// Zeroing and syncing the charge makes serverRequirements reject further
					// discharges until the charge is back to 1. It is cleared only after a trace
					// with the modifier enabled.
					Vars.ENERGY_CHARGE.set(sender, 0f).sync();

					entry.dispatchSoundAtEntity(sender, SoundTrigger.SHOOT);
				}
			}
		}
		else
		{
			// Unlike the other interactions here, this branch has no sender == client check, so
			// every client that receives the interaction runs func_71038_i for the sender.
			sender.func_71038_i();
		}
	}

	@Override
	public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer sender, InteractionInfo Info)
	{
		return TARGET_NONE;
	}
}
