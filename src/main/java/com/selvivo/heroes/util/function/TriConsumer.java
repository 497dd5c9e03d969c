/*
 * Functional interface that takes three arguments, returns nothing, and declares no checked
 * exceptions.
 */
package com.selvivo.heroes.util.function;

@FunctionalInterface
public interface TriConsumer<T, U, V>
{
    void accept(T t, U u, V v);
}
