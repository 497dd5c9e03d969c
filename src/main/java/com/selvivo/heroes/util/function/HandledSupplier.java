/*
 * Functional interface that produces a T without arguments and may throw the Throwable type E.
 */
package com.selvivo.heroes.util.function;

@FunctionalInterface
public interface HandledSupplier<T, E extends Throwable> {
    T get() throws E;
}
