// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/**
 * An entity's renderer; binding textures loads them, nothing is drawn.
 */
public abstract class Render
{
    protected RenderManager field_76990_c;
    protected RenderBlocks field_147909_c = new RenderBlocks();
    protected float field_76989_e;

    public abstract void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks);

    protected abstract ResourceLocation func_110775_a(Entity entity);

    protected void func_110777_b(Entity entity)
    {
        func_110776_a(func_110775_a(entity));
    }

    protected void func_110776_a(ResourceLocation location)
    {
        field_76990_c.field_78724_e.func_110577_a(location);
    }

    public void func_76976_a(RenderManager renderManager)
    {
        field_76990_c = renderManager;
    }

    public FontRenderer func_76983_a()
    {
        return field_76990_c.func_78716_a();
    }

    /**
     * The name tag above an entity within the given distance; it is not drawn.
     */
    protected void func_147906_a(Entity entity, String text, double x, double y, double z, int maxDistance)
    {
    }
}
