/*
 * Base for script renderers that holds their texture map and the resources their scripts create.
 * During global evaluation scripts register textures through loadTextures and a parent file
 * through extend. During the init phase they create or unbind resources, and each created resource
 * is queued for init and for load. onInit initializes the queued resources, and load loads the
 * texture map and then the queued resources. Both queues are set to null once drained, so
 * resources have to be created before those two steps run.
 */
package com.selvivo.heroes.client.pack.js;

import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.InitializableResource;
import com.selvivo.heroes.client.pack.js.hero.LoadableResource;
import com.selvivo.heroes.client.pack.js.hero.ResourceType;
import com.selvivo.heroes.client.pack.js.hero.TickableResource;
import com.selvivo.heroes.client.pack.json.hero.ResourceMap;
import com.selvivo.heroes.client.pack.json.hero.ResourceVar;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.js.JSClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.script.ScriptException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public abstract class JSRendererClass<T extends JSRendererClass<T>> extends JSClass<T>
{
    /**
     * This initializer runs while JSRendererClass is being constructed, so getTextureDir must not
     * rely on subclass fields, which are not yet assigned then.
     */
    protected final ResourceMap resources = new ResourceMap(getTextureDir());

    protected List<InitializableResource> initQueue = new ArrayList<>();
    protected List<LoadableResource> loadQueue = new ArrayList<>();
    /**
     * Holds only resources that are TickableResource instances, and unlike the two queues it is
     * kept after loading.
     */
    protected List<TickableResource> tickables = new ArrayList<>();

    protected JSRendererClass(IResourceManager manager, String s, T parent) throws ScriptException
    {
        super(manager, s, parent);
    }

    protected void load(IResourceManager manager, Minecraft mc) throws IOException
    {
        resources.load(manager, mc.func_110434_K());

        for (LoadableResource loadable : loadQueue)
        {
            HolderAccess.load(loadable, manager);
        }

        // From here on the queue is null, and createResource and unbindResource dereference it, so
        // they depend on running before load.
        loadQueue = null;
    }

    protected abstract String getTextureDir();

    @Override
    protected void onInit()
    {
        initQueue.forEach(HolderAccess::init);
        initQueue = null;
    }

    @Override
    protected void bindFunctions(IResourceManager manager, String s, T root)
    {
        super.bindFunctions(manager, s, root);

        // Both bindings target root: loadTextures calls root's method, so textures go into root's
        // map, and extend passes root on to the parent read.
        script.bind("loadTextures", (Consumer<Map>) root::loadTextures);
        script.bind("extend", (Consumer<String>) path -> extend(manager, path, root));
    }

    /**
     * Carries only the script-facing documentation; scripts reach the three-argument extend below
     * through the binding in bindFunctions.
     */
    @Accessor.ForceInclude
    @Accessor.ParamNames("path")
    @Accessor.ParamDescs("The namespaced path to the parent renderer file")
    @Accessor.Desc("Extends a specified renderer file. By extending a file, you \"insert the code\" of it into your own, letting you refer to and override its functions. Extending a renderer does however not let you access any of its global variables.\n\nCan only be invoked in global scope.")
    private void extend(String path)
    {
    }

    private void extend(IResourceManager manager, String path, T root)
    {
        // Both assertions run before the parent is read, so a rejected call loads nothing.
        assertEval("extend");
        assertPreInit("extend");

        try
        {
            // The loaded parent replaces any earlier one, and checked failures are rethrown
            // unchecked as RuntimeException.
            parent = getReader().readInternal(manager, new ResourceLocation(path), root);
        }
        catch (NoSuchMethodException | IOException | ScriptException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Accessor.ForceInclude
    @Accessor.ParamNames("path")
    @Accessor.ParamDescs("The namespaced path to the external file")
    @Accessor.Desc("Implements a specified external file in the same directory. By implementing an external file, you gain access to an instance of it, letting you refer to its functions and global variables. You cannot override the functions of an implemented external file.\n\nCan only be invoked in global scope.")
    private void implement(String path)
    {
    }

    @Accessor.ForceInclude
    @Accessor.ParamNames("map")
    @Accessor.ParamDescs("The map of textures to load")
    @Accessor.Desc("Loads a key-value map of texture paths to be used elsewhere in the renderer.\n\nCan only be invoked in global scope.")
    protected void loadTextures(Map<String, String> map)
    {
        assertEval("loadTextures");
        assertPreInit("loadTextures");

        // Each entry becomes a ResourceVar stored under its key, with getTextureDir() as its
        // directory.
        map.forEach((k, v) -> resources.put(k, new ResourceVar(v, getTextureDir())));
    }

    @Accessor.ParamNames({"type", "key"})
    @Accessor.ParamDescs({"The resource type of the resource to be created", "The namespaced path for the resource to load"})
    @Accessor.Desc("Creates and loads a new resource object of the specified type, from the specified path.\n\nCan only be invoked during the init() phase.")
    public InitializableResource createResource(String type, String key)
    {
        assertInit("createResource");

        try
        {
            // The type must match a ResourceType constant name exactly, or valueOf throws
            // IllegalArgumentException, which is rewrapped below with the offending name. An
            // IllegalArgumentException thrown from the factory is reported the same way, and a
            // null type throws NullPointerException instead.
            InitializableResource resource = ResourceType.valueOf(type).factory.apply(key);

            initQueue.add(resource);
            loadQueue.add(resource);

            if (resource instanceof TickableResource)
                tickables.add((TickableResource) resource);

            return resource;
        }
        catch (IllegalArgumentException e)
        {
            throw new IllegalArgumentException(String.format("Unknown resource type '%s'", type), e);
        }
    }

    @Accessor.ParamNames("resource")
    @Accessor.ParamDescs("The resource object to be unbound")
    @Accessor.Desc("Unbinds and unloads a prior created resource object.\n\nCan only be invoked during the init() phase.")
    public void unbindResource(InitializableResource resource)
    {
        assertInit("unbindResource");

        // List.remove(Object) takes out only the first match from each list, and a resource absent
        // from a list is ignored.
        initQueue.remove(resource);
        loadQueue.remove(resource);
        tickables.remove(resource);
    }
}
