/*
 * Implements a glowing smear that can coat up to four walls of a block space, one metadata bit per
 * wall, with the radiantOlivineDust2 instance also coating the floor. Ray tracing tests each coat
 * as a 1/16 slab and records which one was hit, and removedByPlayer uses that record to strip a
 * single coat instead of the whole block. Neighbour changes drop coats whose supporting face is no
 * longer solid, turning Dust2 into the plain instance when the floor loses support. dropAmount is
 * raised just before each drop call so that quantityDropped yields one item per removed coat, then
 * reset to 1.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.client.render.block.RenderBlockRadiantOlivineSmear;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class BlockRadiantOlivineSmear extends Block
{
    /**
     * Read by quantityDropped and equal to 1 except between being set and reset around
     * func_149697_b calls; it is shared by every position holding this block instance.
     */
    private int dropAmount = 1;

    public BlockRadiantOlivineSmear()
    {
        super(Material.field_151594_q);
        this.func_149715_a(0.75F);
    }

    @Override
    public MovingObjectPosition func_149731_a(World world, int x, int y, int z, Vec3 start, Vec3 end)
    {
        int metadata = world.func_72805_g(x, y, z);
        float w = 1.0F / 16.0F;
        MovingObjectPosition best = null;

        // Tests each present smear as a 1/16 slab and records its bit in subHit, so
        // removedByPlayer can remove just that one. The block bounds are left on the nearest slab
        // hit.
        for(int i = 0; i < 4; i++)
        {
            if((metadata & 1 << i) != 0)
            {
                setSmearBounds(i, w);

                MovingObjectPosition mop = super.func_149731_a(world, x, y, z, start, end);

                if(mop != null && (best == null || mop.field_72307_f.func_72436_e(start) < best.field_72307_f.func_72436_e(start)))
                {
                    mop.subHit = i;
                    best = mop;
                }
            }
        }

        // Dust2 also tests a floor slab. A nearer floor hit is returned at once with its subHit
        // unchanged, and the bounds are left on the floor slab.
        if(this == ModBlocks.radiantOlivineDust2)
        {
            func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, w, 1.0F);
            MovingObjectPosition mop = super.func_149731_a(world, x, y, z, start, end);

            if(mop != null && (best == null || mop.field_72307_f.func_72436_e(start) < best.field_72307_f.func_72436_e(start)))
            {
                return mop;
            }
        }

        if(best != null)
        {
            setSmearBounds(best.subHit, w);
        }

        return best;
    }

    /**
     * Maps a bit index to the slab lying against the wall that supports it: 0 at z max, 1 at z
     * min, 2 at x max and 3 at x min. Any other index leaves the bounds unchanged.
     */
    private void setSmearBounds(int i, float w)
    {
        if(i == 0)
        {
            func_149676_a(0.0F, 0.0F, 1.0F - w, 1.0F, 1.0F, 1.0F);
        }
        else if(i == 1)
        {
            func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, w);
        }
        else if(i == 2)
        {
            func_149676_a(1.0F - w, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        }
        else if(i == 3)
        {
            func_149676_a(0.0F, 0.0F, 0.0F, w, 1.0F, 1.0F);
        }
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        // Returns null, so this method supplies no box for the smear.
        return null;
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
    public int func_149645_b()
    {
        return RenderBlockRadiantOlivineSmear.RENDER_ID;
    }

    @Override
    public int func_149677_c(IBlockAccess world, int x, int y, int z)
    {
        // Packs 240 into both the high and low 16 bits, whatever the neighbours.
        return 240 << 16 | 240;
    }

    @Override
    public boolean func_149707_d(World world, int x, int y, int z, int side)
    {
        // For a wall side, the neighbour on the side opposite that side's offset must be solid on
        // that face; side 2 has offset z -1, so the block at z+1 is checked. Side 1 needs Dust2
        // and a solid floor, and side 0 is always refused.
        if(side > 1)
        {
            ForgeDirection dir = ForgeDirection.getOrientation(side);
            return world.isSideSolid(x - dir.offsetX, y - dir.offsetY, z - dir.offsetZ, dir, true);
        }

        return side == 1 && this == ModBlocks.radiantOlivineDust2 && world.isSideSolid(x, y - 1, z, ForgeDirection.UP, true);
    }

    @Override
    public boolean func_149742_c(World world, int x, int y, int z)
    {
        // Support exists if any horizontal neighbour is solid on the face toward this block, or,
        // for Dust2 only, if the block below is solid on top.
        return world.isSideSolid(x - 1, y, z, ForgeDirection.EAST, true) || world.isSideSolid(x + 1, y, z, ForgeDirection.WEST, true) || world.isSideSolid(x, y, z - 1, ForgeDirection.SOUTH, true) || world.isSideSolid(x, y, z + 1, ForgeDirection.NORTH, true) || (this == ModBlocks.radiantOlivineDust2 && world.isSideSolid(x, y - 1, z, ForgeDirection.UP, true));
    }

    @Override
    public void func_149695_a(World world, int x, int y, int z, Block block)
    {
        checkCanStayOrDropBlock(world, x, y, z, block);
    }

    protected void checkCanStayOrDropBlock(World world, int x, int y, int z, Block block)
    {
        // With no support left, dropBlockIfCantStay has already dropped and removed the block and
        // returns false, so only a partly supported smear is trimmed below.
        if(dropBlockIfCantStay(world, x, y, z))
        {
            int metadata = world.func_72805_g(x, y, z);
            int prevMeta = metadata;
            boolean topMissing = false;

            // Each direction checks the same neighbour that placement checked: i from 2 to 5 maps
            // to bits 0 to 3, and i = 1, tested only for Dust2, covers the floor.
            for(int i = this == ModBlocks.radiantOlivineDust2 ? 1 : 2; i < 6; i++)
            {
                ForgeDirection dir = ForgeDirection.getOrientation(i);

                if(!world.isSideSolid(x - dir.offsetX, y - dir.offsetY, z - dir.offsetZ, dir, true))
                {
                    if(i == 1)
                    {
                        topMissing = true;
                    }
                    else
                    {
                        // Masks with the other three low bits, which clears bit i-2 and any bits
                        // above 3.
                        metadata &= 15 ^ 1 << (i - 2);
                    }
                }
            }

            if(topMissing || metadata != prevMeta)
            {
                // Drops one item per lost coat. For example, Dust2 with bits 0101 losing its north
                // support becomes 0100, giving 3 - 2 = 1, because countSides adds the floor to
                // both counts.
                dropAmount = countSides(prevMeta) - countSides(metadata) + (topMissing ? 1 : 0);
                func_149697_b(world, x, y, z, prevMeta, 0);

                // Losing floor support turns Dust2 into the plain instance with the remaining wall
                // bits, or removes it when no bits are left.
                if(topMissing)
                {
                    if(metadata > 0)
                    {
                        world.func_147465_d(x, y, z, ModBlocks.radiantOlivineDust, metadata, 3);
                    }
                    else
                    {
                        world.func_147468_f(x, y, z);
                    }
                }
                else
                {
                    // Dust2 stays even with no wall bits, because its floor coat is still
                    // supported.
                    if(metadata > 0 || this == ModBlocks.radiantOlivineDust2)
                    {
                        world.func_72921_c(x, y, z, metadata, 3);
                    }
                    else
                    {
                        world.func_147468_f(x, y, z);
                    }
                }

                dropAmount = 1;
            }
        }
    }

    /**
     * Returns true when the smear still has some support. Otherwise it drops one item per coat,
     * removes the block if this block is still there, and returns false.
     */
    protected boolean dropBlockIfCantStay(World world, int x, int y, int z)
    {
        if(!func_149742_c(world, x, y, z))
        {
            if(world.func_147439_a(x, y, z) == this)
            {
                int metadata = world.func_72805_g(x, y, z);
                dropAmount = countSides(metadata);
                func_149697_b(world, x, y, z, metadata, 0);
                world.func_147468_f(x, y, z);
                dropAmount = 1;
            }

            return false;
        }

        return true;
    }

    /**
     * Counts set bits by clearing the lowest one on each pass, so 1011 takes three passes; Dust2
     * adds one for its floor.
     */
    protected int countSides(int metadata)
    {
        int count = 0;
        int i = metadata;

        while(i > 0)
        {
            i &= i - 1;
            ++count;
        }

        return this == ModBlocks.radiantOlivineDust2 ? count + 1 : count;
    }

    @Override
    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest)
    {
        // Only a server-side player is traced again, from its eye position out to its reach, to
        // find which coat it is breaking.
        if(player instanceof EntityPlayerMP)
        {
            double reach = ((EntityPlayerMP) player).field_71134_c.getBlockReachDistance();
            Vec3 start = Vectors.getPosition(player, 1.0F).func_72441_c(0.0D, Vectors.getOffset(player), 0.0D);
            Vec3 end = Vectors.add(start, Vectors.multiply(player.func_70676_i(1.0F), reach));

            MovingObjectPosition mop = player.field_70170_p.func_147447_a(start, end, false, false, true);

            if(mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && mop.field_72311_b == x && mop.field_72312_c == y && mop.field_72309_d == z)
            {
                int metadata = world.func_72805_g(x, y, z);

                // A floor hit on Dust2 turns it into the plain instance with the same wall bits,
                // or removes the whole block when there are none.
                if(mop.subHit == -1 && this == ModBlocks.radiantOlivineDust2)
                {
                    return metadata > 0 ? world.func_147465_d(x, y, z, ModBlocks.radiantOlivineDust, metadata, 3) : super.removedByPlayer(world, player, x, y, z, willHarvest);
                }

                // Otherwise only the hit wall's bit is cleared. The block is kept when any bit
                // remains or it is Dust2, and the metadata update's result is returned instead of
                // a removal.
                metadata &= 15 ^ 1 << mop.subHit;

                if(metadata > 0 || this == ModBlocks.radiantOlivineDust2)
                {
                    return world.func_72921_c(x, y, z, metadata, 3);
                }
            }
        }

        // Any other case, including a trace that hits something else, removes the whole block.
        return super.removedByPlayer(world, player, x, y, z, willHarvest);
    }

    @Override
    public int quantityDropped(int meta, int fortune, Random rand)
    {
        return dropAmount;
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        return ModItems.radiantOlivineDust;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public Item func_149694_d(World world, int x, int y, int z)
    {
        return ModItems.radiantOlivineDust;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister iconRegister)
    {
        field_149761_L = iconRegister.func_94245_a("fiskheroes:radiant_olivine_smear");
    }
}
