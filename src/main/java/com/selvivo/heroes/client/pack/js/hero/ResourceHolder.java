/*
 * Base for script-facing holders that keep a string key and the value a subclass's load produces
 * from it.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.mapper.Accessor.Desc;

public abstract class ResourceHolder<T> extends InitializableResource
{
	@Desc("The namespaced path key corresponding to the resource object loaded by this holder.")
	public final String key;
	
	protected T value;
	
	public ResourceHolder(String key)
	{
		this.key = key;
	}
}
