// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Cancelable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * The use of an item held down over time (eating, drinking, drawing a bow).
 */
public abstract class PlayerUseItemEvent extends PlayerEvent
{
    public final ItemStack item;
    public int duration;

    private PlayerUseItemEvent(EntityPlayer player, ItemStack item, int duration)
    {
        super(player);
        this.item = item;
        this.duration = duration;
    }

    /**
     * Fired when the use starts; cancelling prevents it.
     */
    @Cancelable
    public static class Start extends PlayerUseItemEvent
    {
        public Start(EntityPlayer player, ItemStack item, int duration)
        {
            super(player, item, duration);
        }
    }

    /**
     * Fired when the use completes; result is the stack the player ends up holding.
     */
    public static class Finish extends PlayerUseItemEvent
    {
        public ItemStack result;

        public Finish(EntityPlayer player, ItemStack item, int duration, ItemStack result)
        {
            super(player, item, duration);
            this.result = result;
        }
    }
}
