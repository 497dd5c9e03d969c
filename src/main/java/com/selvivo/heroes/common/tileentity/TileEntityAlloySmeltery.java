/*
 * Runs a four-slot alloy smelter. Slots 0 and 1 take the two inputs, slot 2 holds the output and
 * slot 3 holds fuel. Each server tick, the update turns one fuel item into a charge of eight
 * smelts when the charge is empty. It then advances burnTime while an AlloyRecipes recipe matches
 * both inputs and the result fits the output slot. At 200 ticks the inputs and one charge are
 * consumed, the output is added, and the block state is switched whenever isBurning flips.
 */
package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.common.block.BlockAlloySmeltery;
import com.selvivo.heroes.common.recipe.AlloyRecipes;

import net.minecraft.init.Items;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class TileEntityAlloySmeltery extends TileEntityContainer implements TileEntityContainer.ITileContainerListener, ISidedInventory
{
	private static final int[] SLOTS_TOP = new int[] {3};
	/**
	 * The bottom face reaches the output and fuel slots; the extraction rule below keeps fuel from
	 * leaving through it.
	 */
	private static final int[] SLOTS_BOTTOM = new int[] {2, 3};
	private static final int[] SLOTS_SIDES = new int[] {0, 1};
	
	public int fuelAmount;
	public int burnTime;
	
	public static final int MAX_FUEL_AMOUNT = 8;
	public static final int MAX_BURN_TIME = 200;
	
	@Override
	public int func_70302_i_()
	{
		return 4;
	}
	
	@Override
	public String func_145825_b()
	{
		return "gui.alloy_smeltery";
	}
	
	@Override
	public void func_145845_h()
	{
		if (!field_145850_b.field_72995_K)
		{
			ItemStack input1 = func_70301_a(0);
			ItemStack input2 = func_70301_a(1);
			
			ItemStack fuel = func_70301_a(3);
			
			// A charge loads only when fuelAmount is zero, so each item of the one accepted fuel
			// type yields exactly eight smelts.
			if (fuelAmount == 0 && fuel != null && fuel.func_77973_b() == Items.field_151065_br)
			{
				fuel = shrink(fuel, 3, 1);
				fuelAmount = MAX_FUEL_AMOUNT;
			}
			
			boolean prevBurning = isBurning();
			boolean dirty = false;
			
			// A finished smelt leaves burnTime at 200; resetting it here lets the next smelt start
			// again from 1 on this same tick.
			if (burnTime >= MAX_BURN_TIME)
			{
				burnTime = 0;
			}
			
			if (fuelAmount > 0 && input1 != null && input2 != null)
			{
				AlloyRecipes.AlloyRecipe recipe = AlloyRecipes.INSTANCE.getAlloy(input1, input2);
				
				if (recipe != null)
				{
					ItemStack output = func_70301_a(2);
					
					// Proceeds on an empty output, or on one of the same item and tag whose
					// combined count stays below the smaller of 64 and the item's max stack size.
					if (output == null || output.func_77969_a(recipe.output) && ItemStack.func_77970_a(output, recipe.output) && output.field_77994_a + recipe.output.field_77994_a < Math.min(func_70297_j_(), output.func_77976_d()))
					{
						if (++burnTime < MAX_BURN_TIME)
						{
							// Burning
						}
						else
						{
							// The else branch treats the inputs as placed in swapped order and
							// takes each slot's count from the recipe entry that slot matches.
							if (input1.func_77969_a(recipe.input1))
							{
								input1 = shrink(input1, 0, recipe.input1.field_77994_a);
								input2 = shrink(input2, 1, recipe.input2.field_77994_a);
							}
							else
							{
								input1 = shrink(input1, 0, recipe.input2.field_77994_a);
								input2 = shrink(input2, 1, recipe.input1.field_77994_a);
							}
							
							if (output == null)
							{
								func_70299_a(2, recipe.output.func_77946_l());
							}
							else
							{
								output.field_77994_a += recipe.output.field_77994_a;
							}
							
							--fuelAmount;
							dirty = true;
						}
					}
				}
				else
				{
					burnTime = 0;
				}
			}
			else
			{
				burnTime = 0;
			}
			
			if (prevBurning != isBurning())
			{
				dirty = true;
				BlockAlloySmeltery.setState(isBurning(), field_145850_b, field_145851_c, field_145848_d, field_145849_e);
			}
			
			if (dirty)
			{
				func_70296_d();
			}
		}
	}
	
	@Override
	public void onInventoryChanged(TileEntityContainer tile, int index, ItemStack stack, ItemStack prevStack)
	{
		
	}
	
	@Override
	public void readCustomNBT(NBTTagCompound compound)
	{
		super.readCustomNBT(compound);
		
		fuelAmount = compound.func_74762_e("FuelAmount");
		burnTime = compound.func_74762_e("BurnTime");
	}
	
	@Override
	public void writeCustomNBT(NBTTagCompound compound)
	{
		super.writeCustomNBT(compound);
		
		// The values stay within 0 to 8 and 0 to 200, so the short cast keeps them intact.
		compound.func_74768_a("FuelAmount", (short) fuelAmount);
		compound.func_74768_a("BurnTime", (short) burnTime);
	}
	
	public boolean isBurning()
	{
		return burnTime > 0;
	}
	
	@Override
	public int[] func_94128_d(int side)
	{
		return side == 0 ? SLOTS_BOTTOM : (side == 1 ? SLOTS_TOP : SLOTS_SIDES);
	}
	
	@Override
	public boolean func_94041_b(int slot, ItemStack stack)
	{
		return slot != 2;
	}
	
	@Override
	public boolean func_102007_a(int slot, ItemStack stack, int side)
	{
		return func_94041_b(slot, stack);
	}
	
	/**
	 * Fuel slot 3 cannot be pulled out through the bottom face; every other slot a face reaches
	 * may be extracted.
	 */
	@Override
	public boolean func_102008_b(int slot, ItemStack stack, int side)
	{
		return side != 0 || slot != 3;
	}
}
