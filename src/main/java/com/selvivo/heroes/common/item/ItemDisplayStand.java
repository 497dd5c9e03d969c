/*
 * Item form of the display stand blocks, which builds a stack's name key from its metadata and
 * tag. func_77667_c picks a suffix from the wood-type or dye-name arrays, depending on which
 * display-stand block this item wraps. func_77653_i replaces the normal display name with a
 * player-name format when the tag holds a "Username" entry. Creative and book listings expose only
 * one default stack, and the book link ignores the variant.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.book.widget.IItemListEntry;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockWood;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;

public class ItemDisplayStand extends ItemBlock implements IItemListEntry
{
    /**
     * Metadata value that means no dye, so the key stays unsuffixed. It sits outside the dye range
     * that func_77667_c maps.
     */
    public static final int UNDYED = 16;

    public ItemDisplayStand(Block block)
    {
        super(block);
        func_77627_a(true);
    }

    @Override
    public String func_77667_c(ItemStack stack)
    {
        // Base key, without any stack-dependent part, that every variant suffix is appended to.
        String s = super.func_77658_a();
        int i = stack.func_77960_j();

        if (field_150939_a == ModBlocks.woodDisplayStand)
        {
            // Wood stands always take a wood-type suffix. The metadata goes through func_76125_a
            // with 0 and the last index as bounds.
            return s + "." + BlockWood.field_150096_a[MathHelper.func_76125_a(i, 0, BlockWood.field_150096_a.length - 1)];
        }
        else if (i == UNDYED || field_150939_a == ModBlocks.glassDisplayStand)
        {
            return s;
        }
        else
        {
            // Dye names are stored in reverse order of the metadata
            int maxIndex = ItemDye.field_150923_a.length - 1;
            // For an array of n names, metadata 0 selects index n-1 and metadata n-1 selects index
            // 0.
            return s + "." + ItemDye.field_150923_a[MathHelper.func_76125_a(maxIndex - i, 0, maxIndex)];
        }
    }

    @Override
    public String func_77653_i(ItemStack stack)
    {
        if (stack.func_77942_o())
        {
            // Type 10 is an NBT compound, read here as a profile so its name can be formatted.
            if (stack.func_77978_p().func_150297_b("Username", 10))
            {
                return StatCollector.func_74837_a(super.func_77658_a() + ".player.name", new Object[] {NBTUtil.func_152459_a(stack.func_77978_p().func_74775_l("Username")).getName() });
            }
            else if (stack.func_77978_p().func_150297_b("Username", 8))
            {
                return StatCollector.func_74837_a(super.func_77658_a() + ".player.name", new Object[] {stack.func_77978_p().func_74779_i("Username") });
            }
        }

        return super.func_77653_i(stack);
    }

    @Override
    public int func_77647_b(int i)
    {
        return i;
    }

    @Override
    public void func_94581_a(IIconRegister register)
    {}

    /**
     * Adds only the default stack, so the dyed and wood variants do not appear in the list.
     */
    @Override
    public void getListItems(Item item, CreativeTabs tab, List list)
    {
        list.add(new ItemStack(item));
    }

    @Override
    public String getPageLink(ItemStack stack)
    {
        // Returns the unsuffixed base key, so every colour and wood variant links to the same
        // page.
        return super.func_77658_a();
    }
}
