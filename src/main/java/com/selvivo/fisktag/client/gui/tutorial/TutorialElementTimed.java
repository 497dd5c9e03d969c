/*
 * Wraps another element and closes it after a fixed number of ticks; the handler uses it for child
 * descriptions. The handler ticks and drops the wrapper, and the wrapper ticks the inner element
 * itself and passes its close on. Rendering draws only the inner element, so what shows is the
 * inner element's own fade.
 */
package com.selvivo.fisktag.client.gui.tutorial;

import net.minecraft.client.gui.Gui;

public class TutorialElementTimed extends TutorialElement
{
    private final TutorialElement element;
    private final int duration;
    private int time;

    private TutorialElementTimed(TutorialElement element, int duration, int timeout)
    {
        this.element = element;
        this.duration = duration;
        this.closeTimeout = timeout;
    }

    @Override
    public void render(Gui gui, int width, int height, float partialTicks)
    {
        element.render(gui, width, height, partialTicks);
    }

    @Override
    public void onUpdate()
    {
        element.tick();

        // Closes on tick duration+1, e.g. a duration of 100 closes when time reaches 101.
        if (++time > duration)
        {
            close();
        }

        // Runs on every tick after close so the inner element starts its fade out and keeps
        // receiving the closed state.
        if (isClosed())
        {
            element.close();
        }
    }

    public static TutorialElement wrap(TutorialElement element, int duration, int timeout)
    {
        return new TutorialElementTimed(element, duration, timeout);
    }
}
