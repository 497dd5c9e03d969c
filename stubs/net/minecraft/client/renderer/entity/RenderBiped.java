// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class RenderBiped extends RenderLiving
{
    private static final ResourceLocation field_110859_k = new ResourceLocation("textures/entity/steve.png");
    protected ModelBiped field_77071_a;

    public RenderBiped(ModelBiped model, float shadowSize)
    {
        super(model, shadowSize);
        field_77071_a = model;
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return field_110859_k;
    }
}
