/*
 * Defines a thin, flat container block whose TileEntityDisplayHologram stores the owner, a
 * rotation and the displayed gear. Placing it records the owner and a rotation on the tile.
 * Right-clicking opens GUI 12 of "fiskheroes", or calls swapArmor when func_70093_af is true. A
 * server-side left-click with func_70093_af true lets only the owner call swapItem. Neighbour
 * changes and block addition both go through onReceiveUpdate, which refreshes the tile's redstone
 * state; on the client that state picks the icon for every side but the bottom.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.tileentity.TileEntityDisplayHologram;
import com.selvivo.heroes.util.FiskServerUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockDisplayHologram extends BlockContainer
{
    /**
     * Client-only icons filled in func_149651_a: iconBottom always serves side 0, and iconPowered
     * serves the other sides while the tile reports redstone power.
     */
    @SideOnly(Side.CLIENT)
    private IIcon iconBottom;
    @SideOnly(Side.CLIENT)
    private IIcon iconPowered;

    public BlockDisplayHologram()
    {
        super(Material.field_151573_f);
        setHarvestLevel("pickaxe", 2);
        func_149711_c(3.0F).func_149752_b(5.0F);
        func_149672_a(Block.field_149777_j);
        func_149683_g();
    }

    @Override
    public void func_149683_g()
    {
        // With f = 0.125 the six values span 0.125 to 0.875 on both horizontal axes and 0 to
        // 0.0625 vertically, giving a low plate.
        float f = 0.125F;
        func_149676_a(f, 0.0F, f, 1.0F - f, 0.0625F, 1.0F - f);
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
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        // Returns false without touching the tile when func_82247_a rejects this position, side
        // and held stack.
        if (!player.func_82247_a(x, y, z, side, player.func_70694_bm()))
        {
            return false;
        }

        TileEntity tileentity;

        if ((tileentity = world.func_147438_o(x, y, z)) instanceof TileEntityDisplayHologram)
        {
            TileEntityDisplayHologram tile = (TileEntityDisplayHologram) tileentity;

            // With func_70093_af false, GUI id 12 is opened at this position; with it true, armor
            // is swapped directly between player and tile.
            if (!player.func_70093_af())
            {
                player.openGui("fiskheroes", 12, world, x, y, z);
            }
            else
            {
                tile.swapArmor(player);
            }
        }

        // Returns true even when no hologram tile is found here, so the click still counts as
        // handled.
        return true;
    }

    @Override
    public void func_149699_a(World world, int x, int y, int z, EntityPlayer player)
    {
        super.func_149699_a(world, x, y, z, player);

        TileEntity tileentity;

        // Runs only when field_72995_K is false, func_70093_af is true and the tile is a hologram;
        // the super call above always runs first.
        if (!world.field_72995_K && player.func_70093_af() && (tileentity = world.func_147438_o(x, y, z)) instanceof TileEntityDisplayHologram)
        {
            TileEntityDisplayHologram tile = (TileEntityDisplayHologram) tileentity;

            // This callback gets no clicked side, so side 0 is passed to the edit check.
            if (player.func_82247_a(x, y, z, 0, player.func_70694_bm()))
            {
                // Non-owners get a red translated chat message and the tile is left unchanged.
                if (!tile.isOwner(player))
                {
                    player.func_145747_a(new ChatComponentTranslation("message.displayStand.notOwner").func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.RED)));
                    return;
                }

                tile.swapItem(player, 5, 4);
            }
        }
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int metadata)
    {
        // Items are dropped before the super call, since BlockContainer's handler removes the tile
        // entity at this position.
        FiskServerUtils.dropItems(world, x, y, z);
        world.func_147453_f(x, y, z, block);
        super.func_149749_a(world, x, y, z, block, metadata);
    }

    @Override
    public void func_149695_a(World world, int x, int y, int z, Block block)
    {
        onReceiveUpdate(world, x, y, z);
    }

    @Override
    public void func_149726_b(World world, int x, int y, int z)
    {
        super.func_149726_b(world, x, y, z);
        onReceiveUpdate(world, x, y, z);
    }

    /**
     * Shared by neighbour change and block addition: ORs 1 into updateMarkers without clearing
     * other pending bits, then has the tile recompute its redstone power; any other tile type is
     * ignored.
     */
    public void onReceiveUpdate(World world, int x, int y, int z)
    {
        TileEntity tile = world.func_147438_o(x, y, z);

        if (tile instanceof TileEntityDisplayHologram)
        {
            TileEntityDisplayHologram hologram = (TileEntityDisplayHologram) tile;
            hologram.updateMarkers |= 1;
            hologram.updateRedstonePower();
        }
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
    {
        TileEntity tile = world.func_147438_o(x, y, z);

        if (tile instanceof TileEntityDisplayHologram)
        {
            TileEntityDisplayHologram hologram = (TileEntityDisplayHologram) tile;
            hologram.setOwner(entity);

            // With func_70093_af true the rotation keeps the placer's exact field_70177_z plus
            // 180; otherwise it snaps to quarter turns.
            if (entity.func_70093_af())
            {
                hologram.setRotation(180 + entity.field_70177_z);
            }
            else
            {
                // Scales the angle to quarters, rounds to nearest and masks with 3 so any angle
                // maps to 0..3; e.g. 100 gives floor(1.11 + 0.5) = 1, so rotation 270, and -100
                // gives floor(-0.61) = -1, and -1 & 3 = 3, so rotation 450.
                int rot = MathHelper.func_76128_c((double) (entity.field_70177_z * 4.0F / 360.0F) + 0.5D) & 3;
                hologram.setRotation(180 + (rot * 90));
            }
        }
    }

    @Override
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player)
    {
        // Returns null instead of the inherited pick result when both field_75098_d of
        // field_71075_bZ and func_70093_af are true.
        if (player.field_71075_bZ.field_75098_d && player.func_70093_af())
        {
            return null;
        }

        return super.getPickBlock(target, world, x, y, z, player);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntityDisplayHologram();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_149673_e(IBlockAccess world, int x, int y, int z, int side)
    {
        TileEntity tile = world.func_147438_o(x, y, z);

        if (tile instanceof TileEntityDisplayHologram)
        {
            TileEntityDisplayHologram hologram = (TileEntityDisplayHologram) tile;
            // Side 0 always uses iconBottom; the other sides show iconPowered while
            // isRedstonePowered is true and field_149761_L otherwise.
            return side == 0 ? iconBottom : hologram.isRedstonePowered() ? iconPowered : field_149761_L;
        }

        return super.func_149673_e(world, x, y, z, side);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int metadata)
    {
        // Without world access the tile's powered state can't be read, so only the bottom/default
        // split applies.
        return side == 0 ? iconBottom : field_149761_L;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister iconRegister)
    {
        super.func_149651_a(iconRegister);

        // The extra icons reuse the base name from func_149641_N with "_bottom" and "_powered"
        // appended; the default icon comes from the super call.
        iconBottom = iconRegister.func_94245_a(func_149641_N() + "_bottom");
        iconPowered = iconRegister.func_94245_a(func_149641_N() + "_powered");
    }
}
