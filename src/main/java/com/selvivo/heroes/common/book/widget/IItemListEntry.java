package com.selvivo.heroes.common.book.widget;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * An item that chooses which of its stacks a book's item list shows, and the page each links to.
 */
public interface IItemListEntry
{
    /**
     * Adds to list the stacks to show, in the way a block lists its sub-blocks.
     */
    void getListItems(Item item, CreativeTabs tab, List list);

    /**
     * The page that the given stack links to.
     */
    String getPageLink(ItemStack stack);
}
