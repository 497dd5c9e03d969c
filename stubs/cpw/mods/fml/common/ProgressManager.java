// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common;

import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The loading screen's progress bars, kept as a stack and logged instead of drawn.
 */
public class ProgressManager
{
    /**
     * Bars share one stack, and every access to it is synchronized. A bar must be stepped exactly
     * its step count before pop accepts it. With timeEachStep, each step logs the time since the
     * one before it, and pop logs the bar's total time.
     */
    private static final Logger LOGGER = LogManager.getLogger("FML");
    private static final Deque<ProgressBar> BARS = new ArrayDeque<>();

    public static ProgressBar push(String title, int steps, boolean timeEachStep)
    {
        ProgressBar bar = new ProgressBar(title, steps, timeEachStep);

        synchronized (BARS)
        {
            BARS.push(bar);
        }

        return bar;
    }

    public static void pop(ProgressBar bar)
    {
        if (bar.step != bar.steps)
        {
            throw new IllegalStateException("can't pop unfinished ProgressBar " + bar.title);
        }

        synchronized (BARS)
        {
            BARS.remove(bar);
        }

        bar.finishStep();
        LOGGER.debug("Bar Finished: {} took {}s", bar.title, (System.nanoTime() - bar.startTime) / 1.0E9F);
    }

    public static class ProgressBar
    {
        private final String title;
        private final int steps;
        private final boolean timeEachStep;
        private final long startTime = System.nanoTime();
        private int step;
        private String message = "";
        private long lastTime = startTime;

        private ProgressBar(String title, int steps, boolean timeEachStep)
        {
            this.title = title;
            this.steps = steps;
            this.timeEachStep = timeEachStep;
        }

        public void step(String message)
        {
            if (step >= steps)
            {
                throw new IllegalStateException("too much steps for ProgressBar " + title);
            }

            finishStep();
            step++;
            this.message = message;
        }

        private void finishStep()
        {
            if (timeEachStep && step != 0)
            {
                long now = System.nanoTime();
                LOGGER.debug("Bar Step: {} - {} took {}s", title, message, (now - lastTime) / 1.0E9F);
                lastTime = now;
            }
        }
    }
}
