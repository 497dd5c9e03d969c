/*
 * Builds InventoryItem instances, from a player and either a slot index or a stack, and keeps a
 * static registry that gives each registered factory a numeric id. Either create method records
 * the factory on the instance, which func_70300_a relies on. locate searches the player's main
 * inventory for matching items, and openGui passes the id and the held slot index to the player's
 * openGui call.
 */
package com.selvivo.heroes.common.container;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class InventoryItemFactory<T extends InventoryItem>
{
    private static final List<InventoryItemFactory> REGISTRY = new ArrayList<>();
    private static int nextId = -1;

    public static <T extends InventoryItem<T>> void register(InventoryItemFactory<T> factory)
    {
        // Ids start at 0 and follow registration order, so get(id) can index the list directly.
        // Registering the same factory twice gives it a new id and a second entry.
        factory.id = ++nextId;
        REGISTRY.add(factory);
    }

    public static <T extends InventoryItem<T>> InventoryItemFactory<T> get(int id)
    {
        return REGISTRY.get(id);
    }

    private final BiFunction<EntityPlayer, Integer, T> constructorSlot;
    private final BiFunction<EntityPlayer, ItemStack, T> constructorStack;
    private final Predicate<ItemStack> predicate;

    private int id;

    public InventoryItemFactory(BiFunction<EntityPlayer, Integer, T> constrSlot, BiFunction<EntityPlayer, ItemStack, T> constrStack, Predicate<ItemStack> pred)
    {
        constructorSlot = constrSlot;
        constructorStack = constrStack;
        predicate = pred;
    }

    public T create(EntityPlayer player, int slot)
    {
        T t = constructorSlot.apply(player, slot);
        // Slot-based instances need this field to check that their slot still holds a matching
        // item.
        t.factory = this;
        return t;
    }

    public T create(EntityPlayer player, ItemStack stack)
    {
        T t = constructorStack.apply(player, stack);
        t.factory = this;
        return t;
    }

    public int getId()
    {
        return id;
    }

    public boolean matches(ItemStack stack)
    {
        return stack != null && predicate.test(stack);
    }

    /**
     * Returns the first slot whose built inventory passes pred, else the first matching slot, else
     * -1. A new inventory is built and read from NBT for every matching slot checked.
     */
    public byte locate(EntityPlayer player, Predicate<T> pred)
    {
        InventoryPlayer inventory = player.field_71071_by;

        byte slot = -1;

        for (byte index = 0; index < inventory.field_70462_a.length; ++index)
        {
            ItemStack stack = inventory.field_70462_a[index];

            if (matches(stack))
            {
                if (slot < 0)
                {
                    slot = index;
                }

                if (pred == null || pred.test(create(player, index)))
                {
                    return index;
                }
            }
        }

        return slot;
    }

    public byte locate(EntityPlayer player)
    {
        // Prefers a container holding at least one stack, but still returns an empty one if no
        // other is found.
        return locate(player, t -> t.getFirstItemStack() != null);
    }

    public byte locateAny(EntityPlayer player)
    {
        return locate(player, null);
    }

    public void openGui(EntityPlayer player)
    {
        ItemStack stack = player.field_71071_by.func_70448_g();

        if (stack != null && !stack.func_77942_o())
        {
            stack.func_77982_d(new NBTTagCompound());
        }

        // The factory id and the current item index travel as the x and y arguments; z is 0.
        player.openGui("fiskheroes", 0, player.field_70170_p, id, player.field_71071_by.field_70461_c, 0);
    }
}
