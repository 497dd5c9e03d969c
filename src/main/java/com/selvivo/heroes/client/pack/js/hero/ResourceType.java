/*
 * Lists each kind of script resource, each with a factory that builds its holder from a key
 * string.
 */
package com.selvivo.heroes.client.pack.js.hero;

import java.util.function.Function;
import java.util.function.Supplier;

public enum ResourceType
{
	ANIMATION(AnimationHolder::new),
	ANIMATION_EVENT(AnimationEventHolder::new),
	MODEL(ModelHolder::new),
	TRAIL(TrailHolder::new),
	PARTICLE_EMITTER(ParticleHolder::new),
	BEAM_RENDERER(BeamRendererHolder::new),
	BEAM_CONSTELLATION(BeamConstlnHolder::new),
	ICON(IconHolder::new),
	PARTICLE_CLOUD(CloudHolder::new),
	SHAPE(ShapeHolder::new),
	MESH(MeshHolder::new),
	CAPE_PHYSICS(CapePhysicsHolder::new);
	
	public final Function<String, InitializableResource> factory;
	
	ResourceType(Function<String, InitializableResource> func)
	{
		factory = func;
	}
	
	/**
	 * Adapts a constructor that takes no arguments to the factory shape by ignoring the key
	 * string.
	 */
	ResourceType(Supplier<InitializableResource> func)
	{
		this(s -> func.get());
	}
}
