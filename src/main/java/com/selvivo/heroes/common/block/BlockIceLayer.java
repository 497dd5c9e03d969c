/*
 * Ties the block's shape to its tile: func_149719_a sizes the bounds from the metadata and the
 * tile's thickness, and func_149668_a reapplies them before returning the collision box. The
 * neighbour check looks one step against the metadata direction and removes the layer once that
 * spot is air. Ticks in light above 11 take 4 from the tile's thickness until the block is
 * removed.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.tileentity.TileEntityIceLayer;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * A sheet of ice frozen onto a block face. Metadata is the side it grew from: the block it clings
 * to lies opposite that direction. Its tile keeps the thickness. It melts in bright light and
 * breaks off when its block goes.
 */
public class BlockIceLayer extends BlockContainer
{
    public BlockIceLayer()
    {
        super(Material.field_151588_w);
        field_149765_K = 0.98F;
        func_149711_c(0.5F);
        func_149713_g(3);
        func_149672_a(Block.field_149778_k);
        func_149675_a(true);
    }

    @Override
    public void func_149719_a(IBlockAccess world, int x, int y, int z)
    {
        TileEntity tile = world.func_147438_o(x, y, z);
        // Thickness as a fraction of a block: a thickness of half MAX_THICKNESS gives d = 0.5.
        // Without a tile, a sixteenth is used.
        float d = tile instanceof TileEntityIceLayer ? ((TileEntityIceLayer) tile).thickness / (float) TileEntityIceLayer.MAX_THICKNESS : 1.0F / 16.0F;

        // Metadata is a ForgeDirection ordinal, and the box is a slab of depth d against the face
        // of the clung-to block. Case 0 (down) hugs the top of the cell and 2 (north) the south
        // side; 1 (up) and any unknown value fall to default and lie on the floor.
        switch (world.func_72805_g(x, y, z))
        {
            case 0:
                func_149676_a(0.0F, 1.0F - d, 0.0F, 1.0F, 1.0F, 1.0F);
                break;
            case 2:
                func_149676_a(0.0F, 0.0F, 1.0F - d, 1.0F, 1.0F, 1.0F);
                break;
            case 3:
                func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, d);
                break;
            case 4:
                func_149676_a(1.0F - d, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
                break;
            case 5:
                func_149676_a(0.0F, 0.0F, 0.0F, d, 1.0F, 1.0F);
                break;
            default:
                func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, d, 1.0F);
        }
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        // Bounds are stored on the block, which every layer shares, so they are resized for this
        // position first. Without this step the box keeps the shape of whichever layer was sized
        // last.
        func_149719_a(world, x, y, z);
        return super.func_149668_a(world, x, y, z);
    }

    @Override
    public void func_149695_a(World world, int x, int y, int z, Block block)
    {
        ForgeDirection dir = ForgeDirection.getOrientation(world.func_72805_g(x, y, z));

        // Subtracting the offset reaches the block the layer clings to; for metadata 2 (north,
        // offsetZ -1) that is z + 1.
        if (world.func_147437_c(x - dir.offsetX, y - dir.offsetY, z - dir.offsetZ))
        {
            world.func_147468_f(x, y, z);
        }
    }

    /**
     * Thins in light above 11 and is gone when nothing is left.
     */
    @Override
    public void func_149674_a(World world, int x, int y, int z, Random rand)
    {
        TileEntity tile = world.func_147438_o(x, y, z);

        if (tile instanceof TileEntityIceLayer && world.func_72957_l(x, y, z) > 11)
        {
            TileEntityIceLayer layer = (TileEntityIceLayer) tile;

            // At 4 or less the block is removed instead of thinned, so thickness never reaches 0;
            // 10 goes to 6, then 2, then the block goes.
            if (layer.thickness <= 4)
            {
                world.func_147468_f(x, y, z);
            }
            else
            {
                layer.setThickness(layer.thickness - 4);
            }
        }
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
    public int func_149701_w()
    {
        return 1;
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        return null;
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntityIceLayer();
    }
}
