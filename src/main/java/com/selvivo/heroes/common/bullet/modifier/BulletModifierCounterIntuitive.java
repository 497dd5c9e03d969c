/*
 * Scales damage by 2 minus bullet speed, the mirror of the dense modifier: speed 1.2 gives 0.8
 * times the damage, speed 0.8 gives 1.2 times.
 */
package com.selvivo.heroes.common.bullet.modifier;

import com.selvivo.heroes.common.bullet.Bullet;

import net.minecraft.util.EnumChatFormatting;

public class BulletModifierCounterIntuitive extends BulletModifier
{
	public BulletModifierCounterIntuitive(EnumChatFormatting color)
	{
		super(color);
	}

	@Override
	public float calculateDamage(Bullet bullet, float damage)
	{
		return damage * (1 - 1 * (bullet.getSpeed() - 1));
	}
}
