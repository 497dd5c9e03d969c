/*
 * A float array that grows on write. A set past the end reallocates to exactly index + 1, copies
 * the old values and leaves any gap at 0.
 */
package com.selvivo.heroes.common;

public class FloatArray
{
    private float[] array;

    public FloatArray(int initialCapacity)
    {
        array = new float[initialCapacity];
    }

    /**
     * Returns the live backing array. A later set that grows the array replaces it.
     */
    public float[] array()
    {
        return array;
    }

    public void set(int index, float value)
    {
        if (index >= array.length)
        {
            float[] expanded = new float[index + 1];
            System.arraycopy(array, 0, expanded, 0, array.length);
            array = expanded;
        }

        array[index] = value;
    }
}
