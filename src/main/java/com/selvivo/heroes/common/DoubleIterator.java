/*
 * Walks a double array in order. peek and next return 0 instead of throwing once the array is
 * exhausted, so only hasNext tells a stored 0 apart from the end.
 */
package com.selvivo.heroes.common;

public class DoubleIterator
{
    private final double[] array;
    private int index;

    private DoubleIterator(double[] array)
    {
        this.array = array;
    }

    public boolean hasNext()
    {
        return index < array.length;
    }

    public double peek()
    {
        return hasNext() ? array[index] : 0;
    }

    public double next()
    {
        return hasNext() ? array[index++] : 0;
    }

    public static DoubleIterator of(double... array)
    {
        return new DoubleIterator(array);
    }
}
