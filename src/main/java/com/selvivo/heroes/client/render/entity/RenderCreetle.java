package com.selvivo.heroes.client.render.entity;

import com.selvivo.heroes.client.model.entity.ModelCreetle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/**
 * Draws a creetle with its beetle model, which walks on six legs and opens its shells and wings
 * in flight.
 */
@SideOnly(Side.CLIENT)
public class RenderCreetle extends RenderLiving
{
    /**
     * Every creetle uses this one texture.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/entity/creetle.png");

    public RenderCreetle()
    {
        // The 0.5 is the shadow radius in blocks.
        super(new ModelCreetle(), 0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return TEXTURE;
    }
}
