// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.chunk.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.MinecraftException;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

/**
 * One compressed NBT file a chunk, chunks/c.X.Z.dat in the dimension's folder: blocks by their
 * registry names, metadata, biomes, tile entities and the entities standing in the chunk.
 */
public class AnvilChunkLoader implements IChunkLoader
{
    private final File chunkSaveLocation;

    public AnvilChunkLoader(File directory)
    {
        chunkSaveLocation = new File(directory, "chunks");
    }

    private File chunkFile(int x, int z)
    {
        // Minecraft's loader packs 32 by 32 chunks into .mca region files, but this stub gives
        // each chunk a file of its own.
        return new File(chunkSaveLocation, "c." + x + "." + z + ".dat");
    }

    @Override
    public Chunk func_75815_a(World world, int x, int z) throws IOException
    {
        File file = chunkFile(x, z);

        if (!file.exists())
        {
            return null;
        }

        NBTTagCompound nbt;

        try (FileInputStream in = new FileInputStream(file))
        {
            nbt = CompressedStreamTools.func_74796_a(in).func_74775_l("Level");
        }

        return readChunkFromNBT(world, nbt);
    }

    @Override
    public void func_75816_a(World world, Chunk chunk) throws MinecraftException, IOException
    {
        world.func_72906_B();
        NBTTagCompound level = new NBTTagCompound();
        writeChunkToNBT(chunk, world, level);
        NBTTagCompound root = new NBTTagCompound();
        root.func_74782_a("Level", level);
        chunkSaveLocation.mkdirs();
        // Minecraft queues the chunk and writes it later on a background IO thread. Here the write
        // happens at once, into a temporary file that is then renamed over the old one.
        File fileTmp = new File(chunkSaveLocation, chunkFile(chunk.field_76635_g, chunk.field_76647_h).getName() + ".tmp");

        try (FileOutputStream out = new FileOutputStream(fileTmp))
        {
            CompressedStreamTools.func_74799_a(root, out);
        }

        File file = chunkFile(chunk.field_76635_g, chunk.field_76647_h);

        if (file.exists())
        {
            file.delete();
        }

        fileTmp.renameTo(file);
    }

    private void writeChunkToNBT(Chunk chunk, World world, NBTTagCompound nbt)
    {
        nbt.func_74768_a("xPos", chunk.field_76635_g);
        nbt.func_74768_a("zPos", chunk.field_76647_h);
        nbt.func_74757_a("TerrainPopulated", chunk.field_76646_k);
        List<String> palette = new ArrayList<>();
        NBTTagList sections = new NBTTagList();

        for (int section = 0; section < 16; ++section)
        {
            if (!chunk.hasSection(section))
            {
                continue;
            }

            int[] blocks = new int[4096];
            byte[] metas = new byte[4096];

            for (int i = 0; i < 4096; ++i)
            {
                int x = i & 15;
                int z = i >> 4 & 15;
                int y = section << 4 | i >> 8;
                // Blocks are stored as indexes into a per-chunk palette of registry names, held in
                // an int array. Minecraft stores numeric block ids in byte arrays with an extra
                // nibble array, and it also saves light and height map data, which this stub
                // leaves out.
                String name = Block.field_149771_c.func_148750_c(chunk.func_150810_a(x, y, z));
                int index = palette.indexOf(name);

                if (index < 0)
                {
                    index = palette.size();
                    palette.add(name);
                }

                blocks[i] = index;
                metas[i] = (byte) chunk.func_76628_c(x, y, z);
            }

            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74774_a("Y", (byte) section);
            tag.func_74783_a("Blocks", blocks);
            tag.func_74773_a("Data", metas);
            sections.func_74742_a(tag);
        }

        NBTTagList names = new NBTTagList();

        for (String name : palette)
        {
            names.func_74742_a(new NBTTagString(name));
        }

        nbt.func_74782_a("Palette", names);
        nbt.func_74782_a("Sections", sections);
        nbt.func_74773_a("Biomes", chunk.func_76605_m());
        NBTTagList entities = new NBTTagList();

        for (Object obj : world.field_72996_f)
        {
            Entity entity = (Entity) obj;
            NBTTagCompound tag = new NBTTagCompound();

            if (MathHelper.func_76128_c(entity.field_70165_t / 16.0D) == chunk.field_76635_g && MathHelper.func_76128_c(entity.field_70161_v / 16.0D) == chunk.field_76647_h && entity.func_70039_c(tag))
            {
                entities.func_74742_a(tag);
            }
        }

        nbt.func_74782_a("Entities", entities);
        NBTTagList tiles = new NBTTagList();

        for (TileEntity tile : chunk.field_150816_i.values())
        {
            NBTTagCompound tag = new NBTTagCompound();
            tile.func_145841_b(tag);
            tiles.func_74742_a(tag);
        }

        nbt.func_74782_a("TileEntities", tiles);
    }

    private Chunk readChunkFromNBT(World world, NBTTagCompound nbt)
    {
        int chunkX = nbt.func_74762_e("xPos");
        int chunkZ = nbt.func_74762_e("zPos");
        NBTTagList names = nbt.func_150295_c("Palette", 8);
        Block[] palette = new Block[names.func_74745_c()];

        for (int i = 0; i < palette.length; ++i)
        {
            palette[i] = Block.func_149684_b(names.func_150307_f(i));

            if (palette[i] == null)
            {
                palette[i] = Blocks.field_150350_a;
            }
        }

        // Laid out as a generator's arrays, index x * 4096 | z * 256 | y.
        Block[] blocks = new Block[65536];
        byte[] metas = new byte[65536];
        NBTTagList sections = nbt.func_150295_c("Sections", 10);

        for (int s = 0; s < sections.func_74745_c(); ++s)
        {
            NBTTagCompound tag = sections.func_150305_b(s);
            int section = tag.func_74771_c("Y");
            int[] sectionBlocks = tag.func_74759_k("Blocks");
            byte[] sectionMetas = tag.func_74770_j("Data");

            for (int i = 0; i < 4096; ++i)
            {
                int index = (i & 15) << 12 | (i >> 4 & 15) << 8 | section << 4 | i >> 8;
                blocks[index] = palette[sectionBlocks[i]];
                metas[index] = sectionMetas[i];
            }
        }

        Chunk chunk = new Chunk(world, blocks, metas, chunkX, chunkZ);
        chunk.field_76646_k = nbt.func_74767_n("TerrainPopulated");
        chunk.func_76616_a(nbt.func_74770_j("Biomes"));
        NBTTagList entities = nbt.func_150295_c("Entities", 10);

        for (int i = 0; i < entities.func_74745_c(); ++i)
        {
            Entity entity = EntityList.func_75615_a(entities.func_150305_b(i), world);

            if (entity != null)
            {
                chunk.addSavedEntity(entity);
            }
        }

        NBTTagList tiles = nbt.func_150295_c("TileEntities", 10);

        for (int i = 0; i < tiles.func_74745_c(); ++i)
        {
            TileEntity tile = TileEntity.func_145827_c(tiles.func_150305_b(i));

            if (tile != null)
            {
                chunk.func_150813_a(tile);
            }
        }

        return chunk;
    }
}
