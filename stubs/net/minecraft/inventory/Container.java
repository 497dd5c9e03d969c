// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;

/**
 * Base of every container. It keeps the slot list, a parallel list of the last copies sent to
 * listeners, and the listeners themselves, and it handles slot clicks, shift-click merging and the
 * comparator level of an inventory. It follows vanilla's logic for the parts it has. Slot clicks
 * with mode 5, which vanilla uses to spread a held stack by click-and-drag, match none of the
 * branches here, so they return null and leave every stack untouched.
 */
public abstract class Container
{
    public List field_75153_a = new ArrayList();
    public List field_75151_b = new ArrayList();
    public int field_75152_c;
    protected List field_75149_d = new ArrayList();
    private Set field_75148_f = new HashSet();

    protected Slot func_75146_a(Slot slot)
    {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(null);
        return slot;
    }

    public void func_75132_a(ICrafting crafter)
    {
        if (field_75149_d.contains(crafter))
        {
            throw new IllegalArgumentException("Listener already listening");
        }

        field_75149_d.add(crafter);
        crafter.func_71110_a(this, func_75138_a());
        func_75142_b();
    }

    public List func_75138_a()
    {
        ArrayList list = new ArrayList();

        for (int i = 0; i < field_75151_b.size(); ++i)
        {
            list.add(((Slot) field_75151_b.get(i)).func_75211_c());
        }

        return list;
    }

    public void func_75142_b()
    {
        for (int i = 0; i < field_75151_b.size(); ++i)
        {
            ItemStack stack = ((Slot) field_75151_b.get(i)).func_75211_c();
            ItemStack previous = (ItemStack) field_75153_a.get(i);

            if (!ItemStack.func_77989_b(previous, stack))
            {
                previous = stack == null ? null : stack.func_77946_l();
                field_75153_a.set(i, previous);

                for (int j = 0; j < field_75149_d.size(); ++j)
                {
                    ((ICrafting) field_75149_d.get(j)).func_71111_a(this, i, previous);
                }
            }
        }
    }

    public boolean func_75140_a(EntityPlayer player, int id)
    {
        return false;
    }

    public Slot func_75139_a(int index)
    {
        return (Slot) field_75151_b.get(index);
    }

    public ItemStack func_82846_b(EntityPlayer player, int index)
    {
        Slot slot = (Slot) field_75151_b.get(index);
        return slot != null ? slot.func_75211_c() : null;
    }

