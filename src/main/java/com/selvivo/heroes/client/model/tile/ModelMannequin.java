package com.selvivo.heroes.client.model.tile;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * The figure on a display stand: a biped standing still with its arms at its sides. With a player
 * skin it is a 64x32 skin with the hat layer inflated by the given amount (small when a suit
 * flattens it); otherwise the mannequin's own texture, with the pole it stands on.
 */
public class ModelMannequin extends ModelBiped
{
    private final boolean playerSkin;
    public ModelRenderer pole;

    public ModelMannequin(float hatScale, boolean playerSkin)
    {
        super(0.0F);
        this.playerSkin = playerSkin;

        // Built anew after the super constructor, so only hatScale inflates this part; its texture
        // starts at 32,0.
        field_78114_d = new ModelRenderer(this, 32, 0);
        field_78114_d.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, hatScale);
        field_78114_d.func_78793_a(0.0F, 0.0F, 0.0F);

        // The pole hangs from its pivot at y 12 down to y 24. It is drawn only without a player
        // skin.
        pole = new ModelRenderer(this, 56, 16);
        pole.func_78793_a(0.0F, 12.0F, 0.0F);
        pole.func_78790_a(-1.0F, 0.0F, -1.0F, 2, 12, 2, 0.0F);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // The motion arguments are passed as zero, so the figure never animates.
        super.func_78088_a(entity, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, scale);

        if (!playerSkin)
        {
            pole.func_78785_a(scale);
        }
    }

    /**
     * Always the rest pose, whatever the entity does.
     */
    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        // Cleared before posing so no state left on the model by another draw bends the figure.
        field_78093_q = false;
        field_78117_n = false;
        field_78095_p = 0.0F;
        field_78119_l = field_78120_m = 0;
        super.func_78087_a(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, scale, null);
    }
}
