package com.selvivo.heroes.client.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;

/**
 * Stands in for a ModelBiped's field_78114_d. Setup calls go to that original renderer, while
 * drawing copies this state onto hatLayer and draws that instead.
 */
public class ModelRendererHatLayer extends ModelRenderer
{
    private static final ModelBiped MODEL_DUMMY = new ModelBiped();
    private final ModelBiped modelBiped;

    private final ModelRenderer parent;
    private final ModelRenderer hatLayer;

    public ModelRendererHatLayer(ModelBiped modelBiped, ModelRenderer layer)
    {
        super(MODEL_DUMMY, modelBiped.field_78114_d.field_78802_n);
        // Removes what the super constructor added to the shared static MODEL_DUMMY's
        // field_78092_r, so the dummy does not hold every instance made.
        MODEL_DUMMY.field_78092_r.clear();
        parent = modelBiped.field_78114_d;
        hatLayer = layer;
        this.modelBiped = modelBiped;
        sync(parent, this);
        func_78787_b(modelBiped.field_78090_t, modelBiped.field_78089_u);
    }

    @Override
    public void func_78792_a(ModelRenderer p_78792_1_)
    {
        parent.func_78792_a(p_78792_1_);
        // Shares the parent's list object rather than a copy, so later additions through either
        // renderer are seen by both.
        field_78805_m = parent.field_78805_m;
    }

    @Override
    public ModelRenderer func_78784_a(int p_78784_1_, int p_78784_2_)
    {
        // Same null guard as func_78787_b below.
        if (parent != null)
        {
            parent.func_78784_a(p_78784_1_, p_78784_2_);
            super.func_78784_a(p_78784_1_, p_78784_2_);
        }

        return this;
    }

    @Override
    public ModelRenderer func_78786_a(String p_78786_1_, float p_78786_2_, float p_78786_3_, float p_78786_4_, int p_78786_5_, int p_78786_6_, int p_78786_7_)
    {
        parent.func_78786_a(p_78786_1_, p_78786_2_, p_78786_3_, p_78786_4_, p_78786_5_, p_78786_6_, p_78786_7_);
        field_78804_l = parent.field_78804_l;
        return this;
    }

    @Override
    public ModelRenderer func_78789_a(float p_78789_1_, float p_78789_2_, float p_78789_3_, int p_78789_4_, int p_78789_5_, int p_78789_6_)
    {
        parent.func_78789_a(p_78789_1_, p_78789_2_, p_78789_3_, p_78789_4_, p_78789_5_, p_78789_6_);
        field_78804_l = parent.field_78804_l;
        return this;
    }

    @Override
    public void func_78790_a(float p_78790_1_, float p_78790_2_, float p_78790_3_, int p_78790_4_, int p_78790_5_, int p_78790_6_, float p_78790_7_)
    {
        parent.func_78790_a(p_78790_1_, p_78790_2_, p_78790_3_, p_78790_4_, p_78790_5_, p_78790_6_, p_78790_7_);
        field_78804_l = parent.field_78804_l;
    }

    @Override
    public void func_78793_a(float p_78793_1_, float p_78793_2_, float p_78793_3_)
    {
        parent.func_78793_a(p_78793_1_, p_78793_2_, p_78793_3_);
        super.func_78793_a(p_78793_1_, p_78793_2_, p_78793_3_);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_78785_a(float p_78785_1_)
    {
        // Pushes this renderer's current pose into the parent and the hat layer before drawing,
        // since pose changes are written to this object.
        sync(this, parent);
        ModelBipedMultiLayer.sync(this, hatLayer);
        hatLayer.func_78785_a(p_78785_1_);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_78791_b(float p_78791_1_)
    {
        sync(this, parent);
        ModelBipedMultiLayer.sync(this, hatLayer);
        hatLayer.func_78791_b(p_78791_1_);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_78794_c(float p_78794_1_)
    {
        sync(this, parent);
        // Unlike the two methods above, this one draws through the parent, not hatLayer.
        parent.func_78794_c(p_78794_1_);
    }

    @Override
    public ModelRenderer func_78787_b(int p_78787_1_, int p_78787_2_)
    {
        // parent is still null if this runs during super(...), before the field is set. The
        // constructor repeats this call at its end.
        if (parent != null)
        {
            parent.func_78787_b(p_78787_1_, p_78787_2_);
            super.func_78787_b(p_78787_1_, p_78787_2_);
        }

        return this;
    }

    /**
     * Writes the current state back into the wrapped renderer and returns that renderer.
     */
    public ModelRenderer reset()
    {
        sync(this, parent);
        return parent;
    }

    /**
     * Positions, angles, offsets and flags are copied by value. The two list fields are assigned
     * by reference, so both renderers share the same lists afterward.
     */
    private static void sync(ModelRenderer from, ModelRenderer to)
    {
        to.field_78801_a = from.field_78801_a;
        to.field_78799_b = from.field_78799_b;
        to.field_78800_c = from.field_78800_c;
        to.field_78797_d = from.field_78797_d;
        to.field_78798_e = from.field_78798_e;
        to.field_78795_f = from.field_78795_f;
        to.field_78796_g = from.field_78796_g;
        to.field_78808_h = from.field_78808_h;
        to.field_82906_o = from.field_82906_o;
        to.field_82908_p = from.field_82908_p;
        to.field_82907_q = from.field_82907_q;
        to.field_78809_i = from.field_78809_i;
        to.field_78806_j = from.field_78806_j;
        to.field_78804_l = from.field_78804_l;
        to.field_78805_m = from.field_78805_m;
    }
}
