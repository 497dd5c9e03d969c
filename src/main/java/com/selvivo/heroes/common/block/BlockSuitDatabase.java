package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * Shows the suit unlock tree; used with a suit drive in hand, it downloads unlocked suits to the
 * drive instead. Both screens are the client's own (GUI 7 and 8); the lid opens while anyone
 * looks.
 */
public class BlockSuitDatabase extends BlockContainer
{
    public BlockSuitDatabase()
    {
        super(Material.field_151573_f);
        func_149711_c(5.0F);
        func_149752_b(10.0F);
        func_149672_a(Block.field_149777_j);
        setHarvestLevel("pickaxe", 1);
    }

    @Override
    public boolean func_149662_c()
    {
        return false;
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        TileEntity tile = world.func_147438_o(x, y, z);

        // All the work is on the client. It tells the tile's server side that the lid is open,
        // then shows the screen.
        if (world.field_72995_K && tile instanceof TileEntitySuitDatabase)
        {
            ItemStack stack = player.func_70694_bm();

            ((TileEntitySuitDatabase) tile).sendToServer(buf -> buf.writeBoolean(true));
            // GUI 8 when a suit drive is held, GUI 7 otherwise.
            player.openGui("fiskheroes", stack != null && stack.func_77973_b() == ModItems.suitDrive ? 8 : 7, world, x, y, z);
        }

        // True on both sides, so the click counts as used on the server too, though nothing
        // happens there.
        return true;
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntitySuitDatabase();
    }
}
