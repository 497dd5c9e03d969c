/*
 * Lifetime counter for one particle with a caller-chosen index. update adds one tick and returns
 * true once the count passes maxTimer. getTimer turns the count plus partialTicks into a fraction
 * of the lifetime.
 */
package com.selvivo.heroes.client.gui.nodes;

public class GuiParticle
{
    public final int index;

    private final int maxTimer;
    private int timer;

    public GuiParticle(int index, int max)
    {
        this.index = index;
        maxTimer = max;
    }

    public boolean update()
    {
        return ++timer > maxTimer;
    }

    public float getTimer(float partialTicks)
    {
        // Subtracting one makes the first ticked frame start at 0. With max 8, one update and
        // partialTicks 0.5, the result is 0.5/8 = 0.0625.
        return (timer + partialTicks - 1) / maxTimer;
    }
}
