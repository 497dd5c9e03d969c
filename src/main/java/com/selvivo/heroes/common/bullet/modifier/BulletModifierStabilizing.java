/*
 * Multiplies accuracy by bullet speed, so speed 1.2 turns accuracy 0.5 into 0.6; EMERALD carries
 * it.
 */
package com.selvivo.heroes.common.bullet.modifier;

import com.selvivo.heroes.common.bullet.Bullet;

import net.minecraft.util.EnumChatFormatting;

public class BulletModifierStabilizing extends BulletModifier
{
	public BulletModifierStabilizing(EnumChatFormatting color)
	{
		super(color);
	}

	@Override
	public float calculateAccuracy(Bullet bullet, float accuracy)
	{
		return accuracy * (1 + 1 * (bullet.getSpeed() - 1));
	}
}
