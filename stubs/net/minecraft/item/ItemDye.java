// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.item;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.IGrowable;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class ItemDye extends Item
{
    public static final String[] field_150923_a = new String[] {"black", "red", "green", "brown", "blue", "purple", "cyan", "silver", "gray", "pink", "lime", "yellow", "lightBlue", "magenta", "orange", "white"};
    public static final String[] field_150921_b = new String[] {"black", "red", "green", "brown", "blue", "purple", "cyan", "silver", "gray", "pink", "lime", "yellow", "light_blue", "magenta", "orange", "white"};

    public ItemDye()
    {
        func_77627_a(true);
        func_77656_e(0);
        func_77637_a(CreativeTabs.field_78035_l);
    }

    @Override
    public String func_77667_c(ItemStack stack)
    {
        int i = MathHelper.func_76125_a(stack.func_77960_j(), 0, 15);
        return super.func_77658_a() + "." + field_150923_a[i];
    }

    /**
     * Bone meal (damage 15) on a growable block: it may grow, and one bone meal is used either way.
     */
    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        // Only bone meal is handled in this stub; the real method also plants cocoa beans (damage
        // 3) on jungle wood.
        Block block = world.func_147439_a(x, y, z);

        if (stack.func_77960_j() != 15 || !player.func_82247_a(x, y, z, side, stack) || !(block instanceof IGrowable) || !((IGrowable) block).func_149851_a(world, x, y, z, world.field_72995_K))
        {
            return false;
        }

        if (!world.field_72995_K)
        {
            if (((IGrowable) block).func_149852_a(world, world.field_73012_v, x, y, z))
            {
                ((IGrowable) block).func_149853_b(world, world.field_73012_v, x, y, z);
            }

            --stack.field_77994_a;
            world.func_72926_e(2005, x, y, z, 0);
        }

        return true;
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        for (int i = 0; i < 16; ++i)
        {
            list.add(new ItemStack(item, 1, i));
        }
    }
}
