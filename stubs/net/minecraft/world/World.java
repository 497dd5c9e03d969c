// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.profiler.Profiler;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/**
 * One dimension: its blocks (kept in chunks, made on first use), tile entities, entities, time,
 * weather and saved data.
 */
public abstract class World implements IBlockAccess
{
    private static final int[][] SIDE_OFFSETS = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};

    public List<Entity> field_72996_f = new ArrayList<Entity>();
    public List field_147482_g = new ArrayList();
    private final List field_147484_a = new ArrayList();
    public List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
    public List field_73007_j = new ArrayList();
    public int field_73008_k;
    protected float field_73004_o;
    protected float field_73003_n;
    protected float field_73018_p;
    protected float field_73017_q;
    public EnumDifficulty field_73013_u = EnumDifficulty.NORMAL;
    /**
     * Minecraft's World leaves this Random unseeded; the server constructor here seeds it from the
     * world seed plus the dimension id, which the real class does not do.
     */
    public Random field_73012_v = new Random();
    public final WorldProvider field_73011_w;
    protected List<IWorldAccess> field_73021_x = new ArrayList<>();
    protected IChunkProvider field_73020_y;
    protected final ISaveHandler field_73019_z;
    protected WorldInfo field_72986_A;
    public MapStorage field_72988_C;
    public boolean field_72995_K;
    protected Scoreboard field_96442_D = new Scoreboard();
    private boolean field_147481_N;

    /**
     * The client's world: a fresh world info from the settings.
     */
    public World(ISaveHandler saveHandler, String worldName, WorldProvider provider, WorldSettings settings, Profiler profiler)
    {
        field_73019_z = saveHandler;
        field_72988_C = new MapStorage(saveHandler);
        field_72986_A = new WorldInfo(settings, worldName);
        field_73011_w = provider;
        field_73011_w.func_76558_a(this);
        field_73020_y = func_72970_h();
        func_72966_v();
        func_72947_a();
    }

    /**
     * The server's world: its info is read from the save, or made from the settings the first
     * time, when the spawn point is placed.
     */
    public World(ISaveHandler saveHandler, String worldName, WorldSettings settings, WorldProvider provider, Profiler profiler)
    {
        field_73019_z = saveHandler;
        field_72988_C = new MapStorage(saveHandler);
        field_72986_A = saveHandler.func_75757_d();
        field_73011_w = provider != null ? provider : WorldProvider.func_76570_a(0);

        if (field_72986_A == null)
        {
            field_72986_A = new WorldInfo(settings, worldName);
        }
        else
        {
            field_72986_A.func_76062_a(worldName);
        }

        // Seeded from the world, so a run replays the same way.
        field_73012_v.setSeed(field_72986_A.func_76063_b() + field_73011_w.field_76574_g);
        field_73011_w.func_76558_a(this);
        field_73020_y = func_72970_h();

        if (!field_72986_A.func_76070_v())
        {
            func_72963_a(settings);
            field_72986_A.func_76091_d(true);
        }

        func_72966_v();
        func_72947_a();
    }

    protected abstract IChunkProvider func_72970_h();

    protected void func_72963_a(WorldSettings settings)
    {
        field_72986_A.func_76091_d(true);
    }

    public abstract Entity func_73045_a(int id);

    protected abstract int func_152379_p();

    // Blocks

    @Override
    public Block func_147439_a(int x, int y, int z)
    {
        if (x >= -30000000 && z >= -30000000 && x < 30000000 && z < 30000000 && y >= 0 && y < 256)
        {
            return func_72964_e(x >> 4, z >> 4).func_150810_a(x & 15, y, z & 15);
        }

        return Blocks.field_150350_a;
    }

    @Override
    public int func_72805_g(int x, int y, int z)
    {
        if (x >= -30000000 && z >= -30000000 && x < 30000000 && z < 30000000 && y >= 0 && y < 256)
        {
            return func_72964_e(x >> 4, z >> 4).func_76628_c(x & 15, y, z & 15);
        }

        return 0;
    }

    @Override
    public boolean func_147437_c(int x, int y, int z)
    {
        return func_147439_a(x, y, z).isAir(this, x, y, z);
    }

    public boolean func_72899_e(int x, int y, int z)
    {
        return y >= 0 && y < 256 && func_72916_c(x >> 4, z >> 4);
    }

    protected boolean func_72916_c(int x, int z)
    {
        return field_73020_y.func_73149_a(x, z);
    }

    public Chunk func_72938_d(int x, int z)
    {
        return func_72964_e(x >> 4, z >> 4);
    }

    public Chunk func_72964_e(int x, int z)
    {
        return field_73020_y.func_73154_d(x, z);
    }

    public IChunkProvider func_72863_F()
    {
        return field_73020_y;
    }

    /**
     * Minecraft's setBlock also relights the area around a changed block; this stub stores no
     * light, and the light methods below work it out on each call instead.
     */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags)
    {
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000 || y < 0 || y >= 256)
        {
            return false;
        }

        Chunk chunk = func_72964_e(x >> 4, z >> 4);
        Block oldBlock = chunk.func_150810_a(x & 15, y, z & 15);
        boolean changed = chunk.func_150807_a(x & 15, y, z & 15, block, meta);

        if (changed)
        {
            markAndNotifyBlock(x, y, z, chunk, oldBlock, block, flags);
        }

        return changed;
    }

    public void markAndNotifyBlock(int x, int y, int z, Chunk chunk, Block oldBlock, Block newBlock, int flags)
    {
        // Forge also holds back this listener update while the chunk is not yet marked populated;
        // this stub sends it for any chunk.
        if ((flags & 2) != 0 && (!field_72995_K || (flags & 4) == 0))
        {
            func_147471_g(x, y, z);
        }

        if (!field_72995_K && (flags & 1) != 0)
        {
            func_147444_c(x, y, z, oldBlock);

            if (newBlock.func_149740_M())
            {
                func_147453_f(x, y, z, newBlock);
            }
        }
    }

    public boolean func_147449_b(int x, int y, int z, Block block)
    {
        return func_147465_d(x, y, z, block, 0, 3);
    }

    public boolean func_147468_f(int x, int y, int z)
    {
        return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }

    public boolean func_72921_c(int x, int y, int z, int meta, int flags)
    {
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000 || y < 0 || y >= 256)
        {
            return false;
        }

        Chunk chunk = func_72964_e(x >> 4, z >> 4);
        boolean changed = chunk.func_76589_b(x & 15, y, z & 15, meta);

        if (changed)
        {
            Block block = chunk.func_150810_a(x & 15, y, z & 15);

            if ((flags & 2) != 0 && (!field_72995_K || (flags & 4) == 0))
            {
                func_147471_g(x, y, z);
            }

            if (!field_72995_K && (flags & 1) != 0)
            {
                func_147444_c(x, y, z, block);

                if (block.func_149740_M())
                {
                    func_147453_f(x, y, z, block);
                }
            }
        }

        return changed;
    }

    /**
     * Breaks the block with its effect, dropping its items when asked.
     */
    public boolean func_147480_a(int x, int y, int z, boolean dropBlock)
    {
        Block block = func_147439_a(x, y, z);

        if (block.func_149688_o() == Material.field_151579_a)
        {
            return false;
        }

        int meta = func_72805_g(x, y, z);
        func_72926_e(2001, x, y, z, Block.func_149682_b(block) + (meta << 12));

        if (dropBlock)
        {
            block.func_149697_b(this, x, y, z, meta, 0);
        }

        return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }

    public void func_147471_g(int x, int y, int z)
    {
        for (IWorldAccess access : field_73021_x)
        {
            access.func_147586_a(x, y, z);
        }
    }

    public void func_147444_c(int x, int y, int z, Block block)
    {
        func_147459_d(x, y, z, block);
    }

    public void func_147459_d(int x, int y, int z, Block block)
    {
        func_147460_e(x - 1, y, z, block);
        func_147460_e(x + 1, y, z, block);
        func_147460_e(x, y - 1, z, block);
        func_147460_e(x, y + 1, z, block);
        func_147460_e(x, y, z - 1, block);
        func_147460_e(x, y, z + 1, block);
    }

    public void func_147460_e(int x, int y, int z, Block neighbor)
    {
        if (!field_72995_K)
        {
            func_147439_a(x, y, z).func_149695_a(this, x, y, z, neighbor);
        }
    }

    /**
     * A block whose contents a comparator reads has changed: the blocks beside it hear of it.
     */
    public void func_147453_f(int x, int y, int z, Block block)
    {
        // Minecraft also reaches one block past a solid neighbour, where a comparator may stand;
        // this stub tells only the four horizontal neighbours, through their ordinary
        // neighbour-change method, and goes no further.
        for (ForgeDirection dir : new ForgeDirection[] {ForgeDirection.NORTH, ForgeDirection.SOUTH, ForgeDirection.WEST, ForgeDirection.EAST})
        {
            int x1 = x + dir.offsetX;
            int z1 = z + dir.offsetZ;

            if (func_72899_e(x1, y, z1))
            {
                func_147460_e(x1, y, z1, block);
            }
        }
    }

    public void func_147452_c(int x, int y, int z, Block block, int eventId, int eventParameter)
    {
        block.func_149696_a(this, x, y, z, eventId, eventParameter);
    }

    public void func_147464_a(int x, int y, int z, Block block, int delay)
    {
        func_147454_a(x, y, z, block, delay, 0);
    }

    public void func_147454_a(int x, int y, int z, Block block, int delay, int priority)
    {
        // Only the server's world keeps block updates for later (WorldServer).
    }

    public void func_147476_b(int x, int y, int z, TileEntity tile)
    {
        if (func_72899_e(x, y, z))
        {
            func_72938_d(x, z).func_76630_e();
        }
    }

    /**
     * Whether a block may go at the position: nothing solid in the way of its box, and what is
     * there now can be replaced.
     */
    public boolean func_147472_a(Block block, int x, int y, int z, boolean skipCollisionCheck, int side, Entity entity, ItemStack stack)
    {
        Block existing = func_147439_a(x, y, z);
        AxisAlignedBB aabb = skipCollisionCheck ? null : block.func_149668_a(this, x, y, z);

        if (aabb != null && !func_72917_a(aabb, entity))
        {
            return false;
        }

        return existing.func_149688_o() == Material.field_151594_q && block == Blocks.field_150467_bQ || existing.isReplaceable(this, x, y, z) && block.func_149705_a(this, x, y, z, side, stack);
    }

    // Redstone

    public int func_72879_k(int x, int y, int z, int side)
    {
        return func_147439_a(x, y, z).func_149748_c(this, x, y, z, side);
    }

    /**
     * The strongest power the blocks around give straight into this one.
     */
    public int func_94577_B(int x, int y, int z)
    {
        int power = 0;

        for (int side = 0; side < 6 && power < 15; ++side)
        {
            power = Math.max(power, func_72879_k(x + SIDE_OFFSETS[side][0], y + SIDE_OFFSETS[side][1], z + SIDE_OFFSETS[side][2], side));
        }

        return power;
    }

    /**
     * The strongest power reaching this block from any side, through solid blocks too.
     */
    public int func_94572_D(int x, int y, int z)
    {
        int power = 0;

        for (int side = 0; side < 6 && power < 15; ++side)
        {
            power = Math.max(power, func_72878_l(x + SIDE_OFFSETS[side][0], y + SIDE_OFFSETS[side][1], z + SIDE_OFFSETS[side][2], side));
        }

        return power;
    }

    public int func_72878_l(int x, int y, int z, int side)
    {
        Block block = func_147439_a(x, y, z);
        return block.func_149721_r() ? func_94577_B(x, y, z) : block.func_149709_b(this, x, y, z, side);
    }

    public boolean func_72864_z(int x, int y, int z)
    {
        for (int side = 0; side < 6; ++side)
        {
            if (func_72878_l(x + SIDE_OFFSETS[side][0], y + SIDE_OFFSETS[side][1], z + SIDE_OFFSETS[side][2], side) > 0)
            {
                return true;
            }
        }

        return false;
    }

    public static boolean func_147466_a(IBlockAccess world, int x, int y, int z)
    {
        return world.func_147439_a(x, y, z).isSideSolid(world, x, y, z, ForgeDirection.UP);
    }

    public boolean isSideSolid(int x, int y, int z, ForgeDirection side, boolean _default)
    {
        // Forge also returns _default when the chunk there is missing or empty; this stub asks the
        // block, fetching its chunk from the provider.
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000 || y < 0 || y >= 256)
        {
            return _default;
        }

        return func_147439_a(x, y, z).isSideSolid(this, x, y, z, side);
    }

    public boolean func_72875_a(AxisAlignedBB aabb, Material material)
    {
        int minX = MathHelper.func_76128_c(aabb.field_72340_a);
        int maxX = MathHelper.func_76128_c(aabb.field_72336_d + 1.0D);
        int minY = MathHelper.func_76128_c(aabb.field_72338_b);
        int maxY = MathHelper.func_76128_c(aabb.field_72337_e + 1.0D);
        int minZ = MathHelper.func_76128_c(aabb.field_72339_c);
        int maxZ = MathHelper.func_76128_c(aabb.field_72334_f + 1.0D);

        for (int x = minX; x < maxX; ++x)
        {
            for (int y = minY; y < maxY; ++y)
            {
                for (int z = minZ; z < maxZ; ++z)
                {
                    if (func_147439_a(x, y, z).func_149688_o() == material)
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int func_72800_K()
    {
        return 256;
    }

    public int func_72825_h(int x, int z)
    {
        Chunk chunk = func_72938_d(x, z);

        for (int y = chunk.func_76625_h() + 15; y > 0; --y)
        {
            Block block = chunk.func_150810_a(x & 15, y, z & 15);

            if (block.func_149688_o().func_76230_c() && block.func_149688_o() != Material.field_151584_j)
            {
                return y + 1;
            }
        }

        return -1;
    }

    /**
     * Minecraft returns 0 for a column whose chunk is not loaded; this stub fetches that chunk
     * from the provider instead.
     */
    public int func_72976_f(int x, int z)
    {
        if (x >= -30000000 && z >= -30000000 && x < 30000000 && z < 30000000)
        {
            return func_72938_d(x, z).func_76611_b(x & 15, z & 15);
        }

        return 64;
    }

    public boolean func_72937_j(int x, int y, int z)
    {
        return y >= func_72976_f(x, z);
    }

    // Light: daylight where the sky is open, and the light of glowing blocks falling off by one a block

    public int func_72957_l(int x, int y, int z)
    {
        if (y < 0)
        {
            return 0;
        }

        return Math.max(getSkyLight(x, y, z) - field_73008_k, getBlockLight(x, y, z));
    }

    /**
     * Minecraft stores sky light per block, spreading it sideways under overhangs and dimming it
     * through blocks; here it is only 15 at or above the column's height value or from y 256 up, 0
     * everywhere else, and 0 in a world without sky.
     */
    private int getSkyLight(int x, int y, int z)
    {
        return !field_73011_w.field_76576_e && (y >= 256 || func_72937_j(x, y, z)) ? 15 : 0;
    }

    /**
     * Minecraft spreads block light through the world, stopped or dimmed by opaque blocks and
     * reaching up to 14 blocks; this stub ignores what lies between and looks at most 7 blocks
     * along each axis, so a light of 15 ten blocks straight away gives 5 in Minecraft but 0 here.
     */
    private int getBlockLight(int x, int y, int z)
    {
        int light = 0;

        for (int i = -7; i <= 7; ++i)
        {
            for (int j = -7; j <= 7; ++j)
            {
                for (int k = -7; k <= 7; ++k)
                {
                    int distance = Math.abs(i) + Math.abs(j) + Math.abs(k);
                    int y1 = y + j;

                    if (distance < 15 && y1 >= 0 && y1 < 256 && func_72916_c(x + i >> 4, z + k >> 4))
                    {
                        light = Math.max(light, func_147439_a(x + i, y1, z + k).func_149750_m() - distance);
                    }
                }
            }
        }

        return light;
    }

    public float func_72801_o(int x, int y, int z)
    {
        return field_73011_w.field_76573_f[func_72957_l(x, y, z)];
    }

    @Override
    public int func_72802_i(int x, int y, int z, int minBlockLight)
    {
        int y1 = MathHelper.func_76125_a(y, 0, 255);
        return getSkyLight(x, y1, z) << 20 | Math.max(getBlockLight(x, y1, z), minBlockLight) << 4;
    }

    // Biomes

    @Override
    public BiomeGenBase func_72807_a(int x, int z)
    {
        if (func_72899_e(x, 0, z))
        {
            return func_72938_d(x, z).func_76591_a(x & 15, z & 15, field_73011_w.field_76578_c);
        }

        return field_73011_w.field_76578_c.func_76935_a(x, z);
    }

    // Tile entities

    @Override
    public TileEntity func_147438_o(int x, int y, int z)
    {
        if (y < 0 || y >= 256)
        {
            return null;
        }

        TileEntity tile = null;

        if (field_147481_N)
        {
            tile = findAdded(x, y, z);
        }

        if (tile == null)
        {
            tile = func_72964_e(x >> 4, z >> 4).func_150806_e(x & 15, y, z & 15);
        }

        if (tile == null)
        {
            tile = findAdded(x, y, z);
        }

        return tile;
    }

    private TileEntity findAdded(int x, int y, int z)
    {
        for (Object obj : field_147484_a)
        {
            TileEntity tile = (TileEntity) obj;

            if (!tile.func_145837_r() && tile.field_145851_c == x && tile.field_145848_d == y && tile.field_145849_e == z)
            {
                return tile;
            }
        }

        return null;
    }

    public void func_147455_a(int x, int y, int z, TileEntity tile)
    {
        if (tile == null || tile.func_145837_r())
        {
            return;
        }

        // Forge puts a tile entity into either list only when it can update; this stub lists every
        // one, so all of them tick.
        if (field_147481_N)
        {
            tile.field_145851_c = x;
            tile.field_145848_d = y;
            tile.field_145849_e = z;

            for (Iterator it = field_147484_a.iterator(); it.hasNext(); )
            {
                TileEntity old = (TileEntity) it.next();

                if (old.field_145851_c == x && old.field_145848_d == y && old.field_145849_e == z)
                {
                    old.func_145843_s();
                    it.remove();
                }
            }

            field_147484_a.add(tile);
        }
        else
        {
            field_147482_g.add(tile);
        }

        func_72964_e(x >> 4, z >> 4).func_150812_a(x & 15, y, z & 15, tile);
        func_147453_f(x, y, z, func_147439_a(x, y, z));
    }

    public void func_147475_p(int x, int y, int z)
    {
        TileEntity tile = func_147438_o(x, y, z);

        if (tile != null && field_147481_N)
        {
            tile.func_145843_s();
            field_147484_a.remove(tile);
        }
        else
        {
            if (tile != null)
            {
                field_147484_a.remove(tile);
                field_147482_g.remove(tile);
            }

            func_72964_e(x >> 4, z >> 4).func_150805_f(x & 15, y, z & 15);
        }

        func_147453_f(x, y, z, func_147439_a(x, y, z));
    }

    /**
     * Forge adds the tile entity here only when it can update; this stub adds every one.
     */
    public void addTileEntity(TileEntity tile)
    {
        (field_147481_N ? field_147484_a : field_147482_g).add(tile);
    }
    // Entities

    public boolean func_72838_d(Entity entity)
    {
        // Minecraft refuses an entity that is not a player or force-spawned when its chunk is not
        // loaded, lets a force-spawned one through a cancelled join event, and adds the entity to
        // its chunk; this stub does none of these and only sets the added-to-chunk flag.
        boolean isPlayer = entity instanceof EntityPlayer;

        if (isPlayer)
        {
            field_73010_i.add((EntityPlayer) entity);
        }

        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this)) && !isPlayer)
        {
            return false;
        }

        entity.field_70175_ag = true;
        field_72996_f.add(entity);
        func_72923_a(entity);
        return true;
    }

    /**
     * Entities read back with a chunk: each joins as a spawned one does.
     */
    public void func_72868_a(List entities)
    {
        for (Object obj : entities)
        {
            Entity entity = (Entity) obj;

            if (!MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this)))
            {
                entity.field_70175_ag = true;
                field_72996_f.add(entity);
                func_72923_a(entity);
            }
        }
    }

    protected void func_72923_a(Entity entity)
    {
        for (IWorldAccess access : field_73021_x)
        {
            access.func_72703_a(entity);
        }
    }

    protected void func_72847_b(Entity entity)
    {
        for (IWorldAccess access : field_73021_x)
        {
            access.func_72709_b(entity);
        }
    }

    public void func_72900_e(Entity entity)
    {
        if (entity.field_70153_n != null)
        {
            entity.field_70153_n.func_70078_a(null);
        }

        if (entity.field_70154_o != null)
        {
            entity.func_70078_a(null);
        }

        entity.func_70106_y();

        if (entity instanceof EntityPlayer)
        {
            field_73010_i.remove(entity);
        }
    }

    /**
     * Takes the entity out at once, not at the end of the tick.
     */
    public void func_72973_f(Entity entity)
    {
        entity.func_70106_y();

        if (entity instanceof EntityPlayer)
        {
            field_73010_i.remove(entity);
        }

        entity.field_70175_ag = false;
        field_72996_f.remove(entity);
        func_72847_b(entity);
    }
    public List<Entity> func_72839_b(Entity exclude, AxisAlignedBB aabb)
    {
        return func_94576_a(exclude, aabb, null);
    }

    /**
     * Minecraft gathers entities from the chunks the box touches and also adds each part of a
     * multi-part entity that meets the box; this stub scans the whole loaded list and adds no
     * parts.
     */
    public List<Entity> func_94576_a(Entity exclude, AxisAlignedBB aabb, IEntitySelector selector)
    {
        List<Entity> list = new ArrayList<Entity>();

        for (Object obj : field_72996_f)
        {
            Entity entity = (Entity) obj;

            if (entity != exclude && entity.field_70121_D.func_72326_a(aabb) && (selector == null || selector.func_82704_a(entity)))
            {
                list.add(entity);
            }
        }

        return list;
    }

    public List func_72872_a(Class clazz, AxisAlignedBB aabb)
    {
        return func_82733_a(clazz, aabb, null);
    }

    public List func_82733_a(Class clazz, AxisAlignedBB aabb, IEntitySelector selector)
    {
        List list = new ArrayList();

        for (Object obj : field_72996_f)
        {
            Entity entity = (Entity) obj;

            if (clazz.isInstance(entity) && entity.field_70121_D.func_72326_a(aabb) && (selector == null || selector.func_82704_a(entity)))
            {
                list.add(entity);
            }
        }

        return list;
    }

    public EntityPlayer func_72890_a(Entity entity, double distance)
    {
        return func_72977_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, distance);
    }

    public EntityPlayer func_72977_a(double x, double y, double z, double distance)
    {
        double closest = -1.0D;
        EntityPlayer target = null;

        for (Object obj : field_73010_i)
        {
            EntityPlayer player = (EntityPlayer) obj;
            double d = player.func_70092_e(x, y, z);

            if ((distance < 0.0D || d < distance * distance) && (closest == -1.0D || d < closest))
            {
                closest = d;
                target = player;
            }
        }

        return target;
    }

    public EntityPlayer func_72856_b(Entity entity, double distance)
    {
        return func_72846_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, distance);
    }

    /**
     * The closest player that can be hurt; a sneaking player is noticed from nearer.
     */
    public EntityPlayer func_72846_b(double x, double y, double z, double distance)
    {
        double closest = -1.0D;
        EntityPlayer target = null;

        for (Object obj : field_73010_i)
        {
            EntityPlayer player = (EntityPlayer) obj;

            // Minecraft also shortens the range for an invisible player, by the share of armour
            // they wear; this stub shortens it only for sneaking.
            if (!player.field_71075_bZ.field_75102_a && player.func_70089_S())
            {
                double d = player.func_70092_e(x, y, z);
                double range = player.func_70093_af() ? distance * 0.800000011920929D : distance;

                if ((distance < 0.0D || d < range * range) && (closest == -1.0D || d < closest))
                {
                    closest = d;
                    target = player;
                }
            }
        }

        return target;
    }

    public EntityPlayer func_72924_a(String name)
    {
        for (Object obj : field_73010_i)
        {
            EntityPlayer player = (EntityPlayer) obj;

            if (name.equals(player.func_70005_c_()))
            {
                return player;
            }
        }

        return null;
    }

    public EntityPlayer func_152378_a(UUID uuid)
    {
        for (Object obj : field_73010_i)
        {
            EntityPlayer player = (EntityPlayer) obj;

            if (uuid.equals(player.func_110124_au()))
            {
                return player;
            }
        }

        return null;
    }

    public void func_72960_a(Entity entity, byte state)
    {
        // Only the server's world passes an entity's state on, to the players' clients.
    }

    // Collision and ray tracing

    public List func_72945_a(Entity entity, AxisAlignedBB aabb)
    {
        List list = new ArrayList();
        int minX = MathHelper.func_76128_c(aabb.field_72340_a);
        int maxX = MathHelper.func_76128_c(aabb.field_72336_d + 1.0D);
        int minY = MathHelper.func_76128_c(aabb.field_72338_b);
        int maxY = MathHelper.func_76128_c(aabb.field_72337_e + 1.0D);
        int minZ = MathHelper.func_76128_c(aabb.field_72339_c);
        int maxZ = MathHelper.func_76128_c(aabb.field_72334_f + 1.0D);

        for (int x = minX; x < maxX; ++x)
        {
            for (int z = minZ; z < maxZ; ++z)
            {
                for (int y = minY - 1; y < maxY; ++y)
                {
                    // Minecraft skips columns whose chunk is not loaded and uses stone only beyond
                    // the 30,000,000 border on x or z; this stub reads every column from the
                    // provider and uses stone below y 0 and from 256 up, so an entity there meets
                    // solid ground.
                    Block block = y >= 0 && y < 256 ? func_147439_a(x, y, z) : Blocks.field_150348_b;
                    block.func_149743_a(this, x, y, z, aabb, list, entity);
                }
            }
        }

        for (Object obj : func_72839_b(entity, aabb.func_72314_b(0.25D, 0.25D, 0.25D)))
        {
            Entity other = (Entity) obj;
            AxisAlignedBB box = other.func_70046_E();

            if (box != null && box.func_72326_a(aabb))
            {
                list.add(box);
            }

            box = entity.func_70114_g(other);

            if (box != null && box.func_72326_a(aabb))
            {
                list.add(box);
            }
        }

        return list;
    }

    public boolean func_72855_b(AxisAlignedBB aabb)
    {
        return func_72917_a(aabb, null);
    }

    public boolean func_72917_a(AxisAlignedBB aabb, Entity exclude)
    {
        for (Object obj : func_72839_b(null, aabb))
        {
            Entity entity = (Entity) obj;

            if (!entity.field_70128_L && entity.field_70156_m && entity != exclude)
            {
                return false;
            }
        }

        return true;
    }

    public MovingObjectPosition func_72933_a(Vec3 start, Vec3 end)
    {
        return func_147447_a(start, end, false, false, false);
    }

    /**
     * Steps block by block along the line, at most 200 blocks, and returns the first block the
     * line hits. start is moved along the way.
     */
    public MovingObjectPosition func_147447_a(Vec3 start, Vec3 end, boolean stopOnLiquid, boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock)
    {
        if (Double.isNaN(start.field_72450_a) || Double.isNaN(start.field_72448_b) || Double.isNaN(start.field_72449_c))
        {
            return null;
        }

        if (Double.isNaN(end.field_72450_a) || Double.isNaN(end.field_72448_b) || Double.isNaN(end.field_72449_c))
        {
            return null;
        }

        int endX = MathHelper.func_76128_c(end.field_72450_a);
        int endY = MathHelper.func_76128_c(end.field_72448_b);
        int endZ = MathHelper.func_76128_c(end.field_72449_c);
        int x = MathHelper.func_76128_c(start.field_72450_a);
        int y = MathHelper.func_76128_c(start.field_72448_b);
        int z = MathHelper.func_76128_c(start.field_72449_c);
        Block block = func_147439_a(x, y, z);
        int meta = func_72805_g(x, y, z);

        if ((!ignoreBlockWithoutBoundingBox || block.func_149668_a(this, x, y, z) != null) && block.func_149678_a(meta, stopOnLiquid))
        {
            MovingObjectPosition mop = block.func_149731_a(this, x, y, z, start, end);

            if (mop != null)
            {
                return mop;
            }
        }

        MovingObjectPosition last = null;
        int steps = 200;

        while (steps-- >= 0)
        {
            if (Double.isNaN(start.field_72450_a) || Double.isNaN(start.field_72448_b) || Double.isNaN(start.field_72449_c))
            {
                return null;
            }

            if (x == endX && y == endY && z == endZ)
            {
                return returnLastUncollidableBlock ? last : null;
            }

            boolean stepX = true;
            boolean stepY = true;
            boolean stepZ = true;
            double nextX = 999.0D;
            double nextY = 999.0D;
            double nextZ = 999.0D;

            if (endX > x)
            {
                nextX = x + 1.0D;
            }
            else if (endX < x)
            {
                nextX = x + 0.0D;
            }
            else
            {
                stepX = false;
            }

            if (endY > y)
            {
                nextY = y + 1.0D;
            }
            else if (endY < y)
            {
                nextY = y + 0.0D;
            }
            else
            {
                stepY = false;
            }

            if (endZ > z)
            {
                nextZ = z + 1.0D;
            }
            else if (endZ < z)
            {
                nextZ = z + 0.0D;
            }
            else
            {
                stepZ = false;
            }

            double tX = 999.0D;
            double tY = 999.0D;
            double tZ = 999.0D;
            double dx = end.field_72450_a - start.field_72450_a;
            double dy = end.field_72448_b - start.field_72448_b;
            double dz = end.field_72449_c - start.field_72449_c;

            if (stepX)
            {
                tX = (nextX - start.field_72450_a) / dx;
            }

            if (stepY)
            {
                tY = (nextY - start.field_72448_b) / dy;
            }

            if (stepZ)
            {
                tZ = (nextZ - start.field_72449_c) / dz;
            }

            int side;

            if (tX < tY && tX < tZ)
            {
                side = endX > x ? 4 : 5;
                start.field_72450_a = nextX;
                start.field_72448_b += dy * tX;
                start.field_72449_c += dz * tX;
            }
            else if (tY < tZ)
            {
                side = endY > y ? 0 : 1;
                start.field_72450_a += dx * tY;
                start.field_72448_b = nextY;
                start.field_72449_c += dz * tY;
            }
            else
            {
                side = endZ > z ? 2 : 3;
                start.field_72450_a += dx * tZ;
                start.field_72448_b += dy * tZ;
                start.field_72449_c = nextZ;
            }

            x = MathHelper.func_76128_c(start.field_72450_a);

            if (side == 5)
            {
                --x;
            }

            y = MathHelper.func_76128_c(start.field_72448_b);

            if (side == 1)
            {
                --y;
            }

            z = MathHelper.func_76128_c(start.field_72449_c);

            if (side == 3)
            {
                --z;
            }

            Block block1 = func_147439_a(x, y, z);
            int meta1 = func_72805_g(x, y, z);

            if (!ignoreBlockWithoutBoundingBox || block1.func_149668_a(this, x, y, z) != null)
            {
                if (block1.func_149678_a(meta1, stopOnLiquid))
                {
                    MovingObjectPosition mop = block1.func_149731_a(this, x, y, z, start, end);

                    if (mop != null)
                    {
                        return mop;
                    }
                }
                else
                {
                    last = new MovingObjectPosition(x, y, z, side, Vec3.func_72443_a(start.field_72450_a, start.field_72448_b, start.field_72449_c), false);
                }
            }
        }

        return returnLastUncollidableBlock ? last : null;
    }

    /**
     * The share of points spread through the box that have a clear line to the position.
     */
    public float func_72842_a(Vec3 vec, AxisAlignedBB aabb)
    {
        double stepX = 1.0D / ((aabb.field_72336_d - aabb.field_72340_a) * 2.0D + 1.0D);
        double stepY = 1.0D / ((aabb.field_72337_e - aabb.field_72338_b) * 2.0D + 1.0D);
        double stepZ = 1.0D / ((aabb.field_72334_f - aabb.field_72339_c) * 2.0D + 1.0D);

        if (stepX >= 0.0D && stepY >= 0.0D && stepZ >= 0.0D)
        {
            int clear = 0;
            int total = 0;

            for (float fx = 0.0F; fx <= 1.0F; fx = (float) (fx + stepX))
            {
                for (float fy = 0.0F; fy <= 1.0F; fy = (float) (fy + stepY))
                {
                    for (float fz = 0.0F; fz <= 1.0F; fz = (float) (fz + stepZ))
                    {
                        double x = aabb.field_72340_a + (aabb.field_72336_d - aabb.field_72340_a) * fx;
                        double y = aabb.field_72338_b + (aabb.field_72337_e - aabb.field_72338_b) * fy;
                        double z = aabb.field_72339_c + (aabb.field_72334_f - aabb.field_72339_c) * fz;

                        if (func_72933_a(Vec3.func_72443_a(x, y, z), vec) == null)
                        {
                            ++clear;
                        }

                        ++total;
                    }
                }
            }

            return (float) clear / (float) total;
        }

        return 0.0F;
    }

    public Explosion func_72876_a(Entity entity, double x, double y, double z, float size, boolean smoking)
    {
        return func_72885_a(entity, x, y, z, size, false, smoking);
    }

    public Explosion func_72885_a(Entity entity, double x, double y, double z, float size, boolean flaming, boolean smoking)
    {
        Explosion explosion = new Explosion(this, entity, x, y, z, size);
        explosion.field_77286_a = flaming;
        explosion.field_82755_b = smoking;
        explosion.func_77278_a();
        explosion.func_77279_a(true);
        return explosion;
    }

    // Sounds and particles go to the world's listeners (the client's renderer); a server world has none

    public void func_72954_a(IWorldAccess access)
    {
        field_73021_x.add(access);
    }

    public void func_72848_b(IWorldAccess access)
    {
        field_73021_x.remove(access);
    }

    public void func_72956_a(Entity entity, String name, float volume, float pitch)
    {
        // Forge first posts a PlaySoundAtEntityEvent whose handlers may change or cancel the
        // sound; this stub posts no event.
        for (IWorldAccess access : field_73021_x)
        {
            access.func_72704_a(name, entity.field_70165_t, entity.field_70163_u - entity.field_70129_M, entity.field_70161_v, volume, pitch);
        }
    }

    public void func_72908_a(double x, double y, double z, String name, float volume, float pitch)
    {
        for (IWorldAccess access : field_73021_x)
        {
            access.func_72704_a(name, x, y, z, volume, pitch);
        }
    }

    public void func_72980_b(double x, double y, double z, String name, float volume, float pitch, boolean distanceDelay)
    {
        // Only a client's world plays a sound on the spot.
    }

    public void func_72869_a(String name, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        for (IWorldAccess access : field_73021_x)
        {
            access.func_72708_a(name, x, y, z, motionX, motionY, motionZ);
        }
    }

    public void func_72926_e(int type, int x, int y, int z, int data)
    {
        func_72889_a(null, type, x, y, z, data);
    }

    public void func_72889_a(EntityPlayer player, int type, int x, int y, int z, int data)
    {
        for (IWorldAccess access : field_73021_x)
        {
            access.func_72706_a(player, type, x, y, z, data);
        }
    }

    // Ticking

    public void func_72835_b()
    {
        func_72979_l();
    }

    protected void func_72979_l()
    {
        if (field_73011_w.field_76576_e || field_72995_K)
        {
            return;
        }

        int thunderTime = field_72986_A.func_76071_n();

        if (thunderTime <= 0)
        {
            field_72986_A.func_76090_f(field_72986_A.func_76061_m() ? field_73012_v.nextInt(12000) + 3600 : field_73012_v.nextInt(168000) + 12000);
        }
        else
        {
            field_72986_A.func_76090_f(--thunderTime);

            if (thunderTime <= 0)
            {
                field_72986_A.func_76069_a(!field_72986_A.func_76061_m());
            }
        }

        field_73018_p = field_73017_q;
        field_73017_q = MathHelper.func_76131_a(field_73017_q + (field_72986_A.func_76061_m() ? 0.01F : -0.01F), 0.0F, 1.0F);
        int rainTime = field_72986_A.func_76083_p();

        if (rainTime <= 0)
        {
            field_72986_A.func_76080_g(field_72986_A.func_76059_o() ? field_73012_v.nextInt(12000) + 12000 : field_73012_v.nextInt(168000) + 12000);
        }
        else
        {
            field_72986_A.func_76080_g(--rainTime);

            if (rainTime <= 0)
            {
                field_72986_A.func_76084_b(!field_72986_A.func_76059_o());
            }
        }

        field_73004_o = field_73003_n;
        field_73003_n = MathHelper.func_76131_a(field_73003_n + (field_72986_A.func_76059_o() ? 0.01F : -0.01F), 0.0F, 1.0F);
    }

    /**
     * Updates every entity, takes out the dead ones, then updates every tile entity.
     */
    public void func_72939_s()
    {
        for (int i = 0; i < field_73007_j.size(); ++i)
        {
            Entity entity = (Entity) field_73007_j.get(i);
            ++entity.field_70173_aa;
            entity.func_70071_h_();

            if (entity.field_70128_L)
            {
                field_73007_j.remove(i--);
            }
        }

        for (int i = 0; i < field_72996_f.size(); ++i)
        {
            Entity entity = field_72996_f.get(i);

            if (entity.field_70154_o != null)
            {
                if (!entity.field_70154_o.field_70128_L && entity.field_70154_o.field_70153_n == entity)
                {
                    continue;
                }

                entity.field_70154_o.field_70153_n = null;
                entity.field_70154_o = null;
            }

            if (!entity.field_70128_L)
            {
                func_72870_g(entity);
            }

            if (entity.field_70128_L)
            {
                entity.field_70175_ag = false;
                field_72996_f.remove(i--);
                func_72847_b(entity);
            }
        }

        field_147481_N = true;

        for (Iterator it = field_147482_g.iterator(); it.hasNext(); )
        {
            TileEntity tile = (TileEntity) it.next();

            if (!tile.func_145837_r() && tile.func_145830_o() && func_72899_e(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e))
            {
                tile.func_145845_h();
            }

            if (tile.func_145837_r())
            {
                it.remove();

                if (func_72916_c(tile.field_145851_c >> 4, tile.field_145849_e >> 4))
                {
                    func_72964_e(tile.field_145851_c >> 4, tile.field_145849_e >> 4).removeInvalidTileEntity(tile.field_145851_c & 15, tile.field_145848_d, tile.field_145849_e & 15);
                }
            }
        }

        field_147481_N = false;

        if (!field_147484_a.isEmpty())
        {
            for (Object obj : field_147484_a)
            {
                TileEntity tile = (TileEntity) obj;

                if (!tile.func_145837_r())
                {
                    if (!field_147482_g.contains(tile))
                    {
                        field_147482_g.add(tile);
                    }

                    func_72964_e(tile.field_145851_c >> 4, tile.field_145849_e >> 4).func_150812_a(tile.field_145851_c & 15, tile.field_145848_d, tile.field_145849_e & 15, tile);
                    func_147471_g(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
                }
            }

            field_147484_a.clear();
        }
    }

    public void func_72870_g(Entity entity)
    {
        func_72866_a(entity, true);
    }

    /**
     * Minecraft skips the whole update when the chunks within 32 blocks of the entity are not
     * loaded and not forced, resets a NaN or infinite position to the last tick's, and moves the
     * entity between chunk lists; this stub does none of these.
     */
    public void func_72866_a(Entity entity, boolean forceUpdate)
    {
        entity.field_70142_S = entity.field_70165_t;
        entity.field_70137_T = entity.field_70163_u;
        entity.field_70136_U = entity.field_70161_v;
        entity.field_70126_B = entity.field_70177_z;
        entity.field_70127_C = entity.field_70125_A;

        if (forceUpdate && entity.field_70175_ag)
        {
            ++entity.field_70173_aa;

            if (entity.field_70154_o != null)
            {
                entity.func_70098_U();
            }
            else
            {
                entity.func_70071_h_();
            }
        }

        // Minecraft updates the rider only when forceUpdate is true and the entity is in a chunk;
        // this stub does it on every call.
        if (entity.field_70153_n != null)
        {
            if (!entity.field_70153_n.field_70128_L && entity.field_70153_n.field_70154_o == entity)
            {
                func_72870_g(entity.field_70153_n);
            }
            else
            {
                entity.field_70153_n.field_70154_o = null;
                entity.field_70153_n = null;
            }
        }
    }

    // Time, weather, spawn

    public long func_72905_C()
    {
        return field_72986_A.func_76063_b();
    }

    public long func_82737_E()
    {
        return field_72986_A.func_82573_f();
    }

    public long func_72820_D()
    {
        return field_72986_A.func_76073_f();
    }

    public void func_72877_b(long time)
    {
        field_72986_A.func_76068_b(time);
    }

    public float func_72826_c(float partialTicks)
    {
        return field_73011_w.func_76563_a(func_72820_D(), partialTicks);
    }

    public int func_72967_a(float partialTicks)
    {
        float angle = func_72826_c(partialTicks);
        float light = 1.0F - (MathHelper.func_76134_b(angle * (float) Math.PI * 2.0F) * 2.0F + 0.5F);
        light = 1.0F - MathHelper.func_76131_a(light, 0.0F, 1.0F);
        light = (float) (light * (1.0D - func_72867_j(partialTicks) * 5.0F / 16.0D));
        light = (float) (light * (1.0D - func_72819_i(partialTicks) * 5.0F / 16.0D));
        return (int) ((1.0F - light) * 11.0F);
    }

    public boolean func_72935_r()
    {
        return field_73011_w.isDaytime();
    }

    public float func_72867_j(float partialTicks)
    {
        return field_73004_o + (field_73003_n - field_73004_o) * partialTicks;
    }

    public float func_72819_i(float partialTicks)
    {
        return (field_73018_p + (field_73017_q - field_73018_p) * partialTicks) * func_72867_j(partialTicks);
    }

    public boolean func_72896_J()
    {
        return func_72867_j(1.0F) > 0.2D;
    }

    public boolean func_72911_I()
    {
        return func_72819_i(1.0F) > 0.9D;
    }

    protected void func_72947_a()
    {
        if (field_72986_A.func_76059_o())
        {
            field_73003_n = 1.0F;

            if (field_72986_A.func_76061_m())
            {
                field_73017_q = 1.0F;
            }
        }
    }

    protected void func_72966_v()
    {
        field_73008_k = func_72967_a(1.0F);
    }

    public ChunkCoordinates func_72861_E()
    {
        return new ChunkCoordinates(field_72986_A.func_76079_c(), field_72986_A.func_76075_d(), field_72986_A.func_76074_e());
    }
    public WorldInfo func_72912_H()
    {
        return field_72986_A;
    }

    public GameRules func_82736_K()
    {
        return field_72986_A.func_82574_x();
    }

    public ISaveHandler func_72860_G()
    {
        return field_73019_z;
    }

    public void func_72906_B() throws MinecraftException
    {
        field_73019_z.func_75762_c();
    }

    public Scoreboard func_96441_U()
    {
        return field_96442_D;
    }
}
