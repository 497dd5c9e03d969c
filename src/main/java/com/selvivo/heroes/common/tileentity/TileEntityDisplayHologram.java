package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.common.entity.player.EntityDisplayHologramClient;
import com.selvivo.heroes.common.entity.player.EntityDisplayHologramServer;
import com.selvivo.heroes.common.network.MessageTileTrigger;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * Projects a suit above the block: slots 0-3 are armour, 4 the hand and 5 the back. A redstone
 * signal switches the projection off. When the contents change, clients wipe from the previous
 * contents (the transition inventory) to the new ones.
 */
public class TileEntityDisplayHologram extends TileEntityDisplayStandBase implements MessageTileTrigger.ITileDataCallback
{
    public static final int SLOT_HAND = 4;
    public static final int SLOT_BACK = 5;

    /**
     * Bit 1 asks for a block update, bit 2 for a transition; read and cleared on the next server
     * tick.
     */
    public int updateMarkers;

    public float rotation;
    public boolean normalizeScale;
    public boolean idleAnimations = true;

    /**
     * Client-side view state, driven by the tick and not saved.
     */
    public float transitionTimer;
    public float prevTransitionTimer;
    public int interferenceTicks;
    public boolean hasInterference;

    /**
     * Indexed like the display's slots; null where a slot was empty before the change.
     */
    private ItemStack[] transitionInventory = new ItemStack[6];
    /**
     * Only a change matters: clients start a wipe whenever a received id differs from the one they
     * hold.
     */
    private int transitionId;
    private boolean redstonePowered;
    private UUID owner;

    @Override
    public int func_70302_i_()
    {
        return 6;
    }

    @Override
    public String func_145825_b()
    {
        return "gui.display_hologram";
    }

    @Override
    public void func_145845_h()
    {
        super.func_145845_h();

        if (!field_145850_b.field_72995_K)
        {
            // Markers set by packets or swaps since the last tick go out together as one block
            // update.
            if (updateMarkers != 0)
            {
                // Each transition gets a new id, so a client that sees the id change starts its
                // wipe once, however often the block is resent.
                if ((updateMarkers & 2) != 0)
                {
                    ++transitionId;
                }

                // Cleared before sending, so later ticks send nothing until something new is
                // marked.
                updateMarkers = 0;
                func_70296_d();
                markBlockForUpdate();
            }
        }
        else
        {
            prevTransitionTimer = transitionTimer;

            // The wipe runs from 0 to 1 over ten ticks, then both values drop back to 0.
            if (transitionTimer > 0.0F && (transitionTimer += 0.1F) >= 1.0F)
            {
                // Resetting to 0 ends the wipe; the timer only moves again once readCustomNBT sets
                // it above 0.
                transitionTimer = prevTransitionTimer = 0.0F;
            }

            if (interferenceTicks > 0)
            {
                --interferenceTicks;
            }

            // Worked out after the countdown, so it is false on the tick the count reaches 0.
            hasInterference = interferenceTicks > 0;
        }
    }

    @Override
    protected EntityPlayer createServerPlayer()
    {
        return new EntityDisplayHologramServer(this, getProfile());
    }

    @SideOnly(Side.CLIENT)
    @Override
    protected EntityPlayer createClientPlayer()
    {
        return new EntityDisplayHologramClient(this, getProfile());
    }

    @Override
    protected int getSlotForEquipment(int equipmentSlot)
    {
        // Equipment slot 0 is the hand; 1 to 4 map to slots 3 down to 0, e.g. 1 gives 3 and 4
        // gives 0.
        return equipmentSlot == 0 ? SLOT_HAND : 4 - equipmentSlot;
    }

    public ItemStack[] getTransitionInventory()
    {
        return transitionInventory;
    }

    public boolean isOwner(EntityPlayer player)
    {
        // With no owner set, every player counts as the owner.
        return owner == null || owner.equals(player.func_110124_au());
    }

    public void setOwner(EntityLivingBase entity)
    {
        owner = entity.func_110124_au();
        func_70296_d();
    }

    public void setRotation(float rotation)
    {
        this.rotation = rotation;
        func_70296_d();
    }

    public boolean isRedstonePowered()
    {
        return redstonePowered;
    }

    public void updateRedstonePower()
    {
        boolean powered = field_145850_b.func_72864_z(field_145851_c, field_145848_d, field_145849_e);

        if (powered != redstonePowered)
        {
            redstonePowered = powered;
            // Only a change asks for an update; clients see it in readCustomNBT after the block
            // update and start the interference.
            updateMarkers |= 1;
        }
    }

    /**
     * Trades the player's worn armour for the projected armour, piece by piece, where both sides
     * can wear what they get.
     */
    public void swapArmor(EntityPlayer player)
    {
        // Only the server swaps; clients get the result through the block update that the
        // transition marker causes.
        if (field_145850_b.field_72995_K)
        {
            return;
        }

        ItemStack[] stacks = getItemStacks();
        // Copied before the loop changes the slots, so the wipe starts from the old contents.
        ItemStack[] prevStacks = copyStacks();
        boolean changed = false;

        for (int i = 0; i < 4; ++i)
        {
            // Player armour runs the other way: display slot i pairs with the player's armour
            // index 3 - i.
            ItemStack worn = player.field_71071_by.field_70460_b[3 - i];
            ItemStack shown = stacks[i];

            // A piece moves only when at least one side holds something and each side can wear
            // what it gets; an empty side takes anything.
            if ((worn != null || shown != null) && (worn == null || isArmorValid(i, worn)) && (shown == null || shown.func_77973_b().isValidArmor(shown, i, player)))
            {
                player.field_71071_by.field_70460_b[3 - i] = shown;
                stacks[i] = worn;
                changed = true;
            }
        }

        // One transition covers all swapped pieces.
        if (changed)
        {
            startTransition(prevStacks);
            player.field_71071_by.func_70296_d();
            func_70296_d();
        }
    }

