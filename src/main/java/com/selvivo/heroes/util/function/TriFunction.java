/*
 * Functional interface that computes an R from three arguments and declares no checked exceptions.
 */
package com.selvivo.heroes.util.function;

@FunctionalInterface
public interface TriFunction<T, U, V, R>
{
    R apply(T t, U u, V v);
}
