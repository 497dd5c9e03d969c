/*
 * Base for resources driven by tick with an entity, hero iteration, duration and tick phase;
 * nothing is read from the resource manager.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.EntityLivingBase;

public abstract class TickableResource extends InitializableResource
{
	protected abstract void tick(EntityLivingBase entity, HeroIteration iter, int duration, TickEvent.Phase phase);
	
	@Override
	protected void load(IResourceManager manager) throws IOException
	{
		
	}
}