    /**
     * Trades the held item with the first of the given slots that takes it; with an empty hand,
     * takes the first of them that holds something.
     */
    public void swapItem(EntityPlayer player, int... slots)
    {
        ItemStack held = player.func_70694_bm();
        ItemStack[] stacks = getItemStacks();

        for (int slot : slots)
        {
            // With an empty hand the first filled slot is taken; otherwise the first slot for
            // which func_94041_b accepts the held stack.
            if (held == null ? stacks[slot] != null : func_94041_b(slot, held))
            {
                // Copied before the swap, so the wipe starts from the old contents.
                startTransition(copyStacks());
                player.func_70062_b(0, stacks[slot]);
                stacks[slot] = held;
                func_70296_d();
                // At most one slot changes per call.
                return;
            }
        }
    }

    private ItemStack[] copyStacks()
    {
        ItemStack[] stacks = getItemStacks();
        ItemStack[] copy = new ItemStack[stacks.length];

        for (int i = 0; i < stacks.length; ++i)
        {
            copy[i] = ItemStack.func_77944_b(stacks[i]);
        }

        return copy;
    }

    /**
     * Keeps what was shown before a change, for the clients' wipe.
     */
    private void startTransition(ItemStack[] prevStacks)
    {
        // Kept as given; callers pass a fresh copy, so later inventory changes don't reach it.
        transitionInventory = prevStacks;
        updateMarkers |= 2;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack)
    {
        switch (slot)
        {
            case SLOT_HAND:
                // The hand takes any item.
                return true;
            case SLOT_BACK:
                return isEquipmentValid(stack);
            default:
                return isArmorValid(slot, stack);
        }
    }

    @Override
    public void receive(EntityPlayer sender, ByteBuf buf)
    {
        // Byte 1 toggles scale normalizing, byte 2 the idle animations; the server's state is
        // sent back with the block.
        int i = buf.readByte();

        // The byte is read on both sides, but only the server toggles; any other value changes
        // nothing yet still resends the block.
        if (!field_145850_b.field_72995_K)
        {
            if (i == 1)
            {
                normalizeScale = !normalizeScale;
            }
            else if (i == 2)
            {
                idleAnimations = !idleAnimations;
            }

            updateMarkers |= 1;
        }
    }

    @Override
    public void readCustomNBT(NBTTagCompound nbt)
    {
        super.readCustomNBT(nbt);

        boolean powered = nbt.func_74767_n("Powered");
        int id = nbt.func_74762_e("Transition");
        // Without a world, neither the interference nor the wipe starts.
        boolean client = field_145850_b != null && field_145850_b.field_72995_K;

        // A change of power flickers the projection for ten ticks.
        if (client && powered != redstonePowered)
        {
            interferenceTicks = 10;
        }

        if (client && id != transitionId)
        {
            // Starts the wipe at its first step; the client tick carries it on to 1.
            transitionTimer = 0.1F;
        }

        // These must stay after the comparisons above, which need the previous values.
        redstonePowered = powered;
        transitionId = id;
        rotation = nbt.func_74760_g("Rotation");
        normalizeScale = nbt.func_74767_n("NormalizeScale");
        // Stored inverted, so a tag without the key reads false and leaves idle animations on,
        // matching the field's default.
        idleAnimations = !nbt.func_74767_n("NoIdleAnimations");
        // 8 is the NBT string type; a missing or non-string Owner leaves no owner, so anyone
        // counts as owner.
        owner = nbt.func_150297_b("Owner", 8) ? UUID.fromString(nbt.func_74779_i("Owner")) : null;

        // 10 asks for a list of compounds; a missing list reads as empty, leaving every transition
        // slot empty.
        NBTTagList list = nbt.func_150295_c("TransitionItems", 10);
        transitionInventory = new ItemStack[6];

        for (int i = 0; i < list.func_74745_c(); ++i)
        {
            NBTTagCompound tag = list.func_150305_b(i);
            int slot = tag.func_74771_c("Slot");

            // Slot bytes outside 0-5 are skipped.
            if (slot >= 0 && slot < transitionInventory.length)
            {
                transitionInventory[slot] = ItemStack.func_77949_a(tag);
            }
        }
    }

    @Override
    public void writeCustomNBT(NBTTagCompound nbt)
    {
        super.writeCustomNBT(nbt);
        nbt.func_74757_a("Powered", redstonePowered);
        nbt.func_74768_a("Transition", transitionId);
        nbt.func_74776_a("Rotation", rotation);
        nbt.func_74757_a("NormalizeScale", normalizeScale);
        nbt.func_74757_a("NoIdleAnimations", !idleAnimations);

        if (owner != null)
        {
            nbt.func_74778_a("Owner", owner.toString());
        }

        NBTTagList list = new NBTTagList();

        for (int i = 0; i < transitionInventory.length; ++i)
        {
            if (transitionInventory[i] != null)
            {
                NBTTagCompound tag = transitionInventory[i].func_77955_b(new NBTTagCompound());
                // Only filled slots are written, each with its index, which readCustomNBT uses to
                // put it back.
                tag.func_74774_a("Slot", (byte) i);
                list.func_74742_a(tag);
            }
        }

        nbt.func_74782_a("TransitionItems", list);
    }
}
