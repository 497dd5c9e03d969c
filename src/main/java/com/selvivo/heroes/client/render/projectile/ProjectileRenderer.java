package com.selvivo.heroes.client.render.projectile;

import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.projectile.TrackingProjectile;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

/**
 * Draws one kind of tracked projectile. offset runs once, when the client starts tracking the
 * projectile, with its shooter posed (matrix and model, or the camera in first person) to find
 * where the projectile leaves the shooter; render then draws it every frame.
 */
public interface ProjectileRenderer
{
    void render(TrackingProjectile projectile, double viewX, double viewY, double viewZ, float partialTicks);

    /**
     * Runs once per projectile. In first person, m and biped are null; the handler always passes 0
     * as yOffset.
     */
    void offset(TrackingProjectile projectile, EntityLivingBase entity, Matrix m, ModelBiped biped, Vec3 pos, double yOffset, float yaw, float yawOffset, float pitch, float scale, boolean isFirstPerson, boolean isClientPlayer);

    /**
     * Used as a map key every frame. Return the same object each time, so projectiles of one kind
     * draw under one setup.
     */
    ProjectileRenderLayer getRenderLayer();
}
