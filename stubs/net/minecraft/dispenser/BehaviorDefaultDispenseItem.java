// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.dispenser;

import net.minecraft.block.BlockDispenser;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class BehaviorDefaultDispenseItem implements IBehaviorDispenseItem
{
    @Override
    public final ItemStack func_82482_a(IBlockSource source, ItemStack stack)
    {
        ItemStack rest = func_82487_b(source, stack);
        func_82485_a(source);
        func_82489_a(source, BlockDispenser.func_149937_b(source.func_82620_h()));
        return rest;
    }

    protected ItemStack func_82487_b(IBlockSource source, ItemStack stack)
    {
        EnumFacing facing = BlockDispenser.func_149937_b(source.func_82620_h());
        IPosition position = BlockDispenser.func_149939_a(source);
        ItemStack single = stack.func_77979_a(1);
        func_82486_a(source.func_82618_k(), single, 6, facing, position);
        return stack;
    }

    public static void func_82486_a(World world, ItemStack stack, int speed, EnumFacing facing, IPosition position)
    {
        double x = position.func_82615_a();
        double y = position.func_82617_b();
        double z = position.func_82616_c();
        EntityItem entity = new EntityItem(world, x, y - 0.3D, z, stack);
        double velocity = world.field_73012_v.nextDouble() * 0.1D + 0.2D;
        entity.field_70159_w = (double) facing.func_82601_c() * velocity;
        entity.field_70181_x = 0.20000000298023224D;
        entity.field_70179_y = (double) facing.func_82599_e() * velocity;
        entity.field_70159_w += world.field_73012_v.nextGaussian() * 0.007499999832361937D * (double) speed;
        entity.field_70181_x += world.field_73012_v.nextGaussian() * 0.007499999832361937D * (double) speed;
        entity.field_70179_y += world.field_73012_v.nextGaussian() * 0.007499999832361937D * (double) speed;
        world.func_72838_d(entity);
    }

    protected void func_82485_a(IBlockSource source)
    {
        source.func_82618_k().func_72926_e(1000, source.func_82623_d(), source.func_82622_e(), source.func_82621_f(), 0);
    }

    protected void func_82489_a(IBlockSource source, EnumFacing facing)
    {
        source.func_82618_k().func_72926_e(2000, source.func_82623_d(), source.func_82622_e(), source.func_82621_f(), func_82488_a(facing));
    }

    private int func_82488_a(EnumFacing facing)
    {
        return facing.func_82601_c() + 1 + (facing.func_82599_e() + 1) * 3;
    }
}
