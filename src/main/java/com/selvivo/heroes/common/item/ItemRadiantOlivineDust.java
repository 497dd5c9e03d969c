/*
 * Dust item that places or extends radiant olivine smear blocks. Clicking the top face places the
 * radiantOlivineDust2 block, and a side face places radiantOlivineDust with one direction bit set
 * in its metadata. Clicking an existing smear adds that face's bit or swaps the block rather than
 * placing a new one, and each change uses one item.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.block.BlockRadiantOlivineSmear;
import com.selvivo.heroes.common.block.ModBlocks;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemRadiantOlivineDust extends Item
{
    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        // Side 0 is rejected outright.
        if (side < 1)
        {
            return false;
        }
        else if (world.func_147439_a(x, y, z) != Blocks.field_150431_aC)
        {
            if (side == 1)
            {
                y++;
            }

            if (side == 2)
            {
                z--;
            }

            if (side == 3)
            {
                z++;
            }

            if (side == 4)
            {
                x--;
            }

            if (side == 5)
            {
                x++;
            }

            // Target must be free by func_147437_c or already a smear. Anything else cancels the
            // use.
            if (!world.func_147437_c(x, y, z) && !(world.func_147439_a(x, y, z) instanceof BlockRadiantOlivineSmear))
            {
                return false;
            }
        }

        if (!player.func_82247_a(x, y, z, side, stack))
        {
            return false;
        }
        else
        {
            Block newBlock = side == 1 ? ModBlocks.radiantOlivineDust2 : ModBlocks.radiantOlivineDust;

            if (newBlock.func_149707_d(world, x, y, z, side))
            {
                Block block = world.func_147439_a(x, y, z);
                // One bit per side face: side 2 gives 1, 3 gives 2, 4 gives 4, 5 gives 8. The top
                // face (side 1) gives 0.
                int bit = side > 1 ? 1 << side - 2 : 0;

                if (block instanceof BlockRadiantOlivineSmear)
                {
                    int metadata = world.func_72805_g(x, y, z);

                    if (side == 1)
                    {
                        // On the top face only a different smear block is replaced, keeping the
                        // existing direction bits. Clicking the same block again uses no item.
                        if (block != newBlock)
                        {
                            --stack.field_77994_a;
                            world.func_147465_d(x, y, z, newBlock, metadata, 0x3);
                        }
                    }
                    else if ((metadata & bit) == 0)
                    {
                        --stack.field_77994_a;
                        world.func_72921_c(x, y, z, metadata | bit, 0x3);
                    }
                }
                else
                {
                    --stack.field_77994_a;
                    world.func_147465_d(x, y, z, newBlock, bit, 0x3);
                }
            }
        }

        // Reached even when func_149707_d rejects the position or nothing changed, so those cases
        // still report true.
        return true;
    }
}
