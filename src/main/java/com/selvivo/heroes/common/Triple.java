package com.selvivo.heroes.common;

import java.util.Objects;

/**
 * An immutable group of three values; equal when all three parts are equal.
 */
public final class Triple<L, M, R>
{
    private final L left;
    private final M middle;
    private final R right;

    private Triple(L left, M middle, R right)
    {
        this.left = left;
        this.middle = middle;
        this.right = right;
    }

    public static <L, M, R> Triple<L, M, R> of(L left, M middle, R right)
    {
        return new Triple<>(left, middle, right);
    }

    public L getLeft()
    {
        return left;
    }

    public M getMiddle()
    {
        return middle;
    }

    public R getRight()
    {
        return right;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (obj instanceof Triple)
        {
            Triple<?, ?, ?> triple = (Triple<?, ?, ?>) obj;
            return Objects.equals(left, triple.left) && Objects.equals(middle, triple.middle) && Objects.equals(right, triple.right);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(left, middle, right);
    }

    @Override
    public String toString()
    {
        return "(" + left + ", " + middle + ", " + right + ")";
    }
}
