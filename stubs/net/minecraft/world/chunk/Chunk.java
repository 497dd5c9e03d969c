// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.chunk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.ChunkPosition;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.biome.WorldChunkManager;

/**
 * A 16 x 256 x 16 column of blocks and metadata, kept in 16-high sections that exist only once a
 * block other than air is put in them.
 */
public class Chunk
{
    public final int field_76635_g;
    public final int field_76647_h;
    public World field_76637_e;
    public Map<ChunkPosition, TileEntity> field_150816_i = new HashMap<>();
    public boolean field_76646_k;
    public boolean field_76643_l;
    public boolean field_76636_d;

    private final Block[][] blockSections = new Block[16][];
    private final byte[][] metaSections = new byte[16][];
    private byte[] blockBiomeArray = new byte[256];
    private final List<Entity> savedEntities = new ArrayList<>();

    public Chunk(World world, int x, int z)
    {
        field_76637_e = world;
        field_76635_g = x;
        field_76647_h = z;
        Arrays.fill(blockBiomeArray, (byte) -1);
    }

    /**
     * The layout of a generator's arrays: index x * height * 16 | z * height | y.
     */
    public Chunk(World world, Block[] blocks, int x, int z)
    {
        this(world, blocks, new byte[blocks.length], x, z);
    }

    public Chunk(World world, Block[] blocks, byte[] metas, int x, int z)
    {
        this(world, x, z);
        int height = blocks.length / 256;

        for (int i = 0; i < 16; ++i)
        {
            for (int k = 0; k < 16; ++k)
            {
                for (int j = 0; j < height; ++j)
                {
                    int index = i * height * 16 | k * height | j;
                    Block block = blocks[index];

                    if (block != null && block.func_149688_o() != Material.field_151579_a)
                    {
                        put(i, j, k, block, metas[index] & 15);
                    }
                }
            }
        }
    }

    private static int index(int x, int y, int z)
    {
        return (y & 15) << 8 | z << 4 | x;
    }

    private void put(int x, int y, int z, Block block, int meta)
    {
        int section = y >> 4;

        if (blockSections[section] == null)
        {
            blockSections[section] = new Block[4096];
            metaSections[section] = new byte[4096];
        }

        blockSections[section][index(x, y, z)] = block;
        metaSections[section][index(x, y, z)] = (byte) meta;
    }

    public Block func_150810_a(int x, int y, int z)
    {
        if (y >= 0 && y >> 4 < blockSections.length && blockSections[y >> 4] != null)
        {
            Block block = blockSections[y >> 4][index(x, y, z)];
            return block != null ? block : Blocks.field_150350_a;
        }

        return Blocks.field_150350_a;
    }

    public int func_76628_c(int x, int y, int z)
    {
        if (y >= 0 && y >> 4 < metaSections.length && metaSections[y >> 4] != null)
        {
            return metaSections[y >> 4][index(x, y, z)];
        }

        return 0;
    }

    /**
     * Only the block and metadata change here, unlike Minecraft's Chunk, which also updates its
     * height map and recalculates sky and block light for the column; this stub keeps no height
     * map or light data at all.
     */
    public boolean func_150807_a(int x, int y, int z, Block block, int meta)
    {
        Block oldBlock = func_150810_a(x, y, z);
        int oldMeta = func_76628_c(x, y, z);

        if (oldBlock == block && oldMeta == meta)
        {
            return false;
        }

        if (blockSections[y >> 4] == null && block == Blocks.field_150350_a)
        {
            return false;
        }

        int worldX = field_76635_g * 16 + x;
        int worldZ = field_76647_h * 16 + z;
        put(x, y, z, block, meta);

        if (!field_76637_e.field_72995_K)
        {
            oldBlock.func_149749_a(field_76637_e, worldX, y, worldZ, oldBlock, oldMeta);
        }

        if (func_150810_a(x, y, z) != block)
        {
            return false;
        }

        put(x, y, z, block, meta);

        // A tile entity left behind by the old block goes once the block itself changes.
        TileEntity oldTile = field_150816_i.get(new ChunkPosition(x, y, z));

        if (oldBlock != block && oldTile != null && !oldTile.func_145837_r())
        {
            field_76637_e.func_147475_p(worldX, y, worldZ);
        }

        if (!field_76637_e.field_72995_K)
        {
            block.func_149726_b(field_76637_e, worldX, y, worldZ);
        }

        if (block.hasTileEntity(meta))
        {
            TileEntity tile = func_150806_e(x, y, z);

            if (tile != null)
            {
                tile.func_145836_u();
            }
        }

        field_76643_l = true;
        return true;
    }

    public boolean func_76589_b(int x, int y, int z, int meta)
    {
        if (blockSections[y >> 4] == null || func_76628_c(x, y, z) == meta)
        {
            return false;
        }

        field_76643_l = true;
        metaSections[y >> 4][index(x, y, z)] = (byte) meta;
        Block block = func_150810_a(x, y, z);

        if (block.hasTileEntity(meta))
        {
            TileEntity tile = func_150806_e(x, y, z);

            if (tile != null)
            {
                tile.func_145836_u();
                tile.field_145847_g = meta;
            }
        }

        return true;
    }

    /**
     * The y above the highest block that is not air in the column, 0 for an empty column.
     */
    public int func_76611_b(int x, int z)
    {
        // This stub finds the height by scanning down from y 255, skipping a whole empty section
        // at a time, and counts any block that is not air. Minecraft instead reads a stored height
        // map built from blocks that stop light, so a column topped with glass can give a
        // different answer there.
        for (int y = blockSections.length * 16 - 1; y >= 0; --y)
        {
            if (blockSections[y >> 4] == null)
            {
                y &= ~15;
                continue;
            }

            if (func_150810_a(x, y, z).func_149688_o() != Material.field_151579_a)
            {
                return y + 1;
            }
        }

        return 0;
    }

