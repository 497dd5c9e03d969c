package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.common.item.IEquipmentItem;
import com.mojang.authlib.GameProfile;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;

/**
 * A block that shows what it holds on a body of its own: a fake player made on first update,
 * which wears the armour slots 0-3 and holds the hand slot. The world never ticks that body; the
 * tile does.
 */
public abstract class TileEntityDisplayStandBase extends TileEntityContainer
{
    /**
     * Fixed UUID and name, so every stand body has the same identity on every run.
     */
    public static final GameProfile PROFILE = new GameProfile(UUID.fromString("41c82c87-7afb-4024-ba57-13d2c99cae77"), "[Display Stand]");

    public EntityPlayer fakePlayer;

    @Override
    public void func_145845_h()
    {
        // The body is made lazily once the world is set. The client and the server each make their
        // own kind.
        if (fakePlayer == null && field_145850_b != null)
        {
            fakePlayer = field_145850_b.field_72995_K ? createClientPlayer() : createServerPlayer();
        }

        if (fakePlayer != null)
        {
            // The body is dressed before it ticks, so each tick sees the current slots.
            updateFakePlayer();
            fakePlayer.func_70071_h_();
        }
    }

    protected abstract EntityPlayer createServerPlayer();

    @SideOnly(Side.CLIENT)
    protected abstract EntityPlayer createClientPlayer();

    protected GameProfile getProfile()
    {
        return PROFILE;
    }

    /**
     * The inventory slot worn in the given equipment slot (0 the hand, 1-4 boots to helmet), or -1.
     */
    protected abstract int getSlotForEquipment(int equipmentSlot);

    /**
     * Dresses the body in what the base block holds.
     */
    protected void updateFakePlayer()
    {
        ItemStack[] stacks = getItemStacks();

        // Equipment slots 0-4: the hand, then boots to helmet.
        for (int i = 0; i < 5; ++i)
        {
            int slot = getSlotForEquipment(i);
            // A slot of -1, or one past the inventory, leaves that equipment slot empty.
            fakePlayer.func_70062_b(i, slot >= 0 && slot < stacks.length ? stacks[slot] : null);
        }
    }

    /**
     * Armour slots take only what the body could wear there, the back slot only equipment that
     * allows itself on this block.
     */
    protected boolean isArmorValid(int armorType, ItemStack stack)
    {
        return stack.func_77973_b().isValidArmor(stack, armorType, fakePlayer);
    }

    protected boolean isEquipmentValid(ItemStack stack)
    {
        return stack.func_77973_b() instanceof IEquipmentItem && ((IEquipmentItem) stack.func_77973_b()).canEquip(stack, this);
    }

    /**
     * The body stands up to three blocks tall and reaches into the blocks beside.
     */
    @Override
    public AxisAlignedBB getRenderBoundingBox()
    {
        // From x-1 to x+2, y to y+3 and z-1 to z+2: a 3x3x3 block box around the stand's column.
        return AxisAlignedBB.func_72330_a(field_145851_c - 1, field_145848_d, field_145849_e - 1, field_145851_c + 2, field_145848_d + 3, field_145849_e + 2);
    }

    @Override
    public void func_145843_s()
    {
        super.func_145843_s();

        if (fakePlayer != null)
        {
            fakePlayer.func_70106_y();
            // Clearing the reference lets a later update on this tile make a fresh body.
            fakePlayer = null;
        }
    }
}
