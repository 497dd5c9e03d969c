/*
 * Functional interface for a no-argument action that may throw E, which is bounded by Exception
 * rather than Throwable.
 */
package com.selvivo.heroes.util.function;

@FunctionalInterface
public interface HandledRunnable<E extends Exception>
{
    void run() throws E;
}
