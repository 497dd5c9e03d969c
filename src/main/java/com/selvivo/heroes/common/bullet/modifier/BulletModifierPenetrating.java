/*
 * Makes a tip pierce durability on every hit, since BulletTip.canPierceDurability returns true
 * once any modifier does; VIBRANIUM, TUTRIDIUM and DWARF_STAR carry it.
 */
package com.selvivo.heroes.common.bullet.modifier;

import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumChatFormatting;

public class BulletModifierPenetrating extends BulletModifier
{
	public BulletModifierPenetrating(EnumChatFormatting color)
	{
		super(color);
	}

	@Override
	public boolean canPierceDurability(SimulatedProjectile projectile, EntityLivingBase entity, Bullet bullet)
	{
		return true;
	}
}
