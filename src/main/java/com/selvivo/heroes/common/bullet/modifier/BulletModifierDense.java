/*
 * Multiplies damage by bullet speed, since 1 + (speed − 1) equals speed; speed 1.2 turns 5 damage
 * into 6.
 */
package com.selvivo.heroes.common.bullet.modifier;

import com.selvivo.heroes.common.bullet.Bullet;

import net.minecraft.util.EnumChatFormatting;

public class BulletModifierDense extends BulletModifier
{
	public BulletModifierDense(EnumChatFormatting color)
	{
		super(color);
	}

	@Override
	public float calculateDamage(Bullet bullet, float damage)
	{
		return damage * (1 + 1 * (bullet.getSpeed() - 1));
	}
}
