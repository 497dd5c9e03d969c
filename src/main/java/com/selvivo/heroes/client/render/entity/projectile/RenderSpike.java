package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.client.model.ModelSpike;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Draws a spike projectile, an icicle or a cactus spike, pointing the way it flies.
 */
@SideOnly(Side.CLIENT)
public class RenderSpike extends Render
{
    /**
     * The icicle is 0.75 blocks long with width 0.3; the cactus spike is 0.3 blocks long with
     * width 0.2.
     */
    public static final RenderSpike ICICLE = new RenderSpike(new ResourceLocation("fiskheroes", "textures/models/icicle.png"), 0.3F, 0.75F);
    public static final RenderSpike CACTUS_SPIKE = new RenderSpike(new ResourceLocation("fiskheroes", "textures/models/cactus_spike.png"), 0.2F, 0.3F);

    private final ResourceLocation texture;
    private final ModelSpike model;
    private final float length;

    /**
     * The spike is drawn length blocks long, its base width times as wide as the spike is long.
     */
    public RenderSpike(ResourceLocation texture, float width, float length)
    {
        this.texture = texture;
        this.length = length;
        // Each renderer builds one model, with its own width.
        model = new ModelSpike(width, 0.25F, 1.0F);
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y, (float) z);
        GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70177_z, entity.field_70126_B) - 90.0F, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70125_A, entity.field_70127_C), 0.0F, 0.0F, 1.0F);
        // The model stands from its base at Y 0 to its point at Y 1: a quarter turn about Z puts
        // the point forward, along +X, and the spike is centred on the entity.
        GL11.glRotatef(-90.0F, 0.0F, 0.0F, 1.0F);
        // Half the length back along the model's axis: 0.375 blocks for an icicle, 0.15 for a
        // cactus spike.
        GL11.glTranslatef(0.0F, -length / 2.0F, 0.0F);
        func_110777_b(entity);
        // Scaling by the length makes the model's unit height that many blocks.
        model.render(length);
        GL11.glPopMatrix();
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return texture;
    }
}
