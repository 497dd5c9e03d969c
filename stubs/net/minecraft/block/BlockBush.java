// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Blocks;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.util.ForgeDirection;

public class BlockBush extends Block implements IPlantable
{
    protected BlockBush(Material material)
    {
        super(material);
        func_149675_a(true);
        float f = 0.2F;
        func_149676_a(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, f * 3.0F, 0.5F + f);
        func_149647_a(CreativeTabs.field_78031_c);
    }

    protected BlockBush()
    {
        this(Material.field_151585_k);
    }

    @Override
    public boolean func_149742_c(World world, int x, int y, int z)
    {
        return super.func_149742_c(world, x, y, z) && world.func_147439_a(x, y - 1, z).canSustainPlant(world, x, y - 1, z, ForgeDirection.UP, this);
    }

    protected boolean func_149854_a(Block block)
    {
        return block == Blocks.field_150349_c || block == Blocks.field_150346_d || block == Blocks.field_150458_ak;
    }

    @Override
    public void func_149695_a(World world, int x, int y, int z, Block block)
    {
        super.func_149695_a(world, x, y, z, block);
        func_149855_e(world, x, y, z);
    }

    @Override
    public void func_149674_a(World world, int x, int y, int z, Random rand)
    {
        func_149855_e(world, x, y, z);
    }

    protected void func_149855_e(World world, int x, int y, int z)
    {
        if (!func_149718_j(world, x, y, z))
        {
            func_149697_b(world, x, y, z, world.func_72805_g(x, y, z), 0);
            world.func_147465_d(x, y, z, func_149729_e(0), 0, 2);
        }
    }

    @Override
    public boolean func_149718_j(World world, int x, int y, int z)
    {
        return world.func_147439_a(x, y - 1, z).canSustainPlant(world, x, y - 1, z, ForgeDirection.UP, this);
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
        return 1;
    }

    @Override
    public EnumPlantType getPlantType(IBlockAccess world, int x, int y, int z)
    {
        if (this == Blocks.field_150464_aj || this == Blocks.field_150459_bM || this == Blocks.field_150469_bN || this == Blocks.field_150394_bc || this == Blocks.field_150393_bb)
        {
            return EnumPlantType.Crop;
        }

        if (this == Blocks.field_150330_I)
        {
            return EnumPlantType.Desert;
        }

        if (this == Blocks.field_150392_bi)
        {
            return EnumPlantType.Water;
        }

        if (this == Blocks.field_150337_Q || this == Blocks.field_150338_P)
        {
            return EnumPlantType.Cave;
        }

        if (this == Blocks.field_150388_bm)
        {
            return EnumPlantType.Nether;
        }

        return EnumPlantType.Plains;
    }

    @Override
    public Block getPlant(IBlockAccess world, int x, int y, int z)
    {
        return this;
    }
}
