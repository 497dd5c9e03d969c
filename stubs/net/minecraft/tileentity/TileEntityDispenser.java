// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.tileentity;

import java.util.Random;

public class TileEntityDispenser extends TileEntityInventory
{
    private Random field_146021_j = new Random();

    public TileEntityDispenser()
    {
        super(9, "container.dispenser");
    }

    public int func_146017_i()
    {
        int found = -1;
        int count = 1;

        for (int i = 0; i < stacks.length; ++i)
        {
            if (stacks[i] != null && field_146021_j.nextInt(count++) == 0)
            {
                found = i;
            }
        }

        return found;
    }

    public void func_146018_a(String name)
    {
        customName = name;
    }
}
