// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.dispenser.BehaviorDefaultDispenseItem;
import net.minecraft.dispenser.IBehaviorDispenseItem;
import net.minecraft.dispenser.IBlockSource;
import net.minecraft.dispenser.IPosition;
import net.minecraft.dispenser.PositionImpl;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityDispenser;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IRegistry;
import net.minecraft.util.MathHelper;
import net.minecraft.util.RegistryDefaulted;
import net.minecraft.world.World;

public class BlockDispenser extends BlockContainer
{
    public static final IRegistry field_149943_a = new RegistryDefaulted(new BehaviorDefaultDispenseItem());

    /**
     * Minecraft also turns the dispenser away from solid neighbours when it is added; this stub
     * has no such step, so only placement by an entity sets a facing.
     */
    protected BlockDispenser()
    {
        super(Material.field_151576_e);
        func_149647_a(CreativeTabs.field_78028_d);
    }

    @Override
    public int func_149738_a(World world)
    {
        return 4;
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        if (world.field_72995_K)
        {
            return true;
        }

        TileEntityDispenser tile = (TileEntityDispenser) world.func_147438_o(x, y, z);

        if (tile != null)
        {
            player.func_146102_a(tile);
        }

        return true;
    }

    protected void func_149941_e(World world, int x, int y, int z)
    {
        BlockSourceImpl source = new BlockSourceImpl(world, x, y, z);
        TileEntityDispenser tile = (TileEntityDispenser) source.func_150835_j();

        if (tile != null)
        {
            int slot = tile.func_146017_i();

            if (slot < 0)
            {
                world.func_72926_e(1001, x, y, z, 0);
            }
            else
            {
                ItemStack stack = tile.func_70301_a(slot);
                IBehaviorDispenseItem behavior = func_149940_a(stack);

                if (behavior != IBehaviorDispenseItem.field_82483_a)
                {
                    ItemStack rest = behavior.func_82482_a(source, stack);
                    tile.func_70299_a(slot, rest.field_77994_a == 0 ? null : rest);
                }
            }
        }
    }

    protected IBehaviorDispenseItem func_149940_a(ItemStack stack)
    {
        return (IBehaviorDispenseItem) field_149943_a.func_82594_a(stack.func_77973_b());
    }

    @Override
    public void func_149695_a(World world, int x, int y, int z, Block block)
    {
        boolean powered = world.func_72864_z(x, y, z) || world.func_72864_z(x, y + 1, z);
        int metadata = world.func_72805_g(x, y, z);
        boolean triggered = (metadata & 8) != 0;

        if (powered && !triggered)
        {
            world.func_147464_a(x, y, z, this, func_149738_a(world));
            world.func_72921_c(x, y, z, metadata | 8, 4);
        }
        else if (!powered && triggered)
        {
            world.func_72921_c(x, y, z, metadata & -9, 4);
        }
    }

    @Override
    public void func_149674_a(World world, int x, int y, int z, Random rand)
    {
        if (!world.field_72995_K)
        {
            func_149941_e(world, x, y, z);
        }
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntityDispenser();
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
    {
        world.func_72921_c(x, y, z, func_150071_a(x, y, z, entity), 2);

        if (stack.func_82837_s())
        {
            ((TileEntityDispenser) world.func_147438_o(x, y, z)).func_146018_a(stack.func_82833_r());
        }
    }

    private static int func_150071_a(int x, int y, int z, EntityLivingBase entity)
    {
        if (MathHelper.func_76135_e((float) entity.field_70165_t - (float) x) < 2.0F && MathHelper.func_76135_e((float) entity.field_70161_v - (float) z) < 2.0F)
        {
            double eyes = entity.field_70163_u + 1.82D - (double) entity.field_70129_M;

            if (eyes - (double) y > 2.0D)
            {
                return 1;
            }

            if ((double) y - eyes > 0.0D)
            {
                return 0;
            }
        }

        int facing = MathHelper.func_76128_c((double) (entity.field_70177_z * 4.0F / 360.0F) + 0.5D) & 3;
        return facing == 0 ? 2 : (facing == 1 ? 5 : (facing == 2 ? 3 : (facing == 3 ? 4 : 0)));
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int metadata)
    {
        // Minecraft also updates comparators after dropping the contents; this stub does not.
        dropContents(world, x, y, z);
        super.func_149749_a(world, x, y, z, block, metadata);
    }

    public static IPosition func_149939_a(IBlockSource source)
    {
        EnumFacing facing = func_149937_b(source.func_82620_h());
        double x = source.func_82615_a() + 0.7D * (double) facing.func_82601_c();
        double y = source.func_82617_b() + 0.7D * (double) facing.func_96559_d();
        double z = source.func_82616_c() + 0.7D * (double) facing.func_82599_e();
        return new PositionImpl(x, y, z);
    }

    public static EnumFacing func_149937_b(int metadata)
    {
        return EnumFacing.func_82600_a(metadata & 7);
    }

    @Override
    public boolean func_149740_M()
    {
        return true;
    }

    @Override
    public int func_149736_g(World world, int x, int y, int z, int side)
    {
        return Container.func_94526_b((IInventory) world.func_147438_o(x, y, z));
    }
}
