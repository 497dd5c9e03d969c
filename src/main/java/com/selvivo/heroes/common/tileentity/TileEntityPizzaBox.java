package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.common.recipe.pizza.Pizza;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A pizza box: which way it faces, whether its lid is open and the pizza inside. The block's
 * metadata says how many slices are gone (8 for none left).
 */
public class TileEntityPizzaBox extends TileEntitySH
{
    public Pizza pizza = new Pizza();
    public int rotation;
    public boolean isOpen;

    public float lidOpenTimer;
    public float prevLidOpenTimer;

    @Override
    public void func_145845_h()
    {
        prevLidOpenTimer = lidOpenTimer;
        // The lid moves 0.1 per tick and is clamped to 0-1, so a full swing takes 10 ticks.
        lidOpenTimer = Math.max(0.0F, Math.min(1.0F, lidOpenTimer + (isOpen ? 0.1F : -0.1F)));
    }

    public void setOpen(boolean open)
    {
        isOpen = open;
        // Saved and resent, so clients' timers start moving too.
        func_70296_d();
        markBlockForUpdate();
    }

    @Override
    protected void readCustomNBT(NBTTagCompound nbt)
    {
        pizza = Pizza.readFromNBT(nbt.func_74775_l("Pizza"));
        rotation = nbt.func_74771_c("Rotation");
        isOpen = nbt.func_74767_n("Open");
    }

    @Override
    protected void writeCustomNBT(NBTTagCompound nbt)
    {
        nbt.func_74782_a("Pizza", pizza.writeToNBT(new NBTTagCompound()));
        nbt.func_74774_a("Rotation", (byte) rotation);
        // The lid timers are not saved. After loading, an open box starts at 0 and swings open
        // again.
        nbt.func_74757_a("Open", isOpen);
    }
}
