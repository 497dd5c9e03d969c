// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public abstract class BlockContainer extends Block implements ITileEntityProvider
{
    protected BlockContainer(Material material)
    {
        // Minecraft also flags the block as a container here; this stub sets no such flag.
        super(material);
    }

    @Override
    public void func_149726_b(World world, int x, int y, int z)
    {
        super.func_149726_b(world, x, y, z);
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int metadata)
    {
        super.func_149749_a(world, x, y, z, block, metadata);
        world.func_147475_p(x, y, z);
    }

    @Override
    public boolean func_149696_a(World world, int x, int y, int z, int event, int param)
    {
        super.func_149696_a(world, x, y, z, event, param);
        TileEntity tile = world.func_147438_o(x, y, z);
        return tile != null ? tile.func_145842_c(event, param) : false;
    }

    /** The host's own: drops what the inventory at x y z holds, as the chest and the dispenser do when broken. */
    protected void dropContents(World world, int x, int y, int z)
    {
        IInventory inventory = (IInventory) world.func_147438_o(x, y, z);

        if (inventory != null)
        {
            for (int i = 0; i < inventory.func_70302_i_(); ++i)
            {
                ItemStack stack = inventory.func_70301_a(i);

                if (stack != null)
                {
                    func_149642_a(world, x, y, z, stack);
                }
            }
        }
    }
}
