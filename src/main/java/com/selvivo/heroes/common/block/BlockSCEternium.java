/*
 * Defines a hard, light-emitting stone block with its own render type that borrows every icon from
 * ModBlocks.eterniumBlock and surrounds its centre with aura particles.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.client.render.block.RenderBlockSCEternium;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockSCEternium extends Block
{
    public BlockSCEternium()
    {
        super(Material.field_151576_e);
        this.setHarvestLevel("pickaxe", 3);
        this.func_149711_c(20.0F);
        this.func_149752_b(6000.0F);
        this.func_149715_a(1.0F);
    }

    @Override
    public boolean isBeaconBase(IBlockAccess worldObj, int x, int y, int z, int beaconX, int beaconY, int beaconZ)
    {
        // Returns true for any beacon position.
        return true;
    }

    @Override
    public int func_149645_b()
    {
        return RenderBlockSCEternium.RENDER_ID;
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
    public void func_149734_b(World world, int x, int y, int z, Random rand)
    {
        // Spawns ten ETERNIUM_AURA particles per call, each within 0.1 of the block centre on
        // every axis and with zero velocity.
        for(int i = 0; i < 10; i++)
        {
            SHParticleType.ETERNIUM_AURA.spawn(x + 0.5D + (rand.nextFloat() * 2.0F - 1.0F) * 0.1D, y + 0.5D + (rand.nextFloat() * 2.0F - 1.0F) * 0.1D, z + 0.5D + (rand.nextFloat() * 2.0F - 1.0F) * 0.1D, 0.0D, 0.0D, 0.0D);
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_149691_a(int side, int metadata)
    {
        return ModBlocks.eterniumBlock.func_149691_a(side, metadata);
    }

    /**
     * Registers nothing, because func_149691_a passes every side and metadata to eterniumBlock.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister iconRegister)
    {
    }
}