    public ItemStack func_75144_a(int slotId, int button, int mode, EntityPlayer player)
    {
        ItemStack result = null;
        InventoryPlayer inventory = player.field_71071_by;

        if ((mode == 0 || mode == 1) && (button == 0 || button == 1))
        {
            if (slotId == -999)
            {
                if (inventory.func_70445_o() != null)
                {
                    if (button == 0)
                    {
                        player.func_71019_a(inventory.func_70445_o(), true);
                        inventory.func_70437_b(null);
                    }

                    if (button == 1)
                    {
                        player.func_71019_a(inventory.func_70445_o().func_77979_a(1), true);

                        if (inventory.func_70445_o().field_77994_a == 0)
                        {
                            inventory.func_70437_b(null);
                        }
                    }
                }
            }
            else if (mode == 1)
            {
                if (slotId < 0)
                {
                    return null;
                }

                Slot slot = (Slot) field_75151_b.get(slotId);

                if (slot != null && slot.func_82869_a(player))
                {
                    ItemStack moved = func_82846_b(player, slotId);

                    if (moved != null)
                    {
                        result = moved.func_77946_l();

                        if (slot.func_75211_c() != null && slot.func_75211_c().func_77973_b() == moved.func_77973_b())
                        {
                            func_75133_b(slotId, button, true, player);
                        }
                    }
                }
            }
            else
            {
                if (slotId < 0)
                {
                    return null;
                }

                Slot slot = (Slot) field_75151_b.get(slotId);

                if (slot != null)
                {
                    ItemStack current = slot.func_75211_c();
                    ItemStack held = inventory.func_70445_o();

                    if (current != null)
                    {
                        result = current.func_77946_l();
                    }

                    if (current == null)
                    {
                        if (held != null && slot.func_75214_a(held))
                        {
                            int amount = button == 0 ? held.field_77994_a : 1;

                            if (amount > slot.func_75219_a())
                            {
                                amount = slot.func_75219_a();
                            }

                            if (held.field_77994_a >= amount)
                            {
                                slot.func_75215_d(held.func_77979_a(amount));
                            }

                            if (held.field_77994_a == 0)
                            {
                                inventory.func_70437_b(null);
                            }
                        }
                    }
                    else if (slot.func_82869_a(player))
                    {
                        if (held == null)
                        {
                            int amount = button == 0 ? current.field_77994_a : (current.field_77994_a + 1) / 2;
                            inventory.func_70437_b(slot.func_75209_a(amount));

                            if (current.field_77994_a == 0)
                            {
                                slot.func_75215_d(null);
                            }

                            slot.func_82870_a(player, inventory.func_70445_o());
                        }
                        else if (slot.func_75214_a(held))
                        {
                            if (current.func_77973_b() == held.func_77973_b() && current.func_77960_j() == held.func_77960_j() && ItemStack.func_77970_a(current, held))
                            {
                                int amount = button == 0 ? held.field_77994_a : 1;

                                if (amount > slot.func_75219_a() - current.field_77994_a)
                                {
                                    amount = slot.func_75219_a() - current.field_77994_a;
                                }

                                if (amount > held.func_77976_d() - current.field_77994_a)
                                {
                                    amount = held.func_77976_d() - current.field_77994_a;
                                }

                                held.func_77979_a(amount);

                                if (held.field_77994_a == 0)
                                {
                                    inventory.func_70437_b(null);
                                }

                                current.field_77994_a += amount;
                            }
                            else if (held.field_77994_a <= slot.func_75219_a())
                            {
                                slot.func_75215_d(held);
                                inventory.func_70437_b(current);
                            }
                        }
                        else if (current.func_77973_b() == held.func_77973_b() && held.func_77976_d() > 1 && (!current.func_77981_g() || current.func_77960_j() == held.func_77960_j()) && ItemStack.func_77970_a(current, held))
                        {
                            int amount = current.field_77994_a;

                            if (amount > 0 && amount + held.field_77994_a <= held.func_77976_d())
                            {
                                held.field_77994_a += amount;
                                current = slot.func_75209_a(amount);

                                if (current.field_77994_a == 0)
                                {
                                    slot.func_75215_d(null);
                                }

                                slot.func_82870_a(player, inventory.func_70445_o());
                            }
                        }
                    }

                    slot.func_75218_e();
                }
            }
        }
        else if (mode == 2 && button >= 0 && button < 9)
        {
            Slot slot = (Slot) field_75151_b.get(slotId);

            if (slot.func_82869_a(player))
            {
                ItemStack hotbar = inventory.func_70301_a(button);
                boolean fits = hotbar == null || slot.field_75224_c == inventory && slot.func_75214_a(hotbar);
                int empty = -1;

                if (!fits)
                {
                    empty = inventory.func_70447_i();
                    fits |= empty > -1;
                }

                if (slot.func_75216_d() && fits)
                {
                    ItemStack current = slot.func_75211_c();
                    inventory.func_70299_a(button, current.func_77946_l());

                    if ((slot.field_75224_c != inventory || !slot.func_75214_a(hotbar)) && hotbar != null)
                    {
                        if (empty > -1)
                        {
                            inventory.func_70441_a(hotbar);
                            slot.func_75209_a(current.field_77994_a);
                            slot.func_75215_d(null);
                            slot.func_82870_a(player, current);
                        }
                    }
                    else
                    {
                        slot.func_75209_a(current.field_77994_a);
                        slot.func_75215_d(hotbar);
                        slot.func_82870_a(player, current);
                    }
                }
                else if (!slot.func_75216_d() && hotbar != null && slot.func_75214_a(hotbar))
                {
                    inventory.func_70299_a(button, null);
                    slot.func_75215_d(hotbar);
                }
            }
        }
        else if (mode == 3 && player.field_71075_bZ.field_75098_d && inventory.func_70445_o() == null && slotId >= 0)
        {
            Slot slot = (Slot) field_75151_b.get(slotId);

            if (slot != null && slot.func_75216_d())
            {
                ItemStack copy = slot.func_75211_c().func_77946_l();
                copy.field_77994_a = copy.func_77976_d();
                inventory.func_70437_b(copy);
            }
        }
        else if (mode == 4 && inventory.func_70445_o() == null && slotId >= 0)
        {
            Slot slot = (Slot) field_75151_b.get(slotId);

            if (slot != null && slot.func_75216_d() && slot.func_82869_a(player))
            {
                ItemStack dropped = slot.func_75209_a(button == 0 ? 1 : slot.func_75211_c().field_77994_a);
                slot.func_82870_a(player, dropped);
                player.func_71019_a(dropped, true);
            }
        }
        else if (mode == 6 && slotId >= 0)
        {
            Slot slot = (Slot) field_75151_b.get(slotId);
            ItemStack held = inventory.func_70445_o();

            if (held != null && (slot == null || !slot.func_75216_d() || !slot.func_82869_a(player)))
            {
                int start = button == 0 ? 0 : field_75151_b.size() - 1;
                int step = button == 0 ? 1 : -1;

                for (int pass = 0; pass < 2; ++pass)
                {
                    for (int i = start; i >= 0 && i < field_75151_b.size() && held.field_77994_a < held.func_77976_d(); i += step)
                    {
                        Slot other = (Slot) field_75151_b.get(i);

                        if (other.func_75216_d() && func_94527_a(other, held, true) && other.func_82869_a(player) && func_94530_a(held, other) && (pass != 0 || other.func_75211_c().field_77994_a != other.func_75211_c().func_77976_d()))
                        {
                            int amount = Math.min(held.func_77976_d() - held.field_77994_a, other.func_75211_c().field_77994_a);
                            ItemStack taken = other.func_75209_a(amount);
                            held.field_77994_a += amount;

                            if (taken.field_77994_a <= 0)
                            {
                                other.func_75215_d(null);
                            }

                            other.func_82870_a(player, taken);
                        }
                    }
                }
            }

            func_75142_b();
        }

        return result;
    }

