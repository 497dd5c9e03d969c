// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelVillager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class RenderVillager extends RenderLiving
{
    private static final ResourceLocation field_110903_f = new ResourceLocation("textures/entity/villager/villager.png");
    protected ModelVillager field_77056_a;

    public RenderVillager()
    {
        super(new ModelVillager(0.0F), 0.5F);
        field_77056_a = (ModelVillager) field_77045_g;
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // Every profession gets this texture here; vanilla picks by the villager's profession.
        return field_110903_f;
    }
}
