/*
 * An immutable amount and operation pair compared by exact double value and operation, so it can
 * serve as a hash key; Double.compare makes 0.0 and -0.0 differ and lets NaN equal NaN.
 */
package com.selvivo.heroes.common.entity.attribute;

/**
 * An attribute modifier's amount and operation, which together pick the modifier's UUID.
 */
public final class AttributePair
{
    public final double amount;
    public final int operation;

    public AttributePair(double amount, int operation)
    {
        this.amount = amount;
        this.operation = operation;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof AttributePair)
        {
            AttributePair pair = (AttributePair) obj;
            return Double.compare(pair.amount, amount) == 0 && pair.operation == operation;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // Double.hashCode uses the same bits Double.compare tests, so equal pairs always hash
        // alike.
        return Double.hashCode(amount) * 31 + operation;
    }
}
