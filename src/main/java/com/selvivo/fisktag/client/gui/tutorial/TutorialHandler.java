/*
 * Runs tutorial prompts one at a time. Registered elements wait in order, and the first whose
 * trigger passes becomes the top element and is drawn. When the top element closes, its id is
 * recorded and the save callback runs, then its child (if any) takes over at once. If its trigger
 * fails first, it goes back to the front of the queue. Each closeTimeout sets the idle ticks
 * before another queued element may start. load drops registered elements that are already
 * completed, so registration must come before it.
 */
package com.selvivo.fisktag.client.gui.tutorial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.gui.Gui;

public class TutorialHandler
{
    /**
     * Waiting elements, in registration order except those put back at the front.
     */
    private final List<TutorialElement> remaining = new ArrayList<>();
    /**
     * Every element being drawn and ticked, including closed ones still fading out.
     */
    private final List<TutorialElement> activeElements = new ArrayList<>();
    private final Set<String> completed = new HashSet<>();

    private TutorialElement topElement;
    private int idleTime;

    private final Consumer<TutorialHandler> saveCallback;

    public TutorialHandler(Consumer<TutorialHandler> saveCallback)
    {
        this.saveCallback = saveCallback;
    }

    public TutorialHandler register(String id, TutorialElement element)
    {
        element.id = id;
        remaining.add(element);
        return this;
    }

    public void render(Gui gui, int width, int height, float partialTicks)
    {
        activeElements.forEach(t -> t.render(gui, width, height, partialTicks));
    }

    public void tick()
    {
        // Ticks each element and removes the ones that report they have fully faded.
        activeElements.removeIf(TutorialElement::tick);

        if (topElement != null)
        {
            // Elements with a null id are never put back, even if their trigger fails.
            if (topElement.id != null && !topElement.shouldTrigger(this))
            {
                // Put back at the front and closed so it fades; it can be picked again later, and
                // its closed flag is then reset.
                remaining.add(0, topElement);
                idleTime = topElement.closeTimeout;
                topElement.close();
                topElement = null;
            }
            else if (topElement.isClosed())
            {
                idleTime = topElement.closeTimeout;

                if (topElement.id != null)
                {
                    completed.add(topElement.id);
                    saveCallback.accept(this);
                }

                // A child becomes the top element without a trigger check and without waiting out
                // the idle time.
                if (topElement.child != null)
                {
                    activeElements.add(topElement = topElement.child);
                }
                else
                {
                    topElement = null;
                }
            }
        }

        // During idle ticks no new queued element is started.
        if (idleTime > 0)
        {
            idleTime--;
            return;
        }

        // Scans the whole queue in order; the first element whose trigger passes wins, and the
        // others keep their positions.
        if (!remaining.isEmpty() && topElement == null)
        {
            Iterator<TutorialElement> iter = remaining.iterator();
            TutorialElement e;

            while (iter.hasNext())
            {
                if ((e = iter.next()).shouldTrigger(this))
                {
                    activeElements.add(topElement = e);
                    // Reset so an element that was put back starts open again.
                    topElement.closed = false;
                    iter.remove();
                    return;
                }
            }
        }
    }

    /**
     * True only when nothing is drawn, including elements still fading.
     */
    public boolean isEmpty()
    {
        return activeElements.isEmpty();
    }

    /**
     * Empty when there is no top element or it is not of the requested type.
     */
    public <T extends TutorialElement> Optional<T> get(Class<T> type)
    {
        return type.isInstance(topElement) ? Optional.of(type.cast(topElement)) : Optional.empty();
    }

    public String[] save()
    {
        return completed.toArray(new String[0]);
    }

    /**
     * Adds the saved ids and removes any registered element whose id is already completed.
     */
    public void load(String[] ids)
    {
        completed.addAll(Arrays.asList(ids));
        remaining.removeIf(t -> completed.contains(t.id));
    }
}
