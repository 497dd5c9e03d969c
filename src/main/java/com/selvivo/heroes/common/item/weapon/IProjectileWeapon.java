/*
 * Declares a client-only hook that gives the body part and offset vector a tracking projectile
 * starts from for an entity holding the stack, with first-person views handled separately.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.common.projectile.TrackingProjectile;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;

public interface IProjectileWeapon {
    @SideOnly(Side.CLIENT)
    Pair<BodyPart, Vec3> getProjectileOffset(TrackingProjectile projectile, EntityLivingBase entity, ItemStack stack, boolean isFirstPerson);
}
