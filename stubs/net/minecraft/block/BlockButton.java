// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public abstract class BlockButton extends Block
{
    private final boolean field_150047_a;

    protected BlockButton(boolean wooden)
    {
        super(Material.field_151594_q);
        func_149675_a(true);
        func_149647_a(CreativeTabs.field_78028_d);
        field_150047_a = wooden;
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        return null;
    }

    @Override
    public int func_149738_a(World world)
    {
        return field_150047_a ? 30 : 20;
    }

    @Override
    public boolean func_149662_c()
    {
        return false;
    }

    @Override
    public boolean func_149686_d()
    {
        return false;
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        int metadata = world.func_72805_g(x, y, z);
        int direction = metadata & 7;
        int power = 8 - (metadata & 8);

        if (power == 0)
        {
            return true;
        }

        world.func_72921_c(x, y, z, direction + power, 3);
        world.func_72908_a((double) x + 0.5D, (double) y + 0.5D, (double) z + 0.5D, "random.click", 0.3F, 0.6F);
        // Only the button's own neighbours are notified here, unlike Minecraft, which also
        // notifies the neighbours of the block the button is attached to.
        world.func_147459_d(x, y, z, this);
        world.func_147464_a(x, y, z, this, func_149738_a(world));
        return true;
    }

    @Override
    public void func_149674_a(World world, int x, int y, int z, Random rand)
    {
        if (!world.field_72995_K)
        {
            int metadata = world.func_72805_g(x, y, z);

            // Wooden buttons release here just as stone ones do, unlike Minecraft, where an arrow
            // resting on a wooden button keeps it pressed.
            if ((metadata & 8) != 0)
            {
                world.func_72921_c(x, y, z, metadata & 7, 3);
                world.func_147459_d(x, y, z, this);
                world.func_72908_a((double) x + 0.5D, (double) y + 0.5D, (double) z + 0.5D, "random.click", 0.3F, 0.5F);
            }
        }
    }

    @Override
    public int func_149709_b(IBlockAccess world, int x, int y, int z, int side)
    {
        return (world.func_72805_g(x, y, z) & 8) > 0 ? 15 : 0;
    }

    @Override
    public boolean func_149744_f()
    {
        return true;
    }
}
