/*
 * Holds a placed pizza's toppings as one Pizza object, saved and synced as a nested "Pizza"
 * compound; the tile never ticks.
 */
package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.common.recipe.pizza.Pizza;

import net.minecraft.nbt.NBTTagCompound;

/**
 * The toppings of a placed pizza.
 */
public class TileEntityPizza extends TileEntitySH
{
    public Pizza pizza = new Pizza();

    @Override
    public boolean canUpdate()
    {
        return false;
    }

    @Override
    protected void readCustomNBT(NBTTagCompound nbt)
    {
        // Replaces the whole Pizza with a new one read from the compound, both on load and when a
        // client receives an update.
        pizza = Pizza.readFromNBT(nbt.func_74775_l("Pizza"));
    }

    @Override
    protected void writeCustomNBT(NBTTagCompound nbt)
    {
        nbt.func_74782_a("Pizza", pizza.writeToNBT(new NBTTagCompound()));
    }
}
