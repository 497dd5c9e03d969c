/*
 * Functional interface that tests a T for a boolean and may throw the Throwable type E.
 */
package com.selvivo.heroes.util.function;

@FunctionalInterface
public interface HandledPredicate<T, E extends Throwable> {
    boolean test(T t) throws E;
}
