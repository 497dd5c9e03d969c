/*
 * Functional interface for a two-argument action with no result that may throw any checked
 * Exception.
 */
package com.selvivo.heroes.util.function;

@FunctionalInterface
public interface BiCallable<T, U>
{
    void call(T t, U u) throws Exception;
}