    public int func_76625_h()
    {
        for (int i = blockSections.length - 1; i >= 0; --i)
        {
            if (blockSections[i] != null)
            {
                return i << 4;
            }
        }

        return 0;
    }

    public boolean hasSection(int section)
    {
        return section >= 0 && section < blockSections.length && blockSections[section] != null;
    }

    public TileEntity func_150806_e(int x, int y, int z)
    {
        ChunkPosition pos = new ChunkPosition(x, y, z);
        TileEntity tile = field_150816_i.get(pos);

        if (tile != null && tile.func_145837_r())
        {
            field_150816_i.remove(pos);
            tile = null;
        }

        if (tile == null)
        {
            Block block = func_150810_a(x, y, z);
            int meta = func_76628_c(x, y, z);

            if (!block.hasTileEntity(meta))
            {
                return null;
            }

            tile = block.createTileEntity(field_76637_e, meta);
            field_76637_e.func_147455_a(field_76635_g * 16 + x, y, field_76647_h * 16 + z, tile);
        }

        return tile;
    }

    public void func_150813_a(TileEntity tile)
    {
        int x = tile.field_145851_c - field_76635_g * 16;
        int y = tile.field_145848_d;
        int z = tile.field_145849_e - field_76647_h * 16;
        func_150812_a(x, y, z, tile);

        if (field_76636_d)
        {
            field_76637_e.addTileEntity(tile);
        }
    }

    public void func_150812_a(int x, int y, int z, TileEntity tile)
    {
        ChunkPosition pos = new ChunkPosition(x, y, z);
        tile.func_145834_a(field_76637_e);
        tile.field_145851_c = field_76635_g * 16 + x;
        tile.field_145848_d = y;
        tile.field_145849_e = field_76647_h * 16 + z;

        if (func_150810_a(x, y, z).hasTileEntity(func_76628_c(x, y, z)))
        {
            TileEntity old = field_150816_i.get(pos);

            if (old != null && old != tile)
            {
                old.func_145843_s();
            }

            tile.func_145829_t();
            field_150816_i.put(pos, tile);
        }
    }

    public void func_150805_f(int x, int y, int z)
    {
        if (field_76636_d)
        {
            TileEntity tile = field_150816_i.remove(new ChunkPosition(x, y, z));

            if (tile != null)
            {
                tile.func_145843_s();
            }
        }
    }

    public void removeInvalidTileEntity(int x, int y, int z)
    {
        ChunkPosition pos = new ChunkPosition(x, y, z);

        if (field_76636_d)
        {
            TileEntity tile = field_150816_i.get(pos);

            if (tile != null && tile.func_145837_r())
            {
                field_150816_i.remove(pos);
            }
        }
    }

    /**
     * Keeps an entity read from the saved chunk until the chunk joins its world.
     */
    public void addSavedEntity(Entity entity)
    {
        savedEntities.add(entity);
    }

    public void func_76631_c()
    {
        // Minecraft's Chunk also posts a Forge chunk load event here. This stub fires no event,
        // and it hands over only the entities read with the chunk, after which that list is
        // emptied.
        field_76636_d = true;

        for (TileEntity tile : field_150816_i.values())
        {
            field_76637_e.addTileEntity(tile);
        }

        field_76637_e.func_72868_a(new ArrayList<>(savedEntities));
        savedEntities.clear();
    }

    public void func_76630_e()
    {
        field_76643_l = true;
    }

    public byte[] func_76605_m()
    {
        return blockBiomeArray;
    }

    public void func_76616_a(byte[] biomes)
    {
        blockBiomeArray = biomes;
    }

    public BiomeGenBase func_76591_a(int x, int z, WorldChunkManager manager)
    {
        int id = blockBiomeArray[z << 4 | x] & 255;

        if (id == 255)
        {
            BiomeGenBase biome = manager.func_76935_a((field_76635_g << 4) + x, (field_76647_h << 4) + z);
            id = biome.field_76756_M;
            blockBiomeArray[z << 4 | x] = (byte) (id & 255);
        }

        return BiomeGenBase.func_150568_d(id) == null ? BiomeGenBase.field_76772_c : BiomeGenBase.func_150568_d(id);
    }

    /**
     * Decorates this chunk and its neighbours once each has the three neighbours on its positive
     * side that the decoration spills into.
     */
    public void func_76624_a(IChunkProvider provider, IChunkProvider generator, int x, int z)
    {
        if (!field_76646_k && provider.func_73149_a(x + 1, z + 1) && provider.func_73149_a(x, z + 1) && provider.func_73149_a(x + 1, z))
        {
            provider.func_73153_a(generator, x, z);
        }

        if (provider.func_73149_a(x - 1, z) && !provider.func_73154_d(x - 1, z).field_76646_k && provider.func_73149_a(x - 1, z + 1) && provider.func_73149_a(x, z + 1) && provider.func_73149_a(x - 1, z + 1))
        {
            provider.func_73153_a(generator, x - 1, z);
        }

        if (provider.func_73149_a(x, z - 1) && !provider.func_73154_d(x, z - 1).field_76646_k && provider.func_73149_a(x + 1, z - 1) && provider.func_73149_a(x + 1, z - 1) && provider.func_73149_a(x + 1, z))
        {
            provider.func_73153_a(generator, x, z - 1);
        }

        if (provider.func_73149_a(x - 1, z - 1) && !provider.func_73154_d(x - 1, z - 1).field_76646_k && provider.func_73149_a(x, z - 1) && provider.func_73149_a(x - 1, z))
        {
            provider.func_73153_a(generator, x - 1, z - 1);
        }
    }
}
