// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.entity.Entity;
import net.minecraft.profiler.Profiler;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldSettings;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

/**
 * The client's world (isRemote): entities by their ids as the server sends them, chunks made on
 * demand. There is no connection; the client start adds and removes what it receives.
 */
public class WorldClient extends World
{
    private ChunkProviderClient field_73033_b;
    private final Set field_73032_d = new HashSet();
    private final Map<Integer, Entity> entitiesById = new HashMap<Integer, Entity>();
    private final Minecraft field_73037_M = Minecraft.func_71410_x();

    public WorldClient(WorldSettings settings, int dimension, EnumDifficulty difficulty, Profiler profiler)
    {
        super(null, "MpServer", WorldProvider.func_76570_a(dimension), settings, profiler);
        field_73013_u = difficulty;
        field_72995_K = true;
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(this));
    }

    @Override
    protected IChunkProvider func_72970_h()
    {
        field_73033_b = new ChunkProviderClient(this);
        return field_73033_b;
    }

    @Override
    protected int func_152379_p()
    {
        // Fixed at 10 in this stub, while vanilla returns the player's render-distance setting.
        return 10;
    }

    @Override
    public boolean func_72838_d(Entity entity)
    {
        boolean spawned = super.func_72838_d(entity);
        field_73032_d.add(entity);
        return spawned;
    }

    @Override
    public void func_72900_e(Entity entity)
    {
        super.func_72900_e(entity);
        field_73032_d.remove(entity);
    }

    @Override
    protected void func_72923_a(Entity entity)
    {
        super.func_72923_a(entity);
        entitiesById.put(entity.func_145782_y(), entity);
    }

    @Override
    protected void func_72847_b(Entity entity)
    {
        super.func_72847_b(entity);

        // Only this entity's own entry: a copy sent again under the same id keeps its place.
        if (entitiesById.get(entity.func_145782_y()) == entity)
        {
            entitiesById.remove(entity.func_145782_y());
        }

        field_73032_d.remove(entity);
    }

    public void func_73027_a(int id, Entity entity)
    {
        Entity old = func_73045_a(id);

        if (old != null)
        {
            func_72900_e(old);
        }

        field_73032_d.add(entity);
        entity.func_145769_d(id);

        // Vanilla queues an entity whose spawn failed and retries it on later ticks; this stub
        // does not, and only drops the entity from the entity set.
        if (!func_72838_d(entity))
        {
            field_73032_d.remove(entity);
        }

        entitiesById.put(id, entity);
    }

    @Override
    public Entity func_73045_a(int id)
    {
        return field_73037_M.field_71439_g != null && id == field_73037_M.field_71439_g.func_145782_y() ? field_73037_M.field_71439_g : entitiesById.get(id);
    }

    @Override
    public void func_72980_b(double x, double y, double z, String name, float volume, float pitch, boolean distanceDelay)
    {
        // This stub treats a missing view entity as distance 0, while vanilla reads the view
        // entity's distance directly and fails when there is none.
        double distance = field_73037_M.field_71451_h == null ? 0.0D : field_73037_M.field_71451_h.func_70092_e(x, y, z);
        PositionedSoundRecord sound = new PositionedSoundRecord(new ResourceLocation(name), volume, pitch, (float) x, (float) y, (float) z);

        if (distanceDelay && distance > 100.0D)
        {
            double delay = Math.sqrt(distance) / 40.0D;
            field_73037_M.func_147118_V().func_147681_a(sound, (int) (delay * 20.0D));
        }
        else
        {
            field_73037_M.func_147118_V().func_147682_a(sound);
        }
    }

    public Entity func_73028_b(int id)
    {
        Entity entity = entitiesById.remove(id);

        if (entity != null)
        {
            field_73032_d.remove(entity);
            func_72900_e(entity);
        }

        return entity;
    }
}
