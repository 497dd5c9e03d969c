/*
 * A var that keeps a second, plain var holding the value from the previous tick, so readers can
 * blend the last and current values. update copies the current value into prevData each time
 * onUpdate reaches this var. init registers prevData under a "prev_" name beside it, so prevData
 * is in REGISTRY too and receives the same per-tick hook. interpolate blends the two values for
 * Float and Double types.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.ClassType;
import com.selvivo.heroes.common.predicate.DataPredicate;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.function.TriConsumer;

import cpw.mods.fml.relauncher.Side;

import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

public class DataVarInterp<T> extends DataVar<T>
{
    /**
     * The base createPrevData makes a plain DataVar with no predicates, no listener and no save or
     * reset flags, so shouldSaveNBT and every reset check are false for the previous value.
     */
    protected final DataVar<T> prevData;

    public DataVarInterp(T defaultValue)
    {
        super(defaultValue);
        prevData = createPrevData(defaultValue);
    }

    protected DataVar createPrevData(T defaultValue)
    {
        return new DataVar<>(defaultValue);
    }

    /**
     * These overrides only narrow the return type, so builder chains keep the DataVarInterp type.
     */
    @Override
    protected DataVarInterp revokePerms(Side side)
    {
        return (DataVarInterp) super.revokePerms(side);
    }

    @Override
    protected DataVarInterp pred(Predicate<Entity> p)
    {
        return (DataVarInterp) super.pred(p);
    }

    @Override
    protected DataVarInterp pred2(DataPredicate p)
    {
        return (DataVarInterp) super.pred2(p);
    }

    @Override
    protected DataVarInterp save(int flags)
    {
        return (DataVarInterp) super.save(flags);
    }

    @Override
    protected DataVarInterp reset(int flags)
    {
        return (DataVarInterp) super.reset(flags);
    }

    @Override
    protected DataVarInterp setListener(TriConsumer<Entity, T, T> listener)
    {
        return (DataVarInterp) super.setListener(listener);
    }

    /**
     * Goes through prevData.set, so an unchanged value stores nothing and syncs nothing.
     */
    @Override
    public void update(Entity entity)
    {
        prevData.set(entity, get(entity));
    }

    public DataVar<T> getPrevData()
    {
        return prevData;
    }

    public T getPrev(EntityPlayer player)
    {
        return prevData.get(player);
    }

    public T getPrev(Entity entity)
    {
        return prevData.get(entity);
    }

    /**
     * Progress 1 returns the current value without reading prevData; any other progress works only
     * for Float or Double types and throws otherwise.
     */
    public T interpolate(Entity entity, float progress)
    {
        if (progress == 1F)
        {
            return get(entity);
        }
        else if (ofType(Float.class))
        {
            return (T) (Float) FiskMath.lerp(((Float) getPrev(entity)).floatValue(), ((Float) get(entity)).floatValue(), progress);
        }
        else if (ofType(Double.class))
        {
            return (T) (Double) FiskMath.lerp(((Double) getPrev(entity)).doubleValue(), ((Double) get(entity)).doubleValue(), progress);
        }

        throw new RuntimeException("Cannot interpolate a non-floating-point data type!");
    }

    /**
     * Uses the proxy's render tick as the progress.
     */
    public T interpolate(Entity entity)
    {
        return interpolate(entity, FiskHeroes.proxy.getRenderTick());
    }

    /**
     * The second name keeps name.func_110624_b() and prefixes name.func_110623_a() with "prev_".
     */
    @Override
    protected void init(ClassType<T> type, ResourceLocation name)
    {
        super.init(type, name);
        prevData.init(type, new ResourceLocation(name.func_110624_b(), "prev_" + name.func_110623_a()));
    }
}
