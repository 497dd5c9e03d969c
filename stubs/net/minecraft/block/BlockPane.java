// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import java.util.List;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockPane extends Block
{
    private final boolean field_150099_b;

    /**
     * Both texture names are dropped here, while the real pane keeps them as the icon names for
     * its face and its edge.
     */
    protected BlockPane(String texture, String topTexture, Material material, boolean canDrop)
    {
        super(material);
        field_150099_b = canDrop;
        func_149647_a(CreativeTabs.field_78031_c);
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        return !field_150099_b ? null : super.func_149650_a(metadata, rand, fortune);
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
        return field_149764_J == Material.field_151592_s ? 41 : 18;
    }

    @Override
    public void func_149743_a(World world, int x, int y, int z, AxisAlignedBB mask, List list, Entity entity)
    {
        // These tests look only at the neighbour block, while Forge's pane also connects to any
        // neighbour whose facing side is solid, in both the collision and the bounds code.
        boolean north = func_150098_a(world.func_147439_a(x, y, z - 1));
        boolean south = func_150098_a(world.func_147439_a(x, y, z + 1));
        boolean west = func_150098_a(world.func_147439_a(x - 1, y, z));
        boolean east = func_150098_a(world.func_147439_a(x + 1, y, z));

        if ((!west || !east) && (west || east || north || south))
        {
            if (west && !east)
            {
                func_149676_a(0.0F, 0.0F, 0.4375F, 0.5F, 1.0F, 0.5625F);
                super.func_149743_a(world, x, y, z, mask, list, entity);
            }
            else if (!west && east)
            {
                func_149676_a(0.5F, 0.0F, 0.4375F, 1.0F, 1.0F, 0.5625F);
                super.func_149743_a(world, x, y, z, mask, list, entity);
            }
        }
        else
        {
            func_149676_a(0.0F, 0.0F, 0.4375F, 1.0F, 1.0F, 0.5625F);
            super.func_149743_a(world, x, y, z, mask, list, entity);
        }

        if ((!north || !south) && (west || east || north || south))
        {
            if (north && !south)
            {
                func_149676_a(0.4375F, 0.0F, 0.0F, 0.5625F, 1.0F, 0.5F);
                super.func_149743_a(world, x, y, z, mask, list, entity);
            }
            else if (!north && south)
            {
                func_149676_a(0.4375F, 0.0F, 0.5F, 0.5625F, 1.0F, 1.0F);
                super.func_149743_a(world, x, y, z, mask, list, entity);
            }
        }
        else
        {
            func_149676_a(0.4375F, 0.0F, 0.0F, 0.5625F, 1.0F, 1.0F);
            super.func_149743_a(world, x, y, z, mask, list, entity);
        }
    }

    @Override
    public void func_149719_a(IBlockAccess world, int x, int y, int z)
    {
        float minX = 0.4375F;
        float maxX = 0.5625F;
        float minZ = 0.4375F;
        float maxZ = 0.5625F;
        boolean north = func_150098_a(world.func_147439_a(x, y, z - 1));
        boolean south = func_150098_a(world.func_147439_a(x, y, z + 1));
        boolean west = func_150098_a(world.func_147439_a(x - 1, y, z));
        boolean east = func_150098_a(world.func_147439_a(x + 1, y, z));

        if ((!west || !east) && (west || east || north || south))
        {
            if (west && !east)
            {
                minX = 0.0F;
            }
            else if (!west && east)
            {
                maxX = 1.0F;
            }
        }
        else
        {
            minX = 0.0F;
            maxX = 1.0F;
        }

        if ((!north || !south) && (west || east || north || south))
        {
            if (north && !south)
            {
                minZ = 0.0F;
            }
            else if (!north && south)
            {
                maxZ = 1.0F;
            }
        }
        else
        {
            minZ = 0.0F;
            maxZ = 1.0F;
        }

        func_149676_a(minX, 0.0F, minZ, maxX, 1.0F, maxZ);
    }

    public final boolean func_150098_a(Block block)
    {
        return block.func_149730_j() || block == this || block == Blocks.field_150359_w || block == Blocks.field_150399_cn || block == Blocks.field_150397_co || block instanceof BlockPane;
    }
}
