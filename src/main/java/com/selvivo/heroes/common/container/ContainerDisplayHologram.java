/*
 * Runs a hologram display screen that moves gear between the player and the tile's fakePlayer.
 * Slots 0 to 3 are the tile's armor, 4 to 7 the player's armor, 8 a plain hand slot and 9 a back
 * slot limited to equipment the tile can equip. Player slots start at 10. Shift-clicks trade armor
 * between the two armor columns, and an item can go to the hand slot when it matches the equipment
 * of the hero tracked for the fakePlayer. From the second sync on, any change to slots 0 to 9
 * copies the previous gear into the tile's transition inventory.
 */
package com.selvivo.heroes.common.container;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.IEquipmentItem;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayHologram;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ContainerDisplayHologram extends ContainerBasic<TileEntityDisplayHologram>
{
    /**
     * Stays false until the first sync pass has run; that pass skips the change detection below.
     */
    private boolean firstUpdate;

    public ContainerDisplayHologram(InventoryPlayer inventoryPlayer, TileEntityDisplayHologram tile)
    {
        super(tile);

        for (int i = 0; i < 4; ++i)
        {
            // The loop index is passed both as the tile slot and as SlotArmor's second argument,
            // with the tile's fakePlayer as the wearer.
            func_75146_a(new SlotArmor(tile, i, i, 71, 18 + i * 18, tile.fakePlayer));
        }

        for (int i = 0; i < 4; ++i)
        {
            // Player armor sits at the end of the player inventory; size - 1 - i reads it from the
            // last index down, so container slot 4 maps to the last index.
            func_75146_a(new SlotArmor(inventoryPlayer, i, inventoryPlayer.func_70302_i_() - 1 - i, 152, 18 + i * 18, inventoryPlayer.field_70458_d));
        }

        func_75146_a(new Slot(tile, 4, 46, 36));
        // The back slot accepts only an IEquipmentItem whose canEquip accepts this tile.
        func_75146_a(new SlotSpecial(tile, 5, 46, 18, obj -> ((ItemStack) obj).func_77973_b() instanceof IEquipmentItem && ((IEquipmentItem) ((ItemStack) obj).func_77973_b()).canEquip((ItemStack) obj, tile)));

        addPlayerInventory(inventoryPlayer, 10);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int slotId)
    {
        ItemStack stack = null;
        Slot slot = (Slot) field_75151_b.get(slotId);

        final int HELMET1 = 0;
        final int BOOTS1 = 3;
        final int HELMET2 = 4;
        final int BOOTS2 = 7;
        final int HAND = 8;
        final int BACK = 9;
        final int MAX = BACK;

        if (slot != null && slot.func_75216_d())
        {
            ItemStack slotStack = slot.func_75211_c();
            stack = slotStack.func_77946_l();

            if (slotId == HAND || slotId == BACK)
            {
                // Hand and back items try the hotbar first, then the main grid.
                if (!func_75135_a(slotStack, MAX + 28, MAX + 37, false) && !func_75135_a(slotStack, MAX + 1, MAX + 28, false))
                {
                    return null;
                }
            }
            else if (slotId > MAX)
            {
                boolean flag = true;

                // This five-argument merge is ContainerBasic's own variant; it tries armor slots 0
                // to 7 first, then the back slot.
                if (mergeItemStack(slotStack, HELMET1, BOOTS2 + 1, false, true) || mergeItemStack(slotStack, BACK, BACK + 1, false, true))
                {
                    flag = false;
                }

                if (flag && tileentity.fakePlayer != null && HeroTracker.has(tileentity.fakePlayer))
                {
                    Hero hero = HeroTracker.get(tileentity.fakePlayer);

                    for (ItemStack equipment : hero.getEquipmentStacks())
                    {
                        // Matches on the item, and also on the damage value unless the equipment
                        // is damageable, so a worn tool still matches.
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
                    // When nothing else takes the stack, it crosses over: hotbar items go to the
                    // main grid and the others go to the hotbar.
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
            else if ((slotId < HELMET1 || slotId > BOOTS1 || !mergeItemStack(slotStack, HELMET2, BOOTS2 + 1, false, true))
                    && (slotId < HELMET2 || slotId > BOOTS2 || !mergeItemStack(slotStack, HELMET1, BOOTS1 + 1, false, true)))
            {
                if (!func_75135_a(slotStack, MAX + 1, MAX + 37, false))
                {
                    return null;
                }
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
        // The first pass only records slot contents, because the last-sent list does not yet
        // reflect the slots and every filled slot would look changed.
        if (!firstUpdate)
        {
            firstUpdate = true;
            super.func_75142_b();
            return;
        }

        // Only slots 0 to 9 are checked, so changes in the player inventory never trigger a
        // snapshot.
        int i = 0;

        // On the first changed slot, keep the previous contents for the transition
        while (i < field_75151_b.size() && i <= 9)
        {
            ItemStack stack = ((Slot) field_75151_b.get(i)).func_75211_c();
            ItemStack stack1 = (ItemStack) field_75153_a.get(i);

            if (!ItemStack.func_77989_b(stack1, stack))
            {
                // Copies the last-sent entries 0 to 3, 8 and 9 into transition slots 0 to 5. This
                // reuses i, but the loop breaks right after.
                for (i = 0; i <= 5; i++)
                {
                    tileentity.getTransitionInventory()[i] = (ItemStack) field_75153_a.get(i < 4 ? i : i + 4);
                }

                // ORs in bit 2 without clearing the other marker bits, then marks the tile as
                // changed.
                tileentity.updateMarkers |= 2;
                tileentity.func_70296_d();
                break;
            }

            ++i;
        }

        // The super call runs after the snapshot, so the last-sent entries read above still held
        // the previous contents.
        super.func_75142_b();
    }
}
