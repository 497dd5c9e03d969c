// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public abstract class BlockContainer extends Block implements ITileEntityProvider
{
    protected BlockContainer(Material material)
    {
        super(material);
        field_149758_A = true;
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
}
