package com.selvivo.fsk;

import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

/**
 * A named number of a script. The compiled script holds its vars directly, so a value set from
 * outside is what the next run reads, and what a run leaves behind can be read afterwards.
 */
public class Var implements DoubleConsumer, DoubleSupplier
{
    public final String name;
    /**
     * Zero until a value is set from outside or by a run.
     */
    private double value;

    /**
     * Package-private, so vars are made only by code in this package.
     */
    Var(String name)
    {
        this.name = name;
    }

    @Override
    public void accept(double value)
    {
        this.value = value;
    }

    @Override
    public double getAsDouble()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return name + "=" + value;
    }
}