    public boolean func_94530_a(ItemStack stack, Slot slot)
    {
        return true;
    }

    protected void func_75133_b(int slotId, int button, boolean shift, EntityPlayer player)
    {
        func_75144_a(slotId, button, 1, player);
    }

    public void func_75134_a(EntityPlayer player)
    {
        InventoryPlayer inventory = player.field_71071_by;

        if (inventory.func_70445_o() != null)
        {
            player.func_71019_a(inventory.func_70445_o(), false);
            inventory.func_70437_b(null);
        }
    }

    public void func_75130_a(IInventory inventory)
    {
        func_75142_b();
    }

    public void func_75141_a(int index, ItemStack stack)
    {
        func_75139_a(index).func_75215_d(stack);
    }

    public void func_75131_a(ItemStack[] stacks)
    {
        for (int i = 0; i < stacks.length; ++i)
        {
            func_75139_a(i).func_75215_d(stacks[i]);
        }
    }

    public void func_75137_b(int id, int value)
    {
    }

    /**
     * Nothing in this stub ever adds a player to the set, so this always returns true. In vanilla
     * a separate setter fills the set, so the result can be false.
     */
    public boolean func_75129_b(EntityPlayer player)
    {
        return !field_75148_f.contains(player);
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse)
    {
        boolean merged = false;
        int i = reverse ? end - 1 : start;

        if (stack.func_77985_e())
        {
            while (stack.field_77994_a > 0 && (!reverse && i < end || reverse && i >= start))
            {
                Slot slot = (Slot) field_75151_b.get(i);
                ItemStack current = slot.func_75211_c();

                if (current != null && current.func_77973_b() == stack.func_77973_b() && (!stack.func_77981_g() || stack.func_77960_j() == current.func_77960_j()) && ItemStack.func_77970_a(stack, current))
                {
                    int total = current.field_77994_a + stack.field_77994_a;

                    if (total <= stack.func_77976_d())
                    {
                        stack.field_77994_a = 0;
                        current.field_77994_a = total;
                        slot.func_75218_e();
                        merged = true;
                    }
                    else if (current.field_77994_a < stack.func_77976_d())
                    {
                        stack.field_77994_a -= stack.func_77976_d() - current.field_77994_a;
                        current.field_77994_a = stack.func_77976_d();
                        slot.func_75218_e();
                        merged = true;
                    }
                }

                i += reverse ? -1 : 1;
            }
        }

        if (stack.field_77994_a > 0)
        {
            i = reverse ? end - 1 : start;

            while (!reverse && i < end || reverse && i >= start)
            {
                Slot slot = (Slot) field_75151_b.get(i);

                if (slot.func_75211_c() == null)
                {
                    slot.func_75215_d(stack.func_77946_l());
                    slot.func_75218_e();
                    stack.field_77994_a = 0;
                    merged = true;
                    break;
                }

                i += reverse ? -1 : 1;
            }
        }

        return merged;
    }

    public static boolean func_94527_a(Slot slot, ItemStack stack, boolean ignoreSize)
    {
        boolean fits = slot == null || !slot.func_75216_d();

        if (slot != null && slot.func_75216_d() && stack != null && stack.func_77969_a(slot.func_75211_c()) && ItemStack.func_77970_a(slot.func_75211_c(), stack))
        {
            int size = ignoreSize ? 0 : stack.field_77994_a;
            fits |= slot.func_75211_c().field_77994_a + size <= stack.func_77976_d();
        }

        return fits;
    }

    public static int func_94526_b(IInventory inventory)
    {
        if (inventory == null)
        {
            return 0;
        }

        int count = 0;
        float fill = 0.0F;

        for (int i = 0; i < inventory.func_70302_i_(); ++i)
        {
            ItemStack stack = inventory.func_70301_a(i);

            if (stack != null)
            {
                fill += (float) stack.field_77994_a / (float) Math.min(inventory.func_70297_j_(), stack.func_77976_d());
                ++count;
            }
        }

        fill /= (float) inventory.func_70302_i_();
        return MathHelper.func_76141_d(fill * 14.0F) + (count > 0 ? 1 : 0);
    }
}
