// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * The host's own (no Minecraft class): the slots, custom name and saved items that the chest and the dispenser
 * each hold alike.
 */
public abstract class TileEntityInventory extends TileEntity implements IInventory
{
    protected ItemStack[] stacks;
    protected String customName;
    private final String inventoryName;

    /**
     * The chest built on this has none of the game's chest behaviour beyond its slots, such as
     * joining a neighbouring chest into a double chest or animating its lid.
     */
    protected TileEntityInventory(int size, String inventoryName)
    {
        stacks = new ItemStack[size];
        this.inventoryName = inventoryName;
    }

    @Override
    public int func_70302_i_()
    {
        return stacks.length;
    }

    @Override
    public ItemStack func_70301_a(int slot)
    {
        return stacks[slot];
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        if (stacks[slot] != null)
        {
            ItemStack stack;

            if (stacks[slot].field_77994_a <= amount)
            {
                stack = stacks[slot];
                stacks[slot] = null;
                func_70296_d();
                return stack;
            }

            stack = stacks[slot].func_77979_a(amount);

            if (stacks[slot].field_77994_a == 0)
            {
                stacks[slot] = null;
            }

            func_70296_d();
            return stack;
        }

        return null;
    }

    @Override
    public ItemStack func_70304_b(int slot)
    {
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
        stacks[slot] = stack;

        if (stack != null && stack.field_77994_a > func_70297_j_())
        {
            stack.field_77994_a = func_70297_j_();
        }

        func_70296_d();
    }

    @Override
    public String func_145825_b()
    {
        return func_145818_k_() ? customName : inventoryName;
    }

    @Override
    public boolean func_145818_k_()
    {
        return customName != null && customName.length() > 0;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag)
    {
        super.func_145839_a(tag);
        NBTTagList list = tag.func_150295_c("Items", 10);
        stacks = new ItemStack[func_70302_i_()];

        if (tag.func_150297_b("CustomName", 8))
        {
            customName = tag.func_74779_i("CustomName");
        }

        for (int i = 0; i < list.func_74745_c(); ++i)
        {
            NBTTagCompound item = list.func_150305_b(i);
            int slot = item.func_74771_c("Slot") & 255;

            if (slot >= 0 && slot < stacks.length)
            {
                stacks[slot] = ItemStack.func_77949_a(item);
            }
        }
    }

    @Override
    public void func_145841_b(NBTTagCompound tag)
    {
        super.func_145841_b(tag);
        NBTTagList list = new NBTTagList();

        for (int i = 0; i < stacks.length; ++i)
        {
            if (stacks[i] != null)
            {
                NBTTagCompound item = new NBTTagCompound();
                item.func_74774_a("Slot", (byte) i);
                stacks[i].func_77955_b(item);
                list.func_74742_a(item);
            }
        }

        tag.func_74782_a("Items", list);

        if (func_145818_k_())
        {
            tag.func_74778_a("CustomName", customName);
        }
    }

    @Override
    public boolean func_70300_a(EntityPlayer player)
    {
        return field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) != this ? false : player.func_70092_e((double) field_145851_c + 0.5D, (double) field_145848_d + 0.5D, (double) field_145849_e + 0.5D) <= 64.0D;
    }
}
