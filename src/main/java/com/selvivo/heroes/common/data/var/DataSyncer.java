/*
 * Strategy deciding, per entity and DataVar, what DataVar.DataResult a change produces.
 */
package com.selvivo.heroes.common.data.var;

import net.minecraft.entity.Entity;

public interface DataSyncer
{
    DataVar.DataResult sync(Entity entity, DataVar data);

    DataSyncer NONE = (entity, data) -> DataVar.DataResult.NO_SYNC;

    /**
     * The result calls data.sync(entity) only when invoked.
     */
    DataSyncer PLAYER = (entity, data) -> () -> data.sync(entity);

}
