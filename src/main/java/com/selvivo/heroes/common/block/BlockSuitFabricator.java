/*
 * Keeps a two-part machine in step. Placement picks where the front part goes and gives both
 * positions one facing, with 8 added for the front. getOtherPart and getBase turn either position
 * into its partner or its base, so opening the menu, comparator output and redstone all reach the
 * one TileEntitySuitFabricator at the base. Each part checks its partner on neighbour updates and
 * removes itself once the partner is no longer this block. Only the base drops its inventory and
 * an item.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.tileentity.TileEntitySuitFabricator;
import com.selvivo.heroes.util.FiskServerUtils;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.BlockDirectional;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Two-block suit printer: the base and a front part, side by side along its facing or, where there
 * is no room, the front on top. Metadata: bits 0-1 the facing, bit 4 vertical, bit 8 the front
 * part. Only the base keeps the inventory; both parts open it.
 */
public class BlockSuitFabricator extends BlockContainer
{
    /**
     * The x and z step from the base to the front part, by facing.
     */
    public static final int[][] DIRECTIONS = {{0, 1}, {-1, 0}, {0, -1}, {1, 0}};

    public BlockSuitFabricator()
    {
        super(Material.field_151573_f);
        func_149711_c(5.0F);
        func_149752_b(10.0F);
        func_149672_a(Block.field_149777_j);
        setHarvestLevel("pickaxe", 1);
    }

    public static boolean isVertical(int metadata)
    {
        // The value 4 is tested, so metadata 4 to 7 and 12 to 15 count as vertical.
        return (metadata & 4) != 0;
    }

    public static boolean isFront(int metadata)
    {
        // Values 8 to 15 are front parts; the base placed below always carries 0 to 7.
        return (metadata & 8) != 0;
    }

    /**
     * The position of the other part, from either part.
     */
    private static int[] getOtherPart(int x, int y, int z, int metadata)
    {
        // The base steps forward and the front steps back, so the two lookups undo each other: a
        // base with metadata 1 at (10, 64, 10) finds its front at (9, 64, 10), and that front,
        // metadata 9, finds (10, 64, 10).
        int sign = isFront(metadata) ? -1 : 1;

        if (isVertical(metadata))
        {
            // Vertical pairs differ only in y: base metadata 4 points to y + 1, front metadata 12
            // to y - 1.
            return new int[] {x, y + sign, z};
        }

        // The facing index taken from the metadata picks the x and z step from DIRECTIONS.
        int[] dir = DIRECTIONS[BlockDirectional.func_149895_l(metadata)];
        return new int[] {x + dir[0] * sign, y, z + dir[1] * sign};
    }

    /**
     * The position of the base, which keeps the inventory, from either part.
     */
    private static int[] getBase(int x, int y, int z, int metadata)
    {
        // A base returns its own position without reading the world.
        return isFront(metadata) ? getOtherPart(x, y, z, metadata) : new int[] {x, y, z};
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
        return -1;
    }

