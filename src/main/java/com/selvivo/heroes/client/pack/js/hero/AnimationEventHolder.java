/*
 * Script resource that groups animations under one event. bindAnimation records each animation
 * with a weight and raises its dependants count, and getRandom picks one of the currently active
 * animations by weight. unbind releases the animations that no other event still holds, and load
 * copies the event's priority onto every bound animation.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.mapper.Accessor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;

@Accessor("JS Renderer Resources")
public class AnimationEventHolder extends InitializableResource
{
    final Map<AnimationHolder, Float> animations = new HashMap<>();

    @Accessor.Desc("Controls the order in which this animation plays in relation to others. Lower priority animations are applied first, while higher priorities apply last.")
    public float priority;

    @Accessor.ParamNames({"animation", "weight"})
    @Accessor.ParamDescs({"The animation to bind", "The relative weight with which it will be selected from the pool"})
    @Accessor.Desc("Binds the specified animation to this event with the specified relative weight. When this animation event is executed, one of these animations will be randomly selected to play, based on their relative weights.\n\nCan only be invoked during the init() phase.")
    public AnimationHolder bindAnimation(AnimationHolder anim, float weight)
    {
        assertInit("bindAnimation");

        // Binding the same animation again replaces its weight in the map but still raises
        // dependants a second time.
        animations.put(anim, weight);
        anim.dependants++;

        return anim;
    }

    AnimationHolder getRandom(Entity entity)
    {
        Entry<AnimationHolder, Float>[] set = animations.entrySet().stream().filter(t -> HolderAccess.isActive(t.getKey(), entity)).toArray(Entry[]::new);
        Random rand = entity.field_70170_p.field_73012_v;
        float total = 0;

        for (Entry<AnimationHolder, Float> e : set)
            total += e.getValue();

        // Weighted pick: with active weights 1 and 3 the total is 4. A draw of 2.5 leaves 1.5
        // after the first entry and -1.5 after the second, so the second is chosen. With no active
        // animations the total is 0, the loop has nothing to check and null is returned.
        float random = rand.nextFloat() * total;

        for (Entry<AnimationHolder, Float> e : set)
        {
            if ((random -= e.getValue()) <= 0)
                return e.getKey();
        }

        return null;
    }

    void unbind(Consumer<InitializableResource> unbind)
    {
        unbind.accept(this);
        animations.keySet().forEach(t -> {
            // An animation shared by two events has dependants 2, so unbinding one event leaves it
            // bound.
            if (--t.dependants <= 0)
                unbind.accept(t);
        });
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        // An animation bound to several events ends up with the priority of whichever event loads
        // last.
        animations.keySet().forEach(t -> t.priority = priority);
    }
}
