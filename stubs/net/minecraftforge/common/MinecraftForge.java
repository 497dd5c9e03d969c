// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge
{
    /**
     * Forge's game events (entity, living, player, world ...); post returns true when the event
     * was cancelled.
     */
    public static final EventBus EVENT_BUS = new EventBus();
}
