package com.selvivo.heroes.common.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * A machine that keeps nothing and only opens its menu: the suit augmentor (GUI 3) spends suit
 * upgrades on a suit's augments and hands its items back when closed; the suit iterator (GUI 4)
 * switches a suit between its iterations, the suit a display stand on top wears if there is one.
 */
public class BlockSuitMachine extends Block
{
    /**
     * The GUI to open, at this block's own position, since the block holds no inventory.
     */
    private final int guiId;

    public BlockSuitMachine(int guiId)
    {
        super(Material.field_151573_f);
        this.guiId = guiId;
        func_149711_c(5.0F);
        func_149752_b(10.0F);
        func_149672_a(Block.field_149777_j);
        setHarvestLevel("pickaxe", 1);
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        player.openGui("fiskheroes", guiId, world, x, y, z);
        // True consumes the click, so the held item is not used as well.
        return true;
    }
}
