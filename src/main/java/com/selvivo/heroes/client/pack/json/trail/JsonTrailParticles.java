/*
 * Holds the particle settings of a trail as named JSON constants with defaults, and turns the
 * texture string into a resource location once the trail is post-initialised. Each getter returns
 * the current constant value. getTexture returns null until postInit has run.
 */
package com.selvivo.heroes.client.pack.json.trail;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.texture.TextureHelper;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;

public class JsonTrailParticles extends JsonConstantContainer {
	/**
	 * Each init call registers a constant under its JSON key together with the default used when
	 * the key is absent.
	 */
	private final JsonConstant<String> texture = init("texture", String.class, "");
	private final JsonConstant<Float> motion = init("motion", Float.class, 0F);
	private final JsonConstant<Float> speed = init("speed", Float.class, 1F);
	private final JsonConstant<Integer> fade = init("fade", Integer.class, 10);
	private final JsonConstant<Integer> density = init("density", Integer.class, 6);
	private final JsonConstant<Float> differ = init("differ", Float.class, 0.435F);
	private final JsonConstant<Float> opacity = init("opacity", Float.class, 1F);
	private final JsonConstant<Float> scale = init("scale", Float.class, 1F);

	private ResourceLocation textureLocation;

	@Override
	public void postInit(JsonTrail trail) throws IOException {
		super.postInit(trail);

		// A texture string that StringUtils.func_151246_b reports as empty falls back to the
		// missing-texture placeholder instead of building a location from it.
		if (StringUtils.func_151246_b(texture.get())) {
			textureLocation = TextureHelper.MISSING_TEXTURE;
		} else {
			// The location is assigned and registered with loadAndListen in one step, so the
			// stored location and the registered one are the same object.
			SHResourceHandler.loadAndListen(textureLocation = new ResourceLocation(texture.get()));
		}
	}

	public ResourceLocation getTexture() {
		return textureLocation;
	}

	public Float getMotion() {
		return motion.get();
	}

	public Float getSpeed() {
		return speed.get();
	}

	public Integer getFade() {
		return fade.get();
	}

	public Integer getDensity() {
		return density.get();
	}

	public Float getDiffer() {
		return differ.get();
	}

	public Float getOpacity() {
		return opacity.get();
	}

	public Float getScale() {
		return scale.get();
	}
}
