/*
 * Drives a tick-based animation timeline. delay and stage append segments to a total length. start
 * loads a countdown with that total, and advance lowers it by one per call until it reaches zero.
 * Each Stage keeps its own offset and length and turns elapsed ticks (total minus remaining) into
 * a 0 to 1 progress value for its own window. Stages should be added before start, because start
 * copies the total at that moment.
 */
package com.selvivo.heroes.common;

import com.selvivo.heroes.common.event.ClientRenderHandler;

public class Animator
{
    private int maxTime;

    private int time;

    /**
     * Pads a delay before the following stages.
     *
     * @param delay Length of delay
     * @return Self
     */
    public Animator delay(int delay)
    {
        maxTime += delay;

        return this;
    }

    /**
     * Adds an animation stage.
     *
     * @param duration Length of stage
     * @return New stage
     */
    public Stage stage(int duration)
    {
        Stage stage = new Stage(maxTime, duration);
        maxTime += duration;

        return stage;
    }

    public int get()
    {
        return time;
    }

    public boolean isInProgress()
    {
        return time > 0;
    }

    public boolean advance()
    {
        if (time > 0)
        {
            --time;
            return true;
        }

        return false;
    }

    public void start()
    {
        time = maxTime;
    }

    public void stop()
    {
        time = 0;
    }

    public class Stage
    {
        private final int startTime;
        private final int duration;

        public Stage(int startTime, int duration)
        {
            this.startTime = startTime;
            this.duration = duration;
        }

        /**
         * Starts this stage now.
         */
        public void start()
        {
            // Sets the countdown so the elapsed frame equals startTime, which jumps playback to
            // the beginning of this stage and leaves later stages to follow.
            time = maxTime - startTime;
        }

        public float interp()
        {
            // Same window mapping as get, but the frame is shifted by
            // ClientRenderHandler.renderTick minus one.
            float frame = maxTime - time + ClientRenderHandler.renderTick - 1;
            return frame > startTime ? frame <= startTime + duration ? (frame - startTime) / duration : 1 : 0;
        }

        public float get()
        {
            float frame = maxTime - time;
            // Example: delay(5) then stage(10) gives startTime 5, duration 10 and maxTime 15.
            // After start and 8 advances, time is 7, frame is 8, and the result is (8 - 5) / 10 =
            // 0.3. Frames at or before 5 give 0, and frames after 15 give 1.
            return frame > startTime ? frame <= startTime + duration ? (frame - startTime) / duration : 1 : 0;
        }
    }
}
