package com.selvivo.fisktag.common.block;

import com.selvivo.fisktag.client.render.block.RenderBlockObjectiveMarker;
import com.selvivo.fisktag.common.game.ObjectiveLocation.ObjectiveType;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

/**
 * Marks a control point in a map schematic. The metadata is the ObjectiveType ordinal: a new
 * marker is NEUTRAL, and each click moves it on to the next type.
 */
public class BlockObjectiveMarker extends Block implements IMarkerBlock
{
    public BlockObjectiveMarker()
    {
        super(Material.field_151576_e);

        // Same settings as the spawn marker, so map markers stay in place during play.
        func_149713_g(0);
        func_149722_s();
        func_149752_b(6000000.0F);
        func_149649_H();
    }

    /**
     * Returns true on both sides, including the client, which does not change the metadata itself.
     */
    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        // Metadata is changed on the server only; clients get the change through the block update.
        if (!world.field_72995_K)
        {
            // The metadata stores the ordinal, so reordering ObjectiveType changes what existing
            // saved markers mean, and it must not grow past the 16 values metadata holds.
            ObjectiveType type = ObjectiveType.fromOrdinal(world.func_72805_g(x, y, z));
            world.func_72921_c(x, y, z, type.cycle().ordinal(), 2);
        }

        return true;
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        // With no collision box, entities pass through the marker.
        return null;
    }

    /**
     * The marker has its own renderer, registered under this id.
     */
    @Override
    public int func_149645_b()
    {
        return RenderBlockObjectiveMarker.RENDER_ID;
    }

    /**
     * Same value as BlockBarrier.
     */
    @Override
    public int func_149656_h()
    {
        return 2;
    }
}
