/*
 * Base of every tutorial prompt. It holds a fade timer that eases toward 1 while open and toward 0
 * after close, and timer() interpolates it for rendering. tick returns true once a closed element
 * has faded out, so the owner can drop it. Subclasses supply drawing and may override the trigger
 * check and per-tick update.
 */
package com.selvivo.fisktag.client.gui.tutorial;

import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.util.ResourceLocation;

public abstract class TutorialElement
{
    public static final ResourceLocation ICONS = new ResourceLocation("fisktag", "textures/gui/tutorial.png");
    protected static final Minecraft MC = Minecraft.func_71410_x();

    private float timer;
    private float prevTimer;
    protected boolean closed;
    /**
     * Ticks the handler waits, after this element closes, before starting another.
     */
    protected int closeTimeout;
    /**
     * Element the handler makes current once this one closes.
     */
    protected TutorialElement child;
    /**
     * Assigned by the handler on registration; elements used only as a child keep null.
     */
    String id;

    public abstract void render(Gui gui, int width, int height, float partialTicks);

    public boolean tick()
    {
        prevTimer = timer;

        // A closed element fades until below 1e-3, then reports done; onUpdate is not called on
        // that final tick.
        if (closed && timer < 1E-3)
        {
            return true;
        }

        // Moves a fifth of the gap toward 1 or 0 each tick.
        timer += ((closed ? 0 : 1) - timer) / 5F;
        onUpdate();

        return false;
    }

    public boolean shouldTrigger(TutorialHandler handler)
    {
        return true;
    }

    public void onUpdate()
    {
    }

    protected int alpha(float opacity)
    {
        int i = Math.round(opacity * 255F);
        // Packs the alpha into the top byte, e.g. 0.5 gives 128<<24; a value of 4 or less returns
        // 0, and the text render skips drawing on 0.
        return i > 4 ? i << 24 : 0;
    }

    public float timer()
    {
        return SHRenderHelper.interpolate(timer, prevTimer);
    }

    public boolean isClosed()
    {
        return closed;
    }

    public void close()
    {
        closed = true;
    }
}
