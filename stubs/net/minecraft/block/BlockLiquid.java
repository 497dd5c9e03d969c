// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public abstract class BlockLiquid extends Block
{
    protected BlockLiquid(Material material)
    {
        super(material);
        float f = 0.0F;
        float f1 = 0.0F;
        func_149676_a(0.0F + f1, 0.0F + f, 0.0F + f1, 1.0F + f1, 1.0F + f, 1.0F + f1);
        func_149675_a(true);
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
    public boolean func_149678_a(int metadata, boolean hitIfLiquid)
    {
        return hitIfLiquid && metadata == 0;
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        return null;
    }

    @Override
    public int func_149645_b()
    {
        return 4;
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        return null;
    }

    @Override
    public int func_149745_a(Random rand)
    {
        return 0;
    }
}
