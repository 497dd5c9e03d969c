// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockStairs extends Block
{
    /**
     * The model block and metadata only supply material, hardness, resistance and sound here,
     * while the real stairs keep both and pass icons and many events on to that block.
     */
    protected BlockStairs(Block block, int metadata)
    {
        super(block.func_149688_o());
        func_149711_c(block.field_149782_v);
        func_149752_b(block.field_149781_w / 3.0F);
        func_149672_a(block.field_149762_H);
        func_149713_g(255);
        func_149647_a(CreativeTabs.field_78030_b);
    }

    @Override
    public void func_149719_a(IBlockAccess world, int x, int y, int z)
    {
        func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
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
        return 10;
    }

    public static boolean func_150148_a(Block block)
    {
        return block instanceof BlockStairs;
    }

    @Override
    public void func_149743_a(World world, int x, int y, int z, AxisAlignedBB mask, List list, Entity entity)
    {
        int metadata = world.func_72805_g(x, y, z);
        boolean upsideDown = (metadata & 4) != 0;
        int direction = metadata & 3;

        if (upsideDown)
        {
            func_149676_a(0.0F, 0.5F, 0.0F, 1.0F, 1.0F, 1.0F);
        }
        else
        {
            func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.5F, 1.0F);
        }

        super.func_149743_a(world, x, y, z, mask, list, entity);
        float minY = upsideDown ? 0.0F : 0.5F;
        float maxY = upsideDown ? 0.5F : 1.0F;

        // Only a straight step is added, while the real stairs reshape this upper part into an
        // inner or outer corner when a stair beside them meets at a right angle, with a third box
        // for inner corners.
        if (direction == 0)
        {
            func_149676_a(0.5F, minY, 0.0F, 1.0F, maxY, 1.0F);
        }
        else if (direction == 1)
        {
            func_149676_a(0.0F, minY, 0.0F, 0.5F, maxY, 1.0F);
        }
        else if (direction == 2)
        {
            func_149676_a(0.0F, minY, 0.5F, 1.0F, maxY, 1.0F);
        }
        else
        {
            func_149676_a(0.0F, minY, 0.0F, 1.0F, maxY, 0.5F);
        }

        super.func_149743_a(world, x, y, z, mask, list, entity);
        func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
    {
        int facing = MathHelper.func_76128_c((double) (entity.field_70177_z * 4.0F / 360.0F) + 0.5D) & 3;
        int upsideDown = world.func_72805_g(x, y, z) & 4;

        if (facing == 0)
        {
            world.func_72921_c(x, y, z, 2 | upsideDown, 2);
        }

        if (facing == 1)
        {
            world.func_72921_c(x, y, z, 1 | upsideDown, 2);
        }

        if (facing == 2)
        {
            world.func_72921_c(x, y, z, 3 | upsideDown, 2);
        }

        if (facing == 3)
        {
            world.func_72921_c(x, y, z, 0 | upsideDown, 2);
        }
    }

    @Override
    public int func_149660_a(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata)
    {
        return side != 0 && (side == 1 || (double) hitY <= 0.5D) ? metadata : metadata | 4;
    }
}
