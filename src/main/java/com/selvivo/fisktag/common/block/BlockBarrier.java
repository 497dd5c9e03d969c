package com.selvivo.fisktag.common.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/**
 * An invisible, unbreakable wall that bounds a map. It keeps its full collision box, so players,
 * beams and grenades stop at it; only its item form shows the texture.
 */
public class BlockBarrier extends Block
{
    /**
     * BlockObjectiveMarker repeats these constructor settings, so a change here may need the same
     * change there.
     */
    public BlockBarrier()
    {
        super(Material.field_151576_e);

        // Lets light through, makes the block unbreakable and practically immune to explosions.
        func_149713_g(0);
        func_149722_s();
        func_149752_b(6000000.0F);
        func_149649_H();
    }

    @Override
    public int func_149645_b()
    {
        // Render type -1 draws nothing in the world.
        return -1;
    }

    @Override
    public boolean func_149662_c()
    {
        // Not opaque, so the faces of the blocks behind it are still drawn.
        return false;
    }

    @Override
    public boolean func_149686_d()
    {
        return false;
    }

    /**
     * BlockObjectiveMarker returns the same value.
     */
    @Override
    public int func_149656_h()
    {
        return 2;
    }
}
