/*
 * Keeps a stack of reusable objects. Slots are prefilled from the supplier. push hands back the
 * object already in the next slot instead of taking one, and pop only moves the index back, so
 * popped objects stay in place and are reused by the next push.
 */
package com.selvivo.heroes.common;

import java.util.function.IntFunction;
import java.util.function.Supplier;

public class ArrayStack<T>
{
    private T[] array;
    /**
     * Index of the top element; -1 means empty.
     */
    private int index = -1;

    private final Supplier<T> supplier;
    private final IntFunction<T[]> constructor;

    public ArrayStack(Supplier<T> s, IntFunction<T[]> c, int size)
    {
        supplier = s;
        constructor = c;
        grow(size);
    }

    public ArrayStack<T> grow(int to)
    {
        // Replaces the array, keeping earlier elements and filling new slots with fresh supplier
        // objects.
        T[] old = array;
        array = constructor.apply(to);

        for (int i = 0; i < to; ++i)
        {
            array[i] = (old != null && i < old.length) ? old[i] : supplier.get();
        }

        return this;
    }

    public T push()
    {
        if (index + 1 < array.length)
        {
            return array[++index];
        }

        // When the array is full it grows by exactly one slot and retries, so the recursion is at
        // most one level deep.
        grow(array.length + 1);
        return push();
    }

    public T pop()
    {
        if (index < 0)
        {
            throw new StackUnderflowError(String.valueOf(index));
        }

        return array[index--];
    }

    public T get()
    {
        // On an empty stack index is -1, so this throws ArrayIndexOutOfBoundsException instead of
        // StackUnderflowError.
        return array[index];
    }
}
