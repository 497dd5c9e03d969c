/*
 * Interpolated data variable that also satisfies the IDynamic contract. Its previous-value store
 * is a DataVarDynamic rather than a plain variable. Initialisation names that store by swapping a
 * four-character prefix of this variable's path for "dyn/prev_".
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.data.ClassType;
import com.selvivo.heroes.common.data.IDynamic;

import net.minecraft.util.ResourceLocation;

public class DataVarInterpDynamic<T> extends DataVarInterp<T> implements IDynamic<T>
{
    public DataVarInterpDynamic(T defaultValue)
    {
        super(defaultValue);
    }

    @Override
    public void setFlags(int save, int reset)
    {
        save(save).reset(reset);
    }

    @Override
    protected DataVar createPrevData(T defaultValue)
    {
        return new DataVarDynamic<>(defaultValue);
    }

    @Override
    public void init(ClassType<T> type, ResourceLocation name)
    {
        typeClass = type;
        // substring(4) drops the first four characters of the path, so "dyn/glow" becomes
        // "dyn/prev_glow"; a path shorter than four characters throws
        // StringIndexOutOfBoundsException.
        prevData.init(type, new ResourceLocation(name.func_110624_b(), "dyn/prev_" + name.func_110623_a().substring(4)));
    }

    @Override
    public boolean isRegistered()
    {
        // Uses the default isRegistered from IDynamic for this class.
        return IDynamic.super.isRegistered();
    }
}
