// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityTracker;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S19PacketEntityStatus;
import net.minecraft.profiler.Profiler;
import net.minecraft.scoreboard.ScoreboardSaveData;
import net.minecraft.scoreboard.ServerScoreboard;
import net.minecraft.util.MathHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraftforge.common.DimensionManager;

/**
 * A dimension on the server. Each tick: weather, time (when doDaylightCycle), due block updates,
 * random block ticks near players, queued block events; the server then updates its entities.
 */
public class WorldServer extends World
{
    private final EntityTracker field_73062_L;
    public ChunkProviderServer field_73059_b;
    private final Teleporter field_85177_Q;
    private final Map<Integer, Entity> entityIdMap = new HashMap<>();
    private final TreeSet<NextTickListEntry> pendingTickListEntries = new TreeSet<>();
    private final Set<NextTickListEntry> pendingTickListEntriesHashSet = new HashSet<>();
    private final List<BlockEvent> blockEventQueue = new ArrayList<>();

    public WorldServer(MinecraftServer server, ISaveHandler saveHandler, String worldName, int dimension, WorldSettings settings, Profiler profiler)
    {
        super(saveHandler, worldName, settings, WorldProvider.func_76570_a(dimension), profiler);
        field_73062_L = new EntityTracker(this);
        field_85177_Q = new Teleporter(this);
        field_73013_u = server.func_147135_j();
        field_96442_D = new ServerScoreboard(server);
        ScoreboardSaveData data = (ScoreboardSaveData) field_72988_C.func_75742_a(ScoreboardSaveData.class, "scoreboard");

        if (data == null)
        {
            data = new ScoreboardSaveData();
            field_72988_C.func_75745_a("scoreboard", data);
        }

        if (!(this instanceof WorldServerMulti))
        {
            data.func_96499_a(field_96442_D);
            ((ServerScoreboard) field_96442_D).func_96547_a(data);
        }

        DimensionManager.setWorld(dimension, this);
    }

    @Override
    protected IChunkProvider func_72970_h()
    {
        field_73059_b = new ChunkProviderServer(this, field_73019_z.func_75763_a(field_73011_w), field_73011_w.func_76555_c());
        return field_73059_b;
    }

    /**
     * The spawn point stands on the ground at the centre of the world.
     */
    @Override
    protected void func_72963_a(WorldSettings settings)
    {
        field_72986_A.func_76081_a(0, field_73011_w.func_76557_i(), 0);
        super.func_72963_a(settings);
    }

    @Override
    protected int func_152379_p()
    {
        // Fixed at 10 chunks in this stub; the game returns the view distance set in the server's
        // configuration.
        return 10;
    }

    @Override
    public Entity func_73045_a(int id)
    {
        return entityIdMap.get(id);
    }

    @Override
    protected void func_72923_a(Entity entity)
    {
        super.func_72923_a(entity);
        entityIdMap.put(entity.func_145782_y(), entity);
        field_73062_L.func_72786_a(entity);
    }

    @Override
    protected void func_72847_b(Entity entity)
    {
        super.func_72847_b(entity);
        entityIdMap.remove(entity.func_145782_y());
        field_73062_L.func_72790_b(entity);
    }

    /**
     * Unlike the game's tick, this one spawns no mobs and never skips the night when all players
     * sleep.
     */
    @Override
    public void func_72835_b()
    {
        super.func_72835_b();

        if (func_72912_H().func_76093_s() && field_73013_u != EnumDifficulty.HARD)
        {
            field_73013_u = EnumDifficulty.HARD;
        }

        field_73008_k = func_72967_a(1.0F);
        field_72986_A.func_82572_b(field_72986_A.func_82573_f() + 1L);

        if (func_82736_K().func_82766_b("doDaylightCycle"))
        {
            field_72986_A.func_76068_b(field_72986_A.func_76073_f() + 1L);
        }

        func_72955_a(false);
        func_147456_g();
        field_85177_Q.func_85189_a(func_82737_E());
        func_147488_Z();
    }

    // Block updates asked for a number of ticks ahead

    @Override
    public void func_147454_a(int x, int y, int z, Block block, int delay, int priority)
    {
        NextTickListEntry entry = new NextTickListEntry(x, y, z, block);
        entry.func_77176_a(func_82737_E() + delay);
        entry.func_82753_a(priority);

        if (pendingTickListEntriesHashSet.add(entry))
        {
            pendingTickListEntries.add(entry);
        }
    }

    /**
     * Unlike the game, which runs at most 1000 due updates in one tick, this stub takes every due
     * entry in a single call.
     */
    public boolean func_72955_a(boolean runAll)
    {
        List<NextTickListEntry> due = new ArrayList<>();

        for (Iterator<NextTickListEntry> it = pendingTickListEntries.iterator(); it.hasNext(); )
        {
            NextTickListEntry entry = it.next();

            if (!runAll && entry.field_77180_e > func_82737_E())
            {
                break;
            }

            it.remove();
            pendingTickListEntriesHashSet.remove(entry);
            due.add(entry);
        }

        for (NextTickListEntry entry : due)
        {
            Block block = func_147439_a(entry.field_77183_a, entry.field_77181_b, entry.field_77182_c);

            if (block == entry.func_151351_a())
            {
                block.func_149674_a(this, entry.field_77183_a, entry.field_77181_b, entry.field_77182_c, field_73012_v);
            }
        }

        return !pendingTickListEntries.isEmpty();
    }

