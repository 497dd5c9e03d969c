/*
 * Stands in for a ModelBiped's field_78114_d part so that an extra hat layer is drawn in its
 * place. Box and child building calls are forwarded to the wrapped part, and its lists are
 * mirrored back. Each draw copies this renderer's pose onto the wrapped part and the hat layer,
 * then draws the hat layer. reset copies the pose back once more and returns the wrapped part, so
 * a caller can reinstate it.
 */
package com.selvivo.heroes.client.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;

public class ModelRendererHatLayer extends ModelRenderer
{
    private static final ModelBiped MODEL_DUMMY = new ModelBiped();
    private final ModelBiped modelBiped;

    private final ModelRenderer parent;
    private final ModelRenderer hatLayer;

    public ModelRendererHatLayer(ModelBiped modelBiped, ModelRenderer layer)
    {
        // MODEL_DUMMY's field_78092_r is cleared right after the superclass constructor runs, so
        // the shared dummy never keeps an entry from earlier instances.
        super(MODEL_DUMMY, modelBiped.field_78114_d.field_78802_n);
        MODEL_DUMMY.field_78092_r.clear();
        parent = modelBiped.field_78114_d;
        hatLayer = layer;
        this.modelBiped = modelBiped;
        sync(parent, this);
        func_78787_b(modelBiped.field_78090_t, modelBiped.field_78089_u);
    }

    @Override
    public void func_78792_a(ModelRenderer child)
    {
        parent.func_78792_a(child);
        // Takes the parent's child list by reference, so children added later through either
        // renderer are seen by both.
        field_78805_m = parent.field_78805_m;
    }

    @Override
    public ModelRenderer func_78784_a(int x, int y)
    {
        // When the superclass constructor calls this override, parent is still null, so nothing is
        // forwarded; the constructor's own func_78787_b call at its end sets the size once parent
        // exists.
        if (parent != null)
        {
            parent.func_78784_a(x, y);
            super.func_78784_a(x, y);
        }

        return this;
    }

    @Override
    public ModelRenderer func_78786_a(String partName, float x, float y, float z, int width, int height, int depth)
    {
        parent.func_78786_a(partName, x, y, z, width, height, depth);
        field_78804_l = parent.field_78804_l;
        return this;
    }

    @Override
    public ModelRenderer func_78789_a(float x, float y, float z, int width, int height, int depth)
    {
        parent.func_78789_a(x, y, z, width, height, depth);
        field_78804_l = parent.field_78804_l;
        return this;
    }

    @Override
    public void func_78790_a(float x, float y, float z, int width, int height, int depth, float scale)
    {
        parent.func_78790_a(x, y, z, width, height, depth, scale);
        field_78804_l = parent.field_78804_l;
    }

    @Override
    public void func_78793_a(float x, float y, float z)
    {
        parent.func_78793_a(x, y, z);
        super.func_78793_a(x, y, z);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_78785_a(float scale)
    {
        // The pose goes to the wrapped part first, so it stays in step even though only the hat
        // layer is drawn.
        sync(this, parent);
        ModelBipedMultiLayer.sync(this, hatLayer);
        hatLayer.func_78785_a(scale);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_78791_b(float scale)
    {
        sync(this, parent);
        ModelBipedMultiLayer.sync(this, hatLayer);
        hatLayer.func_78791_b(scale);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_78794_c(float scale)
    {
        // Unlike the two draw methods, this one delegates to the wrapped part, not the hat layer.
        sync(this, parent);
        parent.func_78794_c(scale);
    }

    @Override
    public ModelRenderer func_78787_b(int width, int height)
    {
        if (parent != null)
        {
            parent.func_78787_b(width, height);
            super.func_78787_b(width, height);
        }

        return this;
    }

    public ModelRenderer reset()
    {
        sync(this, parent);
        return parent;
    }

    /**
     * Copies position, rotation, offsets and flags, and shares the box and child lists by
     * reference rather than copying them.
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
