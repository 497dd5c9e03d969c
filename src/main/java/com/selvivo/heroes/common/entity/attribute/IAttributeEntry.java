package com.selvivo.heroes.common.entity.attribute;

/**
 * One modifier a suit puts on an attribute. Entries sort by operation and then by value.
 */
public interface IAttributeEntry extends Comparable<IAttributeEntry>
{
    ArmorAttribute getAttribute();

    double value();

    /**
     * 0 adds, 1 adds a multiple of the base value, 2 multiplies the total.
     */
    int operator();

    /**
     * How much augments add to the value; none by default.
     */
    default double diff()
    {
        return 0;
    }

    @Override
    default int compareTo(IAttributeEntry o)
    {
        int i = Integer.compare(operator(), o.operator());
        // Entries with the same operator and value compare as equal, so a sorted set would keep
        // only one of them.
        return i != 0 ? i : Double.compare(value(), o.value());
    }
}
