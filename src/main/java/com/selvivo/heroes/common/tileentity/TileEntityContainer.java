/*
 * Gives tile entities an item inventory that may belong to another tile. In a world, every slot
 * access goes through getItemStacks, which SHTileHelper.getTileBase redirects to a base container,
 * so linked tiles share one array. Setting, decreasing and shrink report each change to registered
 * ITileContainerListener objects with the new and previous stacks. Only the base writes its items
 * to NBT, and it flags LoadInventory so other tiles skip loading them.
 */
package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.util.SHTileHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public abstract class TileEntityContainer extends TileEntitySH implements IInventory
{
	/**
	 * The size comes from calling func_70302_i_ during construction, before subclass fields are
	 * set, so any override must not depend on instance state.
	 */
	protected ItemStack[] inventory = new ItemStack[func_70302_i_()];
	
	private List<ITileContainerListener> listeners;
	
	/**
	 * The list is created on first registration; adding a listener twice means it is notified
	 * twice.
	 */
	public void addListener(ITileContainerListener listener)
	{
		if (listeners == null)
		{
			listeners = new ArrayList<>();
		}
		
		listeners.add(listener);
	}
	
	public void removeListener(ITileContainerListener listener)
	{
		listeners.remove(listener);
	}
	
	public void notifyInventoryListeners(int index, ItemStack stack, ItemStack prevStack)
	{
		if (listeners != null)
		{
			listeners.forEach(t -> t.onInventoryChanged(this, index, stack, prevStack));
		}
	}

	/**
	 * Subtracts amount in place. At zero or below, the slot is cleared through func_70299_a,
	 * listeners are notified, and null is returned, so callers must reassign their reference. A
	 * partial shrink notifies no one.
	 */
	public ItemStack shrink(ItemStack stack, int slot, int amount)
	{
		if ((stack.field_77994_a -= amount) <= 0)
		{
			func_70299_a(slot, null);
			
			return null;
		}
		
		return stack;
	}
	
	public ItemStack[] getItemStacks()
	{
		if (func_145830_o())
		{
			TileEntityContainer container = SHTileHelper.getTileBase(this);
			
			if (container != this)
			{
				if (container != null)
				{
					return container.getItemStacks();
				}
				
				// With no base found, each call returns a fresh empty array, so writes into it are
				// discarded.
				return new ItemStack[func_70302_i_()];
			}
		}
		
		return inventory;
	}
	
	public void setItemStacks(ItemStack[] stacks)
	{
		if (func_145830_o())
		{
			TileEntityContainer container = SHTileHelper.getTileBase(this);
			
			if (container != this)
			{
				if (container != null)
				{
					container.setItemStacks(stacks);
				}
				
				// Tiles that are not the base never keep stacks of their own.
				return;
			}
		}
		
		inventory = stacks;
	}
	
	@Override
	public ItemStack func_70301_a(int slot)
	{
		return getItemStacks()[slot];
	}
	
	@Override
	public ItemStack func_70298_a(int slot, int amount)
	{
		if (getItemStacks()[slot] != null)
		{
			// A request of at least the stack's size removes the whole stack. Otherwise the stack
			// splits: 10 items with amount 3 returns 3 and leaves 7.
			if (getItemStacks()[slot].field_77994_a <= amount)
			{
				ItemStack prev = getItemStacks()[slot];
				getItemStacks()[slot] = null;
				notifyInventoryListeners(slot, null, prev);
				
				return prev;
			}
			
			ItemStack stack = getItemStacks()[slot].func_77979_a(amount);
			
			if (getItemStacks()[slot].field_77994_a == 0)
			{
				getItemStacks()[slot] = null;
			}
			// Listeners receive the remaining stack as new and the removed part as previous.
			notifyInventoryListeners(slot, getItemStacks()[slot], stack);
			
			return stack;
		}
		
		return null;
	}
	
	@Override
	public ItemStack func_70304_b(int slot)
	{
		if (getItemStacks()[slot] != null)
		{
			ItemStack stack = getItemStacks()[slot];
			// Clears the slot without notifying listeners.
			getItemStacks()[slot] = null;
			
			return stack;
		}
		
		return null;
	}
	
	@Override
	public void func_70299_a(int slot, ItemStack stack)
	{
		ItemStack prevStack = getItemStacks()[slot];
		getItemStacks()[slot] = stack;
		
		// Counts over 64 are cut down in place, so 80 becomes 64.
		if (stack != null && stack.field_77994_a > func_70297_j_())
		{
			stack.field_77994_a = func_70297_j_();
		}
		
		notifyInventoryListeners(slot, stack, prevStack);
	}
	
	@Override
	public boolean func_145818_k_()
	{
		return false;
	}
	
	@Override
	public void readCustomNBT(NBTTagCompound compound)
	{
		// Loads when the flag is absent or true. The inventory is replaced first, so slots missing
		// from the list end empty, and slot bytes outside the array are skipped.
		if (!compound.func_150297_b("LoadInventory", 1) || compound.func_74767_n("LoadInventory"))
		{
			NBTTagList itemList = compound.func_150295_c("Items", 10);
			setItemStacks(new ItemStack[func_70302_i_()]);
			
			for (int i = 0; i < itemList.func_74745_c(); ++i)
			{
				NBTTagCompound itemTag = itemList.func_150305_b(i);
				byte slot = itemTag.func_74771_c("Slot");
				
				if (slot >= 0 && slot < getItemStacks().length)
				{
					getItemStacks()[slot] = ItemStack.func_77949_a(itemTag);
				}
			}
		}
	}
	
	@Override
	public void writeCustomNBT(NBTTagCompound compound)
	{
		boolean loadInventory = SHTileHelper.getTileBase(this) == this;
		compound.func_74757_a("LoadInventory", loadInventory);
		
		if (!loadInventory)
		{
			return;
		}
		
		NBTTagList itemList = new NBTTagList();
		
		for (int i = 0; i < getItemStacks().length; ++i)
		{
			if (getItemStacks()[i] != null)
			{
				NBTTagCompound itemTag = new NBTTagCompound();
				itemTag.func_74774_a("Slot", (byte) i);
				getItemStacks()[i].func_77955_b(itemTag);
				itemList.func_74742_a(itemTag);
			}
		}
		
		compound.func_74782_a("Items", itemList);
	}
	
	@Override
	public int func_70297_j_()
	{
		return 64;
	}
	
	@Override
	public boolean func_70300_a(EntityPlayer player)
	{
		// The block at this position must still be this tile's block, and the player must be
		// within squared distance 64, or eight blocks, of its centre.
		return field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e) != func_145838_q() ? false : player.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D) <= 64.0D;
	}
	
	@Override
	public void func_70295_k_()
	{
		
	}
	
	@Override
	public void func_70305_f()
	{
		
	}
	
	@Override
	public boolean func_94041_b(int slot, ItemStack stack)
	{
		return true;
	}
	
	public static interface ITileContainerListener
	{
		void onInventoryChanged(TileEntityContainer tile, int index, ItemStack stack, ItemStack prevStack);
	}
}
