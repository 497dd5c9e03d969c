package com.selvivo.heroes.client.pack.json.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * A part of a pack model: remembers the pose it was built with, so animations can be undone, and
 * its parent part.
 */
public abstract class AbstractTblModelRenderer extends ModelRenderer
{
    /**
     * Null for a top-level part.
     */
    public AbstractTblModelRenderer parent;

    /**
     * These are set only by setInitState and stay zero until it runs, so resetting before that
     * call puts the part at the origin with no rotation.
     */
    private float initX, initY, initZ;
    private float initRotX, initRotY, initRotZ;

    public AbstractTblModelRenderer(ModelBase model, String name)
    {
        super(model, name);
    }

    /**
     * Takes the current pose as the one to reset to.
     */
    public void setInitState()
    {
        initX = field_78800_c;
        initY = field_78797_d;
        initZ = field_78798_e;
        initRotX = field_78795_f;
        initRotY = field_78796_g;
        initRotZ = field_78808_h;
    }

    /**
     * Puts this part and its children back into the pose they were built with.
     */
    public void resetDefaults()
    {
        field_78800_c = initX;
        field_78797_d = initY;
        field_78798_e = initZ;
        field_78795_f = initRotX;
        field_78796_g = initRotY;
        field_78808_h = initRotZ;

        // The child list is null when no child was ever added. Children of other renderer types
        // keep their current pose.
        if (field_78805_m != null)
        {
            for (Object child : field_78805_m)
            {
                if (child instanceof AbstractTblModelRenderer)
                {
                    ((AbstractTblModelRenderer) child).resetDefaults();
                }
            }
        }
    }
}
