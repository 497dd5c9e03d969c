/*
 * Per-world saved state for the game, kept in the world's storage under "fisktag": loaded maps by
 * identifier, the configuration key, the map currently built into the world and its coordinates,
 * game rules saved before enabling, and the running session. get fetches or creates the instance
 * and binds it to a world, which setEnabled, setConfig, projectMap and update then use.
 * func_76184_a and func_76187_b move these fields to and from NBT. Server-side changes to the
 * enabled flag and configuration are sent to all clients through FTNetworkManager.
 */
package com.selvivo.fisktag;

import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.configuration.FiskTagConfigRegistry;
import com.selvivo.fisktag.common.event.CommonEventHandlerFT;
import com.selvivo.fisktag.common.game.FTMap;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageFTSession;
import com.selvivo.fisktag.common.network.MessageSetConfiguration;
import com.selvivo.fisktag.schematic.SchematicOperation;
import com.selvivo.fisktag.schematic.ThrottledSchematicExecutor;
import com.selvivo.heroes.asm.ASMHooks;
import com.selvivo.heroes.util.FiskMath;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.minecraft.entity.EntityTracker;
import net.minecraft.entity.EntityTrackerEntry;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.StringUtils;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;

public class FTMapData extends WorldSavedData
{
    /**
     * Keyed by map identifier. A synchronized map only locks single calls, so iteration must hold
     * its lock, as func_76187_b and getRandomMap do.
     */
    public final Map<String, FTMap> maps = Collections.synchronizedMap(new HashMap<>());
    /**
     * Stores a configuration key and resolves it through FiskTagConfigRegistry.get.
     */
    private final RegistryReference<FiskTagConfig> configRef = RegistryReference.of(FiskTagConfigRegistry::get);
    /**
     * Game rule values from before enabling, keyed by rule name; saved to NBT so they can still be
     * restored after a reload.
     */
    private final Map<String, Boolean> prevGameRules = new HashMap<>();

    private FiskTagSession session;

    /**
     * The map whose schematic is currently placed around mapCoords, or null when none is.
     */
    private FTMap projectedMap;
    /**
     * Centre point for projecting and clearing schematics; public, so it can be reassigned
     * directly.
     */
    public ChunkCoordinates mapCoords = new ChunkCoordinates();

    private boolean enabled;
    private World world;

    public FTMapData(String name)
    {
        super(name);
    }

    /**
     * A fresh instance is created and registered only when storage has none. world is reassigned
     * on every call, so the instance points at the last world passed in; methods that touch world
     * need get to have run first.
     */
    public static FTMapData get(World world)
    {
        MapStorage storage = world.field_72988_C;
        FTMapData instance = (FTMapData) storage.func_75742_a(FTMapData.class, "fisktag");

        if (instance == null)
        {
            instance = new FTMapData("fisktag");
            instance.func_76185_a();
            storage.func_75745_a("fisktag", instance);
        }

        instance.world = world;
        return instance;
    }

    /**
     * Ticks the session against the bound world; does nothing without a session.
     */
    public void update()
    {
        if (session != null)
        {
            session.update(world);
        }
    }

    public void onUnload()
    {
        configRef.markTransient();
    }

