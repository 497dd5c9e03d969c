/*
 * Base class for configurable hero render properties, with a global registry that maps string keys
 * to prop classes and back. create instantiates a registered class by key. setCondition installs a
 * per-entity enable test that isActive checks. The static get helpers look up the prop of a given
 * class on the hero's renderer and map it to a value, or fall back to a default.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.js.hero.CachedColor;
import com.selvivo.heroes.client.pack.js.hero.InitializableResource;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.google.common.collect.HashBiMap;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public abstract class HeroRenderProp extends InitializableResource implements HeroRenderer.Pass
{
    /**
     * A bimap keeps both keys and classes unique. Guava's put throws IllegalArgumentException if
     * the class is already registered under a different key, while reusing a key replaces its
     * class.
     */
    private static final HashBiMap<String, Class<? extends HeroRenderProp>> REGISTRY = HashBiMap.create();

    public static void register(String key, Class<? extends HeroRenderProp> value)
    {
        REGISTRY.put(key, value);
    }

    public static Class<? extends HeroRenderProp> get(String key)
    {
        return REGISTRY.get(key);
    }

    public static String getKey(Class<? extends HeroRenderProp> value)
    {
        return REGISTRY.inverse().get(value);
    }

    public static HeroRenderProp create(String key)
    {
        try
        {
            // An unregistered key makes get return null, and the resulting NullPointerException
            // becomes the unknown-property error. Registered classes need an accessible
            // no-argument constructor.
            return get(key).newInstance();
        }
        catch (NullPointerException | InstantiationException | IllegalAccessException e)
        {
            throw new RuntimeException(String.format("Unknown hero render property '%s'", key), e);
        }
    }

    public static HashBiMap<String, Class<? extends HeroRenderProp>> getRegistry()
    {
        return REGISTRY;
    }

    /**
     * Null means always active; AbstractHeroEffectProp sets it to the effect's conditionals.
     */
    Predicate<Entity> predicate;

    @Accessor.ParamType("function(JSEntity): returns Boolean")
    @Accessor.ParamNames("func")
    @Accessor.Desc("Sets the condition under which this property is enabled. By default, the condition is always true.")
    public HeroRenderProp setCondition(Function<JSEntity, Boolean> func)
    {
        // Replaces any existing predicate, including the effect's conditionals, and wraps the
        // entity in a JSEntity on every test.
        this.predicate = e -> func.apply(JSEntity.wrap(e));
        return this;
    }

    protected final boolean isActive(Entity entity)
    {
        return predicate == null || predicate.test(entity);
    }

    /**
     * Empty hook that subclasses may override; effects forward their ticks here.
     */
    void onClientTick(EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase)
    {
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
    }

    public static <T extends HeroRenderProp, V> V get(HeroIteration iter, Entity entity, Class<T> c, Function<T, V> func, V defValue)
    {
        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, entity);
            T effect = renderer.getProp(c, entity);

            if (effect != null)
            {
                return func.apply(effect);
            }
        }

        return defValue;
    }

    /**
     * Same lookup as the overload above, but the mapper also receives the renderer.
     */
    public static <T extends HeroRenderProp, V> V get(HeroIteration iter, Entity entity, Class<T> c, BiFunction<HeroRenderer, T, V> func, V defValue)
    {
        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, entity);
            T effect = renderer.getProp(c, entity);

            if (effect != null)
            {
                return func.apply(renderer, effect);
            }
        }

        return defValue;
    }

    public static <T extends HeroRenderProp> Integer getHex(HeroIteration iter, Entity entity, Class<T> c, Function<T, CachedColor> func, Integer defValue)
    {
        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, entity);
            T effect = renderer.getProp(c, entity);

            if (effect != null)
            {
                CachedColor color = func.apply(effect);
                // Falls back to defValue not only when no prop is found but also when the prop's
                // color reports isNull.
                return color.isNull() ? defValue : color.getHex();
            }
        }

        return defValue;
    }
}
