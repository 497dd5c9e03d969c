/*
 * Adds an extra hat box to the villager model. The box is taken from texture offset 32,0 and
 * inflated by scale + 0.5. It is drawn after the usual villager parts, and only for villagers
 * whose func_70946_n() equals SHVillagers.PIZZA_CHEF_ID. Right before each draw it is passed,
 * together with field_78191_a, to ModelBipedMultiLayer.sync.
 */
package com.selvivo.heroes.client.model.entity;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.common.villager.SHVillagers;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelVillager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;

@SideOnly(Side.CLIENT)
public class ModelVillagerSH extends ModelVillager
{
    public ModelRenderer villagerHat;

    public ModelVillagerSH(float scale)
    {
        // Defaults to a yOffset of 0 and a 64×64 texture.
        this(scale, 0.0F, 64, 64);
    }

    public ModelVillagerSH(float scale, float yOffset, int width, int height)
    {
        super(scale, yOffset, width, height);
        // The hat uses the same texture size as the base model, so its texture offsets line up
        // with the villager sheet.
        villagerHat = (new ModelRenderer(this)).func_78787_b(width, height);
        villagerHat.func_78793_a(0.0F, 0.0F + yOffset, 0.0F);
        villagerHat.func_78784_a(32, 0).func_78790_a(-4.0F, -10.0F, -4.0F, 8, 10, 8, scale + 0.5F);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);

        if (entity instanceof EntityVillager && ((EntityVillager) entity).func_70946_n() == SHVillagers.PIZZA_CHEF_ID)
        {
            // This runs after super has posed and drawn the model, each time just before the hat
            // is drawn.
            ModelBipedMultiLayer.sync(field_78191_a, villagerHat);

            villagerHat.func_78785_a(scale);
        }
    }
}
