/*
 * Keeps a small slot inventory inside an item stack. The stacks array is loaded from the container
 * item's "Slots" NBT list when the inventory is built, and func_70296_d writes it back on the
 * server after each change. The container item is either a stack passed in or, when none is given,
 * whatever the player's slot holds at each lookup. Subclasses supply the slot count, the per-slot
 * limit, the GUI and the item filter. Items added through addItemStackToInventory top up partial
 * stacks before filling empty slots.
 */
package com.selvivo.heroes.common.container;

import com.selvivo.heroes.util.FiskServerUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.crash.CrashReport;
import net.minecraft.crash.CrashReportCategory;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ReportedException;

public abstract class InventoryItem<T extends InventoryItem<T>> implements IInventory
{
    public final EntityPlayer thePlayer;
    public final ItemStack containerItem;
    public final int itemSlot;

    /**
     * This runs before any subclass constructor body, so a subclass's func_70302_i_ must not
     * depend on its own fields; InventoryQuiver returns a constant.
     */
    protected ItemStack[] stacks = new ItemStack[func_70302_i_()];

    /**
     * InventoryItemFactory.create sets this. It stays null for instances built directly, and then
     * func_70300_a always returns true.
     */
    InventoryItemFactory<T> factory;

    protected InventoryItem(EntityPlayer player, ItemStack stack, int slot)
    {
        thePlayer = player;
        containerItem = stack;
        itemSlot = slot;

        // Slot-based instances have a null containerItem, so the stack in the slot at this moment
        // is used instead.
        stack = getContainerItem();

        if (stack != null)
        {
            // An empty tag is attached so that readFromNBT, and later func_70296_d, have a
            // compound to work with.
            if (!stack.func_77942_o())
            {
                stack.func_77982_d(new NBTTagCompound());
            }

            readFromNBT(stack.func_77978_p());
        }
    }

    public InventoryItem(EntityPlayer player, ItemStack stack)
    {
        this(player, stack, -1);
    }

    public InventoryItem(EntityPlayer player, int slot)
    {
        this(player, null, slot);
    }

    public Container createContainer(InventoryPlayer inventory)
    {
        // Slot i is drawn at x = 44 + 18 * i, y = 20, so slot 2 sits at x 80.
        return new ContainerItem<T>(inventory, (T) this, -33, i -> new int[] {44 + i * 18, 20});
    }

    @SideOnly(Side.CLIENT)
    public abstract GuiContainer createGui(InventoryPlayer inventory);

    public InventoryItemFactory<T> getFactory()
    {
        return factory;
    }

    public ItemStack getContainerItem()
    {
        // Stack-based instances always return their stored stack; slot-based ones look the slot up
        // on every call and follow whatever is there now.
        return containerItem == null ? FiskServerUtils.getStackInSlot(thePlayer, itemSlot) : containerItem;
    }

    public ItemStack getFirstItemStack()
    {
        for (ItemStack stack : stacks)
        {
            if (stack != null)
            {
                return stack;
            }
        }

        return null;
    }

    public int getFirstSlotID()
    {
        for (int i = 0; i < stacks.length; ++i)
        {
            ItemStack stack = stacks[i];

            if (stack != null)
            {
                return i;
            }
        }

        return -1;
    }

    public boolean addItemStackToInventory(ItemStack stack)
    {
        if (addItemStackToInventoryTemp(stack))
        {
            func_70296_d();
            return true;
        }

        return false;
    }

