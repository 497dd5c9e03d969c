/*
 * Loads a trail definition by passing the raw key string to the trail reader, instead of wrapping
 * it in a ResourceLocation.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.pack.json.trail.JsonTrail;
import com.selvivo.heroes.mapper.Accessor;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;

@Accessor("JS Renderer Resources")
public class TrailHolder extends ResourceHolder<JsonTrail>
{
	public TrailHolder(String key)
	{
		super(key);
	}
	
	@Override
	protected void load(IResourceManager manager) throws IOException
	{
		value = JsonTrail.read(manager, key);
	}
}
