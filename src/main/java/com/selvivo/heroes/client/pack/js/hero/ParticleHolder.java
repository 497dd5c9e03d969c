/*
 * Loads a particle definition from the resource named by the holder's key, using the shared
 * particle JSON reader.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.pack.json.particles.JsonParticles;
import com.selvivo.heroes.mapper.Accessor;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

@Accessor("JS Renderer Resources")
public class ParticleHolder extends ResourceHolder<JsonParticles>
{
	public ParticleHolder(String key)
	{
		super(key);
	}
	
	@Override
	protected void load(IResourceManager manager) throws IOException
	{
		value = JsonParticles.READER.read(manager, new ResourceLocation(key));
	}
}
