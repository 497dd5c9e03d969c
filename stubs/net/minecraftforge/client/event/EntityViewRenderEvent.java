// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.entity.EntityLivingBase;

public abstract class EntityViewRenderEvent extends Event
{
    public EntityRenderer renderer;
    public EntityLivingBase entity;
    public Block block;
    /**
     * The fog of a view has been set up, after the camera transform.
     */
    public static class RenderFogEvent extends EntityViewRenderEvent
    {
    }
}
