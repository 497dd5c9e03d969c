/*
 * Base for scriptable hero effects. A static string-to-class registry creates effects by key, and
 * each instance commits a HeroEffectRenderer to the current HeroRendererJS when a script calls
 * render(). contextualize() must run first to attach the renderer; until it does, render() does
 * nothing. Subclasses supply the renderer, and may ask to be rendered last.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.pack.js.hero.InitializableResource;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;
import com.google.common.collect.HashBiMap;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;

public abstract class HeroEffectJS extends InitializableResource
{
    /**
     * A two-way map, so getKey can find a class's key. Guava's HashBiMap throws
     * IllegalArgumentException if one class is put under a second key.
     */
    private static final HashBiMap<String, Class<? extends HeroEffectJS>> REGISTRY = HashBiMap.create();

    public static void register(String key, Class<? extends HeroEffectJS> value)
    {
        REGISTRY.put(key, value);
    }

    public static Class<? extends HeroEffectJS> get(String key)
    {
        return REGISTRY.get(key);
    }

    public static String getKey(Class<? extends HeroEffectJS> value)
    {
        return REGISTRY.inverse().get(value);
    }

    public static HashBiMap<String, Class<? extends HeroEffectJS>> getRegistry()
    {
        return REGISTRY;
    }

    public static HeroEffectJS create(String key)
    {
        try
        {
            // An unknown key makes get return null, so this call throws NullPointerException. That
            // exception is reported with the key as an IllegalArgumentException, and so are
            // reflective failures to instantiate the class.
            return get(key).newInstance();
        }
        catch (NullPointerException | InstantiationException | IllegalAccessException e)
        {
            throw new IllegalArgumentException(String.format("Unknown hero effect '%s'", key), e);
        }
    }

    protected HeroRendererJS renderer;
    protected boolean rendered;

    HeroEffectJS contextualize(HeroRendererJS renderer)
    {
        this.renderer = renderer;
        // Resetting rendered means it tells whether render() has run since this renderer was
        // attached.
        rendered = false;

        return this;
    }

    @Accessor.Desc("Renders this effect in its current state."
            + " render() may be invoked multiple times in a single frame to render this effect multiple times, often with different properties."
            + "\n\nONLY invoke during the render() phase!")
    public void render()
    {
        if (renderer != null)
        {
            // Each call commits a new renderer built from the effect's current state.
            renderer.commitEffect(createRenderer(), shouldRenderLast());
            rendered = true;
        }
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
    }

    protected boolean shouldRenderLast()
    {
        return false;
    }

    protected abstract HeroEffectRenderer createRenderer();
}
