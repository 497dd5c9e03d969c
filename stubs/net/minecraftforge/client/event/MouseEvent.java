// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import org.lwjgl.input.Mouse;

@Cancelable
public class MouseEvent extends Event
{
    public final int x;
    public final int y;
    public final int button;

    public MouseEvent()
    {
        // Forge also records dx, dy, dwheel, buttonstate and nanoseconds; this stub does not.
        this.x = Mouse.getEventX();
        this.y = Mouse.getEventY();
        this.button = Mouse.getEventButton();
    }
}
