// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockWall extends Block
{
    public BlockWall(Block block)
    {
        super(block.func_149688_o());
        func_149711_c(block.field_149782_v);
        func_149752_b(block.field_149781_w / 3.0F);
        func_149672_a(block.field_149762_H);
        func_149647_a(CreativeTabs.field_78030_b);
    }

    @Override
    public int func_149645_b()
    {
        return 32;
    }

    @Override
    public boolean func_149686_d()
    {
        return false;
    }

    @Override
    public boolean func_149662_c()
    {
        return false;
    }

    @Override
    public void func_149719_a(IBlockAccess world, int x, int y, int z)
    {
        boolean north = func_150091_e(world, x, y, z - 1);
        boolean south = func_150091_e(world, x, y, z + 1);
        boolean west = func_150091_e(world, x - 1, y, z);
        boolean east = func_150091_e(world, x + 1, y, z);
        float minX = 0.25F;
        float maxX = 0.75F;
        float minZ = 0.25F;
        float maxZ = 0.75F;
        float maxY = 1.0F;

        if (north)
        {
            minZ = 0.0F;
        }

        if (south)
        {
            maxZ = 1.0F;
        }

        if (west)
        {
            minX = 0.0F;
        }

        if (east)
        {
            maxX = 1.0F;
        }

        if (north && south && !west && !east)
        {
            maxY = 0.8125F;
            minX = 0.3125F;
            maxX = 0.6875F;
        }
        else if (!north && !south && west && east)
        {
            maxY = 0.8125F;
            minZ = 0.3125F;
            maxZ = 0.6875F;
        }

        func_149676_a(minX, 0.0F, minZ, maxX, maxY, maxZ);
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        func_149719_a(world, x, y, z);
        field_149756_F = 1.5D;
        return super.func_149668_a(world, x, y, z);
    }

    public boolean func_150091_e(IBlockAccess world, int x, int y, int z)
    {
        Block block = world.func_147439_a(x, y, z);
        return block != this && block != Blocks.field_150396_be ? (block.field_149764_J.func_76218_k() && block.func_149686_d() ? block.field_149764_J != Material.field_151572_C : false) : true;
    }

    @Override
    public void func_149666_a(Item item, CreativeTabs tab, List list)
    {
        list.add(new ItemStack(item, 1, 0));
        list.add(new ItemStack(item, 1, 1));
    }

    @Override
    public int func_149692_a(int metadata)
    {
        return metadata;
    }
}
