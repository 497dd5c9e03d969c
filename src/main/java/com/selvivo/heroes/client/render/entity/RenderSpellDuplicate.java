package com.selvivo.heroes.client.render.entity;

import com.selvivo.heroes.common.entity.effect.EntitySpellDuplicate;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RendererLivingEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

/**
 * Draws a spell duplicate as a biped in its owner's skin; without a known owner it wears the
 * default skin.
 */
@SideOnly(Side.CLIENT)
public class RenderSpellDuplicate extends RendererLivingEntity
{
    public RenderSpellDuplicate()
    {
        // Zero inflation gives the plain player model; 0.5 is the shadow radius.
        super(new ModelBiped(0.0F), 0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        EntityLivingBase owner = ((EntitySpellDuplicate) entity).getOwner();
        // Anything but a client player, including no owner at all, wears the default skin; a
        // player owner lends their own.
        return owner instanceof AbstractClientPlayer ? ((AbstractClientPlayer) owner).func_110306_p() : AbstractClientPlayer.field_110314_b;
    }
}
