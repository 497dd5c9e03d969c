// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class BlockCrops extends BlockBush implements IGrowable
{
    protected BlockCrops()
    {
        func_149675_a(true);
        float f = 0.5F;
        func_149676_a(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 0.25F, 0.5F + f);
        func_149647_a(null);
        func_149711_c(0.0F);
        func_149672_a(field_149779_h);
        func_149649_H();
    }

    @Override
    protected boolean func_149854_a(Block block)
    {
        return block == Blocks.field_150458_ak;
    }

    @Override
    public void func_149674_a(World world, int x, int y, int z, Random rand)
    {
        super.func_149674_a(world, x, y, z, rand);

        if (world.func_72957_l(x, y + 1, z) >= 9)
        {
            int metadata = world.func_72805_g(x, y, z);

            if (metadata < 7)
            {
                float chance = func_149864_n(world, x, y, z);

                if (rand.nextInt((int) (25.0F / chance) + 1) == 0)
                {
                    ++metadata;
                    world.func_72921_c(x, y, z, metadata, 2);
                }
            }
        }
    }

    public void func_149863_m(World world, int x, int y, int z)
    {
        int metadata = world.func_72805_g(x, y, z) + MathHelper.func_76136_a(world.field_73012_v, 2, 5);

        if (metadata > 7)
        {
            metadata = 7;
        }

        world.func_72921_c(x, y, z, metadata, 2);
    }

    private float func_149864_n(World world, int x, int y, int z)
    {
        float chance = 1.0F;
        Block north = world.func_147439_a(x, y, z - 1);
        Block south = world.func_147439_a(x, y, z + 1);
        Block west = world.func_147439_a(x - 1, y, z);
        Block east = world.func_147439_a(x + 1, y, z);
        Block northWest = world.func_147439_a(x - 1, y, z - 1);
        Block northEast = world.func_147439_a(x + 1, y, z - 1);
        Block southEast = world.func_147439_a(x + 1, y, z + 1);
        Block southWest = world.func_147439_a(x - 1, y, z + 1);
        boolean rowX = west == this || east == this;
        boolean rowZ = north == this || south == this;
        boolean diagonal = northWest == this || northEast == this || southEast == this || southWest == this;

        for (int i = x - 1; i <= x + 1; ++i)
        {
            for (int j = z - 1; j <= z + 1; ++j)
            {
                float f = 0.0F;

                if (world.func_147439_a(i, y - 1, j).canSustainPlant(world, i, y - 1, j, ForgeDirection.UP, this))
                {
                    f = 1.0F;

                    if (world.func_147439_a(i, y - 1, j).isFertile(world, i, y - 1, j))
                    {
                        f = 3.0F;
                    }
                }

                if (i != x || j != z)
                {
                    f /= 4.0F;
                }

                chance += f;
            }
        }

        if (diagonal || rowX && rowZ)
        {
            chance /= 2.0F;
        }

        return chance;
    }

    @Override
    public int func_149645_b()
    {
        return 6;
    }

    protected Item func_149866_i()
    {
        return Items.field_151014_N;
    }

    protected Item func_149865_P()
    {
        return Items.field_151015_O;
    }

    @Override
    public void func_149690_a(World world, int x, int y, int z, int metadata, float chance, int fortune)
    {
        super.func_149690_a(world, x, y, z, metadata, chance, 0);
    }

    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
    {
        ArrayList<ItemStack> drops = super.getDrops(world, x, y, z, metadata, fortune);

        if (metadata >= 7)
        {
            for (int i = 0; i < 3 + fortune; ++i)
            {
                if (world.field_73012_v.nextInt(15) <= metadata)
                {
                    drops.add(new ItemStack(func_149866_i(), 1, 0));
                }
            }
        }

        return drops;
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        return metadata == 7 ? func_149865_P() : func_149866_i();
    }

    @Override
    public int func_149745_a(Random rand)
    {
        return 1;
    }

    @Override
    public boolean func_149851_a(World world, int x, int y, int z, boolean isClient)
    {
        return world.func_72805_g(x, y, z) != 7;
    }

    @Override
    public boolean func_149852_a(World world, Random rand, int x, int y, int z)
    {
        return true;
    }

    @Override
    public Item func_149694_d(World world, int x, int y, int z)
    {
        return func_149866_i();
    }

    @Override
    public void func_149853_b(World world, Random rand, int x, int y, int z)
    {
        func_149863_m(world, x, y, z);
    }
}