    /**
     * Three random blocks of each 16-high section in the chunks within 7 of a player get a tick;
     * those that tick randomly (crops, plants) act on it.
     */
    protected void func_147456_g()
    {
        // Unlike the game, this pass strikes no lightning and forms no ice or snow; it only gives
        // random block ticks.
        Set<Long> done = new HashSet<>();

        for (Object obj : field_73010_i)
        {
            EntityPlayer player = (EntityPlayer) obj;
            int px = MathHelper.func_76128_c(player.field_70165_t / 16.0D);
            int pz = MathHelper.func_76128_c(player.field_70161_v / 16.0D);

            for (int cx = px - 7; cx <= px + 7; ++cx)
            {
                for (int cz = pz - 7; cz <= pz + 7; ++cz)
                {
                    long key = ChunkCoordIntPair.func_77272_a(cx, cz);

                    if (!func_72916_c(cx, cz) || !done.add(key))
                    {
                        continue;
                    }

                    Chunk chunk = func_72964_e(cx, cz);

                    for (int section = 0; section < 16; ++section)
                    {
                        if (!chunk.hasSection(section))
                        {
                            continue;
                        }

                        for (int i = 0; i < 3; ++i)
                        {
                            int x = field_73012_v.nextInt(16);
                            int y = section << 4 | field_73012_v.nextInt(16);
                            int z = field_73012_v.nextInt(16);
                            Block block = chunk.func_150810_a(x, y, z);

                            if (block.func_149653_t())
                            {
                                block.func_149674_a(this, cx * 16 + x, y, cz * 16 + z, field_73012_v);
                            }
                        }
                    }
                }
            }
        }
    }

    // Block events, run at the end of the tick

    @Override
    public void func_147452_c(int x, int y, int z, Block block, int eventId, int eventParameter)
    {
        BlockEvent event = new BlockEvent(x, y, z, block, eventId, eventParameter);

        if (!blockEventQueue.contains(event))
        {
            blockEventQueue.add(event);
        }
    }

    private void func_147488_Z()
    {
        // The game sends a block action packet to players within 64 blocks when a block handles
        // its event; this stub sends none.
        while (!blockEventQueue.isEmpty())
        {
            List<BlockEvent> events = new ArrayList<>(blockEventQueue);
            blockEventQueue.clear();

            for (BlockEvent event : events)
            {
                if (func_147439_a(event.x, event.y, event.z) == event.block)
                {
                    event.block.func_149696_a(this, event.x, event.y, event.z, event.eventId, event.eventParameter);
                }
            }
        }
    }

    /**
     * The state goes to the players within 64 blocks, whose clients play it on the entity.
     */
    @Override
    public void func_72960_a(Entity entity, byte state)
    {
        // The game sends this packet through the entity tracker to the players tracking the
        // entity, not to players chosen by distance.
        for (Object obj : field_73010_i)
        {
            EntityPlayerMP player = (EntityPlayerMP) obj;

            if (player.field_71135_a != null && player.func_70068_e(entity) < 64.0D * 64.0D)
            {
                player.field_71135_a.func_147359_a(new S19PacketEntityStatus(entity, state));
            }
        }
    }

    /**
     * A marked block's tile entity sends its description to the players within 64 blocks, as
     * the game does for the players watching the chunk.
     */
    @Override
    public void func_147471_g(int x, int y, int z)
    {
        super.func_147471_g(x, y, z);
        TileEntity tile = func_147438_o(x, y, z);
        Packet packet = tile != null ? tile.func_145844_m() : null;

        if (packet != null)
        {
            for (Object obj : field_73010_i)
            {
                EntityPlayerMP player = (EntityPlayerMP) obj;

                if (player.field_71135_a != null && player.func_70092_e(x + 0.5D, y + 0.5D, z + 0.5D) < 64.0D * 64.0D)
                {
                    player.field_71135_a.func_147359_a(packet);
                }
            }
        }
    }
    public EntityTracker func_73039_n()
    {
        return field_73062_L;
    }

    /**
     * Writes the world info, the saved data and the changed chunks.
     */
    public void func_73044_a(boolean all) throws MinecraftException
    {
        // The flag is ignored in this stub; the game passes it to the chunk provider, which with
        // false writes only a limited batch of chunks per call.
        func_73042_a();
        field_73059_b.saveChunks();
    }

    protected void func_73042_a() throws MinecraftException
    {
        func_72906_B();
        field_73019_z.func_75761_a(field_72986_A);
        field_72988_C.func_75744_a();
    }

    private static class BlockEvent
    {
        final int x;
        final int y;
        final int z;
        final Block block;
        final int eventId;
        final int eventParameter;

        BlockEvent(int x, int y, int z, Block block, int eventId, int eventParameter)
        {
            this.x = x;
            this.y = y;
            this.z = z;
            this.block = block;
            this.eventId = eventId;
            this.eventParameter = eventParameter;
        }

        @Override
        public boolean equals(Object o)
        {
            if (!(o instanceof BlockEvent))
            {
                return false;
            }

            BlockEvent e = (BlockEvent) o;
            return x == e.x && y == e.y && z == e.z && block == e.block && eventId == e.eventId && eventParameter == e.eventParameter;
        }

        @Override
        public int hashCode()
        {
            return ((x * 31 + y) * 31 + z) * 31 + eventId;
        }
    }
}
