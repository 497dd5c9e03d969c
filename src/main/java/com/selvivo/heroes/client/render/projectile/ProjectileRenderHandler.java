/*
 * Renders the projectiles the client tracks, in two stages. onStartTracking runs once for each
 * newly tracked projectile. It works out where the shooter is and how it is posed, and passes that
 * to the renderer's offset so the renderer can fix where the projectile starts. onRenderWorldLast
 * runs every frame: it groups all tracked projectiles by their renderer's layer, then draws each
 * group between that layer's setup and finish. In both stages the renderer comes from each
 * projectile's render type.
 */
package com.selvivo.heroes.client.render.projectile;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.render.hero.property.RenderPropParticles;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.projectile.ProjectileStartTrackingEvent;
import com.selvivo.heroes.common.projectile.ProjectileTracker;
import com.selvivo.heroes.common.projectile.TrackingProjectile;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.RenderWorldLastEvent;

/**
 * Draws the projectiles the client tracks (registered on the Forge bus by the client proxy): when
 * tracking starts, the renderer finds where the projectile leaves its shooter; every frame the
 * projectiles are drawn, layer by layer.
 */
public enum ProjectileRenderHandler
{
    INSTANCE;

    private final Minecraft mc = Minecraft.func_71410_x();

    @SubscribeEvent
    public void onStartTracking(ProjectileStartTrackingEvent event)
    {
        TrackingProjectile projectile = event.projectile;
        Entity shooter = projectile.ray.getShooter();

        // Only living shooters that pass the world check go on; any other shooter gets no offset
        // call.
        if (!(shooter instanceof EntityLivingBase) || !shooter.field_70170_p.field_72995_K)
        {
            return;
        }

        EntityLivingBase entity = (EntityLivingBase) shooter;
        // The pose is taken at partial tick 1, so each lerp below returns its second argument, the
        // current value.
        float partialTicks = 1.0F;
        boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(entity);
        // First person needs both the client player and a view setting of 0.
        boolean isFirstPerson = isClientPlayer && mc.field_71474_y.field_74320_O == 0;
        float scale = Vars.SCALE.get(entity);
        float yaw = FiskMath.lerp(entity.field_70126_B, entity.field_70177_z, partialTicks);
        float pitch = FiskMath.lerp(entity.field_70127_C, entity.field_70125_A, partialTicks);
        float yawOffset = FiskMath.lerp(entity.field_70760_ar, entity.field_70761_aq, partialTicks);

        // The start point is the position at partial 1, raised by Vectors.getOffset.
        Vec3 pos = entity.func_70666_h(partialTicks).func_72441_c(0, Vectors.getOffset(entity), 0);
        ModelBiped biped = null;
        Matrix m = null;

        if (!isClientPlayer)
        {
            // Only the client player stands at its eyes; others stand at their feet.
            pos.field_72448_b -= 1.62F;
        }

        // In first person no model or matrix is made, so offset receives null for both m and
        // biped.
        if (!isFirstPerson)
        {
            biped = ModelHelper.getModel(entity);
            // m is assigned inside the call, so the Matrix that RenderPropParticles.setup filled
            // is the one offset receives.
            RenderPropParticles.setup(entity, m = new Matrix(), pos, scale);
        }

        // yOffset is always 0 from this caller.
        projectile.getRenderType().getRenderer().offset(projectile, entity, m, biped, pos, 0, yaw, yawOffset, pitch, scale, isFirstPerson, isClientPlayer);
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event)
    {
        Entity view = mc.field_71451_h;

        // Nothing is drawn without a world and a view entity.
        if (mc.field_71441_e == null || view == null)
        {
            return;
        }

        float partialTicks = event.partialTicks;
        // The camera position is interpolated between the last and the current tick, and passed
        // unchanged to every renderer. For example, a y of 10 then 12 at partial 0.25 gives 10.5.
        double viewX = view.field_70142_S + (view.field_70165_t - view.field_70142_S) * partialTicks;
        double viewY = view.field_70137_T + (view.field_70163_u - view.field_70137_T) * partialTicks;
        double viewZ = view.field_70136_U + (view.field_70161_v - view.field_70136_U) * partialTicks;
        // A LinkedHashMap keeps layers in the order they first appear in the tracker's list, so
        // draw order follows that list, not the enum.
        Map<ProjectileRenderLayer, List<TrackingProjectile>> layers = new LinkedHashMap<>();

        for (TrackingProjectile projectile : ProjectileTracker.get(mc.field_71441_e).getProjectiles())
        {
            layers.computeIfAbsent(projectile.getRenderType().getRenderer().getRenderLayer(), k -> new ArrayList<>()).add(projectile);
        }

        for (Map.Entry<ProjectileRenderLayer, List<TrackingProjectile>> e : layers.entrySet())
        {
            // setup and finish run once per layer that has projectiles this frame, and a frame
            // with no projectiles calls neither.
            e.getKey().setup();

            for (TrackingProjectile projectile : e.getValue())
            {
                projectile.getRenderType().getRenderer().render(projectile, viewX, viewY, viewZ, partialTicks);
            }

            e.getKey().finish();
        }
    }
}
