// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;

public class BlockChest extends BlockContainer
{
    protected BlockChest(int type)
    {
        super(Material.field_151575_d);
        func_149647_a(CreativeTabs.field_78031_c);
        func_149676_a(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.875F, 0.9375F);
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
        return 22;
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        if (world.field_72995_K)
        {
            return true;
        }

        // Opens only this block's own tile, while the real chest joins a neighbouring chest into
        // one double inventory and opens nothing when a solid block or an ocelot sits on top.
        TileEntityChest tile = (TileEntityChest) world.func_147438_o(x, y, z);

        if (tile != null)
        {
            player.func_71007_a(tile);
        }

        return true;
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int metadata)
    {
        dropContents(world, x, y, z);
        super.func_149749_a(world, x, y, z, block, metadata);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntityChest();
    }
}
