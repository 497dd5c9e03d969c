package com.selvivo.heroes.client.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * A model part that is an effect (a muzzle flash, a glow): it is drawn only while renderEffects
 * is set, in the renderer's effect pass, and skipped in the normal ones.
 */
public class EffectModelRenderer extends ModelRenderer
{
    /**
     * One static flag for all effect parts. The effect pass must set it before drawing and clear
     * it after, or effects would show in the normal passes.
     */
    public static boolean renderEffects;

    public EffectModelRenderer(ModelBase model, int textureOffsetX, int textureOffsetY)
    {
        super(model, textureOffsetX, textureOffsetY);
    }

    @Override
    public void func_78785_a(float scale)
    {
        // When the flag is off, super is not called, so the part's children are skipped with it.
        if (renderEffects)
        {
            super.func_78785_a(scale);
        }
    }
}
