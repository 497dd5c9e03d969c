// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.util.ForgeDirection;

public class BlockCactus extends Block implements IPlantable
{
    protected BlockCactus()
    {
        super(Material.field_151570_A);
        func_149675_a(true);
        func_149647_a(CreativeTabs.field_78031_c);
    }

    @Override
    public void func_149674_a(World world, int x, int y, int z, Random rand)
    {
        if (world.func_147437_c(x, y + 1, z))
        {
            int height = 1;

            while (world.func_147439_a(x, y - height, z) == this)
            {
                ++height;
            }

            if (height < 3)
            {
                int age = world.func_72805_g(x, y, z);

                if (age == 15)
                {
                    world.func_147449_b(x, y + 1, z, this);
                    world.func_72921_c(x, y, z, 0, 4);
                    func_149695_a(world, x, y + 1, z, this);
                }
                else
                {
                    world.func_72921_c(x, y, z, age + 1, 4);
                }
            }
        }
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        float f = 0.0625F;
        return AxisAlignedBB.func_72330_a((double) ((float) x + f), (double) y, (double) ((float) z + f), (double) ((float) (x + 1) - f), (double) ((float) (y + 1) - f), (double) ((float) (z + 1) - f));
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
    public int func_149645_b()
    {
        return 13;
    }

    @Override
    public boolean func_149742_c(World world, int x, int y, int z)
    {
        return !super.func_149742_c(world, x, y, z) ? false : func_149718_j(world, x, y, z);
    }

    @Override
    public void func_149695_a(World world, int x, int y, int z, Block block)
    {
        if (!func_149718_j(world, x, y, z))
        {
            world.func_147480_a(x, y, z, true);
        }
    }

    @Override
    public boolean func_149718_j(World world, int x, int y, int z)
    {
        if (world.func_147439_a(x - 1, y, z).func_149688_o().func_76220_a())
        {
            return false;
        }
        else if (world.func_147439_a(x + 1, y, z).func_149688_o().func_76220_a())
        {
            return false;
        }
        else if (world.func_147439_a(x, y, z - 1).func_149688_o().func_76220_a())
        {
            return false;
        }
        else if (world.func_147439_a(x, y, z + 1).func_149688_o().func_76220_a())
        {
            return false;
        }

        Block below = world.func_147439_a(x, y - 1, z);
        return below.canSustainPlant(world, x, y - 1, z, ForgeDirection.UP, this);
    }

    @Override
    public void func_149670_a(World world, int x, int y, int z, Entity entity)
    {
        entity.func_70097_a(DamageSource.field_76367_g, 1.0F);
    }

    @Override
    public EnumPlantType getPlantType(IBlockAccess world, int x, int y, int z)
    {
        return EnumPlantType.Desert;
    }

    @Override
    public Block getPlant(IBlockAccess world, int x, int y, int z)
    {
        return this;
    }
}
