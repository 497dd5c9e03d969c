/*
 * Functional interface that takes four arguments, returns nothing, and declares no checked
 * exceptions.
 */
package com.selvivo.heroes.util.function;

@FunctionalInterface
public interface QuadConsumer<T, U, V, W>
{
    void accept(T t, U u, V v, W w);
}
