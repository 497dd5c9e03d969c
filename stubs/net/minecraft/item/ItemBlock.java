// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.item;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public class ItemBlock extends Item
{
    protected final Block field_150939_a;
    private IIcon field_150938_b;

    public ItemBlock(Block block)
    {
        field_150939_a = block;
    }

    @Override
    public int func_94901_k()
    {
        return field_150939_a.func_149702_O() != null ? 1 : 0;
    }

    @Override
    public IIcon func_77617_a(int damage)
    {
        return field_150938_b != null ? field_150938_b : field_150939_a.func_149733_h(1);
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        Block block = world.func_147439_a(x, y, z);

        if (block == Blocks.field_150431_aC && (world.func_72805_g(x, y, z) & 7) < 1)
        {
            side = 1;
        }
        else if (block != Blocks.field_150395_bd && block != Blocks.field_150329_H && block != Blocks.field_150330_I && !block.isReplaceable(world, x, y, z))
        {
            if (side == 0)
            {
                --y;
            }

            if (side == 1)
            {
                ++y;
            }

            if (side == 2)
            {
                --z;
            }

            if (side == 3)
            {
                ++z;
            }

            if (side == 4)
            {
                --x;
            }

            if (side == 5)
            {
                ++x;
            }
        }

        if (stack.field_77994_a == 0)
        {
            return false;
        }
        else if (!player.func_82247_a(x, y, z, side, stack))
        {
            return false;
        }
        else if (y == 255 && field_150939_a.func_149688_o().func_76220_a())
        {
            return false;
        }
        else if (world.func_147472_a(field_150939_a, x, y, z, false, side, player, stack))
        {
            int metadata = func_77647_b(stack.func_77960_j());
            int placed = field_150939_a.func_149660_a(world, x, y, z, side, hitX, hitY, hitZ, metadata);

            if (placeBlockAt(stack, player, world, x, y, z, side, hitX, hitY, hitZ, placed))
            {
                world.func_72908_a((double) ((float) x + 0.5F), (double) ((float) y + 0.5F), (double) ((float) z + 0.5F), field_150939_a.field_149762_H.func_150496_b(), (field_150939_a.field_149762_H.func_150497_c() + 1.0F) / 2.0F, field_150939_a.field_149762_H.func_150494_d() * 0.8F);
                --stack.field_77994_a;
            }

            return true;
        }

        return false;
    }

    @Override
    public String func_77667_c(ItemStack stack)
    {
        return field_150939_a.func_149739_a();
    }

    @Override
    public String func_77658_a()
    {
        return field_150939_a.func_149739_a();
    }

    @Override
    public CreativeTabs func_77640_w()
    {
        return field_150939_a.func_149708_J();
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        field_150939_a.func_149666_a(item, tab, list);
    }

    @Override
    public void func_94581_a(IIconRegister register)
    {
        String name = field_150939_a.func_149702_O();

        if (name != null)
        {
            field_150938_b = register.func_94245_a(name);
        }
    }

    public boolean placeBlockAt(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata)
    {
        if (!world.func_147465_d(x, y, z, field_150939_a, metadata, 3))
        {
            return false;
        }

        if (world.func_147439_a(x, y, z) == field_150939_a)
        {
            field_150939_a.func_149689_a(world, x, y, z, player, stack);
            field_150939_a.func_149714_e(world, x, y, z, metadata);
        }

        return true;
    }
}
