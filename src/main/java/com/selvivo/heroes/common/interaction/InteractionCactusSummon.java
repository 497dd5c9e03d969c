/*
 * Turns a vertical run of Blocks.field_150434_aF blocks into one EntityCactus for a player with
 * the CACTUS_RECRUITMENT modifier. The interaction answers both block and air right-clicks.
 * serverRequirements checks Vars.AIMING, func_70093_af and, for block clicks, the clicked block,
 * while clientRequirements checks the SUMMON_CACTUS cooldown. receive runs on both sides, and each
 * side does its own trace from an offset point by the sender out to the modifier's RANGE. The
 * server then removes the column and spawns the entity; the client draws a particle trail to the
 * hit point and starts the cooldown for the local player.
 */
package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.type.CooldownContainer;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.EntityCactus;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.RewardHelper;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

public class InteractionCactusSummon extends InteractionBase
{
	public InteractionCactusSummon()
	{
		super(InteractionType.RIGHT_CLICK_BLOCK, InteractionType.RIGHT_CLICK_AIR);
		requireModifier(Modifier.CACTUS_RECRUITMENT);
	}

	@Override
	public boolean serverRequirements(EntityPlayer sender, Hero hero, InteractionInfo data)
	{
		// For RIGHT_CLICK_AIR the block test is skipped, so only the aim flag and a false
		// func_70093_af are needed; receive then finds the target from its own trace, not from
		// data's coordinates.
		return !sender.func_70093_af() && Vars.AIMING.get(sender) && (data.type != InteractionType.RIGHT_CLICK_BLOCK
				|| sender.field_70170_p.func_147439_a(data.x, data.y, data.z) == Blocks.field_150434_aF);
	}

	@Override
	public boolean clientRequirements(EntityPlayer sender, Hero hero, InteractionInfo data)
	{
		return CooldownContainer.Cooldown.SUMMON_CACTUS.available(sender);
	}

	@Override
	public void receive(EntityPlayer sender, EntityPlayer client, InteractionInfo data, Side side)
	{
		final Hero hero = HeroTracker.get(sender);
		final ModifierEntry entry;

		if(hero != null && (entry = hero.getEnabledModifier(sender, Modifier.CACTUS_RECRUITMENT)) != null)
		{
			final double range = entry.get(PowerProperty.RANGE);
			Vec3 src = Vectors.getOffsetCoords(sender, -0.3, -0.4, 0.6);
			Vec3 dst = Vectors.getOffsetCoords(sender, 0.0, 0.0, range);

			MovingObjectPosition mop = sender.field_70170_p.func_72933_a(Vectors.copy(src), Vectors.copy(dst));

			if(mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
			{
				dst = mop.field_72307_f;
				int x = mop.field_72311_b;
				int y = mop.field_72312_c;
				int z = mop.field_72309_d;

				if(sender.field_70170_p.func_147439_a(x, y, z) == Blocks.field_150434_aF)
				{
					if(side.isServer())
					{
						int y1 = y;
						int y2 = y;

						// Find the bottom and top of the cactus column
						while(sender.field_70170_p.func_147439_a(x, y1 - 1, z) == Blocks.field_150434_aF)
						{
							--y1;
						}

						while(sender.field_70170_p.func_147439_a(x, y2 + 1, z) == Blocks.field_150434_aF)
						{
							++y2;
						}

						// With a hit at y=65 in a column filling y=64 to 66, the scans give y1=64
						// and y2=66, this loop clears 66, 65 and 64, and the entity is placed at
						// (x+0.5, 64, z+0.5) with size 3.
						for(int i = y2; i >= y1; --i)
						{
							sender.field_70170_p.func_147468_f(x, i, z);
						}

						EntityCactus entity = new EntityCactus(sender.field_70170_p);
						entity.func_70107_b(x + 0.5F, y1, z + 0.5F);
						entity.setCactusSize(y2 - y1 + 1);
						entity.setDonatorSummoned(RewardHelper.hasReward(sender));
						sender.field_70170_p.func_72838_d(entity);

						entry.dispatchSoundAtEntity(sender, SoundTrigger.RECRUIT);
					}
					else
					{
						final double d = src.func_72438_d(dst);

						// Spiralling particle trail from the player to the cactus
						for(double dist = 0; dist <= d; dist += 0.25D)
						{
							final Vec3 vec3 = Vectors.interpolateD(src, dst, d - dist);
							// f0 peaks at 1 midway along the trail (dist/d = 0.5) and drops to
							// about -0.07 at both ends, where sin(1)/1.5708*2 is about 1.07. It
							// scales the spiral offsets and sets the particle count below: 4 per
							// step at the middle and 1 at the ends.
							final double f0 = 1.0 - MathHelper.func_76126_a((float) Math.abs(dist / d * 2.0 - 1.0)) / 1.5707963267948966 * 2.0;

							final double x0 = MathHelper.func_76126_a((float) dist) / range * d;
							final double y0 = MathHelper.func_76134_b(1.0F + (float) dist) / range * d;
							final double z0 = MathHelper.func_76126_a(2.0F + (float) dist) / range * d;

							for(int i = 0; i < 1.0 + f0 * 3.0; ++i)
							{
								sender.field_70170_p.func_72869_a("happyVillager", vec3.field_72450_a + (x0 + Math.random() * 2.0 - 1.0) * f0, vec3.field_72448_b + (y0 + Math.random() * 2.0 - 1.0) * f0, vec3.field_72449_c + (z0 + Math.random() * 2.0 - 1.0) * f0, 0.0, 0.0, 0.0);
							}
						}
					}
				}
			}

			// This sits outside the block checks, so the local client starts the cooldown whenever
			// the modifier is enabled, even if the trace missed or hit another block and nothing
			// was summoned.
			if(side.isClient() && sender == client)
			{
				CooldownContainer.Cooldown.SUMMON_CACTUS.set(sender, entry);
			}
		}
	}
}
