/*
 * A rotatable stone machine block backed by TileEntityAlloySmeltery. Placement writes a facing
 * from 0 to 3 into metadata. setState flips the flag value 4 on top of that facing, and that flag
 * drives the light level, the flame particles and the lit front icon. Clicking opens GUI 5, and
 * breaking the block drops its items before the tile entity goes.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.tileentity.TileEntityAlloySmeltery;
import com.selvivo.heroes.util.FiskServerUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Smelts two inputs into an alloy, fuelled by blaze powder. Metadata: bits 0-1 the facing of its
 * front, bit 4 set while it burns, which also makes it glow.
 */
public class BlockAlloySmeltery extends BlockContainer
{
    /**
     * Client-only icons, filled in by func_149651_a. The plain side icon is the inherited
     * field_149761_L.
     */
    @SideOnly(Side.CLIENT)
    private IIcon iconTop, iconFront, iconFrontLit;

    public BlockAlloySmeltery()
    {
        super(Material.field_151576_e);
        func_149711_c(3.5F);
        func_149672_a(Block.field_149769_e);
        setHarvestLevel("pickaxe", 0);
    }

    /**
     * Tests the flag value 4 that setState sets: metadata 6 (facing 2 plus the flag) is burning,
     * while 2 is not.
     */
    public static boolean isBurning(int metadata)
    {
        return (metadata & 4) != 0;
    }

    /**
     * Switches the glow on or off, keeping the facing.
     */
    public static void setState(boolean isBurning, World world, int x, int y, int z)
    {
        // Masking with 3 keeps the facing and drops the old flag before it is added back or left
        // off. For example, metadata 5 switched off becomes 1.
        int metadata = world.func_72805_g(x, y, z) & 3;
        world.func_72921_c(x, y, z, isBurning ? metadata | 4 : metadata, 3);
    }

    @Override
    public int getLightValue(IBlockAccess world, int x, int y, int z)
    {
        // The block at the position must be this one before its metadata is read as a smeltery's,
        // since another block's metadata could have the flag value set.
        return world.func_147439_a(x, y, z) == this && isBurning(world.func_72805_g(x, y, z)) ? 13 : 0;
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        // Returns true whatever happens, so the click always counts as handled.
        player.openGui("fiskheroes", 5, world, x, y, z);
        return true;
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
    {
        // Faces the placer.
        world.func_72921_c(x, y, z, MathHelper.func_76128_c(entity.field_70177_z * 4.0F / 360.0F + 0.5D) + 2 & 3, 2);
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int metadata)
    {
        // Runs before super.func_149749_a, which in BlockContainer removes the tile entity, so the
        // tile entity is still present when dropItems runs.
        FiskServerUtils.dropItems(world, x, y, z);
        world.func_147453_f(x, y, z, block);
        super.func_149749_a(world, x, y, z, block, metadata);
    }

    @Override
    public int func_149692_a(int metadata)
    {
        return 0;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149734_b(World world, int x, int y, int z, Random rand)
    {
        if (isBurning(world.func_72805_g(x, y, z)))
        {
            // One flame rises from a random point on the middle of the top face, 0.3 to 0.7 across
            // x and z, drifting upward at 0.02.
            world.func_72869_a("flame", x + 0.3D + rand.nextDouble() * 0.4D, y + 1.0D, z + 0.3D + rand.nextDouble() * 0.4D, 0.0D, 0.02D, 0.0D);
        }
    }

    @Override
    public boolean func_149740_M()
    {
        return true;
    }

    @Override
    public int func_149736_g(World world, int x, int y, int z, int side)
    {
        // The cast needs the tile entity here to be an IInventory. The one func_149915_a creates
        // must stay one, or this throws ClassCastException.
        return Container.func_94526_b((IInventory) world.func_147438_o(x, y, z));
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntityAlloySmeltery();
    }

    /**
     * Facing 0 is south (side 3), as the player's quarter turns go.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_149691_a(int side, int metadata)
    {
        // Maps facing 0..3 to the side that shows the front: 0→3, 1→4, 2→2, 3→5. Sides 0 and 1 get
        // the top icon, and every other side gets the plain side icon. A block placed at yaw 0 has
        // facing 2, so its front is on side 2.
        int[] fronts = {3, 4, 2, 5};
        return side == 0 || side == 1 ? iconTop : side == fronts[metadata & 3] ? isBurning(metadata) ? iconFrontLit : iconFront : field_149761_L;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister iconRegister)
    {
        // Each icon name is the block's texture name plus a suffix, so all four textures must
        // exist under those names.
        field_149761_L = iconRegister.func_94245_a(func_149641_N() + "_side");
        iconTop = iconRegister.func_94245_a(func_149641_N() + "_top");
        iconFront = iconRegister.func_94245_a(func_149641_N() + "_front");
        iconFrontLit = iconRegister.func_94245_a(func_149641_N() + "_front_lit");
    }
}
