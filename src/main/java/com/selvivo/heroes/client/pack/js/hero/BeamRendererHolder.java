/*
 * Script resource holding a beam renderer definition read through JsonBeam.READER from the key's
 * location; a null key loads a null value instead.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.mapper.Accessor;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

@Accessor("JS Renderer Resources")
public class BeamRendererHolder extends ResourceHolder<JsonBeam>
{
    public BeamRendererHolder(String key)
    {
        super(key);
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        value = key == null ? null : JsonBeam.READER.read(manager, new ResourceLocation(key));
    }
}
