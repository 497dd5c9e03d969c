/*
 * Loads pack objects of one type, builds each through the subclass's constructObj, runs its init
 * and postInit hooks, and caches results per reader by location. The public read methods go
 * through readInternal. On a cache miss readInternal parses, runs onInit and stores the object,
 * and read then calls postInit. Every reader's cache is also registered in one static list, so
 * clearAllCaches can empty all of them at once.
 */
package com.selvivo.heroes.client.pack;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public abstract class HPObjectReader<T extends IHPObject<T>>
{
    /**
     * Holds the cache map of every reader ever constructed; maps are added in the constructor and
     * never removed.
     */
    private static final List<Map<ResourceLocation, ?>> CACHE_LIST = new ArrayList<>();
    private final Map<ResourceLocation, T> cache = new HashMap<>();

    protected final String typeName;
    protected final String fileDir;

    private boolean disableCaching;

    public HPObjectReader(String name, String dir)
    {
        typeName = name;
        fileDir = dir;

        CACHE_LIST.add(cache);
    }

    public HPObjectReader<T> disableCaching()
    {
        disableCaching = true;
        return this;
    }

    public void clearCache()
    {
        cache.clear();
    }

    public static void clearAllCaches()
    {
        CACHE_LIST.forEach(Map::clear);
    }

    public T read(IResourceManager manager, ResourceLocation location) throws IOException
    {
        T obj = readInternal(manager, location);
        obj.postInit(manager);
        return obj;
    }

    public T read(IResourceManager manager, Reader reader, ResourceLocation location) throws IOException
    {
        // A null location is a legal key here, but readInternal never stores null locations, so
        // that lookup always misses.
        if (!disableCaching && cache.containsKey(location))
        {
            // A cache hit is returned without calling postInit again.
            return cache.get(location);
        }

        T obj = readInternal(manager, reader, location);

        obj.postInit(manager);
        return obj;
    }

    protected T readInternal(IResourceManager manager, ResourceLocation location) throws IOException
    {
        if (!disableCaching && cache.containsKey(location))
        {
            return cache.get(location);
        }

        // Builds the file location from the two parts of the given location, prefixing the second
        // with fileDir and appending '.' plus getFileType().
        IResource resource = manager.func_110536_a(new ResourceLocation(location.func_110624_b(), fileDir + location.func_110623_a() + "." + getFileType()));
        InputStreamReader reader = new InputStreamReader(resource.func_110527_b());

        return readInternal(manager, reader, location);
    }

    protected T readInternal(IResourceManager manager, Reader reader, ResourceLocation location) throws IOException
    {
        T obj = null;

        try
        {
            obj = constructObj(manager, reader, location);
        }
        catch (Exception e)
        {
            // Any failure in constructObj, checked or unchecked, is rethrown as an IOException
            // naming typeName, the location and the file type.
            throw new IOException(String.format("Failed to load %s '%s.%s'", typeName, location, getFileType()), e);
        }

        onInit(manager, obj);

        // Objects read without a location are returned but never cached.
        if (location != null)
        {
            cache.put(location, obj);
        }

        return obj;
    }

    protected abstract String getFileType();

    protected abstract T constructObj(IResourceManager manager, Reader reader, ResourceLocation location) throws Exception;

    protected void onInit(IResourceManager manager, T obj) throws IOException
    {
        obj.init(manager);
    }
}