    /**
     * Loads state from the compound; tag ids 9, 10 and 8 are NBT list, compound and string.
     * Entries are added to maps without clearing it first, and maps whose identifier func_151246_b
     * rejects are dropped.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void func_76184_a(NBTTagCompound nbt)
    {
        enabled = nbt.func_74767_n("Enabled");

        if (nbt.func_150297_b("Maps", 9))
        {
            NBTTagList list = nbt.func_150295_c("Maps", 10);

            for (int i = 0; i < list.func_74745_c(); i++)
            {
                FTMap map = new FTMap(list.func_150305_b(i));

                if (!StringUtils.func_151246_b(map.identifier))
                {
                    maps.put(map.identifier, map);
                }
            }

            // Resolved only once the list is loaded; a missing or unknown ProjectedMap id leaves
            // null.
            projectedMap = maps.get(nbt.func_74779_i("ProjectedMap"));
        }

        if (nbt.func_150297_b("Configuration", 8))
        {
            configRef.set(nbt.func_74779_i("Configuration"));
        }

        if (nbt.func_150297_b("MapCoords", 10))
        {
            NBTTagCompound tag = nbt.func_74775_l("MapCoords");
            mapCoords = new ChunkCoordinates(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z"));
        }

        // Copies each saved rule name and boolean back into prevGameRules.
        if (nbt.func_150297_b("PrevGameRules", 10))
        {
            NBTTagCompound tag = nbt.func_74775_l("PrevGameRules");
            ((Set<String>) tag.func_150296_c()).forEach(t -> prevGameRules.put(t, tag.func_74767_n(t)));
        }

        if (nbt.func_150297_b("Session", 10))
        {
            // Goes through setSession, so loading a session also calls func_76185_a.
            setSession(new FiskTagSession(this, nbt.func_74775_l("Session")));
        }
    }

    /**
     * Writes the same fields back; Maps, Configuration, ProjectedMap, PrevGameRules and Session
     * are left out when empty or null, matching the has-tag checks on read.
     */
    @Override
    public void func_76187_b(NBTTagCompound nbt)
    {
        nbt.func_74757_a("Enabled", isEnabled());

        // The lock is held for the whole loop so a concurrent put or remove cannot disturb the
        // iteration.
        synchronized (maps)
        {
            if (!maps.isEmpty())
            {
                NBTTagList list = new NBTTagList();

                for (Map.Entry<String, FTMap> e : maps.entrySet())
                {
                    list.func_74742_a(e.getValue().writeToNBT(new NBTTagCompound()));
                }

                nbt.func_74782_a("Maps", list);
            }
        }

        if (!configRef.isEmpty())
        {
            nbt.func_74778_a("Configuration", configRef.getKey());
        }

        if (projectedMap != null)
        {
            // Only the identifier is stored; on read it is looked up in Maps again.
            nbt.func_74778_a("ProjectedMap", projectedMap.identifier);
        }

        if (mapCoords != null)
        {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74768_a("x", mapCoords.field_71574_a);
            tag.func_74768_a("y", mapCoords.field_71572_b);
            tag.func_74768_a("z", mapCoords.field_71573_c);

            nbt.func_74782_a("MapCoords", tag);
        }

        if (!prevGameRules.isEmpty())
        {
            NBTTagCompound tag = new NBTTagCompound();
            prevGameRules.forEach(tag::func_74757_a);
            nbt.func_74782_a("PrevGameRules", tag);
        }

        if (getSession() != null)
        {
            nbt.func_74782_a("Session", getSession().writeToNBT(new NBTTagCompound()));
        }
    }

    /**
     * Records the rule's current boolean before overwriting it, so restoreGameRule can put it
     * back; storing the same rule again replaces the earlier record.
     */
    private void storeGameRule(GameRules gr, String rule, boolean value)
    {
        prevGameRules.put(rule, gr.func_82766_b(rule));
        gr.func_82764_b(rule, String.valueOf(value));
    }

