/*
 * A metal machine block backed by TileEntityBulletPress, with a box taller than a full block.
 * Clicking opens GUI 6, and placement stores the placer's quarter-turn facing in metadata.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.tileentity.TileEntityBulletPress;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Presses bullets from a tip, a casing and a propellant. Its head reaches a quarter block above
 * the block, where whatever stands on it is crushed by each press. Metadata is the facing.
 */
public class BlockBulletPress extends BlockContainer
{
    public BlockBulletPress()
    {
        super(Material.field_151574_g);
        func_149711_c(5.0F);
        func_149752_b(2000.0F);
        func_149672_a(Block.field_149788_p);
        setHarvestLevel("pickaxe", 1);
        // Only the upper y bound is raised, to 1.25; x and z stay at the full 0..1.
        func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 1.25F, 1.0F);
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
        // Paired with the two false answers above, so the block is not treated as a plain opaque
        // cube.
        return -1;
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        player.openGui("fiskheroes", 6, world, x, y, z);
        return true;
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
    {
        // Unlike the alloy smeltery there is no +2, so the facing is the placer's own quarter
        // turn. Yaw 0 gives 0, yaw 90 gives 1, and yaw -90 gives floor(-0.5) = -1, which & 3 turns
        // into 3.
        world.func_72921_c(x, y, z, MathHelper.func_76128_c(entity.field_70177_z * 4.0F / 360.0F + 0.5D) & 3, 2);
    }

    @Override
    public int func_149692_a(int metadata)
    {
        // 0 for every metadata, so the stored facing is not carried over to what the block drops.
        return 0;
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        // Each placed block gets its own TileEntityBulletPress.
        return new TileEntityBulletPress();
    }
}
