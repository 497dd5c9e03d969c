/*
 * Functional interface that maps a T to an R and may throw the Throwable type E.
 */
package com.selvivo.heroes.util.function;

@FunctionalInterface
public interface HandledFunction<T, R, E extends Throwable>
{
    R apply(T t) throws E;
}
