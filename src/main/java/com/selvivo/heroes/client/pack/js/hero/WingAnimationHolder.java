/*
 * Wraps a wing animation read from an animation file by key, fed by a script-supplied data
 * function. setData stores the function, and prime runs it with a fresh DataLoader and passes the
 * collected values to the animation. apply then poses a wing pair. Both return the holder so that
 * calls can be chained.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.WingPair;
import com.selvivo.heroes.client.animation.fsk.AnimationType;
import com.selvivo.heroes.client.animation.fsk.FskAnimation;
import com.selvivo.heroes.client.animation.fsk.WingAnimation;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamNames;
import com.selvivo.heroes.mapper.Accessor.ParamType;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import java.io.IOException;
import java.util.function.BiConsumer;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

@Accessor("JS Renderer Resources")
public class WingAnimationHolder extends ResourceHolder<WingAnimation>
{
	BiConsumer<Entity, DataLoader> data;
	
	public WingAnimationHolder(String key)
	{
		super(key);
	}
	
	@ParamType("function(JSEntity, DataLoader)")
	@ParamNames("func")
	@Desc("Sets the data collecting function. To supply this animation with data inputs, invoke load(index, data) on the DataLoader in the provided function.")
	public WingAnimationHolder setData(BiConsumer<JSEntity, DataLoader> func)
	{
		// The entity is wrapped as a JSEntity on every call, so the script never gets the raw
		// entity.
		this.data = (t, u) -> func.accept(JSEntity.wrap(t), u);
		return this;
	}
	
	/**
	 * setData and load must both have run first, or data or value is null and this throws
	 * NullPointerException.
	 */
	WingAnimationHolder prime(Entity entity)
	{
		DataLoader loader = new DataLoader();
		data.accept(entity, loader);
		
		value.prime(entity, loader.array.array());
		return this;
	}
	
	WingAnimationHolder apply(WingPair pair)
	{
		value.apply(pair);
		return this;
	}
	
	@Override
	protected void load(IResourceManager manager) throws IOException
	{
		// The file is read as a WING-type animation before it is wrapped.
		value = new WingAnimation(FskAnimation.read(manager, new ResourceLocation(key), AnimationType.WING));
	}
}
