// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;

@Cancelable
public class DrawBlockHighlightEvent extends Event
{
    /**
     * Forge sets these in its constructor; here nothing sets them, so they stay null.
     */
    public RenderGlobal context;
    public EntityPlayer player;
    public MovingObjectPosition target;
    public ItemStack currentItem;
}
