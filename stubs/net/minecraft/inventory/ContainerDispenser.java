// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityDispenser;

/**
 * The dispenser's nine slots (0-8) above the player's inventory (9-35) and hotbar (36-44), as
 * vanilla lays them out.
 */
public class ContainerDispenser extends Container
{
    private TileEntityDispenser field_94535_f;

    public ContainerDispenser(IInventory inventory, TileEntityDispenser dispenser)
    {
        field_94535_f = dispenser;

        for (int i = 0; i < 3; ++i)
        {
            for (int j = 0; j < 3; ++j)
            {
                func_75146_a(new Slot(dispenser, j + i * 3, 62 + j * 18, 17 + i * 18));
            }
        }

        for (int i = 0; i < 3; ++i)
        {
            for (int j = 0; j < 9; ++j)
            {
                func_75146_a(new Slot(inventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }

        for (int i = 0; i < 9; ++i)
        {
            func_75146_a(new Slot(inventory, i, 8 + i * 18, 142));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player)
    {
        return field_94535_f.func_70300_a(player);
    }

    /**
     * Shift-click: the dispenser's stacks go to the player, the player's into the dispenser.
     */
    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index)
    {
        ItemStack result = null;
        Slot slot = (Slot) field_75151_b.get(index);

        if (slot != null && slot.func_75216_d())
        {
            ItemStack stack = slot.func_75211_c();
            result = stack.func_77946_l();

            if (index < 9)
            {
                if (!func_75135_a(stack, 9, 45, true))
                {
                    return null;
                }
            }
            else if (!func_75135_a(stack, 0, 9, false))
            {
                return null;
            }

            if (stack.field_77994_a == 0)
            {
                slot.func_75215_d(null);
            }
            else
            {
                slot.func_75218_e();
            }

            if (stack.field_77994_a == result.field_77994_a)
            {
                return null;
            }

            slot.func_82870_a(player, stack);
        }

        return result;
    }
}