    /**
     * Rules that were never stored are left untouched.
     */
    private void restoreGameRule(GameRules gr, String rule)
    {
        if (prevGameRules.containsKey(rule))
        {
            gr.func_82764_b(rule, String.valueOf(prevGameRules.get(rule)));
        }
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * On the server, and only when the flag changes: enabling saves and overrides seven game rules
     * (fire tick, mob griefing, mob spawning, mob loot, tile drops and daylight cycle off,
     * keepInventory on), and disabling restores them. Then an Enable message goes to every client
     * and a tracking pass is scheduled. On a client only the field is set.
     */
    @SuppressWarnings("unchecked")
    public void setEnabled(boolean flag)
    {
        boolean updateTracking = false;

        if (!world.field_72995_K)
        {
            if (enabled != flag)
            {
                GameRules gr = world.func_82736_K();

                if (enabled)
                {
                    restoreGameRule(gr, "doFireTick");
                    restoreGameRule(gr, "mobGriefing");
                    restoreGameRule(gr, "keepInventory");
                    restoreGameRule(gr, "doMobSpawning");
                    restoreGameRule(gr, "doMobLoot");
                    restoreGameRule(gr, "doTileDrops");
                    restoreGameRule(gr, "doDaylightCycle");
                }
                else
                {
                    storeGameRule(gr, "doFireTick", false);
                    storeGameRule(gr, "mobGriefing", false);
                    storeGameRule(gr, "keepInventory", true);
                    storeGameRule(gr, "doMobSpawning", false);
                    storeGameRule(gr, "doMobLoot", false);
                    storeGameRule(gr, "doTileDrops", false);
                    storeGameRule(gr, "doDaylightCycle", false);
                }

                FTNetworkManager.wrapper.sendToAll(new MessageFTSession.Enable(flag));
                updateTracking = true;
            }

            // Runs on every server-side call with true, even when the mode was already enabled.
            if (flag)
            {
                CommonEventHandlerFT.updateScoreboard(world);
            }
        }

        // Assigned before the tracking pass, so anything reading isEnabled during that pass sees
        // the new value.
        enabled = flag;
        func_76185_a();

        // With FiskTag.DEVENV the method stops here and tracking ranges stay as they were.
        if (FiskTag.DEVENV)
        {
            return;
        }

        if (!world.field_72995_K && updateTracking)
        {
            if (FiskTag.DEVENV)
            {
                return;
            }

            EntityTracker tracker = ((WorldServer) world).func_73039_n();

            // For each player with a tracker entry, recomputes the entry's range through
            // ASMHooks.getEntityTrackingRange and then passes every other player to the entry's
            // func_73117_b; players without an entry are skipped.
            for (EntityPlayer tracked : (List<EntityPlayer>) world.field_73010_i)
            {
                EntityTrackerEntry e = (EntityTrackerEntry) tracker.field_72794_c.func_76041_a(tracked.func_145782_y());

                if (e == null)
                {
                    continue;
                }

                e.field_73130_b = ASMHooks.getEntityTrackingRange(e.field_73130_b, tracked, e.field_73130_b);

                // The double cast retypes the raw player list as EntityPlayerMP.
                for (EntityPlayerMP player : (List<EntityPlayerMP>) (List) world.field_73010_i)
                {
                    if (player != e.field_73132_a)
                    {
                        e.func_73117_b(player);
                    }
                }
            }

            tracker.func_72788_a();
        }
    }

    /**
     * Two lookups: the config maps key to a repository, and its globalId keys maps. The result is
     * null if either step finds nothing.
     */
    public FTMap getMap(FiskTagConfig config, String key)
    {
        FiskTagConfig.MapRepository repo = config.getMaps().get(key);
        return repo != null ? maps.get(repo.globalId) : null;
    }

    /**
     * Without a config, picks uniformly: with 3 maps, nextInt(3) returns 0 to 2 and Iterables.get
     * takes the map at that position. At least one map is needed here, since nextInt(0) throws.
     * With a config, FiskMath.getWeighted picks among config.getMaps(this) using getMapWeight. The
     * lock keeps the size and the iteration consistent.
     */
    public FTMap getRandomMap(Random rand)
    {
        synchronized (maps)
        {
            FiskTagConfig config = configRef.get();
            return config == null ? Iterables.get(maps.values(), rand.nextInt(maps.size())) : FiskMath.getWeighted(rand, config.getMaps(this), config::getMapWeight);
        }
    }

    public Optional<FiskTagConfig> config()
    {
        return configRef.optional();
    }

    public FiskTagConfig getConfig()
    {
        return configRef.get();
    }

    public String getConfigKey()
    {
        return configRef.getKey();
    }

    /**
     * Does nothing when the key is unchanged, so nothing is re-sent. Only the server broadcasts
     * MessageSetConfiguration.
     */
    public void setConfig(String key)
    {
        if (!Objects.equals(configRef.getKey(), key))
        {
            configRef.set(key);

            if (!world.field_72995_K)
            {
                FTNetworkManager.wrapper.sendToAll(new MessageSetConfiguration(key));
            }
        }
    }

    public void setConfig(FiskTagConfig config)
    {
        setConfig(config.getName());
    }

    public FTMap getProjectedMap()
    {
        return projectedMap;
    }

    /**
     * A null id clears the current projection with a CLEAR pass at mapCoords, and returns true
     * even if nothing was projected. A known id first clears any existing projection, then
     * projects the new map centered on mapCoords, so re-projecting the same id clears and rebuilds
     * it. An unknown id returns false and changes nothing.
     */
    public boolean projectMap(String id)
    {
        if (id == null)
        {
            if (projectedMap != null)
            {
                ThrottledSchematicExecutor.create().execute(projectedMap.getSchematic().agent(world, mapCoords).centered(), SchematicOperation.CLEAR);
                projectedMap = null;
                func_76185_a();
            }

            return true;
        }

        FTMap map = maps.get(id);

        if (map != null)
        {
            projectMap(null);
            ThrottledSchematicExecutor.create().execute(map.getSchematic().agent(world, mapCoords).centered(), SchematicOperation.PROJECT);
            projectedMap = map;
            func_76185_a();

            return true;
        }

        return false;
    }

    /**
     * Returns true only when an entry was actually removed.
     */
    public boolean removeMap(String id)
    {
        if (maps.remove(id) != null)
        {
            func_76185_a();
            return true;
        }

        return false;
    }

    public FiskTagSession getSession()
    {
        return session;
    }

    /**
     * Null is accepted; update then does nothing.
     */
    public void setSession(FiskTagSession session)
    {
        this.session = session;
        func_76185_a();
    }
}
