// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

public class ModelVillager extends ModelBase
{
    public ModelRenderer field_78191_a;
    public ModelRenderer field_78190_c;
    public ModelRenderer field_78188_d;
    public ModelRenderer field_78189_b;
    public ModelRenderer field_78187_e;
    public ModelRenderer field_82898_f;

    public ModelVillager(float scale)
    {
        this(scale, 0.0F, 64, 64);
    }

    public ModelVillager(float scale, float yOffset, int textureWidth, int textureHeight)
    {
        field_78191_a = (new ModelRenderer(this)).func_78787_b(textureWidth, textureHeight);
        field_78191_a.func_78793_a(0.0F, 0.0F + yOffset, 0.0F);
        field_78191_a.func_78784_a(0, 0).func_78790_a(-4.0F, -10.0F, -4.0F, 8, 10, 8, scale);
        field_82898_f = (new ModelRenderer(this)).func_78787_b(textureWidth, textureHeight);
        field_82898_f.func_78793_a(0.0F, yOffset - 2.0F, 0.0F);
        field_82898_f.func_78784_a(24, 0).func_78790_a(-1.0F, -1.0F, -6.0F, 2, 4, 2, scale);
        field_78191_a.func_78792_a(field_82898_f);
        field_78190_c = (new ModelRenderer(this)).func_78787_b(textureWidth, textureHeight);
        field_78190_c.func_78793_a(0.0F, 0.0F + yOffset, 0.0F);
        field_78190_c.func_78784_a(16, 20).func_78790_a(-4.0F, 0.0F, -3.0F, 8, 12, 6, scale);
        field_78190_c.func_78784_a(0, 38).func_78790_a(-4.0F, 0.0F, -3.0F, 8, 18, 6, scale + 0.5F);
        field_78188_d = (new ModelRenderer(this)).func_78787_b(textureWidth, textureHeight);
        field_78188_d.func_78793_a(0.0F, 0.0F + yOffset + 2.0F, 0.0F);
        field_78188_d.func_78784_a(44, 22).func_78790_a(-8.0F, -2.0F, -2.0F, 4, 8, 4, scale);
        field_78188_d.func_78784_a(44, 22).func_78790_a(4.0F, -2.0F, -2.0F, 4, 8, 4, scale);
        field_78188_d.func_78784_a(40, 38).func_78790_a(-4.0F, 2.0F, -2.0F, 8, 4, 4, scale);
        field_78189_b = (new ModelRenderer(this, 0, 22)).func_78787_b(textureWidth, textureHeight);
        field_78189_b.func_78793_a(-2.0F, 12.0F + yOffset, 0.0F);
        field_78189_b.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, scale);
        field_78187_e = (new ModelRenderer(this, 0, 22)).func_78787_b(textureWidth, textureHeight);
        field_78187_e.field_78809_i = true;
        field_78187_e.func_78793_a(2.0F, 12.0F + yOffset, 0.0F);
        field_78187_e.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, scale);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        field_78191_a.func_78785_a(scale);
        field_78190_c.func_78785_a(scale);
        field_78189_b.func_78785_a(scale);
        field_78187_e.func_78785_a(scale);
        field_78188_d.func_78785_a(scale);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        field_78191_a.field_78796_g = netHeadYaw / (180F / (float) Math.PI);
        field_78191_a.field_78795_f = headPitch / (180F / (float) Math.PI);
        field_78188_d.field_78797_d = 3.0F;
        field_78188_d.field_78798_e = -1.0F;
        field_78188_d.field_78795_f = -0.75F;
        field_78189_b.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
        field_78187_e.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount * 0.5F;
        field_78189_b.field_78796_g = 0.0F;
        field_78187_e.field_78796_g = 0.0F;
    }
}
