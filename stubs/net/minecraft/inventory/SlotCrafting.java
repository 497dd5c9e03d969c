// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.inventory;

import cpw.mods.fml.common.FMLCommonHandler;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;

public class SlotCrafting extends Slot
{
    private final IInventory field_75239_a;
    private EntityPlayer field_75238_b;
    private int field_75237_g;

    public SlotCrafting(EntityPlayer player, IInventory craftMatrix, IInventory result, int index, int x, int y)
    {
        super(result, index, x, y);
        field_75238_b = player;
        field_75239_a = craftMatrix;
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        return false;
    }

    @Override
    public ItemStack func_75209_a(int amount)
    {
        if (func_75216_d())
        {
            field_75237_g += Math.min(amount, func_75211_c().field_77994_a);
        }

        return super.func_75209_a(amount);
    }

    @Override
    protected void func_75210_a(ItemStack stack, int amount)
    {
        field_75237_g += amount;
        func_75208_c(stack);
    }

    /**
     * Unlike Minecraft, this stub does not award any crafting achievements here based on the
     * crafted item (crafting table, furnace, tools, bread, cake and others). It only passes the
     * accumulated crafted count to the stack's crafted hook and resets the count to zero.
     */
    @Override
    protected void func_75208_c(ItemStack stack)
    {
        stack.func_77980_a(field_75238_b.field_70170_p, field_75238_b, field_75237_g);
        field_75237_g = 0;
    }

    @Override
    public void func_82870_a(EntityPlayer player, ItemStack stack)
    {
        FMLCommonHandler.instance().firePlayerCraftingEvent(player, stack, field_75239_a);
        func_75208_c(stack);

        for (int i = 0; i < field_75239_a.func_70302_i_(); ++i)
        {
            ItemStack ingredient = field_75239_a.func_70301_a(i);

            if (ingredient != null)
            {
                field_75239_a.func_70298_a(i, 1);

                if (ingredient.func_77973_b().hasContainerItem(ingredient))
                {
                    ItemStack container = ingredient.func_77973_b().getContainerItem(ingredient);

                    if (container != null && container.func_77984_f() && container.func_77960_j() > container.func_77958_k())
                    {
                        MinecraftForge.EVENT_BUS.post(new PlayerDestroyItemEvent(field_75238_b, container));
                        continue;
                    }

                    if (!ingredient.func_77973_b().func_77630_h(ingredient) || !field_75238_b.field_71071_by.func_70441_a(container))
                    {
                        if (field_75239_a.func_70301_a(i) == null)
                        {
                            field_75239_a.func_70299_a(i, container);
                        }
                        else
                        {
                            field_75238_b.func_71019_a(container, false);
                        }
                    }
                }
            }
        }
    }
}
