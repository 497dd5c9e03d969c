// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.renderer.RenderGlobal;

public class RenderWorldLastEvent extends Event
{
    public RenderGlobal context;
    public float partialTicks;
}
