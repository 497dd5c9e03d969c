/*
 * Renders nothing at all, so any entity registered to it has no visible model and no texture.
 */
package com.selvivo.heroes.client.render.entity.effect;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

@SideOnly(Side.CLIENT)
public class RenderInvisible extends Render
{
    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return null;
    }
}
