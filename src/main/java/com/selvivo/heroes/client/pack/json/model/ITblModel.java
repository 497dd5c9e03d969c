package com.selvivo.heroes.client.pack.json.model;

import com.selvivo.heroes.client.pack.IHPObject;

/**
 * A model read from a pack, from which renderable models are made; copies may be mirrored across X
 * or inflated without changing the original.
 */
public interface ITblModel extends IHPObject<ITblModel>
{
    TblModelBase create();

    /**
     * Inverting or inflating a copy leaves this model as it was read.
     */
    ITblModel copy();

    ITblModel inverted();

    ITblModel inflated(float amount);
}
