/*
 * Binds a schematic to a world origin and adds that origin to every local coordinate an executor
 * passes in. Executors read and write blocks only through this class, and execute hands the agent
 * to the chosen executor.
 */
package com.selvivo.fisktag.schematic;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class SchematicAgent
{
    public final Schematic schematic;
    public final World world;

    private final int x, y, z;

    public SchematicAgent(Schematic schematic, World world, int x, int y, int z)
    {
        this.schematic = schematic;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Moves the origin back by half the width and half the length, using integer division, so the
     * box is centred on x and z while y stays at the base. Example: width 5 at x=10 gives an
     * origin of 8.
     */
    public SchematicAgent centered()
    {
        return new SchematicAgent(schematic, world, x - schematic.width / 2, y, z - schematic.length / 2);
    }

    public void execute(SchematicExecutor executor, SchematicOperation op)
    {
        executor.execute(this, op);
    }

    public void setBlock(int x, int y, int z, Block block, int metadata, int flags)
    {
        world.func_147465_d(this.x + x, this.y + y, this.z + z, block, metadata, flags);
    }

    public void setBlock(int x, int y, int z, Block block)
    {
        world.func_147449_b(this.x + x, this.y + y, this.z + z, block);
    }

    public void setBlockMetadataWithNotify(int x, int y, int z, int metadata, int flags)
    {
        world.func_72921_c(this.x + x, this.y + y, this.z + z, metadata, flags);
    }

    /**
     * Unlike the other methods, this one uses the tile's own coordinates without adding the
     * origin.
     */
    public void addTileEntity(TileEntity tile)
    {
        world.func_72938_d(tile.field_145851_c, tile.field_145849_e).func_150813_a(tile);
    }

    /**
     * Tile coordinates in the tag are local and are offset by the origin before the tile is
     * validated and placed. A tag that yields no tile entity is skipped.
     */
    public void addTileEntityFromTag(NBTTagCompound tag)
    {
        TileEntity tile = TileEntity.func_145827_c(tag);

        if (tile != null)
        {
            tile.field_145851_c += x;
            tile.field_145848_d += y;
            tile.field_145849_e += z;
            tile.func_145829_t();
            world.func_147455_a(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e, tile);
        }
    }

    public Block getBlock(int x, int y, int z)
    {
        return world.func_147439_a(this.x + x, this.y + y, this.z + z);
    }

    public int getBlockMetadata(int x, int y, int z)
    {
        return world.func_72805_g(this.x + x, this.y + y, this.z + z);
    }
}
