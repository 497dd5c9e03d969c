/*
 * Wraps an FSK animation, read as a TBL animation, and drives it against a model. Callers run
 * setup with a model, then prime with an entity, then apply to pose the model. prime gathers the
 * script's numbered inputs through a fresh DataLoader.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.animation.fsk.AnimationType;
import com.selvivo.heroes.client.animation.fsk.FskAnimation;
import com.selvivo.heroes.client.animation.fsk.ModelAnimation;
import com.selvivo.heroes.client.pack.json.model.TblModelBase;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import java.io.IOException;
import java.util.function.BiConsumer;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

@Accessor("JS Renderer Resources")
public class ModelAnimationHolder extends ResourceHolder<ModelAnimation>
{
    /**
     * Receives the raw entity. Both setData and HolderAccess.setData assign it, and prime needs it
     * to be set.
     */
    BiConsumer<Entity, DataLoader> data;

    public ModelAnimationHolder(String k)
    {
        super(k);
    }
    
    @Accessor.ParamType("function(JSEntity, DataLoader)")
    @Accessor.ParamNames("func")
    @Accessor.Desc("Sets the data collecting function. To supply this animation with data inputs, invoke load(index, data) on the DataLoader in the provided function.")
    public ModelAnimationHolder setData(BiConsumer<JSEntity, DataLoader> func)
    {
        // Wraps the entity on every call, so the script always receives a JSEntity.
        data = (entity, loader) -> func.accept(JSEntity.wrap(entity), loader);
        return this;
    }
    
    void setup(TblModelBase m)
    {
        value.setup(m);
    }

    ModelAnimationHolder prime(Entity entity)
    {
        // A new loader for each call stops values loaded for one entity from carrying over to the
        // next.
        DataLoader loader = new DataLoader();
        data.accept(entity, loader);

        value.prime(entity, loader.array.array());
        return this;
    }
    
    ModelAnimationHolder apply(TblModelBase m)
    {
        value.apply(m);
        return this;
    }
    
    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        value = new ModelAnimation(FskAnimation.read(manager, new ResourceLocation(key), AnimationType.TBL));
    }
}