    @Override
    public boolean func_149742_c(World world, int x, int y, int z)
    {
        // Besides the parent check, the front part needs a free neighbour: one of the four
        // horizontal sides, or the block above while y is under 255.
        if (!super.func_149742_c(world, x, y, z))
        {
            return false;
        }

        for (int[] dir : DIRECTIONS)
        {
            if (world.func_147439_a(x + dir[0], y, z + dir[1]).isReplaceable(world, x + dir[0], y, z + dir[1]))
            {
                return true;
            }
        }

        // The spot above counts only while y + 1 stays at most 255.
        return y < 255 && world.func_147439_a(x, y + 1, z).isReplaceable(world, x, y + 1, z);
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
    {
        // field_70177_z is split into quarters of 360 and rounded: 90 gives floor(1 + 0.5) = 1,
        // front toward x - 1; -90 gives floor(-0.5) = -1, which & 3 wraps to 3, front toward x +
        // 1.
        int facing = MathHelper.func_76128_c(entity.field_70177_z * 4.0F / 360.0F + 0.5D) & 3;

        // The front goes the way the placer looks, or on top when that spot is taken, or else to a
        // free side.
        if (!world.func_147439_a(x + DIRECTIONS[facing][0], y, z + DIRECTIONS[facing][1]).isReplaceable(world, x + DIRECTIONS[facing][0], y, z + DIRECTIONS[facing][1]))
        {
            if (y < 255 && world.func_147439_a(x, y + 1, z).isReplaceable(world, x, y + 1, z))
            {
                // The facing bits stay as computed and only 4 is added, so getOtherPart uses y + 1
                // instead of a side.
                facing |= 4;
            }
            else
            {
                // Sides are tried in DIRECTIONS order, and the first free one replaces the
                // placer's facing.
                for (int i = 0; i < DIRECTIONS.length; ++i)
                {
                    if (world.func_147439_a(x + DIRECTIONS[i][0], y, z + DIRECTIONS[i][1]).isReplaceable(world, x + DIRECTIONS[i][0], y, z + DIRECTIONS[i][1]))
                    {
                        facing = i;
                        break;
                    }
                }
            }
        }

        // The base holds only the facing and the 4 flag; the front gets the same value plus 8, so
        // getOtherPart from either end finds the other.
        world.func_72921_c(x, y, z, facing, 2);
        int[] pos = getOtherPart(x, y, z, facing);
        world.func_147465_d(pos[0], pos[1], pos[2], this, facing | 8, 3);
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        // Either part opens the menu at the base's position, where the inventory lives.
        int[] pos = getBase(x, y, z, world.func_72805_g(x, y, z));
        player.openGui("fiskheroes", 2, world, pos[0], pos[1], pos[2]);
        return true;
    }

    /**
     * Either part goes when the other is gone. A rising redstone signal starts a print.
     */
    @Override
    public void func_149695_a(World world, int x, int y, int z, Block block)
    {
        int metadata = world.func_72805_g(x, y, z);
        int[] pos = getOtherPart(x, y, z, metadata);

        // A part whose partner is gone removes itself, so breaking one part takes the other with
        // it on the next neighbour update.
        if (world.func_147439_a(pos[0], pos[1], pos[2]) != this)
        {
            world.func_147468_f(x, y, z);
            return;
        }

        TileEntity tile = world.func_147438_o(x, y, z);

        // Only the base tracks redstone, and it takes the stronger power of the two parts so that
        // a signal at either part counts.
        if (!isFront(metadata) && tile instanceof TileEntitySuitFabricator)
        {
            TileEntitySuitFabricator fabricator = (TileEntitySuitFabricator) tile;
            int power = Math.max(world.func_94572_D(x, y, z), world.func_94572_D(pos[0], pos[1], pos[2]));

            // Only a rise from 0 starts a print: 0 then 7 starts one, 7 then 15 does not, and
            // dropping back to 0 arms the next start.
            if (power > 0 && fabricator.redstonePower == 0)
            {
                fabricator.startPrint();
            }

            fabricator.redstonePower = power;
        }
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int metadata)
    {
        // The front keeps no items, so only breaking the base hands its position to
        // FiskServerUtils.dropItems, before the parent call.
        if (!isFront(metadata))
        {
            FiskServerUtils.dropItems(world, x, y, z);
        }

        super.func_149749_a(world, x, y, z, block, metadata);
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        // The front drops nothing, so a broken pair yields a single block item, from the base.
        return isFront(metadata) ? null : Item.func_150898_a(this);
    }

    @Override
    public int func_149692_a(int metadata)
    {
        return 0;
    }

    @Override
    public boolean func_149740_M()
    {
        return true;
    }

    /**
     * Print progress, 0 to 15.
     */
    @Override
    public int func_149736_g(World world, int x, int y, int z, int side)
    {
        // Read through the base, so both parts give the same value; outside a print the value is
        // 0.
        int[] pos = getBase(x, y, z, world.func_72805_g(x, y, z));
        TileEntity tile = world.func_147438_o(pos[0], pos[1], pos[2]);

        if (tile instanceof TileEntitySuitFabricator && ((TileEntitySuitFabricator) tile).isPrinting)
        {
            return TileEntitySuitFabricator.calcRedstoneFromProgress(((TileEntitySuitFabricator) tile).printTime);
        }

        return 0;
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        // Each part is given a tile entity, the front included; only the base's is used, because
        // every lookup goes through getBase or skips front parts.
        return new TileEntitySuitFabricator();
    }
}
