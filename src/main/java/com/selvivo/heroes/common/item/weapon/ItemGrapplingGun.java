/*
 * Grappling launcher that, on right-click, either fires a new hook or turns the player's existing
 * hook into a pair linking the player to whatever that hook has caught. Use needs the
 * USE_GRAPPLING_GUN permission and requires the player not to be gliding. Every permitted click
 * costs 1 durability.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityGrapplingHook;
import com.selvivo.heroes.common.entity.projectile.EntityGrapplingPair;
import com.selvivo.heroes.common.item.ItemUntextured;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemGrapplingGun extends ItemUntextured implements IPunchWeapon
{
	public ItemGrapplingGun()
	{
		func_77625_d(1);
		func_77656_e(256);
	}

	@Override
	public boolean onBlockStartBreak(ItemStack itemstack, int X, int Y, int Z, EntityPlayer player)
	{
		return player.field_71075_bZ.field_75098_d;
	}

	@Override
	public ItemStack func_77659_a(ItemStack item, World world, EntityPlayer player)
	{
		if (SHHelper.hasPermission(player, "USE_GRAPPLING_GUN") && !Vars.GLIDING.get(player).booleanValue())
		{
			// Entities are only scanned and spawned when field_72995_K is false, but the
			// durability cost below applies either way.
			if (!world.field_72995_K)
			{
				Entity entity = null;

				// The scan takes only the first live hook shot by this player that has a hooked
				// entity. Pairs are excluded so an existing pair is never paired again.
				for (Object obj : world.field_72996_f)
				{
					if (obj instanceof EntityGrapplingHook && !(obj instanceof EntityGrapplingPair))
					{
						EntityGrapplingHook hook = (EntityGrapplingHook) obj;

						if (hook.func_70089_S() && hook.getShooter() == player && hook.hookedEntity != null)
						{
							entity = new EntityGrapplingPair(world, player, hook.hookedEntity);
							// The hook is removed so that only the new pair stays in the world.
							hook.func_70106_y();
							break;
						}
					}
				}

				if (entity == null)
				{
					// Used when no attached hook is found, including when the player's hooks have
					// caught nothing.
					entity = new EntityGrapplingHook(world, player);
				}
				world.func_72838_d(entity);
			}
			item.func_77972_a(1, player);
		}
		return item;
	}
}
