/*
 * Single item type that stands for any Cartridge, storing which one in a string tag entry. create
 * writes the cartridge id under "Game" and get reads it back. A stack with no such entry counts as
 * the Batfish cartridge. The id also selects the tooltip translation key and the icon, which
 * func_94581_a registers per cartridge into a client-side map.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.gameboii.Cartridge;
import com.selvivo.gameboii.games.batfish.BatfishCartridge;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

public class ItemGameboiiCartridge extends Item
{
    /**
     * Tag key holding the cartridge id. create and get must agree on it.
     */
    private static final String TAG_GAME = "Game";

    @SideOnly(Side.CLIENT)
    private Map<String, IIcon> icons;

    public ItemGameboiiCartridge()
    {
        func_77627_a(true);
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack)
    {
        return EnumRarity.uncommon;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced)
    {
        // Tooltip line is the translation of "gameboii.cartridge." plus the id of the cartridge
        // that get resolves.
        list.add(StatCollector.func_74837_a("gameboii.cartridge." + get(stack).id));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        // One stack per Cartridge value, each built by create so it carries its id tag.
        Cartridge.values().forEach(cartridge -> list.add(create(cartridge)));
    }

    // Icons

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77650_f(ItemStack stack)
    {
        return icons.get(get(stack).id);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon getIcon(ItemStack stack, int pass)
    {
        // Every render pass uses the same per-cartridge icon.
        return func_77650_f(stack);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister iconRegister)
    {
        icons = new HashMap<String, IIcon>();

        for (Cartridge cartridge : Cartridge.values())
        {
            // Each icon name is the item's texture name plus "_" plus the cartridge id, and the
            // map key is the bare id that func_77650_f looks up.
            icons.put(cartridge.id, iconRegister.func_94245_a(func_111208_A() + "_" + cartridge.id));
        }
    }

    // Helper

    public static Cartridge get(ItemStack stack)
    {
        // A null stack gives null. A stack whose tag has a "Game" string (NBT type 8) resolves
        // that id through Cartridge.get. Any other stack, including an untagged one, falls back to
        // BatfishCartridge.INSTANCE.
        return stack != null ? stack.func_77942_o() && stack.func_77978_p().func_150297_b(TAG_GAME, 8) ? Cartridge.get(stack.func_77978_p().func_74779_i(TAG_GAME)) : BatfishCartridge.INSTANCE : null;
    }

    public static ItemStack create(Cartridge cartridge)
    {
        ItemStack stack = new ItemStack(ModItems.gameboiiCartridge);
        // A fresh compound replaces any tag, so the new stack holds only the game id.
        stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74778_a(TAG_GAME, cartridge.id);
        return stack;
    }
}
