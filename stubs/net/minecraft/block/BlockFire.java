// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public class BlockFire extends Block
{
    private IIcon[] field_149850_M;

    protected BlockFire()
    {
        super(Material.field_151581_o);
        // Random ticks are on, but this stub has no tick method, so fire here never spreads or
        // burns out as real fire does.
        func_149675_a(true);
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
        return 3;
    }

    @Override
    public int func_149745_a(Random rand)
    {
        return 0;
    }

    @Override
    public boolean func_149703_v()
    {
        return false;
    }

    @Override
    public void func_149651_a(IIconRegister register)
    {
        field_149850_M = new IIcon[] {register.func_94245_a(func_149641_N() + "_layer_0"), register.func_94245_a(func_149641_N() + "_layer_1")};
    }

    public IIcon func_149840_c(int layer)
    {
        return field_149850_M != null ? field_149850_M[layer] : null;
    }

    @Override
    public IIcon func_149691_a(int side, int metadata)
    {
        return func_149840_c(0);
    }
}
