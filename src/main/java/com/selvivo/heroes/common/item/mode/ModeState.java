/*
 * Holds one item's list of enum modes and the rule that decides when they may be changed, and
 * reads and writes the chosen mode as a clamped byte under the Mode key of a stack's tag. Each
 * instance also carries a color and an icon position. On the client it builds a
 * HudElementItemModeDial bound to itself and adds it to the overlay list. createGunMode pairs the
 * values with gunPred for a given item and permission.
 */
package com.selvivo.heroes.common.item.mode;

import com.selvivo.heroes.client.hud.HudElementItemModeDial;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.proxy.ClientProxy;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.function.BiPredicate;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;

public class ModeState<T extends Enum<T>>
{
    public static final String TAG_MODE = "Mode";

    private final T[] values;
    private final BiPredicate<EntityPlayer, ItemStack> predicate;

    public int color;
    public int iconX, iconY;

    @SideOnly(Side.CLIENT)
    private HudElementItemModeDial hud;

    public ModeState(T[] array, BiPredicate<EntityPlayer, ItemStack> predicate)
    {
        values = array;
        this.predicate = predicate;

        // Runs initClient only on the client, because the hud field and its setup exist only
        // there.
        if (FMLCommonHandler.instance().getSide().isClient())
        {
            initClient();
        }
    }

    @SideOnly(Side.CLIENT)
    private void initClient()
    {
        hud = new HudElementItemModeDial(Minecraft.func_71410_x(), this);
        ClientProxy.guiOverlay.add(hud);
    }

    @SideOnly(Side.CLIENT)
    public HudElementItemModeDial getHud()
    {
        return hud;
    }

    /**
     * Returns this so the mode enums can chain it after createGunMode.
     */
    public ModeState<T> set(int c, int x, int y)
    {
        color = c;
        iconX = x;
        iconY = y;
        return this;
    }

    public boolean test(EntityPlayer player, ItemStack stack)
    {
        return predicate.test(player, stack);
    }

    public int size()
    {
        return values.length;
    }

    public T valueOf(int index)
    {
        return values[index];
    }

    /**
     * Pins an index into the valid range: with two values, 5 becomes 1 and -1 becomes 0.
     */
    public int clamp(int index)
    {
        return MathHelper.func_76125_a(index, 0, values.length - 1);
    }

    public int getIndex(ItemStack stack)
    {
        // A stack with no tag reads as the first mode.
        return stack.func_77942_o() ? clamp(stack.func_77978_p().func_74771_c(TAG_MODE)) : 0;
    }

    public T get(int index)
    {
        return valueOf(clamp(index));
    }

    public T get(ItemStack stack)
    {
        return valueOf(getIndex(stack));
    }

    /**
     * Creates the tag if it is missing, then returns the clamped index that was written.
     */
    public int set(ItemStack stack, int index)
    {
        if (!stack.func_77942_o())
        {
            stack.func_77982_d(new NBTTagCompound());
        }

        stack.func_77978_p().func_74774_a(TAG_MODE, (byte) (index = clamp(index)));
        return index;
    }

    public int set(ItemStack stack, T value)
    {
        return set(stack, value.ordinal());
    }

    public static boolean gunPred(EntityPlayer player, ItemStack stack, Item item, String permission)
    {
        Hero hero;

        // Requires all of these: the stack holds the given item, the player passes func_70093_af,
        // is not aiming, has no recoil left, and has a tracked hero with the permission.
        return stack != null && stack.func_77973_b() == item && player.func_70093_af()
                && !Vars.AIMING.get(player) && Vars.RECOIL.get(player) == 0F
                && (hero = HeroTracker.get(player)) != null && hero.hasPermission(player, permission);
    }

    public static <T extends Enum<T>> ModeState<T> createGunMode(T[] array, Item item, String permission)
    {
        return new ModeState<>(array, (player, stack) -> gunPred(player, stack, item, permission));
    }
}
