package com.selvivo.heroes.common.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Spends suit upgrades on a suit's augments (GUI 3). It keeps nothing: the menu hands its items
 * back when closed.
 */
public class BlockSuitAugmentor extends Block
{
    public BlockSuitAugmentor()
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
        player.openGui("fiskheroes", 3, world, x, y, z);
        return true;
    }
}
