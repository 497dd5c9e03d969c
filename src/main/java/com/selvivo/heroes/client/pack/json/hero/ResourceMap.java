package com.selvivo.heroes.client.pack.json.hero;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * The textures a renderer loaded, by the keys its script or JSON file gave them; texture
 * functions answer with these keys.
 */
public class ResourceMap
{
    /**
     * This is unordered, and putting an existing key replaces its texture.
     */
    private final Map<String, ResourceVar> resources = new HashMap<>();
    public final String dir;

    public ResourceMap(String dir)
    {
        this.dir = dir;
    }

    public void put(String key, ResourceVar value)
    {
        resources.put(key, value);
    }

    public ResourceVar getVar(String key)
    {
        return resources.get(key);
    }

    public Set<String> keySet()
    {
        return resources.keySet();
    }

    public void load(IResourceManager manager, TextureManager textureManager) throws IOException
    {
        // The first texture that fails stops the loop, and later ones stay unloaded.
        for (ResourceVar var : resources.values())
        {
            var.load(manager, textureManager);
        }
    }

    /**
     * Null for a null or unknown key.
     */
    public ResourceLocation getResource(Entity entity, ItemStack stack, String key)
    {
        ResourceVar var = key != null ? resources.get(key) : null;
        return var != null ? var.get(entity, stack) : null;
    }

    /**
     * The same, for the armour piece the entity wears in the given render slot (0 helmet .. 3
     * boots).
     */
    public ResourceLocation getResource(Entity entity, int slot, String key)
    {
        // The slot is turned around into the equipment index: slot 0 reads index 4, and slot 3
        // reads index 1. An entity that isn't living gets a null stack.
        return getResource(entity, entity instanceof EntityLivingBase ? ((EntityLivingBase) entity).func_71124_b(4 - slot) : null, key);
    }

    /**
     * Anything that resolves texture keys to files: hero and weapon renderers.
     */
    public interface Provider
    {
        ResourceLocation getResource(Entity entity, ItemStack stack, String key);
    }
}
