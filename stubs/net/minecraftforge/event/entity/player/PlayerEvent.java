// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent
{
    public final EntityPlayer entityPlayer;

    public PlayerEvent(EntityPlayer player)
    {
        super(player);
        entityPlayer = player;
    }

    /**
     * Fired when a server player starts to track an entity (the entity is sent to its client).
     */
    public static class StartTracking extends PlayerEvent
    {
        public final Entity target;

        public StartTracking(EntityPlayer player, Entity target)
        {
            super(player);
            this.target = target;
        }
    }

    /**
     * Fired when a respawned (or returning from the End) player is built from the old one, after
     * the vanilla data is copied.
     */
    public static class Clone extends PlayerEvent
    {
        public final EntityPlayer original;

        /**
         * This stub drops wasDeath; Forge stores it as a field.
         */
        public Clone(EntityPlayer _new, EntityPlayer oldPlayer, boolean wasDeath)
        {
            super(_new);
            this.original = oldPlayer;
        }
    }
}
