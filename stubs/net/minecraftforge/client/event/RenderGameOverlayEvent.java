// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.gui.ScaledResolution;

/**
 * HUD overlay render events, one per ElementType; Post reports itself as not cancelable.
 */
@Cancelable
public class RenderGameOverlayEvent extends Event
{
    public float partialTicks;
    public ScaledResolution resolution;
    public int mouseX;
    public int mouseY;
    public RenderGameOverlayEvent.ElementType type;

    public static enum ElementType
    {
        ALL,
        HELMET,
        PORTAL,
        CROSSHAIRS,
        BOSSHEALTH,
        ARMOR,
        HEALTH,
        FOOD,
        AIR,
        HOTBAR,
        EXPERIENCE,
        TEXT,
        HEALTHMOUNT,
        JUMPBAR,
        CHAT,
        PLAYER_LIST,
        DEBUG;
    }

    public static class Pre extends RenderGameOverlayEvent
    {
    }

    public static class Post extends RenderGameOverlayEvent
    {
        @Override
        public boolean isCancelable()
        {
            return false;
        }
    }
}
