/*
 * Immutable two-value holder with value-based equality. Either part may be null, since equals and
 * hashCode both go through Objects.
 */
package com.selvivo.heroes.common;

import java.util.Objects;

/**
 * An immutable key and value; equal when both parts are equal, so pairs can key maps.
 */
public final class Pair<K, V>
{
    private final K key;
    private final V value;

    private Pair(K key, V value)
    {
        this.key = key;
        this.value = value;
    }

    public static <K, V> Pair<K, V> of(K key, V value)
    {
        return new Pair<>(key, value);
    }

    public K getKey()
    {
        return key;
    }

    public V getValue()
    {
        return value;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Identity shortcut, so a pair always equals itself without comparing its parts.
        if (obj == this)
        {
            return true;
        }

        if (obj instanceof Pair)
        {
            Pair<?, ?> pair = (Pair<?, ?>) obj;
            return Objects.equals(key, pair.key) && Objects.equals(value, pair.value);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // Objects.hash accepts null parts and matches the equals above, so equal pairs hash alike.
        return Objects.hash(key, value);
    }
}
