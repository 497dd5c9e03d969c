// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

public class ModelBiped extends ModelBase
{
    public ModelRenderer field_78116_c;
    public ModelRenderer field_78114_d;
    public ModelRenderer field_78115_e;
    public ModelRenderer field_78112_f;
    public ModelRenderer field_78113_g;
    public ModelRenderer field_78123_h;
    public ModelRenderer field_78124_i;
    public ModelRenderer field_78121_j;
    public ModelRenderer field_78122_k;
    public int field_78119_l;
    public int field_78120_m;
    public boolean field_78117_n;
    public boolean field_78118_o;

    public ModelBiped()
    {
        this(0.0F);
    }

    public ModelBiped(float scale)
    {
        this(scale, 0.0F, 64, 32);
    }

    public ModelBiped(float scale, float yOffset, int textureWidth, int textureHeight)
    {
        field_78090_t = textureWidth;
        field_78089_u = textureHeight;
        field_78122_k = new ModelRenderer(this, 0, 0);
        field_78122_k.func_78790_a(-5.0F, 0.0F, -1.0F, 10, 16, 1, scale);
        field_78121_j = new ModelRenderer(this, 24, 0);
        field_78121_j.func_78790_a(-3.0F, -6.0F, -1.0F, 6, 6, 1, scale);
        field_78116_c = new ModelRenderer(this, 0, 0);
        field_78116_c.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, scale);
        field_78116_c.func_78793_a(0.0F, 0.0F + yOffset, 0.0F);
        field_78114_d = new ModelRenderer(this, 32, 0);
        field_78114_d.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, scale + 0.5F);
        field_78114_d.func_78793_a(0.0F, 0.0F + yOffset, 0.0F);
        field_78115_e = new ModelRenderer(this, 16, 16);
        field_78115_e.func_78790_a(-4.0F, 0.0F, -2.0F, 8, 12, 4, scale);
        field_78115_e.func_78793_a(0.0F, 0.0F + yOffset, 0.0F);
        field_78112_f = new ModelRenderer(this, 40, 16);
        field_78112_f.func_78790_a(-3.0F, -2.0F, -2.0F, 4, 12, 4, scale);
        field_78112_f.func_78793_a(-5.0F, 2.0F + yOffset, 0.0F);
        field_78113_g = new ModelRenderer(this, 40, 16);
        field_78113_g.field_78809_i = true;
        field_78113_g.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, scale);
        field_78113_g.func_78793_a(5.0F, 2.0F + yOffset, 0.0F);
        field_78123_h = new ModelRenderer(this, 0, 16);
        field_78123_h.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, scale);
        field_78123_h.func_78793_a(-1.9F, 12.0F + yOffset, 0.0F);
        field_78124_i = new ModelRenderer(this, 0, 16);
        field_78124_i.field_78809_i = true;
        field_78124_i.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, scale);
        field_78124_i.func_78793_a(1.9F, 12.0F + yOffset, 0.0F);
    }

    /**
     * Minecraft's render scales and shifts the head apart from the rest of the body when
     * field_78091_s is set, and ModelBase sets it by default; this stub always draws the adult
     * layout whatever that flag holds.
     */
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        field_78116_c.func_78785_a(scale);
        field_78115_e.func_78785_a(scale);
        field_78112_f.func_78785_a(scale);
        field_78113_g.func_78785_a(scale);
        field_78123_h.func_78785_a(scale);
        field_78124_i.func_78785_a(scale);
        field_78114_d.func_78785_a(scale);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        field_78116_c.field_78796_g = netHeadYaw / (180F / (float) Math.PI);
        field_78116_c.field_78795_f = headPitch / (180F / (float) Math.PI);
        field_78114_d.field_78796_g = field_78116_c.field_78796_g;
        field_78114_d.field_78795_f = field_78116_c.field_78795_f;
        field_78112_f.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + (float) Math.PI) * 2.0F * limbSwingAmount * 0.5F;
        field_78113_g.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
        field_78112_f.field_78808_h = 0.0F;
        field_78113_g.field_78808_h = 0.0F;
        field_78123_h.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        field_78124_i.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        field_78123_h.field_78796_g = 0.0F;
        field_78124_i.field_78796_g = 0.0F;

        if (field_78093_q)
        {
            field_78112_f.field_78795_f += -((float) Math.PI / 5F);
            field_78113_g.field_78795_f += -((float) Math.PI / 5F);
            field_78123_h.field_78795_f = -((float) Math.PI * 2F / 5F);
            field_78124_i.field_78795_f = -((float) Math.PI * 2F / 5F);
            field_78123_h.field_78796_g = ((float) Math.PI / 10F);
            field_78124_i.field_78796_g = -((float) Math.PI / 10F);
        }

        if (field_78119_l != 0)
        {
            field_78113_g.field_78795_f = field_78113_g.field_78795_f * 0.5F - ((float) Math.PI / 10F) * (float) field_78119_l;
        }

        if (field_78120_m != 0)
        {
            field_78112_f.field_78795_f = field_78112_f.field_78795_f * 0.5F - ((float) Math.PI / 10F) * (float) field_78120_m;
        }

        field_78112_f.field_78796_g = 0.0F;
        field_78113_g.field_78796_g = 0.0F;
        float f6;
        float f7;

        if (field_78095_p > -9990.0F)
        {
            f6 = field_78095_p;
            field_78115_e.field_78796_g = MathHelper.func_76126_a(MathHelper.func_76129_c(f6) * (float) Math.PI * 2.0F) * 0.2F;
            field_78112_f.field_78798_e = MathHelper.func_76126_a(field_78115_e.field_78796_g) * 5.0F;
            field_78112_f.field_78800_c = -MathHelper.func_76134_b(field_78115_e.field_78796_g) * 5.0F;
            field_78113_g.field_78798_e = -MathHelper.func_76126_a(field_78115_e.field_78796_g) * 5.0F;
            field_78113_g.field_78800_c = MathHelper.func_76134_b(field_78115_e.field_78796_g) * 5.0F;
            field_78112_f.field_78796_g += field_78115_e.field_78796_g;
            field_78113_g.field_78796_g += field_78115_e.field_78796_g;
            field_78113_g.field_78795_f += field_78115_e.field_78796_g;
            f6 = 1.0F - field_78095_p;
            f6 *= f6;
            f6 *= f6;
            f6 = 1.0F - f6;
            f7 = MathHelper.func_76126_a(f6 * (float) Math.PI);
            float f8 = MathHelper.func_76126_a(field_78095_p * (float) Math.PI) * -(field_78116_c.field_78795_f - 0.7F) * 0.75F;
            field_78112_f.field_78795_f = (float) ((double) field_78112_f.field_78795_f - ((double) f7 * 1.2D + (double) f8));
            field_78112_f.field_78796_g += field_78115_e.field_78796_g * 2.0F;
            field_78112_f.field_78808_h = MathHelper.func_76126_a(field_78095_p * (float) Math.PI) * -0.4F;
        }

        if (field_78117_n)
        {
            field_78115_e.field_78795_f = 0.5F;
            field_78112_f.field_78795_f += 0.4F;
            field_78113_g.field_78795_f += 0.4F;
            field_78123_h.field_78798_e = 4.0F;
            field_78124_i.field_78798_e = 4.0F;
            field_78123_h.field_78797_d = 9.0F;
            field_78124_i.field_78797_d = 9.0F;
            field_78116_c.field_78797_d = 1.0F;
            field_78114_d.field_78797_d = 1.0F;
        }
        else
        {
            field_78115_e.field_78795_f = 0.0F;
            field_78123_h.field_78798_e = 0.1F;
            field_78124_i.field_78798_e = 0.1F;
            field_78123_h.field_78797_d = 12.0F;
            field_78124_i.field_78797_d = 12.0F;
            field_78116_c.field_78797_d = 0.0F;
            field_78114_d.field_78797_d = 0.0F;
        }

        field_78112_f.field_78808_h += MathHelper.func_76134_b(ageInTicks * 0.09F) * 0.05F + 0.05F;
        field_78113_g.field_78808_h -= MathHelper.func_76134_b(ageInTicks * 0.09F) * 0.05F + 0.05F;
        field_78112_f.field_78795_f += MathHelper.func_76126_a(ageInTicks * 0.067F) * 0.05F;
        field_78113_g.field_78795_f -= MathHelper.func_76126_a(ageInTicks * 0.067F) * 0.05F;

        if (field_78118_o)
        {
            f6 = 0.0F;
            f7 = 0.0F;
            field_78112_f.field_78808_h = 0.0F;
            field_78113_g.field_78808_h = 0.0F;
            field_78112_f.field_78796_g = -(0.1F - f6 * 0.6F) + field_78116_c.field_78796_g;
            field_78113_g.field_78796_g = 0.1F - f6 * 0.6F + field_78116_c.field_78796_g + 0.4F;
            field_78112_f.field_78795_f = -((float) Math.PI / 2F) + field_78116_c.field_78795_f;
            field_78113_g.field_78795_f = -((float) Math.PI / 2F) + field_78116_c.field_78795_f;
            field_78112_f.field_78795_f -= f6 * 1.2F - f7 * 0.4F;
            field_78113_g.field_78795_f -= f6 * 1.2F - f7 * 0.4F;
            field_78112_f.field_78808_h += MathHelper.func_76134_b(ageInTicks * 0.09F) * 0.05F + 0.05F;
            field_78113_g.field_78808_h -= MathHelper.func_76134_b(ageInTicks * 0.09F) * 0.05F + 0.05F;
            field_78112_f.field_78795_f += MathHelper.func_76126_a(ageInTicks * 0.067F) * 0.05F;
            field_78113_g.field_78795_f -= MathHelper.func_76126_a(ageInTicks * 0.067F) * 0.05F;
        }
    }
}
