/*
 * Holds a per-entity AnimationState built by AnimationState.factory() and advances it on each call
 * of the update hook.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.animation.AnimationState;

import net.minecraft.entity.Entity;

public class DataVarAnimation extends DataVar<AnimationState>
{
    public DataVarAnimation()
    {
        super(AnimationState.factory());
    }

    @Override
    public void update(Entity entity)
    {
        get(entity).update(entity);
    }
}
