// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * A player's 36 main slots (0-8 the hotbar), 4 armour slots (0 boots .. 3 helmet), the selected
 * hotbar slot and the stack held on the mouse.
 */
public class InventoryPlayer implements IInventory
{
    public ItemStack[] field_70462_a = new ItemStack[36];
    public ItemStack[] field_70460_b = new ItemStack[4];
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    private ItemStack field_70457_g;

    public InventoryPlayer(EntityPlayer player)
    {
        field_70458_d = player;
    }

    public ItemStack func_70448_g()
    {
        return field_70461_c < 9 && field_70461_c >= 0 ? field_70462_a[field_70461_c] : null;
    }

    public static int func_70451_h()
    {
        return 9;
    }

    private int func_70432_d(ItemStack stack)
    {
        for (int i = 0; i < field_70462_a.length; ++i)
        {
            ItemStack slot = field_70462_a[i];

            if (slot != null && slot.func_77973_b() == stack.func_77973_b() && slot.func_77985_e() && slot.field_77994_a < slot.func_77976_d() && slot.field_77994_a < func_70297_j_() && (!slot.func_77981_g() || slot.func_77960_j() == stack.func_77960_j()) && ItemStack.func_77970_a(slot, stack))
            {
                return i;
            }
        }

        return -1;
    }

    public int func_70447_i()
    {
        for (int i = 0; i < field_70462_a.length; ++i)
        {
            if (field_70462_a[i] == null)
            {
                return i;
            }
        }

        return -1;
    }

    public int func_146027_a(Item item, int damage)
    {
        int count = 0;

        for (int i = 0; i < field_70462_a.length; ++i)
        {
            ItemStack stack = field_70462_a[i];

            if (stack != null && (item == null || stack.func_77973_b() == item) && (damage <= -1 || stack.func_77960_j() == damage))
            {
                count += stack.field_77994_a;
                field_70462_a[i] = null;
            }
        }

        for (int i = 0; i < field_70460_b.length; ++i)
        {
            ItemStack stack = field_70460_b[i];

            if (stack != null && (item == null || stack.func_77973_b() == item) && (damage <= -1 || stack.func_77960_j() == damage))
            {
                count += stack.field_77994_a;
                field_70460_b[i] = null;
            }
        }

        if (field_70457_g != null)
        {
            if (item != null && field_70457_g.func_77973_b() != item)
            {
                return count;
            }

            if (damage > -1 && field_70457_g.func_77960_j() != damage)
            {
                return count;
            }

            count += field_70457_g.field_77994_a;
            func_70437_b(null);
        }

        return count;
    }

    private int func_70452_e(ItemStack stack)
    {
        Item item = stack.func_77973_b();
        int size = stack.field_77994_a;
        int slot;

        if (stack.func_77976_d() == 1)
        {
            slot = func_70447_i();

            if (slot < 0)
            {
                return size;
            }

            if (field_70462_a[slot] == null)
            {
                field_70462_a[slot] = ItemStack.func_77944_b(stack);
            }

            return 0;
        }

        slot = func_70432_d(stack);

        if (slot < 0)
        {
            slot = func_70447_i();
        }

        if (slot < 0)
        {
            return size;
        }

        if (field_70462_a[slot] == null)
        {
            field_70462_a[slot] = new ItemStack(item, 0, stack.func_77960_j());

            if (stack.func_77942_o())
            {
                field_70462_a[slot].func_77982_d((NBTTagCompound) stack.func_77978_p().func_74737_b());
            }
        }

        int moved = size;

        if (moved > field_70462_a[slot].func_77976_d() - field_70462_a[slot].field_77994_a)
        {
            moved = field_70462_a[slot].func_77976_d() - field_70462_a[slot].field_77994_a;
        }

        if (moved > func_70297_j_() - field_70462_a[slot].field_77994_a)
        {
            moved = func_70297_j_() - field_70462_a[slot].field_77994_a;
        }

        if (moved == 0)
        {
            return size;
        }

        size -= moved;
        field_70462_a[slot].field_77994_a += moved;
        field_70462_a[slot].field_77992_b = 5;
        return size;
    }

    public void func_70429_k()
    {
        for (int i = 0; i < field_70462_a.length; ++i)
        {
            if (field_70462_a[i] != null)
            {
                field_70462_a[i].func_77945_a(field_70458_d.field_70170_p, field_70458_d, i, field_70461_c == i);
            }
        }

        for (int i = 0; i < field_70460_b.length; ++i)
        {
            if (field_70460_b[i] != null)
            {
                field_70460_b[i].func_77973_b().onArmorTick(field_70458_d.field_70170_p, field_70458_d, field_70460_b[i]);
            }
        }
    }

    public boolean func_70441_a(ItemStack stack)
    {
        if (stack == null || stack.field_77994_a == 0 || stack.func_77973_b() == null)
        {
            return false;
        }

        // In this stub, exceptions raised while adding pass through unchanged, unlike Minecraft,
        // which wraps them in a crash report that names the item being added.
        if (stack.func_77951_h())
        {
            int slot = func_70447_i();

            if (slot >= 0)
            {
                field_70462_a[slot] = ItemStack.func_77944_b(stack);
                field_70462_a[slot].field_77992_b = 5;
                stack.field_77994_a = 0;
                return true;
            }
            else if (field_70458_d.field_71075_bZ.field_75098_d)
            {
                stack.field_77994_a = 0;
                return true;
            }

            return false;
        }

        int before;

        do
        {
            before = stack.field_77994_a;
            stack.field_77994_a = func_70452_e(stack);
        }
        while (stack.field_77994_a > 0 && stack.field_77994_a < before);

        if (stack.field_77994_a == before && field_70458_d.field_71075_bZ.field_75098_d)
        {
            stack.field_77994_a = 0;
            return true;
        }

        return stack.field_77994_a < before;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        ItemStack[] stacks = field_70462_a;

        if (slot >= field_70462_a.length)
        {
            stacks = field_70460_b;
            slot -= field_70462_a.length;
        }

        if (stacks[slot] != null)
        {
            if (stacks[slot].field_77994_a <= amount)
            {
                ItemStack stack = stacks[slot];
                stacks[slot] = null;
                return stack;
            }

            ItemStack stack = stacks[slot].func_77979_a(amount);

            if (stacks[slot].field_77994_a == 0)
            {
                stacks[slot] = null;
            }

            return stack;
        }

        return null;
    }

