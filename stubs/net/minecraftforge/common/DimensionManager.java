// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.common;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldProviderEnd;
import net.minecraft.world.WorldProviderHell;
import net.minecraft.world.WorldProviderSurface;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.SaveHandler;

/**
 * Provider types (id -> WorldProvider class, kept loaded or not), dimensions (id -> provider
 * type) and the loaded WorldServer of each dimension. The server creates a world for each
 * registered dimension (getStaticDimensionIDs) and announces it with setWorld.
 */
public class DimensionManager
{
    private static final Map<Integer, Class<? extends WorldProvider>> providers = new HashMap<>();
    private static final Map<Integer, Boolean> spawnSettings = new HashMap<>();
    private static final Map<Integer, Integer> dimensions = new TreeMap<>();
    private static final Map<Integer, WorldServer> worlds = new TreeMap<>();

    static
    {
        registerProviderType(0, WorldProviderSurface.class, true);
        registerProviderType(-1, WorldProviderHell.class, true);
        registerProviderType(1, WorldProviderEnd.class, false);
        registerDimension(0, 0);
        registerDimension(-1, -1);
        registerDimension(1, 1);
    }

    /**
     * @param keepLoaded whether the dimension is loaded with the server (and its spawn kept)
     * @return false when the id is taken
     */
    public static boolean registerProviderType(int id, Class<? extends WorldProvider> provider, boolean keepLoaded)
    {
        if (providers.containsKey(id))
        {
            return false;
        }

        providers.put(id, provider);
        spawnSettings.put(id, keepLoaded);
        return true;
    }

    public static void registerDimension(int id, int providerType)
    {
        if (!providers.containsKey(providerType))
        {
            throw new IllegalArgumentException(String.format("Failed to register dimension for id %d, provider type %d does not exist", id, providerType));
        }

        if (dimensions.containsKey(id))
        {
            throw new IllegalArgumentException(String.format("Failed to register dimension for id %d, One is already registered", id));
        }

        dimensions.put(id, providerType);
    }

    public static boolean isDimensionRegistered(int dim)
    {
        return dimensions.containsKey(dim);
    }

    public static int getProviderType(int dim)
    {
        if (!dimensions.containsKey(dim))
        {
            throw new IllegalArgumentException(String.format("Could not get provider type for dimension %d, does not exist", dim));
        }

        return dimensions.get(dim);
    }

    /**
     * Every registered dimension: the server loads a world for each at start.
     */
    public static Integer[] getStaticDimensionIDs()
    {
        return dimensions.keySet().toArray(new Integer[0]);
    }

    public static Integer[] getIDs()
    {
        return worlds.keySet().toArray(new Integer[0]);
    }

    /**
     * A new provider for the dimension, with its dimension id set.
     */
    public static WorldProvider createProviderFor(int dim)
    {
        try
        {
            WorldProvider provider = providers.get(getProviderType(dim)).getDeclaredConstructor().newInstance();
            provider.setDimension(dim);
            return provider;
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(String.format("An error occured trying to create an instance of WorldProvider %d (%s)", dim, providers.get(getProviderType(dim)).getSimpleName()), e);
        }
    }

    /**
     * The server: a dimension's world was loaded (or unloaded, world null).
     */
    public static void setWorld(int id, WorldServer world)
    {
        // Forge also updates the server's world array and unload queue here; this stub only
        // updates the map.
        if (world != null)
        {
            worlds.put(id, world);
        }
        else
        {
            worlds.remove(id);
        }
    }

    public static WorldServer getWorld(int id)
    {
        return worlds.get(id);
    }

    /**
     * The overworld's save folder, or null with no world loaded.
     */
    public static File getCurrentSaveRootDirectory()
    {
        WorldServer world = getWorld(0);
        // With no overworld loaded, Forge falls back to the running server's save folder; this
        // stub returns null.
        return world != null ? ((SaveHandler) world.func_72860_G()).func_75765_b() : null;
    }
}
