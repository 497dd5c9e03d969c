/*
 * Container for the suit iterator block, which rewrites the iteration of a set of hero armor
 * pieces. If a display stand sits directly above the block, the stand's own inventory backs the
 * four armor slots and the container subscribes to its changes; otherwise a temporary four-slot
 * inventory is used and its contents are dropped on close. Each change recomputes the current
 * iteration id from the armor and sends it to clients as progress-bar id 0, and a button click
 * carrying an id applies that iteration to every armor piece present.
 */
package com.selvivo.heroes.common.container;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.ItemHeroArmor;
import com.selvivo.heroes.common.item.ItemQuiver;
import com.selvivo.heroes.common.tileentity.TileEntityContainer;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStandBase;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.SHHelper;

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
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class ContainerSuitIterator extends ContainerBasic implements TileEntityContainer.ITileContainerListener, IInvBasic
{
    /**
     * Replaced by the display stand's inventory when one is found above the block.
     */
    public IInventory input = new InventoryBasic("Iterate", true, 4);

    private int posX;
    private int posY;
    private int posZ;

    /**
     * -1 means no hero or no iteration was found.
     */
    public int iterationId = -1;

    public ContainerSuitIterator(InventoryPlayer inventory, World world, int x, int y, int z)
    {
        super(world);
        posX = x;
        posY = y;
        posZ = z;

        // Looks one block up, at y + 1.
        TileEntity tileentity = world.func_147438_o(x, y + 1, z);

        if (tileentity instanceof TileEntityDisplayStandBase)
        {
            TileEntityDisplayStandBase tile = (TileEntityDisplayStandBase) tileentity;
            tile.addListener(this);
            input = tile;

            // Reads the stand's current armor at once, since no change event has fired yet; no
            // client is listening at this point, so only the field is set.
            updateInput();
        }
        else
        {
            ((InventoryBasic) this.input).func_110134_a(this);
        }

        for (int i = 0; i < 4; ++i)
        {
            // Slot i holds armor index i, stacked downward 18 pixels apart at x 15.
            func_75146_a(new SlotArmor(input, i, i, 15, 18 + i * 18, inventory.field_70458_d));
        }

        // Player slots start at container index 4.
        addPlayerInventory(inventory, 22);
    }

    @Override
    public void onInventoryChanged(TileEntityContainer tile, int index, ItemStack stack, ItemStack prevStack)
    {
        // Both the stand's callback and the basic inventory's callback go through
        // onCraftMatrixChanged.
        func_75130_a(tile);
    }

    @Override
    public void func_76316_a(InventoryBasic inventory)
    {
        func_75130_a(inventory);
    }

    @Override
    public void func_75130_a(IInventory inventory)
    {
        if (inventory == input)
        {
            updateInput();
        }
    }

    private void updateInput()
    {
        // An iteration is looked up only when the input forms at least a partial hero, and then
        // from the stack in equipment slot 0.
        HeroIteration iter = HeroTracker.getPartialHero(input) != null ? HeroTracker.getHeroIterFromArmor(FiskServerUtils.nonNull(SHHelper.getEquipment(input, 0))) : null;
        iterationId = iter != null ? iter.getId() : -1;

        for (Object crafter : field_75149_d)
        {
            ((ICrafting) crafter).func_71112_a(this, 0, iterationId);
        }
    }

    @Override
    public void func_75132_a(ICrafting icrafting)
    {
        super.func_75132_a(icrafting);
        // A newly opened listener gets the current id directly.
        icrafting.func_71112_a(this, 0, iterationId);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int value)
    {
        if (id == 0)
        {
            iterationId = value;
        }
    }

    @Override
    public void func_75134_a(EntityPlayer player)
    {
        super.func_75134_a(player);

        // Unsubscribes from the stand so it stops calling a closed container.
        if (input instanceof TileEntityContainer)
        {
            ((TileEntityContainer) input).removeListener(this);
        }

        // Only a temporary inventory is emptied and dropped, and only on the server; a stand keeps
        // its armor.
        if (!worldObj.field_72995_K && input instanceof InventoryBasic)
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
        // Requires the iterator block at the saved position and the player within 8 blocks of its
        // center.
        return worldObj.func_147439_a(posX, posY, posZ) == ModBlocks.suitIterator && player.func_70092_e(posX + 0.5D, posY + 0.5D, posZ + 0.5D) <= 64;
    }

    public ItemStack func_82846_b(EntityPlayer player, int slotId)
    {
        ItemStack stack = null;
        Slot slot = (Slot) field_75151_b.get(slotId);

        if (slot != null && slot.func_75216_d())
        {
            ItemStack stack1 = slot.func_75211_c();
            stack = stack1.func_77946_l();

            // Quivers are never shift-clicked, whichever slot they are in.
            if (stack != null && stack.func_77973_b() instanceof ItemQuiver)
            {
                return null;
            }
            // From a player slot, the stack goes into the first armor slot that accepts it and can
            // take it; if none does, nothing moves.
            if (slotId >= input.func_70302_i_())
            {
                boolean flag = true;

                for (int i = 0; i < input.func_70302_i_(); ++i)
                {
                    Slot slot1 = (Slot) field_75151_b.get(i);

                    if (slot1 != null && slot1.func_75214_a(stack1))
                    {
                        if (func_75135_a(stack1, i, i + 1, false))
                        {
                            flag = false;
                            break;
                        }
                    }
                }

                if (flag)
                {
                    return null;
                }
            }
            else if (!func_75135_a(stack1, input.func_70302_i_(), field_75151_b.size(), true))
            {
                return null;
            }

            if (stack1.field_77994_a == 0)
            {
                slot.func_75215_d((ItemStack) null);
            }
            else
            {
                slot.func_75218_e();
            }

            if (stack1.field_77994_a == stack.field_77994_a)
            {
                return null;
            }

            slot.func_82870_a(player, stack1);
        }

        return stack;
    }

    /**
     * A client button press carries the chosen iteration id.
     */
    @Override
    public boolean func_75140_a(EntityPlayer player, int id)
    {
        updateIteration(id);
        return true;
    }

    /**
     * With at least a partial hero in the input, sets iterationId and writes that iteration into
     * each armor stack present, skipping empty slots. A stand is then marked dirty so its change
     * is saved, and the sync pass pushes the rewritten stacks.
     */
    public void updateIteration(int id)
    {
        Hero hero = HeroTracker.getPartialHero(input);

        if (hero != null)
        {
            iterationId = id;
            HeroIteration iter = hero.getIteration(id);

            for (int i = 0; i < 4; ++i)
            {
                ItemStack stack = input.func_70301_a(i);

                if (stack != null)
                {
                    ItemHeroArmor.set(stack, iter, false);
                }
            }
        }

        if (input instanceof TileEntityContainer)
        {
            input.func_70296_d();
        }

        func_75142_b();
    }
}
