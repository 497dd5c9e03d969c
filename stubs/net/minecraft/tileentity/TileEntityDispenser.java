// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.tileentity;

import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class TileEntityDispenser extends TileEntity implements IInventory
{
    private ItemStack[] field_146022_i = new ItemStack[9];
    protected String field_146020_a;
    private Random field_146021_j = new Random();

    public int func_146017_i()
    {
        int found = -1;
        int count = 1;

        for (int i = 0; i < field_146022_i.length; ++i)
        {
            if (field_146022_i[i] != null && field_146021_j.nextInt(count++) == 0)
            {
                found = i;
            }
        }

        return found;
    }

    public int func_146019_a(ItemStack stack)
    {
        for (int i = 0; i < field_146022_i.length; ++i)
        {
            if (field_146022_i[i] == null || field_146022_i[i].func_77973_b() == null)
            {
                func_70299_a(i, stack);
                return i;
            }
        }

        return -1;
    }

    @Override
    public int func_70302_i_()
    {
        return 9;
    }

    @Override
    public ItemStack func_70301_a(int slot)
    {
        return field_146022_i[slot];
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        if (field_146022_i[slot] != null)
        {
            ItemStack stack;

            if (field_146022_i[slot].field_77994_a <= amount)
            {
                stack = field_146022_i[slot];
                field_146022_i[slot] = null;
                func_70296_d();
                return stack;
            }

            stack = field_146022_i[slot].func_77979_a(amount);

            if (field_146022_i[slot].field_77994_a == 0)
            {
                field_146022_i[slot] = null;
            }

            func_70296_d();
            return stack;
        }

        return null;
    }

    @Override
    public ItemStack func_70304_b(int slot)
    {
        if (field_146022_i[slot] != null)
        {
            ItemStack stack = field_146022_i[slot];
            field_146022_i[slot] = null;
            return stack;
        }

        return null;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack)
    {
        field_146022_i[slot] = stack;

        if (stack != null && stack.field_77994_a > func_70297_j_())
        {
            stack.field_77994_a = func_70297_j_();
        }

        func_70296_d();
    }

    @Override
    public String func_145825_b()
    {
        return func_145818_k_() ? field_146020_a : "container.dispenser";
    }

    @Override
    public boolean func_145818_k_()
    {
        return field_146020_a != null && field_146020_a.length() > 0;
    }

    public void func_146018_a(String name)
    {
        field_146020_a = name;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag)
    {
        super.func_145839_a(tag);
        NBTTagList list = tag.func_150295_c("Items", 10);
        field_146022_i = new ItemStack[func_70302_i_()];

        if (tag.func_150297_b("CustomName", 8))
        {
            field_146020_a = tag.func_74779_i("CustomName");
        }

        for (int i = 0; i < list.func_74745_c(); ++i)
        {
            NBTTagCompound item = list.func_150305_b(i);
            int slot = item.func_74771_c("Slot") & 255;

            if (slot >= 0 && slot < field_146022_i.length)
            {
                field_146022_i[slot] = ItemStack.func_77949_a(item);
            }
        }
    }

    @Override
    public void func_145841_b(NBTTagCompound tag)
    {
        super.func_145841_b(tag);
        NBTTagList list = new NBTTagList();

        for (int i = 0; i < field_146022_i.length; ++i)
        {
            if (field_146022_i[i] != null)
            {
                NBTTagCompound item = new NBTTagCompound();
                item.func_74774_a("Slot", (byte) i);
                field_146022_i[i].func_77955_b(item);
                list.func_74742_a(item);
            }
        }

        tag.func_74782_a("Items", list);

        if (func_145818_k_())
        {
            tag.func_74778_a("CustomName", field_146020_a);
        }
    }

    @Override
    public int func_70297_j_()
    {
        return 64;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player)
    {
        return field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) != this ? false : player.func_70092_e((double) field_145851_c + 0.5D, (double) field_145848_d + 0.5D, (double) field_145849_e + 0.5D) <= 64.0D;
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
}
