/*
 * Ore block whose unlit and lit forms are two ModBlocks instances, told apart by identity checks.
 * func_149699_a, func_149724_b and func_149727_a each call lightUp, which sparks particles and
 * turns the unlit block into the lit one. The lit instance passes true to func_149675_a and, in
 * func_149674_a, turns back into the unlit block. Both forms drop Items.field_151137_ax and give
 * experience, and func_149694_d and func_149644_j return the unlit block.
 */
package com.selvivo.heroes.common.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockLunarRedstoneOre extends Block
{
    /**
     * Decides only whether func_149734_b spawns idle particles; block swaps rely on identity with
     * the ModBlocks instances, not on this field.
     */
    private boolean isLit;

    public BlockLunarRedstoneOre(boolean lit)
    {
        super(Material.field_151576_e);
        setHarvestLevel("pickaxe", 1);

        if (lit)
        {
            func_149675_a(true);
        }

        isLit = lit;
    }

    @Override
    public int func_149738_a(World world)
    {
        return 30;
    }

    @Override
    public void func_149699_a(World world, int x, int y, int z, EntityPlayer player)
    {
        lightUp(world, x, y, z);
        super.func_149699_a(world, x, y, z, player);
    }

    @Override
    public void func_149724_b(World world, int x, int y, int z, Entity entity)
    {
        lightUp(world, x, y, z);
        super.func_149724_b(world, x, y, z, entity);
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        lightUp(world, x, y, z);
        return super.func_149727_a(world, x, y, z, player, side, hitX, hitY, hitZ);
    }

    private void lightUp(World world, int x, int y, int z)
    {
        spawnParticles(world, x, y, z);

        // Only the unlit instance replaces itself, so triggering the lit block again just spawns
        // particles.
        if (this == ModBlocks.lunarRedstoneOre)
        {
            world.func_147449_b(x, y, z, ModBlocks.litLunarRedstoneOre);
        }
    }

    @Override
    public void func_149674_a(World world, int x, int y, int z, Random rand)
    {
        // Nothing happens for the unlit block; the lit one reverts to the unlit block.
        if (this == ModBlocks.litLunarRedstoneOre)
        {
            world.func_147449_b(x, y, z, ModBlocks.lunarRedstoneOre);
        }
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        return Items.field_151137_ax;
    }

    public Item func_149694_d(World world, int x, int y, int z)
    {
        return Item.func_150898_a(ModBlocks.lunarRedstoneOre);
    }

    public int func_149679_a(int fortune, Random rand)
    {
        // Base 4 or 5 plus 0 to fortune extra; fortune 2 gives 4 to 7.
        return this.func_149745_a(rand) + rand.nextInt(fortune + 1);
    }

    public int func_149745_a(Random rand)
    {
        return 4 + rand.nextInt(2);
    }
    
    private Random rand = new Random();

    public int getExpDrop(IBlockAccess world, int metadata, int fortune)
    {
        // Returns 1 to 5 whenever the dropped item differs from this block's own item, drawing
        // from this instance's own Random.
        if (this.func_149650_a(metadata, rand, fortune) != Item.func_150898_a(this))
        {
            return 1 + rand.nextInt(5);
        }

        return 0;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149734_b(World world, int x, int y, int z, Random rand)
    {
        if (isLit)
        {
            spawnParticles(world, x, y, z);
        }
    }

    private void spawnParticles(World world, int x, int y, int z)
    {
        double d = 0.0625;

        // Six tries, one per face: each picks a random point in the cube and, when the neighbour
        // on its face fails func_149662_c, moves one coordinate 0.0625 past that face.
        for (int l = 0; l < 6; l++)
        {
            double x1 = (double) ((float) x + world.field_73012_v.nextFloat());
            double y1 = (double) ((float) y + world.field_73012_v.nextFloat());
            double z1 = (double) ((float) z + world.field_73012_v.nextFloat());

            if (l == 0 && !world.func_147439_a(x, y + 1, z).func_149662_c())
            {
                y1 = (double) (y + 1) + d;
            }

            if (l == 1 && !world.func_147439_a(x, y - 1, z).func_149662_c())
            {
                y1 = (double) (y + 0) - d;
            }

            if (l == 2 && !world.func_147439_a(x, y, z + 1).func_149662_c())
            {
                z1 = (double) (z + 1) + d;
            }

            if (l == 3 && !world.func_147439_a(x, y, z - 1).func_149662_c())
            {
                z1 = (double) (z + 0) - d;
            }

            if (l == 4 && !world.func_147439_a(x + 1, y, z).func_149662_c())
            {
                x1 = (double) (x + 1) + d;
            }

            if (l == 5 && !world.func_147439_a(x - 1, y, z).func_149662_c())
            {
                x1 = (double) (x + 0) - d;
            }

            // Only points moved outside the unit cube spawn reddust, so faces covered by a
            // neighbour that passes func_149662_c give none, and a call spawns at most six.
            if (x1 < (double) x || x1 > (double) (x + 1) || y1 < (double) y || y1 > (double) (y + 1) || z1 < (double) z || z1 > (double) (z + 1))
            {
                world.func_72869_a("reddust", x1, y1, z1, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    protected ItemStack func_149644_j(int metadata)
    {
        return new ItemStack(ModBlocks.lunarRedstoneOre);
    }

    @Override
    public void func_149651_a(IIconRegister iconRegister)
    {
        // Both instances register the same texture, so lit and unlit differ only in particles.
        field_149761_L = iconRegister.func_94245_a("fiskheroes:lunar_redstone_ore");
    }
}
