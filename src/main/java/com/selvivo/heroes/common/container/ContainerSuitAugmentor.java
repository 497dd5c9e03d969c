/*
 * Server and client container for a two-slot augmenting station: a hero suit core sits in slot 0
 * and a suit upgrade in slot 1, above the player's inventory. Whenever the in-memory input
 * inventory changes, its listener recomputes hashes of the suit's upgrade levels and hero name and
 * pushes each to every watching client as two 16-bit progress-bar values, which the client
 * reassembles. upgradeSuit spends one upgrade to raise one augment level when the upgrade matches
 * that level, and closing the container drops both input stacks back to the player on the server.
 */
package com.selvivo.heroes.common.container;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.ItemHeroArmor;
import com.selvivo.heroes.common.hero.augment.AugmentContainer;
import com.selvivo.heroes.common.item.ItemSuitUpgrade;
import com.selvivo.heroes.common.item.ModItems;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.IInvBasic;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public class ContainerSuitAugmentor extends ContainerBasic
{
    public static final int SUIT = 0;
    public static final int UPGRADE = 1;

    /**
     * Held only in memory for this container, which is why closing drops its contents; its change
     * listener is attached in the constructor.
     */
    public IInventory input = new InventoryBasic("Augment", true, 2);

    private int posX;
    private int posY;
    private int posZ;

    /**
     * Hash of the suit's upgrade container, 0 when the suit slot is empty; on the client it is
     * rebuilt from progress-bar ids 0 and 1.
     */
    public int upgradesHash;
    /**
     * Hash of the hero name read from the suit, 0 when there is no suit or the suit gives no hero;
     * synced through ids 2 and 3.
     */
    public int suitHash;

    public ContainerSuitAugmentor(InventoryPlayer inventory, World world, int x, int y, int z)
    {
        super(world);
        posX = x;
        posY = y;
        posZ = z;

        ((InventoryBasic) this.input).func_110134_a(new Listener());

        // Slot 0 at 148,72 and slot 1 just below at 148,98; these indices equal SUIT and UPGRADE,
        // which the shift-click handling relies on.
        func_75146_a(new SlotSuitCore(input, SUIT, 148, 72));
        func_75146_a(new Slot(input, UPGRADE, 148, 98)
        {
            @Override
            public boolean func_75214_a(ItemStack stack)
            {
                // Only suit upgrade items may be placed here; on the client the empty slot shows
                // the upgrade outline icon.
                return stack.func_77973_b() == ModItems.suitUpgrade;
            }

            @SideOnly(Side.CLIENT)
            public IIcon func_75212_b()
            {
                return ItemSuitUpgrade.outlineIcon;
            }
        });

        // Player slots follow the two input slots, so they start at container index 2.
        addPlayerInventory(inventory, 49);
    }

    /**
     * Routes every change of the input inventory into onCraftMatrixChanged, so the hashes refresh
     * whenever a stack is put in or taken out.
     */
    private class Listener implements IInvBasic
    {
        @Override
        public void func_76316_a(InventoryBasic inventory)
        {
            func_75130_a(inventory);
        }
    }

    @Override
    public void func_75130_a(IInventory inventory)
    {
        // Only the augmentor's own input matters; any other inventory passed here is ignored.
        if (inventory == input)
        {
            ItemStack suit = input.func_70301_a(SUIT);
            Hero hero = suit != null ? HeroTracker.getHeroFromArmor(suit) : null;
            upgradesHash = suit != null ? ItemHeroArmor.getUpgrades(suit).hashCode() : 0;
            suitHash = hero != null ? hero.getName().hashCode() : 0;

            // Progress-bar values travel as 16-bit numbers, so each 32-bit hash is split in two:
            // for 0x12345678, id 0 carries 0x5678 and id 1 carries 0x1234.
            for (Object crafter : field_75149_d)
            {
                ((ICrafting) crafter).func_71112_a(this, 0, upgradesHash & 0xFFFF);
                ((ICrafting) crafter).func_71112_a(this, 1, upgradesHash >> 16 & 0xFFFF);
                ((ICrafting) crafter).func_71112_a(this, 2, suitHash & 0xFFFF);
                ((ICrafting) crafter).func_71112_a(this, 3, suitHash >> 16 & 0xFFFF);
            }
        }
    }

    @Override
    public void func_75132_a(ICrafting icrafting)
    {
        // A newly opened listener gets the current hashes at once, so its screen does not wait for
        // the next input change.
        super.func_75132_a(icrafting);

        icrafting.func_71112_a(this, 0, upgradesHash & 0xFFFF);
        icrafting.func_71112_a(this, 1, upgradesHash >> 16 & 0xFFFF);
        icrafting.func_71112_a(this, 2, suitHash & 0xFFFF);
        icrafting.func_71112_a(this, 3, suitHash >> 16 & 0xFFFF);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int value)
    {
        if (id == 0)
        {
            // Each id replaces one half and keeps the other, so the two halves of a hash can
            // arrive in either order.
            upgradesHash = (upgradesHash & ~0xFFFF) | value;
        }
        else if (id == 1)
        {
            upgradesHash = (upgradesHash & 0xFFFF) | (value << 16);
        }
        else if (id == 2)
        {
            suitHash = (suitHash & ~0xFFFF) | value;
        }
        else if (id == 3)
        {
            suitHash = (suitHash & 0xFFFF) | (value << 16);
        }
    }

    @Override
    public void func_75134_a(EntityPlayer player)
    {
        super.func_75134_a(player);

        // On the server only, every stack still in the input is removed and dropped at the player
        // so it is not lost with the in-memory inventory.
        if (!worldObj.field_72995_K)
        {
            for (int i = 0; i < input.func_70302_i_(); ++i)
            {
                ItemStack stack = input.func_70304_b(i);

                if (stack != null)
                {
                    player.func_71019_a(stack, false);
                }
            }
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player)
    {
        // Stays open only while the augmentor block is still at the saved position and the player
        // is within 8 blocks of its center (squared distance 64).
        return worldObj.func_147439_a(posX, posY, posZ) == ModBlocks.suitAugmentor && player.func_70092_e(posX + 0.5D, posY + 0.5D, posZ + 0.5D) <= 64;
    }

    /**
     * Shift-click handling: indices 0 and 1 are the input slots, 2 to 28 and 29 to 37 are the two
     * player ranges used below; null means nothing moved, which stops the caller repeating the
     * transfer.
     */
    public ItemStack func_82846_b(EntityPlayer player, int slotId)
    {
        ItemStack stack = null;
        Slot slot = (Slot) field_75151_b.get(slotId);
        int MAX = 1;

        if (slot != null && slot.func_75216_d())
        {
            ItemStack stack1 = slot.func_75211_c();
            stack = stack1.func_77946_l();

            // The suit goes back into the player slots filling from the end, then onSlotChange is
            // told how many items moved.
            if (slotId == SUIT)
            {
                if (!func_75135_a(stack1, MAX + 1, MAX + 37, true))
                {
                    return null;
                }

                slot.func_75220_a(stack1, stack);
            }
            else if (slotId > MAX)
            {
                // From player slots, hero cores go to the suit slot and suit upgrades to the
                // upgrade slot; the core test is made first.
                if (HeroTracker.isHeroCore(stack1))
                {
                    if (!func_75135_a(stack1, SUIT, SUIT + 1, false))
                    {
                        return null;
                    }
                }
                else if (stack1.func_77973_b() == ModItems.suitUpgrade)
                {
                    if (!func_75135_a(stack1, UPGRADE, UPGRADE + 1, false))
                    {
                        return null;
                    }
                }
                else if (slotId >= MAX + 28 && slotId < MAX + 37)
                {
                    if (!func_75135_a(stack1, MAX + 1, MAX + 28, false))
                    {
                        return null;
                    }
                }
                else if (!func_75135_a(stack1, MAX + 28, MAX + 37, false))
                {
                    return null;
                }
            }
            else if (!func_75135_a(stack1, MAX + 1, MAX + 37, false))
            {
                return null;
            }

            // An emptied source slot is cleared; otherwise it is only marked changed.
            if (stack1.field_77994_a == 0)
            {
                slot.func_75215_d((ItemStack) null);
            }
            else
            {
                slot.func_75218_e();
            }

            // No items moved, so the click has no result.
            if (stack1.field_77994_a == stack.field_77994_a)
            {
                return null;
            }

            slot.func_82870_a(player, stack1);
        }

        return stack;
    }

    /**
     * Raises the augment at index by one level and consumes one upgrade. The index must be below
     * both 6 and the hero's augment set size, and the upgrade's damage minus that augment's min
     * must equal the current level: with min 1 and level 2, only an upgrade of damage 3 applies,
     * leaving level 3.
     */
    public void upgradeSuit(int index)
    {
        ItemStack suit = input.func_70301_a(SUIT);
        ItemStack upgrade = input.func_70301_a(UPGRADE);

        if (suit != null && upgrade != null)
        {
            Hero hero = HeroTracker.getHeroFromArmor(suit);

            if (hero != null && index < Math.min(6, hero.getAugmentSet().size()))
            {
                AugmentContainer upgrades = ItemHeroArmor.getUpgrades(suit);
                int i = upgrades.get(index);

                if (i == upgrade.func_77960_j() - hero.getAugmentSet().get(index).min)
                {
                    ItemHeroArmor.setUpgrades(suit, upgrades.set(index, i + 1));
                    upgradesHash = upgrades.hashCode();
                    input.func_70298_a(UPGRADE, 1);
                    // Pushes the changed slot contents to the watching clients.
                    func_75142_b();
                }
            }
        }
    }
}
