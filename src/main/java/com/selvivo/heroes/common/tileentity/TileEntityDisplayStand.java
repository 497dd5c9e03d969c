package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.block.BlockDisplayStand;
import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.common.entity.player.EntityDisplayStandClient;
import com.selvivo.heroes.common.entity.player.EntityDisplayStandServer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.item.ModItems;
import com.mojang.authlib.GameProfile;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTUtil;

/**
 * Two-block mannequin. Slots 0-3 are armour, 4 the back, 5 the casing and 6 the hand; only the
 * base (bottom) half keeps them. Its colour and player name come from the item it was placed with.
 */
public class TileEntityDisplayStand extends TileEntityDisplayStandBase implements IMultiTile
{
    /**
     * Inventory slot numbers are what clients and saves refer to, so changing them moves stored
     * items.
     */
    public static final int SLOT_BACK = 4;
    public static final int SLOT_CASING = 5;
    public static final int SLOT_HAND = 6;

    private int color;
    private boolean hasUsername;
    private GameProfile username;

    /**
     * Set on the client when the worn helmet asks for the player's hat layer to be kept flat.
     */
    public boolean fixHatLayer;

    /**
     * Seven slots: 0-3 armour, then SLOT_BACK, SLOT_CASING and SLOT_HAND as 4, 5 and 6.
     */
    @Override
    public int func_70302_i_()
    {
        return 7;
    }

    @Override
    public String func_145825_b()
    {
        return "gui.display_stand";
    }

    @Override
    public void func_145845_h()
    {
        // Only the base half has a body; the top half only points at it.
        if (!BlockDisplayStand.isTop(func_145832_p()))
        {
            super.func_145845_h();

            // field_72995_K marks the client world; updateHatLayer exists only on the client.
            if (fakePlayer != null && field_145850_b.field_72995_K)
            {
                updateHatLayer();
            }
        }
    }

    @SideOnly(Side.CLIENT)
    private void updateHatLayer()
    {
        HeroIteration iter = ((IHeroTrackedEntity) fakePlayer).getWornSuit();
        // False when no suit is worn, so the hat layer is left alone.
        fixHatLayer = iter != null && HeroRenderer.get(iter, fakePlayer).fixHatLayer(fakePlayer, 0);
    }

    @Override
    protected EntityPlayer createServerPlayer()
    {
        return new EntityDisplayStandServer(this, PROFILE);
    }

    @SideOnly(Side.CLIENT)
    @Override
    protected EntityPlayer createClientPlayer()
    {
        return new EntityDisplayStandClient(this, getProfile());
    }

    /**
     * On the client the body wears the named player's skin.
     */
    @Override
    protected GameProfile getProfile()
    {
        // Without a name the body falls back to the shared PROFILE.
        return username != null ? username : super.getProfile();
    }

    @Override
    protected int getSlotForEquipment(int equipmentSlot)
    {
        // Equipment slot 1 (boots) is armour type 3, slot 4 (helmet) type 0.
        return equipmentSlot == 0 ? SLOT_HAND : 4 - equipmentSlot;
    }

    public Casing getCasing()
    {
        ItemStack stack = func_70301_a(SLOT_CASING);
        // An empty casing slot or any other item gives NONE.
        return stack != null && stack.func_77973_b() == ModItems.displayCase ? Casing.DISPLAY_CASE : Casing.NONE;
    }

    public int getColor()
    {
        return color;
    }

    public boolean hasUsername()
    {
        return hasUsername;
    }

    /**
     * The player whose skin the stand wears, null for a player stand without a known name.
     */
    public GameProfile getUsername()
    {
        return username;
    }

    /**
     * Takes colour and player name from the placed item, as ItemDisplayStand names it.
     */
    public void readFromItem(ItemStack stack)
    {
        // The item's damage value is the stand's colour.
        color = stack.func_77960_j();

        if (stack.func_77942_o())
        {
            NBTTagCompound nbt = stack.func_77978_p();

            // Tag type 10 is a compound holding a full profile; type 8 is a bare name string.
            if (nbt.func_150297_b("Username", 10))
            {
                hasUsername = true;
                username = NBTUtil.func_152459_a(nbt.func_74775_l("Username"));
            }
            else if (nbt.func_150297_b("Username", 8))
            {
                hasUsername = true;
                String name = nbt.func_74779_i("Username");
                // An empty name still marks a player stand but leaves username null; otherwise the
                // profile has no UUID.
                username = name.isEmpty() ? null : new GameProfile(null, name);
            }
        }

        // Marks the tile dirty so the chunk saves the new colour and name.
        func_70296_d();
    }

    /**
     * The item this stand breaks into: its colour as damage and its player name.
     */
    public ItemStack writeToItem(ItemStack stack)
    {
        stack.func_77964_b(color);

        // Without a name the item carries only its colour and gets no tag.
        if (hasUsername)
        {
            NBTTagCompound nbt = new NBTTagCompound();

            if (username != null)
            {
                nbt.func_74782_a("Username", NBTUtil.func_152460_a(new NBTTagCompound(), username));
            }
            else
            {
                // An empty string makes readFromItem restore hasUsername with a null username.
                nbt.func_74778_a("Username", "");
            }

            stack.func_77982_d(nbt);
        }

        return stack;
    }

    public void setColor(int color)
    {
        this.color = color;
        func_70296_d();
        markBlockForUpdate();
    }

    @Override
    public int[] getBaseOffsets(int metadata)
    {
        // The top half points one block down to the base. The base gives {0, 0, 0}.
        return BlockDisplayStand.isTop(metadata) ? new int[] {0, -1, 0} : new int[3];
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack)
    {
        switch (slot)
        {
            case SLOT_BACK:
                return isEquipmentValid(stack);
            case SLOT_CASING:
                // This keeps getCasing's rule: only a display case goes here.
                return stack.func_77973_b() == ModItems.displayCase;
            case SLOT_HAND:
                return true;
            default:
                // Slots 0-3: the slot index is passed as the armour type.
                return isArmorValid(slot, stack);
        }
    }

    @Override
    public void readCustomNBT(NBTTagCompound nbt)
    {
        super.readCustomNBT(nbt);
        color = nbt.func_74771_c("Color");
        hasUsername = nbt.func_74767_n("HasUsername");
        // A player stand with no known name saves no Username tag, so it loads as null with
        // HasUsername still set.
        username = nbt.func_150297_b("Username", 10) ? NBTUtil.func_152459_a(nbt.func_74775_l("Username")) : null;
    }

    @Override
    public void writeCustomNBT(NBTTagCompound nbt)
    {
        super.writeCustomNBT(nbt);
        nbt.func_74774_a("Color", (byte) color);
        nbt.func_74757_a("HasUsername", hasUsername);

        // With username null, HasUsername alone tells a nameless player stand from a plain one.
        if (username != null)
        {
            nbt.func_74782_a("Username", NBTUtil.func_152460_a(new NBTTagCompound(), username));
        }
    }

    public enum Casing
    {
        /**
         * Only the display case adds a baseplate.
         */
        NONE(false),
        DISPLAY_CASE(true);

        private final boolean baseplate;

        Casing(boolean baseplate)
        {
            this.baseplate = baseplate;
        }

        public boolean hasBaseplate()
        {
            return baseplate;
        }
    }
}
