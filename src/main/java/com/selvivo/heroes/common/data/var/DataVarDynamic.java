/*
 * A var that takes its save and reset flags through setFlags and whose init only records the type,
 * leaving REGISTRY untouched, so DataVar's static hooks never iterate it; isRegistered comes from
 * IDynamic.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.data.ClassType;
import com.selvivo.heroes.common.data.IDynamic;

import net.minecraft.util.ResourceLocation;

public class DataVarDynamic<T> extends DataVar<T> implements IDynamic<T>
{
    public DataVarDynamic(T defaultVal)
    {
        super(defaultVal);
    }

    @Override
    public void setFlags(int save, int reset)
    {
        save(save).reset(reset);
    }

    @Override
    public void init(ClassType<T> type, ResourceLocation name)
    {
        typeClass = type;
    }

    @Override
    public boolean isRegistered()
    {
        return IDynamic.super.isRegistered();
    }
}
