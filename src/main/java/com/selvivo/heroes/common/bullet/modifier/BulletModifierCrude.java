/*
 * Scales damage with the casing's accuracy and fixes accuracy at 1: casing accuracy 0.5 gives 1 +
 * 0.8 × (0.5 − 1) = 0.6 times the damage.
 */
package com.selvivo.heroes.common.bullet.modifier;

import com.selvivo.heroes.common.bullet.Bullet;

import net.minecraft.util.EnumChatFormatting;

public class BulletModifierCrude extends BulletModifier
{
	public BulletModifierCrude(EnumChatFormatting color)
	{
		super(color);
	}

	@Override
	public float calculateDamage(Bullet bullet, float damage)
	{
		return damage * (1 + .8F * (bullet.getCasing().accuracy - 1));
	}

	@Override
	public float calculateAccuracy(Bullet bullet, float accuracy)
	{
		return 1;
	}
}
