/*
 * Adds client playback to SoundDispatcher: for each trigger it keeps the JsonSound definitions
 * loaded from resource paths, and plays them through the game's sound handler when the base client
 * path calls dispatch. Definitions arrive through resource listeners and are shared between
 * instances by path in a static cache. Entity dispatch picks the base sounds or a profile's
 * override sounds, matching the range data that getData picks. Position dispatch uses only the
 * base sounds.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.pack.SoundRange;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

@SideOnly(Side.CLIENT)
public class SoundDispatcherClient extends SoundDispatcher
{
    /**
     * Shared by all client dispatchers and keyed by path string. A path loaded for one dispatcher
     * is handed to later ones immediately.
     */
    private static final Map<String, JsonSound> CACHE = new HashMap<>();

    private final Map<SoundTrigger, SoundMap> soundEvents = new EnumMap<>(SoundTrigger.class);

    public SoundDispatcherClient()
    {
    }

    @Override
    public void addTriggerOverride(String key, SoundTrigger trigger, Set<String> paths)
    {
        super.addTriggerOverride(key, trigger, paths);

        SoundMap map = soundEvents.computeIfAbsent(trigger, k -> new SoundMap());
        // Override sounds sit in the trigger's SoundMap under the profile key, beside the base
        // sounds that addTrigger fills.
        addTrigger(map.soundOverrides.computeIfAbsent(key, k -> new HashMap<>()), paths);
    }

    @Override
    protected void addTrigger(SoundTrigger trigger, Set<String> paths)
    {
        super.addTrigger(trigger, paths);

        SoundMap map = soundEvents.computeIfAbsent(trigger, k -> new SoundMap());
        addTrigger(map.sounds, paths);
    }

    private void addTrigger(Map<String, JsonSound> map, Set<String> paths)
    {
        for (String path : paths)
        {
            // A cached definition is copied in right away. The listener is still registered, so
            // any later load replaces the entry in both this map and the cache.
            if (CACHE.containsKey(path))
            {
                map.put(path, CACHE.get(path));
            }

            SHResourceHandler.listen(Pair.of(new ResourceLocation(path), (Consumer<JsonSound>) t -> {
                map.put(path, t);
                CACHE.put(path, t);
            }));
        }
    }

    @Override
    protected void dispatch(Entity entity, SoundDispatchData data)
    {
        SoundMap map = soundEvents.get(data.trigger);

        if (map != null)
        {
            SoundHandler soundHandler = Minecraft.func_71410_x().func_147118_V();
            Map<String, SoundRange> rangeMap = getData(entity).getRangeMap(data.trigger);
            Object context = data.getContext(entity.field_70170_p);

            // map.get(entity) and getData(entity) both choose by the same sound profile, so sounds
            // and their per-path ranges come from the same set.
            for (Map.Entry<String, JsonSound> e : map.get(entity).entrySet())
            {
                if (!e.getValue().condition.shouldStart(entity, context))
                {
                    continue;
                }

                SoundRange range = rangeMap.getOrDefault(e.getKey(), SoundRange.DEFAULT);

                // Each path's own range is checked again with the same client-or-others rule the
                // base class applies to the combined range. A non-positive distance skips that
                // path.
                if (FiskHeroes.proxy.isClientPlayer(entity) ? range.shouldSendToClient() : range.shouldSendToOthers())
                {
                    if (!(range.distance <= 0.0F))
                    {
                        // A positive delay uses the handler's delayed play, and zero or less plays
                        // at once.
                        if (e.getValue().delay > 0)
                        {
                            soundHandler.func_147681_a(new MovingSoundEvent(entity, e.getValue(), context, range.distance,
                                    e.getValue().isStatic, data.trigger.isBeam), e.getValue().delay);
                        }
                        else
                        {
                            soundHandler.func_147682_a(new MovingSoundEvent(entity, e.getValue(), context, range.distance,
                                    e.getValue().isStatic, data.trigger.isBeam));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void dispatch(World world, double x, double y, double z, SoundDispatchData data)
    {
        SoundMap map = soundEvents.get(data.trigger);

        if (map != null)
        {
            SoundHandler soundHandler = Minecraft.func_71410_x().func_147118_V();
            Map<String, SoundRange> rangeMap = soundData.getRangeMap(data.trigger);
            Object context = data.getContext(world);

            // Position dispatch uses only the base sounds and skips both the start condition and
            // the client-or-others check.
            for (Map.Entry<String, JsonSound> e : map.sounds.entrySet())
            {
                SoundRange range = rangeMap.getOrDefault(e.getKey(), SoundRange.DEFAULT);

                if (range.distance <= 0.0F)
                {
                    continue;
                }

                if (e.getValue().delay > 0)
                {
                    soundHandler.func_147681_a(new MovingSoundEvent(x, y, z, e.getValue(), context, range.distance), e.getValue().delay);
                }
                else
                {
                    soundHandler.func_147682_a(new MovingSoundEvent(x, y, z, e.getValue(), context, range.distance));
                }
            }
        }
    }

    protected static class SoundMap
    {
        private final Map<String, Map<String, JsonSound>> soundOverrides = new HashMap<>();
        private final Map<String, JsonSound> sounds = new HashMap<>();

        public Map<String, JsonSound> get(Entity entity)
        {
            HeroIteration iter = HeroTracker.iter(entity);
            return iter != null && iter.soundProfile != null ? soundOverrides.getOrDefault(iter.soundProfile, sounds) : sounds;
        }
    }
}
