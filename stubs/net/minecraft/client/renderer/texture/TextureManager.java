// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The textures by location: binding one loads it on first use (a texture that fails to load is
 * replaced by the missing texture, with a warning), a reload loads them all again. Binding draws
 * nothing.
 */
public class TextureManager implements ITickable, IResourceManagerReloadListener
{
    private static final Logger logger = LogManager.getLogger();
    private final Map<ResourceLocation, ITextureObject> mapTextureObjects = new HashMap<ResourceLocation, ITextureObject>();
    private final List<ITickable> listTickables = new ArrayList<ITickable>();
    private final Map<String, Integer> mapTextureCounters = new HashMap<String, Integer>();
    private IResourceManager theResourceManager;
    private ResourceLocation boundTexture;

    public TextureManager(IResourceManager manager)
    {
        theResourceManager = manager;
    }

    public void func_110577_a(ResourceLocation location)
    {
        ITextureObject texture = mapTextureObjects.get(location);

        if (texture == null)
        {
            texture = new SimpleTexture(location);
            func_110579_a(location, texture);
        }

        // Vanilla binds the texture's GL id here. This stub only stores the location.
        boundTexture = location;
    }

    public boolean func_130088_a(ResourceLocation location, ITickableTextureObject texture)
    {
        if (func_110579_a(location, texture))
        {
            listTickables.add(texture);
            return true;
        }

        return false;
    }

    public boolean func_110579_a(ResourceLocation location, ITextureObject texture)
    {
        boolean loaded = true;

        try
        {
            texture.func_110551_a(theResourceManager);
        }
        catch (IOException e)
        {
            // Only IOException is caught here, so any other exception from a load propagates
            // unlogged. Vanilla catches every Throwable here and turns it into a crash report.
            logger.warn("Failed to load texture: " + location + " (" + e + ")");
            texture = TextureUtil.field_111001_a;
            loaded = false;
        }

        mapTextureObjects.put(location, texture);
        return loaded;
    }

    public ResourceLocation func_130087_a(int spriteNumber)
    {
        return spriteNumber == 0 ? TextureMap.field_110575_b : TextureMap.field_110576_c;
    }

    public ITextureObject func_110581_b(ResourceLocation location)
    {
        return mapTextureObjects.get(location);
    }

    public ResourceLocation func_110578_a(String name, DynamicTexture texture)
    {
        Integer count = mapTextureCounters.get(name);
        count = count == null ? 1 : count + 1;
        mapTextureCounters.put(name, count);
        ResourceLocation location = new ResourceLocation(String.format("dynamic/%s_%d", name, count));
        func_110579_a(location, texture);
        return location;
    }

    @Override
    public void func_110550_d()
    {
        for (ITickable tickable : listTickables)
        {
            tickable.func_110550_d();
        }
    }

    @Override
    public void func_110549_a(IResourceManager manager)
    {
        for (Map.Entry<ResourceLocation, ITextureObject> entry : new ArrayList<Map.Entry<ResourceLocation, ITextureObject>>(mapTextureObjects.entrySet()))
        {
            func_110579_a(entry.getKey(), entry.getValue());
        }
    }
}
