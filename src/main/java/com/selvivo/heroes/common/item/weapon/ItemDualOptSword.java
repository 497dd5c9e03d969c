/*
 * Sword with an optional dual variant: a dual stack has 1.5 times the durability, a ".dual"
 * unlocalized name, and no Battlegear offhand use. The creative tab shows both variants, offhand
 * swing hooks return false, and the sword is never drawn sheathed.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.common.item.IBattlegearSheathed;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import mods.battlegear2.api.IAllowItem;
import mods.battlegear2.api.IOffhandWield;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

@Optional.InterfaceList({ @Optional.Interface(modid = "battlegear2", iface = "mods.battlegear2.api.IOffhandWield"), @Optional.Interface(modid = "battlegear2", iface = "mods.battlegear2.api.IAllowItem") })
public class ItemDualOptSword extends ItemSwordSH implements IDualOptionalItem, IOffhandWield, IAllowItem, IBattlegearSheathed
{
	public ItemDualOptSword(float damage, int durability)
	{
		super(damage, durability);
		func_77627_a(true);
	}

	@Override
	public int getMaxDamage(ItemStack item)
	{
		int i = super.getMaxDamage(item);
		// Math.round rounds half up. A durability of 100 gives 150, and 101 gives 151.5, so 152.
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
		// Returns false when the offhand stack is null or dual, regardless of the main-hand stack.
		return item1 != null && !isDual(item1);
	}

	@Override
	public boolean renderSheathed(boolean back)
	{
		return false;
	}
}
