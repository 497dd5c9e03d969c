// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class BlockWood extends Block
{
    public static final String[] field_150096_a = new String[] {"oak", "spruce", "birch", "jungle", "acacia", "big_oak"};

    public BlockWood()
    {
        super(Material.field_151575_d);
        func_149647_a(CreativeTabs.field_78030_b);
    }

    @Override
    public int func_149692_a(int metadata)
    {
        return metadata;
    }

    @Override
    public void func_149666_a(Item item, CreativeTabs tab, List list)
    {
        for (int i = 0; i < field_150096_a.length; ++i)
        {
            list.add(new ItemStack(item, 1, i));
        }
    }
}
