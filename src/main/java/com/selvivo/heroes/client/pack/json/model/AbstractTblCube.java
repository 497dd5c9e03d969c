package com.selvivo.heroes.client.pack.json.model;

import java.util.List;

/**
 * A part of a read model, with its child parts; create builds its renderer tree for a model.
 */
public abstract class AbstractTblCube
{
    /**
     * The renderer of this part with its children added, registered by name on the model; null
     * for a hidden part, whose children are left out with it.
     */
    public AbstractTblModelRenderer create(TblModelBase model)
    {
        // A hidden part returns before anything is added to the model, so none of its children
        // appear either.
        if (isHidden())
        {
            return null;
        }

        AbstractTblModelRenderer r = instantiate(model);
        // The part is added before any child is created, so a parent always reaches the model
        // ahead of its children.
        model.add(r);

        for (AbstractTblCube child : getChildren())
        {
            AbstractTblModelRenderer c = child.create(model);

            // Hidden children come back null and are neither given a parent nor attached.
            if (c != null)
            {
                c.parent = r;
                r.func_78792_a(c);
            }
        }

        return r;
    }

    protected abstract AbstractTblModelRenderer instantiate(TblModelBase model);

    protected abstract AbstractTblCube copy();

    protected abstract void invert();

    protected abstract void inflate(float amount);

    protected abstract boolean isHidden();

    protected abstract List<? extends AbstractTblCube> getChildren();
}
