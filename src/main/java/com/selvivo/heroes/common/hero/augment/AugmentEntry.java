package com.selvivo.heroes.common.hero.augment;

import com.selvivo.heroes.common.entity.attribute.ArmorAttribute;

/**
 * One augmentable attribute of a suit: its slot index in the augmentor and the range of upgrade
 * levels, from min to max.
 */
public class AugmentEntry
{
    public final ArmorAttribute attribute;
    public final int index;
    public final int min;
    public final int max;

    public AugmentEntry(ArmorAttribute attribute, int index, int min, int max)
    {
        this.attribute = attribute;
        this.index = index;
        this.min = min;
        this.max = max;
    }

    /**
     * A [min, max] pair as read from JSON; fractions are truncated.
     */
    public AugmentEntry(ArmorAttribute attribute, int index, float[] range)
    {
        // The range needs at least two entries. Casting truncates toward zero, so 2.9 becomes 2
        // and -1.5 becomes -1.
        this(attribute, index, (int) range[0], (int) range[1]);
    }

    @Override
    public String toString()
    {
        return "AugmentEntry [attribute=" + attribute + ", index=" + index + ", min=" + min + ", max=" + max + "]";
    }
}