    private boolean addItemStackToInventoryTemp(ItemStack stack)
    {
        if (stack != null && stack.field_77994_a != 0 && stack.func_77973_b() != null)
        {
            try
            {
                // When func_77951_h is true the stack is never merged: a copy takes the first
                // empty slot whole and the input is emptied, or nothing moves if every slot is
                // full.
                if (stack.func_77951_h())
                {
                    int slot = getFirstEmptyStack();

                    if (slot >= 0)
                    {
                        stacks[slot] = ItemStack.func_77944_b(stack);
                        stacks[slot].field_77992_b = 5;
                        stack.field_77994_a = 0;
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    int stackSize;
                    int originalSize = stack.field_77994_a;

                    // Each pass fills one slot and stops when nothing is left or a pass stores
                    // nothing. With 40 items, empty slots and an effective limit of 16, the passes
                    // leave 24, then 8, then 0.
                    do
                    {
                        stackSize = stack.field_77994_a;
                        stack.field_77994_a = storePartialItemStack(stack);
                    }
                    while (stack.field_77994_a > 0 && stack.field_77994_a < stackSize);

                    // Returns true if at least one item moved, even when some remain in the input.
                    return stack.field_77994_a < originalSize;
                }
            }
            catch (Throwable throwable)
            {
                // Any failure is rethrown as a crash report with the item's id, damage value and
                // name.
                CrashReport crash = CrashReport.func_85055_a(throwable, "Adding item to quiver");
                CrashReportCategory category = crash.func_85058_a("Item being added");
                category.func_71507_a("Item ID", Item.func_150891_b(stack.func_77973_b()));
                category.func_71507_a("Item data", stack.func_77960_j());
                category.func_71500_a("Item name", () -> stack.func_82833_r());
                throw new ReportedException(crash);
            }
        }

        return false;
    }

    public int getFirstEmptyStack()
    {
        for (int i = 0; i < stacks.length; ++i)
        {
            if (stacks[i] == null)
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns how many items are still left after one slot is filled; returning the input count
     * signals no progress.
     */
    private int storePartialItemStack(ItemStack stack)
    {
        Item item = stack.func_77973_b();
        int toAdd = stack.field_77994_a;
        int slot;

        if (stack.func_77976_d() == 1)
        {
            slot = getFirstEmptyStack();

            if (slot < 0)
            {
                return toAdd;
            }
            else
            {
                if (stacks[slot] == null)
                {
                    stacks[slot] = ItemStack.func_77944_b(stack);
                }

                return 0;
            }
        }
        else
        {
            // A compatible partial stack is topped up first, and the first empty slot is the
            // fallback.
            slot = storeItemStack(stack);

            if (slot < 0)
            {
                slot = getFirstEmptyStack();
            }

            if (slot < 0)
            {
                return toAdd;
            }
            else
            {
                if (stacks[slot] == null)
                {
                    // A new slot starts at size 0 with the same item, damage value and a copy of
                    // the tag, then is filled below like a partial stack.
                    stacks[slot] = new ItemStack(item, 0, stack.func_77960_j());

                    if (stack.func_77942_o())
                    {
                        stacks[slot].func_77982_d((NBTTagCompound) stack.func_77978_p().func_74737_b());
                    }
                }

                // The amount moved is the smallest of what is left, the room under func_77976_d
                // and the room under func_70297_j_. With 10 already in the slot, both limits at 16
                // and 9 to add, 6 move and 3 are returned.
                int i = toAdd;

                if (toAdd > stacks[slot].func_77976_d() - stacks[slot].field_77994_a)
                {
                    i = stacks[slot].func_77976_d() - stacks[slot].field_77994_a;
                }

                if (i > func_70297_j_() - stacks[slot].field_77994_a)
                {
                    i = func_70297_j_() - stacks[slot].field_77994_a;
                }

                if (i == 0)
                {
                    return toAdd;
                }
                else
                {
                    stacks[slot].field_77994_a += i;
                    stacks[slot].field_77992_b = 5;
                    return toAdd - i;
                }
            }
        }
    }

    private int storeItemStack(ItemStack stack)
    {
        for (int i = 0; i < stacks.length; ++i)
        {
            // A slot matches only if it holds the same stackable item below both size limits, has
            // the same damage value when the item has subtypes, and passes ItemStack.func_77970_a.
            if (stacks[i] != null && stacks[i].func_77973_b() == stack.func_77973_b() && stacks[i].func_77985_e() && stacks[i].field_77994_a < stacks[i].func_77976_d() && stacks[i].field_77994_a < func_70297_j_() && (!stacks[i].func_77981_g() || stacks[i].func_77960_j() == stack.func_77960_j()) && ItemStack.func_77970_a(stacks[i], stack))
            {
                return i;
            }
        }

        return -1;
    }

    public void readFromNBT(NBTTagCompound nbt)
    {
        // Slots without an entry keep their current contents, so this fills the array rather than
        // replacing it.
        NBTTagList slots = nbt.func_150295_c("Slots", 10);

        // At most func_70302_i_ entries are read. Each "Slot" byte is masked to 0–255 and skipped
        // if it falls outside the array.
        for (int i = 0; i < Math.min(slots.func_74745_c(), func_70302_i_()); ++i)
        {
            NBTTagCompound tag = slots.func_150305_b(i);
            int slot = tag.func_74771_c("Slot") & 255;

            if (slot < stacks.length)
            {
                stacks[slot] = ItemStack.func_77949_a(tag);
            }
        }
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        NBTTagList slots = new NBTTagList();

        // Only non-null slots are saved, each tagged with its index as a byte for readFromNBT. The
        // whole "Slots" list is replaced on every call.
        for (int i = 0; i < func_70302_i_(); ++i)
        {
            if (stacks[i] != null)
            {
                NBTTagCompound tag = stacks[i].func_77955_b(new NBTTagCompound());
                tag.func_74774_a("Slot", (byte) i);
                slots.func_74742_a(tag);
            }
        }

        nbt.func_74782_a("Slots", slots);
        return nbt;
    }

    // ================= START IInventory IMPLEMENTATION ================= //

    @Override
    public ItemStack func_70301_a(int slot)
    {
        return stacks[slot];
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        ItemStack stack = func_70301_a(slot);

        if (stack != null)
        {
            // A larger stack is split and only the requested part is returned; otherwise the slot
            // is emptied and the whole stack returned. With 10 in the slot and amount 4, 4 are
            // returned and 6 stay.
            if (stack.field_77994_a > amount)
            {
                stack = stack.func_77979_a(amount);
                func_70296_d();
            }
            else
            {
                func_70299_a(slot, null);
            }
        }

        return stack;
    }

    @Override
    public ItemStack func_70304_b(int slot)
    {
        ItemStack stack = func_70301_a(slot);
        func_70299_a(slot, null);
        return stack;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack)
    {
        stacks[slot] = stack;

        // An oversized stack is cut to func_70297_j_ in place, so the caller's stack object
        // changes too.
        if (stack != null && stack.field_77994_a > func_70297_j_())
        {
            stack.field_77994_a = func_70297_j_();
        }

        func_70296_d();
    }

    @Override
    public boolean func_145818_k_()
    {
        return false;
    }

    @Override
    public void func_70296_d()
    {
        ItemStack stack = getContainerItem();

        // Writes happen only when field_72995_K is false on the player's world. They go into the
        // tag of the stack getContainerItem resolves now.
        if (stack != null && !thePlayer.field_70170_p.field_72995_K)
        {
            writeToNBT(stack.func_77978_p());
        }
    }

    @Override
    public boolean func_70300_a(EntityPlayer player)
    {
        // A slot-based inventory built by a factory stays usable only while its slot holds a stack
        // the factory matches; every other inventory passes.
        if (containerItem == null && factory != null)
        {
            ItemStack stack = getContainerItem();
            return stack != null && factory.matches(stack);
        }

        return true;
    }

    @Override
    public void func_70295_k_() {}

    @Override
    public void func_70305_f() {}

    @Override
    public final boolean func_94041_b(int slot, ItemStack stack)
    {
        return isItemValid(stack);
    }

    // ================= END IInventory IMPLEMENTATION ================= //

    public abstract boolean isItemValid(ItemStack stack);
}
