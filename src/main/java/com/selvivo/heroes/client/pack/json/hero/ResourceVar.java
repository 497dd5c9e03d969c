package com.selvivo.heroes.client.pack.json.hero;

import java.io.IOException;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * One texture of a renderer's resource map: "domain:name" in the renderer's texture directory,
 * e.g. "fiskheroes:superman/base" under "textures/heroes/" is
 * "fiskheroes:textures/heroes/superman/base.png".
 */
public class ResourceVar
{
    protected final String dir;
    protected final ResourceLocation location;

    public ResourceVar(String path, String dir)
    {
        this.dir = dir;
        // The location is built once; get returns it for every entity and stack.
        location = new ResourceLocation(TexturePath.toPath(path, dir));
    }

    public ResourceLocation get(Entity entity, ItemStack stack)
    {
        return location;
    }

    /**
     * Loads the texture into the texture manager, so a missing file is reported while the
     * renderer loads rather than on first draw.
     */
    public void load(IResourceManager manager, TextureManager textureManager) throws IOException
    {
        textureManager.func_110577_a(location);
    }
}
