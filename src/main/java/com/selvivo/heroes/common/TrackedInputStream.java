/*
 * Sits between a source stream and its reader so that progress can be reported while the data is
 * consumed. The tracker is shared with whoever created it and is updated as a side effect of each
 * read.
 */
package com.selvivo.heroes.common;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts every byte read into its tracker; a failed read marks the tracker errored, and closing
 * the stream completes the tracker.
 */
public class TrackedInputStream extends FilterInputStream
{
    private final ProgressTracker tracker;

    public TrackedInputStream(InputStream in, ProgressTracker tracker)
    {
        super(in);
        this.tracker = tracker;
    }

    @Override
    public int read() throws IOException
    {
        try
        {
            int b = super.read();

            // -1 marks the end of the stream, so it is not counted as a byte.
            if (b != -1)
            {
                tracker.step(1);
            }

            return b;
        }
        catch (IOException e)
        {
            tracker.errored = true;
            throw e;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException
    {
        try
        {
            int n = super.read(b, off, len);

            // n is -1 at the end of the stream and 0 when len is 0; only positive counts advance
            // the tracker.
            if (n > 0)
            {
                tracker.step(n);
            }

            return n;
        }
        catch (IOException e)
        {
            tracker.errored = true;
            throw e;
        }
    }

    @Override
    public void close() throws IOException
    {
        try
        {
            super.close();
        }
        finally
        {
            // Done in finally, so the tracker is closed even when closing the underlying stream
            // throws.
            tracker.close();
        }
    }
}
