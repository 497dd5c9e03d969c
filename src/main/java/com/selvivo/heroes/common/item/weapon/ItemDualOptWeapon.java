/*
 * Melee weapon with an optional dual variant that scales durability and the unlocalized name the
 * same way the dual sword does. Attack damage is fixed at construction and applied through an
 * additive attribute modifier. Hitting an entity costs 1 durability, and breaking a block with
 * non-zero hardness costs 2. Battlegear hooks keep dual stacks out of the offhand.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.common.item.IBattlegearSheathed;
import com.selvivo.heroes.common.item.ItemUntextured;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import mods.battlegear2.api.IAllowItem;
import mods.battlegear2.api.IOffhandWield;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

@Optional.InterfaceList({ @Optional.Interface(modid = "battlegear2", iface = "mods.battlegear2.api.IOffhandWield"), @Optional.Interface(modid = "battlegear2", iface = "mods.battlegear2.api.IAllowItem") })
public class ItemDualOptWeapon extends ItemUntextured implements IDualOptionalItem, IPunchWeapon, IOffhandWield, IAllowItem, IBattlegearSheathed
{
	// Only used for the attribute modifier. Dual stacks deal the same damage as single ones.
	public final float attackDamage;

	public ItemDualOptWeapon(float damage, int durability)
	{
		func_77625_d(1);
		func_77656_e(durability);
		func_77627_a(true);
		func_77664_n();

		attackDamage = damage;
	}

	@Override
	public int getMaxDamage(ItemStack item)
	{
		int i = super.getMaxDamage(item);
		return isDual(item) ? Math.round(i * 1.5F) : i;
	}

	@Override
	public String func_77667_c(ItemStack item)
	{
		String str = super.func_77667_c(item);
		return isDual(item) ? str + ".dual" : str;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_150895_a(Item item, CreativeTabs tabs, List list)
	{
		list.add(new ItemStack(item));
		list.add(IDualOptionalItem.setDual(new ItemStack(item)));
	}

	@Override
	public boolean onBlockStartBreak(ItemStack itemstack, int X, int Y, int Z, EntityPlayer player)
	{
		// Returning true from this Forge hook cancels the block break, so field_75098_d on the
		// player's capabilities decides whether this weapon can break blocks.
		return player.field_71075_bZ.field_75098_d;
	}

	@Override
	public boolean onEntitySwingOffHand(EntityPlayer player, ItemStack item)
	{
		return false;
	}

	@Override
	public boolean onSwingEnd(EntityPlayer player, ItemStack item, boolean off)
	{
		return false;
	}

	public boolean isOffhandWieldable(ItemStack item, EntityPlayer player)
	{
		return !isDual(item);
	}

	public boolean allowOffhand(ItemStack item0, ItemStack item1)
	{
		return item1 != null && !isDual(item1);
	}

	@Override
	public boolean renderSheathed(boolean back)
	{
		return false;
	}

	@Override
	public int func_77619_b()
	{
		return 10;
	}

	@Override
	public boolean func_77644_a(ItemStack item, EntityLivingBase target, EntityLivingBase attacker)
	{
		// Each hit costs exactly 1 durability, whatever the target.
		item.func_77972_a(1, attacker);
		return true;
	}

	@Override
	public boolean func_150894_a(ItemStack item, World world, Block block, int X, int Y, int Z, EntityLivingBase entity)
	{
		// Blocks that break instantly (hardness 0) cause no wear.
		if (block.func_149712_f(world, X, Y, Z) != 0.0D)
		{
			item.func_77972_a(2, entity);
		}
		return true;
	}

	@Override
	public Multimap func_111205_h()
	{
		Multimap multimap = HashMultimap.create();
		// Operation 0 adds attackDamage to the attack-damage attribute. A new map is built on
		// every call, and the stack is not consulted.
		multimap.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(field_111210_e, "Weapon modifier", attackDamage, 0));
		return multimap;
	}
}
