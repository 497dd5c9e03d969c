// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.ForgeHooksClient;

public class RenderBiped extends RenderLiving
{
    private static final ResourceLocation field_110859_k = new ResourceLocation("textures/entity/steve.png");
    protected ModelBiped field_77071_a;
    private final ModelBiped armorOuter = new ModelBiped(1.0F);
    private final ModelBiped armorInner = new ModelBiped(0.5F);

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

    @Override
    protected int func_77032_a(EntityLivingBase entity, int pass, float partialTicks)
    {
        return renderArmor(this, entity, pass, armorOuter, armorInner);
    }

    /**
     * The armour pass of the piece worn in the slot (0 the helmet): Forge's hooks give its texture
     * and its model (the leggings' default is the inner one), which the pass then draws. Vanilla
     * armour has no art here, so its default texture leaves the material out.
     */
    static int renderArmor(RendererLivingEntity render, EntityLivingBase entity, int slot, ModelBiped outer, ModelBiped inner)
    {
        ItemStack stack = entity.func_71124_b(4 - slot);

        if (stack == null || !(stack.func_77973_b() instanceof ItemArmor))
        {
            return -1;
        }

        // Unlike vanilla, the model's parts are not shown or hidden to fit the slot, and dyed
        // leather gets no colour.
        render.func_110776_a(new ResourceLocation(ForgeHooksClient.getArmorTexture(entity, stack, "textures/models/armor/armor_layer_" + (slot == 2 ? 2 : 1) + ".png", slot, null)));
        render.func_77042_a(ForgeHooksClient.getArmorModel(entity, stack, slot, slot == 2 ? inner : outer));
        return 1;
    }
}
