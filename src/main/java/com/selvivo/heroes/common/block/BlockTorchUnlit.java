/*
 * Places an unlit torch only where it has support. getMetadataForSide turns the clicked face into
 * a metadata value, with 0 meaning no support. The same check runs again on each neighbour change,
 * through a table that maps metadata back to a face. The bounds follow the metadata, and breaking
 * the block drops a regular torch.
 */
package com.selvivo.heroes.common.block;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * A torch that gives no light, for where nothing burns. Placed and standing as a torch:
 * metadata 1-4 lean against the east, west, south and north sides, 5 stands on the floor.
 */
public class BlockTorchUnlit extends Block
{
    public BlockTorchUnlit()
    {
        super(Material.field_151594_q);
        func_149672_a(Block.field_149766_f);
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
        return 2;
    }

    @Override
    public boolean func_149742_c(World world, int x, int y, int z)
    {
        // Accepts a spot when any wall beside it is solid on the face turned toward it, or when
        // the block below takes a torch on top.
        return world.isSideSolid(x - 1, y, z, ForgeDirection.EAST, true) || world.isSideSolid(x + 1, y, z, ForgeDirection.WEST, true) || world.isSideSolid(x, y, z - 1, ForgeDirection.SOUTH, true) || world.isSideSolid(x, y, z + 1, ForgeDirection.NORTH, true) || canStandOn(world, x, y - 1, z);
    }

    private boolean canStandOn(World world, int x, int y, int z)
    {
        return world.func_147439_a(x, y, z).canPlaceTorchOnTop(world, x, y, z);
    }

    @Override
    public boolean func_149707_d(World world, int x, int y, int z, int side)
    {
        return getMetadataForSide(world, x, y, z, side) > 0;
    }

    @Override
    public int func_149660_a(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata)
    {
        return getMetadataForSide(world, x, y, z, side);
    }

    /**
     * The metadata of a torch placed against the given side, 0 if it cannot stand there.
     */
    private int getMetadataForSide(World world, int x, int y, int z, int side)
    {
        switch (side)
        {
            case 1:
                return canStandOn(world, x, y - 1, z) ? 5 : 0;
            case 2:
                // Clicking face 2 puts the torch against the block at z + 1, whose north face must
                // be solid; the result 4 is checked the same way on neighbour changes.
                return world.isSideSolid(x, y, z + 1, ForgeDirection.NORTH, true) ? 4 : 0;
            case 3:
                return world.isSideSolid(x, y, z - 1, ForgeDirection.SOUTH, true) ? 3 : 0;
            case 4:
                return world.isSideSolid(x + 1, y, z, ForgeDirection.WEST, true) ? 2 : 0;
            case 5:
                return world.isSideSolid(x - 1, y, z, ForgeDirection.EAST, true) ? 1 : 0;
            // Face 0, the underside, has no rule here, so no torch hangs from a ceiling.
            default:
                return 0;
        }
    }

    @Override
    public void func_149695_a(World world, int x, int y, int z, Block block)
    {
        int metadata = world.func_72805_g(x, y, z);
        // Maps metadata back to the face that produced it: metadata 3 rechecks face 3, metadata 1
        // rechecks face 5.
        int[] sides = {0, 5, 4, 3, 2, 1};

        // Out-of-range values and lost support both drop and clear the torch: metadata 3 whose
        // block at z - 1 is gone gets 0 back, which is not 3.
        if (metadata < 1 || metadata > 5 || getMetadataForSide(world, x, y, z, sides[metadata]) != metadata)
        {
            func_149697_b(world, x, y, z, metadata, 0);
            world.func_147468_f(x, y, z);
        }
    }

    @Override
    public void func_149719_a(IBlockAccess world, int x, int y, int z)
    {
        // Wall torches get a box 0.3 deep from their wall and 0.3 wide, from 0.2 to 0.8 in height;
        // metadata 1 spans x 0 to 0.3 and z 0.35 to 0.65.
        float f = 0.15F;

        switch (world.func_72805_g(x, y, z))
        {
            case 1:
                func_149676_a(0.0F, 0.2F, 0.5F - f, f * 2.0F, 0.8F, 0.5F + f);
                break;
            case 2:
                func_149676_a(1.0F - f * 2.0F, 0.2F, 0.5F - f, 1.0F, 0.8F, 0.5F + f);
                break;
            case 3:
                func_149676_a(0.5F - f, 0.2F, 0.0F, 0.5F + f, 0.8F, f * 2.0F);
                break;
            case 4:
                func_149676_a(0.5F - f, 0.2F, 1.0F - f * 2.0F, 0.5F + f, 0.8F, 1.0F);
                break;
            default:
                // Standing torches, and any other value, get a narrower box: x and z 0.4 to 0.6,
                // height 0 to 0.6.
                f = 0.1F;
                func_149676_a(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 0.6F, 0.5F + f);
        }
    }

    /**
     * Broken, it gives back a torch, which burns again elsewhere.
     */
    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        return Item.func_150898_a(Blocks.field_150478_aa);
    }
}
