/*
 * Makes canPierceMultiple true for any tip carrying it, as DIAMOND and QUARTZ do.
 */
package com.selvivo.heroes.common.bullet.modifier;

import com.selvivo.heroes.common.bullet.Bullet;

import net.minecraft.util.EnumChatFormatting;

public class BulletModifierPiercing extends BulletModifier
{
	public BulletModifierPiercing(EnumChatFormatting color)
	{
		super(color);
	}

	@Override
	public boolean canPierceMultiple(Bullet bullet)
	{
		return true;
	}
}
