package com.selvivo.heroes.client.render.effect;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;

/**
 * A world-space effect drawn around an entity (a beam, a forcefield, tentacles, a trail) for as
 * long as its entry in EffectRenderHandler lives.
 */
public interface Effect
{
    Minecraft MC = Minecraft.func_71410_x();

    void doRender(Entry entry, EntityLivingBase anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks);

    /**
     * Once a client tick, while the entry lives; it may mark the entry for deletion.
     */
    void onUpdate(Entry entry, EntityLivingBase anchor);

    /**
     * One effect on one entity: lives the given number of ticks (-1: until marked for deletion).
     */
    class Entry
    {
        public final Effect effect;
        private int ticks;
        private boolean dead;

        public Entry(int ticks, Effect effect)
        {
            this.ticks = ticks;
            this.effect = effect;
        }

        /**
         * Updates the effect; true when the entry is over and is to be removed.
         */
        public boolean tick(EntityLivingBase anchor)
        {
            // A dead entry is not updated again and keeps returning true.
            if (!dead)
            {
                // The update comes before the count, so the effect is still updated on the entry's
                // last tick.
                effect.onUpdate(this, anchor);

                // A positive count runs down once per tick and ends the entry when it reaches 0,
                // so 3 gives three updates. A count of 0 or -1 never runs down, and only
                // markForDeletion ends the entry.
                if (ticks > 0 && --ticks == 0)
                {
                    dead = true;
                }
            }

            return dead;
        }

        public void markForDeletion()
        {
            dead = true;
        }
    }
}
