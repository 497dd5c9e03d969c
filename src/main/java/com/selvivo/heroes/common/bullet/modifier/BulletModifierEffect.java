/*
 * Applies a stat effect to a living entity that the bullet hits, with a duration and amplifier
 * fixed at construction.
 */
package com.selvivo.heroes.common.bullet.modifier;

import com.selvivo.heroes.common.BlockPos;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class BulletModifierEffect extends BulletModifier
{
	private final StatEffect effect;
	private final int duration;
	private final int amplifier;

	public BulletModifierEffect(EnumChatFormatting color, StatEffect effect, int duratione, int amplifiere)
	{
		super(color);
		this.effect = effect;
		duration = duratione;
		amplifier = amplifiere;
	}

	/**
	 * This form uses amplifier 0.
	 */
	public BulletModifierEffect(EnumChatFormatting color, StatEffect effect, int duration)
	{
		this(color, effect, duration, 0);
	}

	@Override
	public void onImpact(World world, Entity shooter, Entity target, Vec3 hitVec, Vec3 normal, BlockPos pos, int sideHit, boolean successful)
	{
		// Runs only on the server and only for living targets. Block hits pass a null target, so
		// they add nothing, and the effect is applied whether or not the hit pierced.
		if (!world.field_72995_K && target instanceof EntityLivingBase)
		{
			StatusEffect.add((EntityLivingBase) target, effect, duration, amplifier);
		}
	}
}
