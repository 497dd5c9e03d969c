package com.selvivo.heroes.common.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Switches a suit between its iterations (GUI 4). With a display stand on top it works on the
 * suit the stand wears.
 */
public class BlockSuitIterator extends Block
{
    public BlockSuitIterator()
    {
        super(Material.field_151573_f);
        func_149711_c(5.0F);
        func_149752_b(10.0F);
        func_149672_a(Block.field_149777_j);
        setHarvestLevel("pickaxe", 1);
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        player.openGui("fiskheroes", 4, world, x, y, z);
        return true;
    }
}
