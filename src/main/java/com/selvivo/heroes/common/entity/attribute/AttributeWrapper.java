package com.selvivo.heroes.common.entity.attribute;

import java.util.Collection;

/**
 * The entries a suit has for one attribute, applied to a base value the way vanilla attribute
 * modifiers are.
 */
public class AttributeWrapper
{
    public final ArmorAttribute attribute;
    private final Collection<IAttributeEntry> entries;

    public AttributeWrapper(ArmorAttribute attribute, Collection<IAttributeEntry> entries)
    {
        this.attribute = attribute;
        this.entries = entries;
    }

    /**
     * Additions first, then multiples of the added-up value, then multipliers of the total. For
     * example a base of 4 with +2 and x0.5 gives 6 + 3 = 9.
     */
    public double getValue(double base)
    {
        // With no entries this returns the base unchanged.
        double d = base;

        for (IAttributeEntry e : entries)
        {
            if (e.operator() == 0)
            {
                d += e.value();
            }
        }

        double d1 = d;

        for (IAttributeEntry e : entries)
        {
            if (e.operator() == 1)
            {
                // Scales d, the added-up value, not the running d1, so multiples never compound:
                // two +0.5 entries on 6 give 6 + 3 + 3 = 12.
                d1 += d * e.value();
            }
        }

        for (IAttributeEntry e : entries)
        {
            if (e.operator() == 2)
            {
                // Multipliers do compound: two x0.5 entries on 9 give 9 * 1.5 * 1.5 = 20.25.
                d1 *= 1 + e.value();
            }
        }

        return d1;
    }

    public float getValue(float base)
    {
        return (float) getValue((double) base);
    }
}
