/*
 * Sets off a dwarf star explosion of size 6 at the hit point on every impact, block or entity,
 * pierced or not.
 */
package com.selvivo.heroes.common.bullet.modifier;

import com.selvivo.heroes.common.BlockPos;
import com.selvivo.heroes.common.world.sfx.DwarfStarExplosion;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class BulletModifierExplode extends BulletModifier
{
	public BulletModifierExplode(EnumChatFormatting color)
	{
		super(color);
	}

	@Override
	public void onImpact(World world, Entity shooter, Entity target, Vec3 hitVec, Vec3 normal, BlockPos pos, int sideHit, boolean successful)
	{
		// Skipped on the client, so only the server starts the explosion; the shooter is passed to
		// it.
		if (!world.field_72995_K)
		{
			DwarfStarExplosion.execute(world, shooter, hitVec.field_72450_a, hitVec.field_72448_b, hitVec.field_72449_c, 6.0F);
		}
	}
}
