// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockLever extends Block
{
    protected BlockLever()
    {
        super(Material.field_151594_q);
        func_149647_a(CreativeTabs.field_78028_d);
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        return null;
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
    public int func_149645_b()
    {
        return 12;
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        if (world.field_72995_K)
        {
            return true;
        }

        int metadata = world.func_72805_g(x, y, z);
        int direction = metadata & 7;
        int power = 8 - (metadata & 8);
        world.func_72921_c(x, y, z, direction + power, 3);
        world.func_72908_a((double) x + 0.5D, (double) y + 0.5D, (double) z + 0.5D, "random.click", 0.3F, power > 0 ? 0.6F : 0.5F);
        // Only the lever's own neighbours are notified, while the real lever also notifies around
        // the block it is mounted on, chosen from the direction bits.
        world.func_147459_d(x, y, z, this);
        return true;
    }

    @Override
    public int func_149709_b(IBlockAccess world, int x, int y, int z, int side)
    {
        return (world.func_72805_g(x, y, z) & 8) > 0 ? 15 : 0;
    }

    @Override
    public int func_149748_c(IBlockAccess world, int x, int y, int z, int side)
    {
        int metadata = world.func_72805_g(x, y, z);

        if ((metadata & 8) == 0)
        {
            return 0;
        }

        int direction = metadata & 7;
        return direction == 0 && side == 0 ? 15 : (direction == 7 && side == 0 ? 15 : (direction == 6 && side == 1 ? 15 : (direction == 5 && side == 1 ? 15 : (direction == 4 && side == 2 ? 15 : (direction == 3 && side == 3 ? 15 : (direction == 2 && side == 4 ? 15 : (direction == 1 && side == 5 ? 15 : 0)))))));
    }

    @Override
    public boolean func_149744_f()
    {
        return true;
    }
}
