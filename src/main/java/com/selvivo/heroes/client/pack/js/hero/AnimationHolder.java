/*
 * Script resource wrapping a biped body animation loaded from the key's location. It adds an
 * optional activity condition, an optional per-entity data function, a priority and a count of the
 * events bound to it.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.animation.fsk.AnimationType;
import com.selvivo.heroes.client.animation.fsk.BodyAnimation;
import com.selvivo.heroes.client.animation.fsk.FskAnimation;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import java.io.IOException;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

@Accessor("JS Renderer Resources")
public class AnimationHolder extends ResourceHolder<BodyAnimation>
{
    /**
     * Both functions are stored wrapped, so callers pass a raw Entity and the script function
     * receives a JSEntity.
     */
    Predicate<Entity> predicate;
    BiConsumer<Entity, DataLoader> data;
    /**
     * Maintained by AnimationEventHolder: it is raised on each bindAnimation and lowered when a
     * binding event is unbound, and the animation is unbound once it drops to 0.
     */
    int dependants;

    /**
     * Overwritten when any AnimationEventHolder that binds this animation is loaded.
     */
    @Accessor.Desc("Controls the order in which this animation plays in relation to others. Lower priority animations are applied first, while higher priorities apply last.")
    public float priority;

    public AnimationHolder(String key)
    {
        super(key);
    }

    @Accessor.ParamType("function(JSEntity): returns Boolean")
    @Accessor.ParamNames("func")
    @Accessor.Desc("Sets a condition which must be fulfilled for this animation to apply.")
    public AnimationHolder setCondition(Predicate<JSEntity> p)
    {
        predicate = t -> p.test(JSEntity.wrap(t));
        return this;
    }

    @Accessor.ParamType("function(JSEntity, DataLoader)")
    @Accessor.ParamNames("func")
    @Accessor.Desc("Sets the data collecting function. To supply this animation with data inputs, invoke load(index, data) on the DataLoader in the provided function.")
    public AnimationHolder setData(BiConsumer<JSEntity, DataLoader> func)
    {
        data = (t, u) -> func.accept(JSEntity.wrap(t), u);
        return this;
    }

    float[] getData(Entity entity)
    {
        // Without a data function the caller gets an empty array rather than null.
        if (data == null)
            return new float[0];

        DataLoader loader = new DataLoader();
        data.accept(entity, loader);

        return loader.array.array();
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        // The key is taken as a ResourceLocation and read with the BIPED animation type.
        value = new BodyAnimation(FskAnimation.read(manager, new ResourceLocation(key), AnimationType.BIPED));
    }
}
