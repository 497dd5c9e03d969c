/*
 * Loads a JsonCloud through JsonCloud.READER from the resource location that the key names.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.pack.json.cloud.JsonCloud;
import com.selvivo.heroes.mapper.Accessor;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

@Accessor("JS Renderer Resources")
public class CloudHolder extends ResourceHolder<JsonCloud>
{
    public CloudHolder(String k)
    {
        super(k);
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        // Each call replaces the previously loaded cloud.
        value = JsonCloud.READER.read(manager, new ResourceLocation(key));
    }
}
