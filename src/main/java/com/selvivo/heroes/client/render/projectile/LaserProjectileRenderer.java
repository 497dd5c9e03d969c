/*
 * Renders beam projectiles such as repulsor blasts. offset asks the shooter's hero for every
 * BeamRenderData of the constant's prop class and records each beam's world origin in a multimap
 * keyed by that data. It stores the map in projectile.clientData. render walks that map and, for
 * each aspect of the beam type, draws one segment per stored origin along the projectile's ray.
 * Data with no beam type uses the constant's fallback supplier, data with neither is skipped, and
 * defaultData supplies the anchor body part when the data names none.
 */
package com.selvivo.heroes.client.render.projectile;

import static com.selvivo.heroes.client.pack.js.hero.HolderAccess.getAnchor;
import static com.selvivo.heroes.client.pack.js.hero.HolderAccess.getOffset;
import static com.selvivo.heroes.util.Vectors.fromPoint;
import static com.selvivo.heroes.util.Vectors.multiply;
import static java.lang.Math.PI;
import static java.lang.Math.min;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;
import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.pack.js.hero.BeamConstlnHolder.Beam;
import com.selvivo.heroes.client.pack.json.beam.BeamAspect;
import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropBeam;
import com.selvivo.heroes.client.render.hero.property.BeamRenderData;
import com.selvivo.heroes.client.render.hero.property.RenderPropParticles;
import com.selvivo.heroes.client.render.hero.property.RenderPropRepulsorBlast;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.projectile.TrackingProjectile;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.List;
import java.util.Map.Entry;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public enum LaserProjectileRenderer implements ProjectileRenderer
{
    /**
     * Repulsor blasts fall back to the resource handler's repulsor beam and collect data from
     * RenderPropRepulsorBlast props.
     */
    REPULSOR(SHResourceHandler::getRepulsorBeam, RenderPropRepulsorBlast.class, BeamRenderData.REPULSOR),
    ;

    private final Supplier<JsonBeam> fallback;
    public final BeamRenderData defaultData;

    private final Class<? extends AbstractRenderPropBeam> propClass;

    private LaserProjectileRenderer(Supplier<JsonBeam> fallback, Class<? extends AbstractRenderPropBeam> effect, BeamRenderData defaultData)
    {
        this.fallback = fallback;
        this.propClass = effect;
        this.defaultData = defaultData;
    }

    /**
     * defaultData is passed to the lookup and is also the anchor fallback in offset.
     */
    public List<BeamRenderData> getRenderData(Entity entity, HeroIteration iter)
    {
        return AbstractRenderPropBeam.getAll(iter, entity, propClass, defaultData);
    }

    @Override
    public void render(TrackingProjectile projectile, double viewX, double viewY, double viewZ, float partialTicks)
    {
        if (projectile.clientData == null)
        {
            return;
        }

        double trailLength = projectile.ray.getTrailLength();
        Vec3 tail = projectile.ray.getOffsetClientPosition(-trailLength);
        Vec3 head = projectile.ray.getOffsetClientPosition(0);

        // Nothing is drawn while head and tail coincide, that is, while the trail has no length.
        if (tail.func_72436_e(head) > 0)
        {
            Entity shooter = projectile.ray.getShooter();
            float fade = (float)projectile.getTrailFade();
            float progress = (float)SHRenderHelper.interpolate(projectile.ray.progress, projectile.ray.prevProgress);

            // Swells over the first six progress units, then settles
            float pulse = (float)(0.25F + 2 * sin(PI * min(progress / 6F, 1)));

            glPushMatrix();
            // The beam endpoints below are world positions, so the camera offset is applied once
            // here instead of per vertex.
            glTranslated(-viewX, -viewY, -viewZ);

            // clientData holds the multimap built by offset; each stored beam is drawn from the
            // origin paired with it.
            for (Entry<BeamRenderData, Collection<Pair<Beam, Vec3>>> entry : ((Multimap<BeamRenderData, Pair<Beam, Vec3>>)projectile.clientData).asMap().entrySet())
            {
                JsonBeam type = entry.getKey().getBeamType() == null ? fallback.get() : entry.getKey().getBeamType();

                if (type == null)
                {
                    continue;
                }

                float alpha = fade;
                // The start end is dimmed by the pulse, capped at 1. At peak pulse 2.25 it loses
                // 0.9, and at rest 0.25 it loses 0.1, so the value can drop below zero.
                float alpha0 = alpha - min(pulse / 2.5F, 1);

                boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(shooter);
                // First person applies only to the local player while the camera-mode setting is
                // 0.
                boolean isFirstPerson = isClientPlayer && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0;

                for (BeamAspect aspect : type.aspects)
                {
                    // preRender and postRender bracket every origin of one aspect, so state set up
                    // for an aspect covers all of its segments.
                    aspect.renderer.preRender(false);

                    for (Pair<Beam, Vec3> p : entry.getValue())
                    {
                        // Both ends follow the ray but are shifted by the origin recorded in
                        // offset, so each beam appears to leave its own muzzle point.
                        Vec3 src = projectile.ray.getOffsetPosition(p.getValue(), -trailLength, partialTicks);
                        Vec3 dst = projectile.ray.getOffsetPosition(p.getValue(), 0, partialTicks);

                        // Only the beam paired with this origin is drawn from it.
                        Beam beam = p.getKey();
                        // Size and seed come from the individual beam, colour comes from the data
                        // entry, and the aspect's start and end opacities scale the two alphas.
                        aspect.renderer.render(shooter, beam.size, aspect.scale, beam.seed, src, dst, entry.getKey().getColor(), alpha0 * aspect.opacityStart, alpha * aspect.opacityEnd, 1, pulse, progress, 0.0625F, isClientPlayer, isFirstPerson, partialTicks);
                    }

                    aspect.renderer.postRender(false);
                }
            }

            glPopMatrix();
        }
    }

    @Override
    public void offset(TrackingProjectile projectile, EntityLivingBase entity, Matrix m, ModelBiped biped, Vec3 pos, double yOffset, float yaw, float yawOffset, float pitch, float scale, boolean isFirstPerson, boolean isClientPlayer)
    {
        // A new map is built on every call and replaces whatever clientData held before.
        Multimap<BeamRenderData, Pair<Beam, Vec3>> map = HashMultimap.create();
        HeroIteration iter = HeroTracker.iter(entity);

        for (BeamRenderData data : getRenderData(entity, iter))
        {
            for (Beam beam : data.getBeams())
            {
                // The beam's offset for the current view is in model pixels, so it is divided by
                // 16 and scaled to the entity.
                Vec3 offsets = multiply(fromPoint(getOffset(beam, isFirstPerson)), scale / 16F);
                Vec3 v;

                if (isFirstPerson)
                {
                    // The first-person placement matches the bullet renderer: Y and Z are negated,
                    // rotated by pitch then yaw, and raised 0.21 × scale.
                    v = Vec3.func_72443_a(offsets.field_72450_a, -offsets.field_72448_b, -offsets.field_72449_c);
                    v.func_72440_a(-(float)toRadians(pitch));
                    v.func_72442_b(-(float)toRadians(yaw));
                    v.field_72448_b += 0.21F * scale;
                }
                else
                {
                    // Anchor priority runs from the beam's own anchor, to the data's anchor, to
                    // defaultData's anchor.
                    BodyPart anchorPart = data.hasAnchor() ? data.getAnchor() : defaultData.getAnchor();
                    BodyPart part = getAnchor(beam);
                    v = RenderPropParticles.orient(entity, biped, part == null ? anchorPart : part, offsets, m, yawOffset, scale, isClientPlayer).func_72441_c(0, -yOffset, 0);
                }

                // Each origin is stored with its beam, so render can draw every beam only from its
                // own point.
                map.put(data, Pair.of(beam, Vectors.add(v, pos)));
            }
        }

        projectile.clientData = map;
    }

    @Override
    public ProjectileRenderLayer getRenderLayer()
    {
        // Beams draw in the laser layer, separate from the bullet shading layer.
        return ProjectileRenderLayers.LASER;
    }
}
