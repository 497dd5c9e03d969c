/*
 * Runs a display stand screen with the tile's armor in slots 0 to 3, the player's armor in 4 to 7,
 * a back slot for equipment the tile can equip at 8, a case slot that takes only the display case
 * item at 9, and a plain hand slot at 10. Player slots start at 11. Shift-clicks from player or
 * armor slots go to the first slot from 0 to 9 whose own item check accepts the stack, and items
 * matching the tracked hero's equipment can go to the hand slot. Any slot change found during sync
 * marks the tile dirty before the usual sync runs.
 */
package com.selvivo.heroes.common.container;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.IEquipmentItem;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStand;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ContainerDisplayStand extends ContainerBasic<TileEntityDisplayStand>
{
    public ContainerDisplayStand(InventoryPlayer inventoryPlayer, TileEntityDisplayStand tile)
    {
        super(tile);

        for (int i = 0; i < 4; ++i)
        {
            // The loop index serves as both the tile slot and SlotArmor's second argument, with
            // the tile's fakePlayer as the wearer.
            func_75146_a(new SlotArmor(tile, i, i, 71, 18 + i * 18, tile.fakePlayer));
        }

        for (int i = 0; i < 4; ++i)
        {
            // Player armor is read from the end of the player inventory, last index first.
            func_75146_a(new SlotArmor(inventoryPlayer, i, inventoryPlayer.func_70302_i_() - 1 - i, 152, 18 + i * 18, inventoryPlayer.field_70458_d));
        }

        func_75146_a(new SlotSpecial(tile, 4, 46, 18, obj -> ((ItemStack) obj).func_77973_b() instanceof IEquipmentItem && ((IEquipmentItem) ((ItemStack) obj).func_77973_b())
                .canEquip((ItemStack) obj, tile)));

        // The case slot, container index 9, takes only the display case item.
        func_75146_a(new SlotSpecial(tile, 5, 16, 18, obj -> ((ItemStack) obj).func_77973_b() == ModItems.displayCase));
        func_75146_a(new Slot(tile, 6, 46, 36));

        addPlayerInventory(inventoryPlayer, 10);
    }

    @Override
    public net.minecraft.item.ItemStack func_82846_b(EntityPlayer player, int slotId)
    {
        ItemStack stack = null;
        Slot slot = (Slot) field_75151_b.get(slotId);

        final int HELMET1 = 0;
        final int BOOTS2 = 7;
        final int BACK = 8;
        final int CASING = 9;
        final int HAND = 10;
        // MAX is the hand slot, so player slots run from 11 up to but not including 47.
        final int MAX = HAND;

        if (slot != null && slot.func_75216_d())
        {
            ItemStack slotStack = slot.func_75211_c();
            stack = slotStack.func_77946_l();

            // The case slot is not part of this branch; it reaches the final else and empties into
            // the player range.
            if (slotId == BACK || slotId == HAND)
            {
                if (!func_75135_a(slotStack, MAX + 28, MAX + 37, false) && !func_75135_a(slotStack, MAX + 1, MAX + 28, false))
                {
                    return null;
                }
            }
            else if (slotId > MAX)
            {
                boolean flag = true;

                // Each slot's own check picks the target, so armor, back and case items find their
                // slots without a type list here. The first accepting slot whose merge succeeds
                // wins.
                for (int i = 0; i <= CASING; ++i)
                {
                    Slot slot1 = (Slot) field_75151_b.get(i);

                    if (slot1 != null && slot1.func_75214_a(slotStack) && func_75135_a(slotStack, i, i + 1, false))
                    {
                        flag = false;
                        break;
                    }
                }

                // Reached only when no slot from 0 to 9 took the stack.
                if (flag && tileentity.fakePlayer != null && HeroTracker.has(tileentity.fakePlayer))
                {
                    Hero hero = HeroTracker.get(tileentity.fakePlayer);

                    for (ItemStack equipment : hero.getEquipmentStacks())
                    {
                        // Matches on the item, and also on the damage value unless the equipment
                        // is damageable.
                        if (slotStack.func_77973_b() == equipment.func_77973_b() && (equipment.func_77984_f() || slotStack.func_77960_j() == equipment.func_77960_j()))
                        {
                            if (func_75135_a(slotStack, HAND, HAND + 1, false))
                            {
                                flag = false;
                                break;
                            }
                        }
                    }
                }

                if (flag)
                {
                    // Otherwise the stack crosses between the hotbar (38 to 46) and the main grid
                    // (11 to 37).
                    if (slotId >= MAX + 28 && slotId < MAX + 37)
                    {
                        if (!func_75135_a(slotStack, MAX + 1, MAX + 28, false))
                        {
                            return null;
                        }
                    }
                    else if (!func_75135_a(slotStack, MAX + 28, MAX + 37, false))
                    {
                        return null;
                    }
                }
            }
            else if (slotId >= HELMET1 && slotId <= BOOTS2)
            {
                boolean flag = true;

                for (int i = 0; i <= CASING; ++i)
                {
                    Slot slot1 = (Slot) field_75151_b.get(i);

                    if (slot1 != null && slot1.func_75214_a(slotStack) && func_75135_a(slotStack, i, i + 1, false))
                    {
                        flag = false;
                        break;
                    }
                }

                if (flag && !func_75135_a(slotStack, MAX + 1, MAX + 37, false))
                {
                    return null;
                }
            }
            else if (!func_75135_a(slotStack, MAX + 1, MAX + 37, false))
            {
                return null;
            }

            if (slotStack.field_77994_a == 0)
            {
                slot.func_75215_d((ItemStack) null);
            }
            else
            {
                slot.func_75218_e();
            }

            if (slotStack.field_77994_a == stack.field_77994_a)
            {
                return null;
            }

            slot.func_82870_a(player, slotStack);
        }

        return stack;
    }

    @Override
    public void func_75142_b()
    {
        // Scans every slot, player inventory included, and stops at the first difference because
        // one dirty mark is enough.
        for (int i = 0; i < field_75151_b.size(); ++i)
        {
            ItemStack stack = ((Slot) field_75151_b.get(i)).func_75211_c();
            ItemStack stack1 = (ItemStack) field_75153_a.get(i);

            if (!ItemStack.func_77989_b(stack1, stack))
            {
                tileentity.func_70296_d();
                break;
            }
        }

        // The super call comes afterwards, so the comparison above still sees the last-sent
        // contents.
        super.func_75142_b();
    }
}
