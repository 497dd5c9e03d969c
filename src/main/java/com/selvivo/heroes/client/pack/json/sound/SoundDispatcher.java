/*
 * Turns a JSON object of trigger names to sound paths into per-trigger settings, and decides for
 * each trigger event whether a sound is played and who receives it. Each path's SoundRange is
 * looked up after the pack loader's post-init stage. The per-trigger sync range combines the
 * ranges of all its paths. On the logical server, dispatchAtEntity and dispatchAt wrap the event
 * in a network message and choose recipients from that range. On the client they call the
 * protected dispatch hooks, which are empty here and are filled in by subclasses. An entity's hero
 * iteration can name a sound profile, which selects an override set of ranges.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.network.MessageSoundDispatch;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.PackSounds;
import com.selvivo.heroes.pack.SoundRange;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class SoundDispatcher
{
    /**
     * Returned by read when the JSON value is not an object. Its overrides make load, addTrigger,
     * every dispatch and broadcast method do nothing, and make hasTrigger always false.
     */
    public static final SoundDispatcher EMPTY = new Empty();

    /**
     * Keyed by sound profile name. getData picks an entry when the entity's hero iteration names a
     * profile that is present here, and otherwise falls back to soundData.
     */
    protected final Map<String, SoundData> dataOverrides = new HashMap<>();
    protected final SoundData soundData = new SoundData();
    /**
     * Only triggers registered through addTrigger land here, not those from addTriggerOverride.
     * The server branches send messages only for triggers in this set.
     */
    private final Set<SoundTrigger> triggers = EnumSet.noneOf(SoundTrigger.class);

    public SoundDispatcher()
    {
    }

    public SoundDispatcher load(Map<String, Set<String>> map)
    {
        for (Map.Entry<String, Set<String>> e : map.entrySet())
        {
            SoundTrigger trigger;

            try
            {
                // valueOf needs the exact constant name, case included. An unknown key is warned
                // about and skipped, so the remaining entries still load.
                trigger = SoundTrigger.valueOf(e.getKey());
            }
            catch (IllegalArgumentException e1)
            {
                HeroPackEngine.warnWithPath("Unknown sound event trigger '{}'", e.getKey());
                continue;
            }

            addTrigger(trigger, e.getValue());
        }

        return this;
    }

    public void addTriggerOverride(String key, SoundTrigger trigger, Set<String> paths)
    {
        // Override data is created on first use. Repeated calls with the same key add to one
        // SoundData instead of replacing it.
        SoundData data = dataOverrides.computeIfAbsent(key, k -> new SoundData());
        populateData(data, trigger, paths);
    }

    protected void addTrigger(SoundTrigger trigger, Set<String> paths)
    {
        triggers.add(trigger);
        populateData(soundData, trigger, paths);
    }

    private void populateData(SoundData data, SoundTrigger trigger, Set<String> paths)
    {
        // The lookup runs in the loader's post-init callback. Until that callback runs, the
        // trigger has no syncRange entry, and getSyncRange returns DEFAULT.
        HeroPackLoader.INSTANCE.postInit(() -> {
            Map<String, SoundRange> map = data.getRangeMap(trigger);

            if (paths.isEmpty())
            {
                // An empty path set stores ZERO as the trigger's sync range instead of leaving the
                // DEFAULT fallback.
                data.syncRange.put(trigger, SoundRange.ZERO);
            }
            else
            {
                SoundRange range = null;

                for (String path : paths)
                {
                    ResourceLocation location = new ResourceLocation(path);
                    PackSounds sounds = HeroPackLoader.INSTANCE.getSounds(location.func_110624_b());
                    SoundRange r;

                    if (sounds != null && (r = sounds.range.get(location)) != null)
                    {
                        // The sync range is the add of every path's range, and a path with no
                        // known range contributes DEFAULT. Only resolved paths get a per-path
                        // entry. For example, paths {a, b} with only a resolved to r give a sync
                        // range of DEFAULT.add(r), while b later falls back to DEFAULT through
                        // getOrDefault.
                        range = range == null ? r : r.add(range);
                        map.put(path, r);
                    }
                    else
                    {
                        range = range == null ? SoundRange.DEFAULT : SoundRange.DEFAULT.add(range);
                    }
                }

                if (range != null)
                {
                    data.syncRange.put(trigger, range);
                }
            }
        });
    }

    public boolean hasTrigger(SoundTrigger trigger)
    {
        return triggers.contains(trigger);
    }

    protected void dispatch(Entity entity, SoundDispatchData data)
    {
    }

    protected void dispatch(World world, double x, double y, double z, SoundDispatchData data)
    {
    }

    public void dispatchAtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target, boolean includeSender)
    {
        dispatchAtEntity(entity, new SoundDispatchData(includeSender, trigger, target));
    }

    public void dispatchAtEntity(Entity entity, SoundDispatchData data)
    {
        // Client-side branch. Unlike the server branch, it does not consult hasTrigger and plays
        // through the local dispatch hook.
        if (entity.field_70170_p.field_72995_K)
        {
            SoundRange range = getData(entity).getSyncRange(data.trigger);

            if (range.distance <= 0.0F)
            {
                return;
            }

            // The local player's own sounds need shouldSendToClient, and other entities' sounds
            // need shouldSendToOthers.
            if (FiskHeroes.proxy.isClientPlayer(entity) ? range.shouldSendToClient() : range.shouldSendToOthers())
            {
                dispatch(entity, data);
            }
        }
        else if (hasTrigger(data.trigger))
        {
            SoundRange range = getData(entity).getSyncRange(data.trigger);

            if (range.distance <= 0.0F)
            {
                return;
            }

            // The &= inside the constructor call narrows includeSender to the range's client flag.
            // The same narrowed value is then used to pick recipients below.
            boolean includeSender = data.shouldIncludeSender();
            MessageSoundDispatch message = new MessageSoundDispatch.AtEntity(entity, data.trigger, data.target,
                    includeSender &= range.shouldSendToClient());

            // When only the sender should hear, the message goes straight to that entity if it is
            // a server player. Any other entity sends nothing.
            if (includeSender && !range.shouldSendToOthers())
            {
                if (entity instanceof EntityPlayerMP)
                {
                    SHNetworkManager.wrapper.sendTo(message, (EntityPlayerMP) entity);
                }
            }
            else if (range.shouldIgnoreRange())
            {
                SHNetworkManager.wrapper.sendToDimension(message, entity.field_71093_bK);
            }
            else
            {
                // The radius grows with the entity's SCALE value. For example, a distance of 16
                // with a scale of 2 reaches players within 32 blocks.
                SHNetworkManager.wrapper.sendToAllAround(message, new NetworkRegistry.TargetPoint(entity.field_71093_bK, entity.field_70165_t,
                        entity.field_70163_u, entity.field_70161_v, range.distance * Vars.SCALE.get(entity).floatValue()));
            }
        }
    }

    public void dispatchAt(World world, double x, double y, double z, SoundTrigger trigger, IDispatchTarget target)
    {
        dispatchAt(world, x, y, z, target.dispatchData(trigger));
    }

    public void dispatchAt(World world, double x, double y, double z, SoundDispatchData data)
    {
        if (world.field_72995_K)
        {
            // Position-based dispatch always uses the base soundData, because there is no entity
            // whose sound profile could select an override.
            SoundRange range = soundData.getSyncRange(data.trigger);

            if (range.distance <= 0.0F)
            {
                return;
            }

            dispatch(world, x, y, z, data);
        }
        else if (hasTrigger(data.trigger))
        {
            SoundRange range = soundData.getSyncRange(data.trigger);

            if (range.distance <= 0.0F)
            {
                return;
            }

            MessageSoundDispatch message = new MessageSoundDispatch.AtPos(x, y, z, data);
            // Unlike entity dispatch, the radius here is the raw range distance with no scale
            // factor.
            SHNetworkManager.wrapper.sendToAllAround(message, new NetworkRegistry.TargetPoint(world.field_73011_w.field_76574_g, x, y, z,
                    range.distance));
        }
    }

    public void broadcastAtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target)
    {
        broadcastAtEntity(entity, target.dispatchData(trigger));
    }

    public void broadcastAtEntity(Entity entity, SoundDispatchData data)
    {
        // Works only on the client and only for registered triggers. The sound plays locally if
        // the range allows it, then goes to the server with the sender excluded when others should
        // hear it.
        if (entity.field_70170_p.field_72995_K && hasTrigger(data.trigger))
        {
            SoundRange range = getData(entity).getSyncRange(data.trigger);

            if (range.distance <= 0.0F)
            {
                return;
            }

            if (range.shouldSendToClient())
            {
                dispatch(entity, data);
            }

            if (range.shouldSendToOthers())
            {
                SHNetworkManager.wrapper.sendToServer(new MessageSoundDispatch.AtEntity(entity, data.excludeSender()));
            }
        }
    }

    protected SoundData getData(Entity entity)
    {
        HeroIteration iter = HeroTracker.iter(entity);
        return iter != null && iter.soundProfile != null ? dataOverrides.getOrDefault(iter.soundProfile, soundData) : soundData;
    }

    /**
     * Any value other than an object is skipped and yields EMPTY. Inside the object, non-name
     * tokens and names whose set reads as null fall through to skipValue.
     */
    public static SoundDispatcher read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            Map<String, Set<String>> map = new HashMap<>();
            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();
                    Set<String> set = JsonHelper.readStringSet(in, true);

                    if (set != null)
                    {
                        map.put(name, set);
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();
            return FiskHeroes.proxy.createSoundDispatcher(map);
        }

        in.skipValue();
        return EMPTY;
    }

    protected static class SoundData
    {
        /**
         * soundRange keeps each resolved path's own range per trigger, for client playback.
         * syncRange keeps the combined range per trigger, which drives the network decisions.
         */
        protected final Map<SoundTrigger, Map<String, SoundRange>> soundRange = new EnumMap<>(SoundTrigger.class);
        protected final Map<SoundTrigger, SoundRange> syncRange = new EnumMap<>(SoundTrigger.class);

        protected Map<String, SoundRange> getRangeMap(SoundTrigger trigger)
        {
            return soundRange.computeIfAbsent(trigger, k -> new HashMap<>());
        }

        protected SoundRange getSyncRange(SoundTrigger trigger)
        {
            return syncRange.getOrDefault(trigger, SoundRange.DEFAULT);
        }
    }

    private static class Empty extends SoundDispatcher
    {
        @Override
        public SoundDispatcher load(Map<String, Set<String>> map)
        {
            return this;
        }

        @Override
        protected void addTrigger(SoundTrigger trigger, Set<String> paths)
        {
        }

        @Override
        public boolean hasTrigger(SoundTrigger trigger)
        {
            return false;
        }

        @Override
        public void dispatch(Entity entity, SoundDispatchData data)
        {
        }

        @Override
        protected void dispatch(World world, double x, double y, double z, SoundDispatchData data)
        {
        }

        @Override
        public void dispatchAtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target, boolean includeSender)
        {
        }

        @Override
        public void dispatchAtEntity(Entity entity, SoundDispatchData data)
        {
        }

        @Override
        public void dispatchAt(World world, double x, double y, double z, SoundTrigger trigger, IDispatchTarget target)
        {
        }

        @Override
        public void dispatchAt(World world, double x, double y, double z, SoundDispatchData data)
        {
        }

        @Override
        public void broadcastAtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target)
        {
        }

        @Override
        public void broadcastAtEntity(Entity entity, SoundDispatchData data)
        {
        }
    }
}
