// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/**
 * The client's resource manager: each domain is served by the packs that list it, and a reload
 * rebuilds that from a list of packs and calls every reload listener.
 */
public class SimpleReloadableResourceManager implements IReloadableResourceManager
{
    private final Map<String, FallbackResourceManager> domainResourceManagers = new HashMap<String, FallbackResourceManager>();
    private final List<IResourceManagerReloadListener> reloadListeners = new ArrayList<IResourceManagerReloadListener>();

    public void func_110545_a(IResourcePack pack)
    {
        for (Object domain : pack.func_110587_b())
        {
            FallbackResourceManager manager = domainResourceManagers.get(domain);

            if (manager == null)
            {
                manager = new FallbackResourceManager();
                domainResourceManagers.put((String) domain, manager);
            }

            manager.func_110538_a(pack);
        }
    }

    @Override
    public Set func_135055_a()
    {
        // Returns the map's own key set, in HashMap order. Minecraft keeps a separate
        // LinkedHashSet, so its domains come in the order the packs added them.
        return domainResourceManagers.keySet();
    }

    @Override
    public IResource func_110536_a(ResourceLocation location) throws IOException
    {
        IResourceManager manager = domainResourceManagers.get(location.func_110624_b());

        if (manager != null)
        {
            return manager.func_110536_a(location);
        }

        throw new FileNotFoundException(location.toString());
    }

    @Override
    public List func_135056_b(ResourceLocation location) throws IOException
    {
        IResourceManager manager = domainResourceManagers.get(location.func_110624_b());

        if (manager != null)
        {
            return manager.func_135056_b(location);
        }

        throw new FileNotFoundException(location.toString());
    }

    @Override
    public void func_110541_a(List packs)
    {
        domainResourceManagers.clear();

        for (Object pack : packs)
        {
            func_110545_a((IResourcePack) pack);
        }

        for (IResourceManagerReloadListener listener : new ArrayList<IResourceManagerReloadListener>(reloadListeners))
        {
            listener.func_110549_a(this);
        }
    }

    @Override
    public void func_110542_a(IResourceManagerReloadListener listener)
    {
        reloadListeners.add(listener);
        listener.func_110549_a(this);
    }
}