    @Override
    public ItemStack func_70304_b(int slot)
    {
        ItemStack[] stacks = field_70462_a;

        if (slot >= field_70462_a.length)
        {
            stacks = field_70460_b;
            slot -= field_70462_a.length;
        }

        if (stacks[slot] != null)
        {
            ItemStack stack = stacks[slot];
            stacks[slot] = null;
            return stack;
        }

        return null;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack)
    {
        ItemStack[] stacks = field_70462_a;

        if (slot >= stacks.length)
        {
            slot -= stacks.length;
            stacks = field_70460_b;
        }

        stacks[slot] = stack;
    }

    public NBTTagList func_70442_a(NBTTagList list)
    {
        for (int i = 0; i < field_70462_a.length; ++i)
        {
            if (field_70462_a[i] != null)
            {
                NBTTagCompound nbt = new NBTTagCompound();
                nbt.func_74774_a("Slot", (byte) i);
                field_70462_a[i].func_77955_b(nbt);
                list.func_74742_a(nbt);
            }
        }

        for (int i = 0; i < field_70460_b.length; ++i)
        {
            if (field_70460_b[i] != null)
            {
                NBTTagCompound nbt = new NBTTagCompound();
                nbt.func_74774_a("Slot", (byte) (i + 100));
                field_70460_b[i].func_77955_b(nbt);
                list.func_74742_a(nbt);
            }
        }

        return list;
    }

    public void func_70443_b(NBTTagList list)
    {
        field_70462_a = new ItemStack[36];
        field_70460_b = new ItemStack[4];

        for (int i = 0; i < list.func_74745_c(); ++i)
        {
            NBTTagCompound nbt = list.func_150305_b(i);
            int slot = nbt.func_74771_c("Slot") & 255;
            ItemStack stack = ItemStack.func_77949_a(nbt);

            if (stack != null)
            {
                if (slot >= 0 && slot < field_70462_a.length)
                {
                    field_70462_a[slot] = stack;
                }

                if (slot >= 100 && slot < field_70460_b.length + 100)
                {
                    field_70460_b[slot - 100] = stack;
                }
            }
        }
    }

    @Override
    public int func_70302_i_()
    {
        return field_70462_a.length + 4;
    }

    @Override
    public ItemStack func_70301_a(int slot)
    {
        ItemStack[] stacks = field_70462_a;

        if (slot >= stacks.length)
        {
            slot -= stacks.length;
            stacks = field_70460_b;
        }

        return stacks[slot];
    }

    @Override
    public String func_145825_b()
    {
        return "container.inventory";
    }

    @Override
    public boolean func_145818_k_()
    {
        return false;
    }

    public ItemStack func_70440_f(int slot)
    {
        return field_70460_b[slot];
    }

    public int func_70430_l()
    {
        int total = 0;

        for (int i = 0; i < field_70460_b.length; ++i)
        {
            if (field_70460_b[i] != null && field_70460_b[i].func_77973_b() instanceof ItemArmor)
            {
                total += ((ItemArmor) field_70460_b[i].func_77973_b()).field_77879_b;
            }
        }

        return total;
    }

    public void func_70449_g(float damage)
    {
        damage /= 4.0F;

        if (damage < 1.0F)
        {
            damage = 1.0F;
        }

        for (int i = 0; i < field_70460_b.length; ++i)
        {
            if (field_70460_b[i] != null && field_70460_b[i].func_77973_b() instanceof ItemArmor)
            {
                field_70460_b[i].func_77972_a((int) damage, field_70458_d);

                if (field_70460_b[i].field_77994_a == 0)
                {
                    field_70460_b[i] = null;
                }
            }
        }
    }

    public void func_70436_m()
    {
        for (int i = 0; i < field_70462_a.length; ++i)
        {
            if (field_70462_a[i] != null)
            {
                field_70458_d.func_146097_a(field_70462_a[i], true, false);
                field_70462_a[i] = null;
            }
        }

        for (int i = 0; i < field_70460_b.length; ++i)
        {
            if (field_70460_b[i] != null)
            {
                field_70458_d.func_146097_a(field_70460_b[i], true, false);
                field_70460_b[i] = null;
            }
        }
    }

    public void func_70437_b(ItemStack stack)
    {
        field_70457_g = stack;
    }

    public ItemStack func_70445_o()
    {
        return field_70457_g;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player)
    {
        return field_70458_d.field_70128_L ? false : player.func_70068_e(field_70458_d) <= 64.0D;
    }

    public void func_70455_b(InventoryPlayer other)
    {
        for (int i = 0; i < field_70462_a.length; ++i)
        {
            field_70462_a[i] = ItemStack.func_77944_b(other.field_70462_a[i]);
        }

        for (int i = 0; i < field_70460_b.length; ++i)
        {
            field_70460_b[i] = ItemStack.func_77944_b(other.field_70460_b[i]);
        }

        field_70461_c = other.field_70461_c;
    }
}
