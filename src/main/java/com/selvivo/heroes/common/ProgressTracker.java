/*
 * Counts completed steps against a fixed total and reports the ratio as progress. track wraps a
 * stream in a TrackedInputStream tied to this tracker. step adds to the count and snaps it to the
 * total once it reaches or passes it. close marks the work complete and ignores any repeated call.
 */
package com.selvivo.heroes.common;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProgressTracker implements AutoCloseable
{
    private final AtomicInteger steps = new AtomicInteger();
    private final int totalSteps;

    /**
     * These flags are package-private, so other classes in this package can set them.
     */
    boolean closed;
    boolean errored;

    public ProgressTracker(int totalSteps)
    {
        this.totalSteps = totalSteps;
    }

    public InputStream track(InputStream input)
    {
        return new TrackedInputStream(input, this);
    }

    public float getProgress()
    {
        // With a totalSteps of 0, float division gives NaN or infinity rather than throwing.
        return (float) steps.get() / totalSteps;
    }

    public boolean isComplete()
    {
        return steps.get() >= totalSteps;
    }

    public boolean isErrored()
    {
        return errored;
    }

    public void step(int steps)
    {
        if (this.steps.addAndGet(steps) >= totalSteps)
        {
            markComplete();
        }
    }

    public void markComplete()
    {
        steps.set(totalSteps);
    }

    @Override
    public void close()
    {
        if (closed)
        {
            return;
        }

        closed = true;
        markComplete();
    }
}
