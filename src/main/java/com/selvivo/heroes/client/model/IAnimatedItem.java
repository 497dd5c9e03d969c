/*
 * Contract for items that choose a default animation for a held stack and then adjust the holder's
 * biped model pose during rendering.
 */
package com.selvivo.heroes.client.model;

import com.selvivo.heroes.client.animation.DefaultAnimation;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;

public interface IAnimatedItem {

    /**
     * Client-only, so server-side code cannot call it.
     */
    @SideOnly(Side.CLIENT)
    DefaultAnimation getAnimationType(ItemStack stack);

    @SideOnly(Side.CLIENT)
    void applyItemAnimations(ModelBiped model, EntityLivingBase entity, ItemStack stack, Vec3 translate, Vec3 rotate, float swingTime, float swing, float f2, float f3, float f4, float f5, float f);
}
