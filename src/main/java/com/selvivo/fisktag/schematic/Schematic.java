/*
 * Holds a schematic read from NBT. It stores the box dimensions, one block id byte and one
 * metadata byte per cell, optional AddBlocks bytes carrying higher id bits, the tile entity tags,
 * and a format-specific id map that turns stored ids into blocks. Cells live in flat arrays
 * addressed by indexOf, and executors decode them through blockAt, metadataAt and get. writeToNBT
 * writes the same keys back, with the id map adding its own.
 */
package com.selvivo.fisktag.schematic;

import com.selvivo.fisktag.schematic.format.SchematicFormat;
import com.selvivo.fisktag.schematic.format.SchematicIDMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;

public class Schematic
{
    public final int width;
    public final int length;
    public final int height;

    private final byte[] blocks;
    private final byte[] data;
    private byte[] addBlocks;

    public final NBTTagList tileEntities;

    public final SchematicFormat format;
    private final SchematicIDMap idMap;

    public Schematic(NBTTagCompound nbt)
    {
        // Dimensions are read as shorts, and writeToNBT casts them back to short.
        width = nbt.func_74765_d("Width");
        length = nbt.func_74765_d("Length");
        height = nbt.func_74765_d("Height");
        blocks = nbt.func_74770_j("Blocks");
        data = nbt.func_74770_j("Data");
        tileEntities = nbt.func_150295_c("TileEntities", Constants.NBT.TAG_COMPOUND);

        if (nbt.func_150297_b("AddBlocks", Constants.NBT.TAG_BYTE_ARRAY))
        {
            addBlocks = nbt.func_74770_j("AddBlocks");
        }

        // The format is detected from the tag itself, and its id map then reads its own entries
        // from the same tag.
        format = SchematicFormat.find(nbt);
        idMap = format.createIDMap();
        idMap.readFromNBT(nbt);
    }

    /**
     * Reads a compressed NBT stream.
     */
    public static Schematic read(InputStream in) throws IOException
    {
        return new Schematic(CompressedStreamTools.func_74796_a(in));
    }

    public static Schematic read(File file) throws IOException
    {
        // try-with-resources closes the file even when parsing throws.
        try (InputStream in = new FileInputStream(file))
        {
            return read(in);
        }
    }

    public NBTTagCompound writeToNBT()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74777_a("Width", (short) width);
        nbt.func_74777_a("Length", (short) length);
        nbt.func_74777_a("Height", (short) height);
        nbt.func_74773_a("Blocks", blocks);
        nbt.func_74773_a("Data", data);
        nbt.func_74782_a("TileEntities", tileEntities);

        idMap.writeToNBT(nbt);

        if (addBlocks != null)
        {
            nbt.func_74773_a("AddBlocks", addBlocks);
        }

        return nbt;
    }

    public Block get(int id)
    {
        // Ids of zero or less always mean air, without consulting the id map.
        return id > 0 ? idMap.get(id) : Blocks.field_150350_a;
    }

    /**
     * Without AddBlocks, ids range over 0..255. With it, an even index takes the high nibble of
     * addBlocks[index/2] as bits 8 to 11, and an odd index takes the low nibble. Example: a blocks
     * byte of 0x05 and an add byte of 0x21 give 0x205 at an even index and 0x105 at an odd one.
     */
    public int blockAt(int index)
    {
        if (addBlocks == null)
        {
            return blocks[index] & 255;
        }

        // Each AddBlocks byte holds the upper 4 id bits for two blocks
        return (blocks[index] & 255) | ((addBlocks[index / 2] << ((index & 1) == 0 ? 4 : 8)) & 0xF00);
    }

    public int metadataAt(int index)
    {
        // Only the low four bits of the data byte are metadata.
        return data[index] & 0xF;
    }

    public int indexOf(int x, int y, int z)
    {
        // The layout is y-major, then z, then x. Example: width 4 and length 3 map cell (1,1,2) to
        // (1*3+2)*4+1=21.
        return (y * length + z) * width + x;
    }

    public int blockAt(int x, int y, int z)
    {
        return blockAt(indexOf(x, y, z));
    }

    public int metadataAt(int x, int y, int z)
    {
        return metadataAt(indexOf(x, y, z));
    }

    public SchematicAgent agent(World world, int x, int y, int z)
    {
        return new SchematicAgent(this, world, x, y, z);
    }

    public SchematicAgent agent(World world, ChunkCoordinates coords)
    {
        return agent(world, coords.field_71574_a, coords.field_71572_b, coords.field_71573_c);
    }
}
