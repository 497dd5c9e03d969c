/*
 * Wraps a HeroRenderProp inside a JSON-driven hero effect, and the effect forwards client ticks
 * and resource loading to that prop. Each subclass supplies the prop through create, which runs
 * while the effect is being constructed. The prop's enable condition is wired to the effect's own
 * conditionals.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectJson;
import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public abstract class AbstractHeroEffectProp<T extends HeroRenderProp> extends HeroEffectJson
{
    protected final T prop = instantiate();

    @SuppressWarnings("unchecked")
    private T instantiate()
    {
        HeroRenderProp prop = create();
        // The method reference binds whatever object conditionals holds at this moment, so
        // reassigning that field later does not change the prop's condition. A later setCondition
        // call on the prop replaces it.
        prop.predicate = conditionals::evaluate;
        return (T) prop;
    }

    public abstract HeroRenderProp create();

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // The effect never draws a model pass itself; its data is reached through prop instead.
        return false;
    }

    @Override
    public void onClientTick(EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase)
    {
        prop.onClientTick(entity, iter, slot, phase);
    }

    @Override
    public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
    {
        // Only the resource manager reaches the prop; the json and the texture manager are not
        // passed on.
        prop.load(manager);
    }
}
