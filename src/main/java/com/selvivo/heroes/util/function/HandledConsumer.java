/*
 * Functional interface that consumes one value and may throw the Throwable type E.
 */
package com.selvivo.heroes.util.function;

@FunctionalInterface
public interface HandledConsumer<T, E extends Throwable>
{
    void accept(T value) throws E;
}
