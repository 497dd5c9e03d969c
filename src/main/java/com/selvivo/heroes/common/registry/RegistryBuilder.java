/*
 * Registers blocks and items with Forge's GameRegistry through small fluent builders. block(name)
 * or item(name) creates a builder, its setters record options and return the same builder, and
 * register applies the name, the domain-prefixed name and the tab to the object before registering
 * it, along with any tile entity and ore dictionary names. The static domain, default tab and hide
 * flag are shared by all builders. Objects that end up without a tab are collected in exceptions.
 */
package com.selvivo.heroes.common.registry;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.oredict.OreDictionary;

public class RegistryBuilder
{
    /**
     * Collects items whose builder had no creative tab. Block builders add to it only while
     * hideWithoutTab is true; item builders add whenever their tab is null.
     */
    public static List<Item> exceptions = new ArrayList<>();

    /**
     * Read when register runs, so setDomain also affects builders created earlier. With this
     * default, the name "ore" is passed on as "fiskheroes:ore".
     */
    private static String domain = "fiskheroes";
    /**
     * Copied into each builder's tab field when the builder is constructed, so setDefaultTab must
     * run before block or item is called. It is null until set.
     */
    private static CreativeTabs defaultTab;
    private static boolean hideWithoutTab = true;

    public static void setHiddenWithoutTab(boolean hiddenWithoutTab)
    {
        hideWithoutTab = hiddenWithoutTab;
    }

    public static void setDomain(String domain)
    {
        RegistryBuilder.domain = domain;
    }

    public static void setDefaultTab(CreativeTabs creativeTab)
    {
        defaultTab = creativeTab;
    }

    public static BlockRegistryBuilder block(String name)
    {
        return new BlockRegistryBuilder(name);
    }

    public static ItemRegistryBuilder item(String name)
    {
        return new ItemRegistryBuilder(name);
    }

    public static class BlockRegistryBuilder
    {
        private final String name;
        private String[] oreNames;
        private String tileName;
        private CreativeTabs tab = defaultTab;
        /**
         * There are two ways to supply the ItemBlock. If both are set, itemClass wins in register
         * and this function is never called.
         */
        private Function<Block, ItemBlock> item;
        private Class<? extends ItemBlock> itemClass;
        private Class<? extends TileEntity> tileClass;

        public BlockRegistryBuilder(String name)
        {
            this.name = name;
        }

        public BlockRegistryBuilder ore(String... oreNames)
        {
            this.oreNames = oreNames;

            return this;
        }

        public BlockRegistryBuilder tab(CreativeTabs tab)
        {
            this.tab = tab;

            return this;
        }

        public BlockRegistryBuilder item(Function<Block, ItemBlock> item)
        {
            this.item = item;

            return this;
        }

        public BlockRegistryBuilder item(Class<? extends ItemBlock> item)
        {
            itemClass = item;

            return this;
        }

        public BlockRegistryBuilder tile(Class<? extends TileEntity> tile)
        {
            tileClass = tile;

            return this;
        }

        /**
         * Registers the tile under this name instead of the block's name.
         */
        public BlockRegistryBuilder tile(Class<? extends TileEntity> tile, String name)
        {
            tileClass = tile;
            tileName = name;

            return this;
        }

        public <T extends Block> T register(T block)
        {
            block.func_149663_c(name);
            block.func_149658_d(domain + ":" + name);
            block.func_149647_a(tab);

            // Exactly one of three item paths runs: an ItemBlock class, an ItemBlock factory, or
            // the default.
            if (itemClass != null)
            {
                GameRegistry.registerBlock(block, itemClass, name);
            }
            else if (item != null)
            {
                // With a null item class, registerBlock adds the block with no item. The next line
                // puts the ItemBlock built by the function into Item.field_150901_e, under the id
                // from Block.func_149682_b and the name, after func_77655_b(name) has been applied
                // to it.
                GameRegistry.registerBlock(block, null, name);
                Item.field_150901_e.func_148756_a(Block.func_149682_b(block), name, item.apply(block).func_77655_b(name));
            }
            else
            {
                // With neither option set, FML's two-argument registerBlock supplies a plain
                // ItemBlock.
                GameRegistry.registerBlock(block, name);
            }

            if (tileClass != null)
            {
                // Without an explicit tile name the block name is reused, so a block "x" registers
                // its tile as "x".
                GameRegistry.registerTileEntity(tileClass, tileName != null ? tileName : name);
            }
            if (oreNames != null)
            {
                for (String ore : oreNames)
                {
                    // Each ore name gets its own entry, so ore("a", "b") registers the block
                    // twice. ore() with no arguments gives an empty array and registers nothing.
                    OreDictionary.registerOre(ore, block);
                }
            }
            // Checks the builder's tab, which is defaultTab unless tab() replaced it.
            if (tab == null && hideWithoutTab)
            {
                // Stores the Item that Item.func_150898_a returns for the block, not the block
                // itself.
                exceptions.add(Item.func_150898_a(block));
            }

            return block;
        }
    }

    public static class ItemRegistryBuilder
    {
        private final String name;
        private String[] oreNames;
        private CreativeTabs tab = defaultTab;

        public ItemRegistryBuilder(String name)
        {
            this.name = name;
        }

        public ItemRegistryBuilder ore(String... oreNames)
        {
            this.oreNames = oreNames;

            return this;
        }

        public ItemRegistryBuilder tab(CreativeTabs tab)
        {
            this.tab = tab;

            return this;
        }

        public <T extends Item> T register(T item)
        {
            item.func_77655_b(name);
            item.func_111206_d(domain + ":" + name);
            item.func_77637_a(tab);

            // Registered under the bare name, while the domain-prefixed form goes only to
            // func_111206_d.
            GameRegistry.registerItem(item, name);

            if (oreNames != null)
            {
                for (String ore : oreNames)
                {
                    OreDictionary.registerOre(ore, item);
                }
            }
            // Unlike the block path, this check ignores hideWithoutTab.
            if (tab == null)
            {
                exceptions.add(item);
            }

            return item;
        }
    }
}
