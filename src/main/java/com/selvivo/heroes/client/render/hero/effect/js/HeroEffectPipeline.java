/*
 * Keeps a stack of effect queues, one State per nested render, reached through the single
 * INSTANCE. A caller pushes a State, initializes it for a slot and commits renderers into either a
 * per-slot queue or a shared late queue. The caller then drains those queues with queueOrRender
 * and pops the State, which empties its queues. Renderers whose shouldIgnoreAnchorFP() returns
 * true are not run at once but are added to a run queue the caller supplies.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.ArrayStack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.entity.Entity;

public enum HeroEffectPipeline
{
    INSTANCE;

    private final ArrayStack<State> states = new ArrayStack<>(State::new, State[]::new, 4);

    public static State push()
    {
        return INSTANCE.states.push();
    }

    public static void pop()
    {
        // Clearing on pop means a State that is handed out again holds no leftover renderers.
        INSTANCE.states.pop().clear();
    }

    public static State get()
    {
        return INSTANCE.states.get();
    }

    public static boolean isEmpty()
    {
        return false;
    }

    public static class State
    {
        /**
         * Four queues, indexed by slots 0 to 3. Any other slot throws
         * ArrayIndexOutOfBoundsException.
         */
        @SuppressWarnings("unchecked")
        private List<HeroEffectRenderer>[] effectQueue = new List[4];
        /**
         * Queue for renderers committed with last set. It is drained only together with lastSlot.
         */
        private List<HeroEffectRenderer> effectQueueLast = new ArrayList<>();
        public int lastSlot;

        private State()
        {
            for (int i = 0; i < effectQueue.length; i++)
            {
                effectQueue[i] = new ArrayList<>();
            }
        }

        public void clear()
        {
            for (int i = 0; i < effectQueue.length; i++)
            {
                effectQueue[i].clear();
            }
            effectQueueLast.clear();
        }

        /**
         * Sets the model's armor slot before preRender and records the slot as lastSlot. As a
         * result, the late queue is drained with the slot initialized most recently.
         */
        public State initialize(Entity entity, HeroRenderer renderer, int slot, boolean hand)
        {
            renderer.model.armorSlot = slot;
            renderer.preRender(entity, hand);
            lastSlot = slot;
            return this;
        }

        public List<HeroEffectRenderer> get(int slot)
        {
            return effectQueue[slot];
        }

        public List<HeroEffectRenderer> getLast()
        {
            return effectQueueLast;
        }

        public void queueOrRender(List<HeroEffectRenderer> list, List<Runnable> renderQueue, Consumer<HeroEffectRenderer> c)
        {
            for (HeroEffectRenderer renderer : list)
            {
                // Renderers without the flag run now. Flagged ones are wrapped for later if a
                // queue is given, and are dropped when renderQueue is null.
                if (!renderer.shouldIgnoreAnchorFP())
                {
                    c.accept(renderer);
                }
                else if (renderQueue != null)
                {
                    renderQueue.add(() -> c.accept(renderer));
                }
            }
        }

        public void queueOrRender(int slot, List<Runnable> renderQueue, Consumer<HeroEffectRenderer> c)
        {
            queueOrRender(get(slot), renderQueue, c);
            // The last queue is processed after the slot's own queue, only for the last initialized
            // slot.
            if (slot == lastSlot)
            {
                queueOrRender(getLast(), renderQueue, c);
            }
        }

        /**
         * Late effects all go into one shared queue whatever their slot. Other effects go into
         * their own slot's queue.
         */
        public void commit(HeroEffectRenderer effect, int slot, boolean last)
        {
            (last ? effectQueueLast : effectQueue[slot]).add(effect);
        }
    }
}
