/*
 * Draws a tracking projectile's laser as beam segments along its ray, using per-beam origin points
 * that offset() works out and stores in the projectile's clientData. offset() reads the shooter's
 * held weapon and asks its WeaponRenderer for beam groups. It builds a multimap keyed by beam type
 * and colour, whose values pair each constellation beam with a world-space origin. render() later
 * walks that map and draws every anchor for each aspect of each beam type, between that aspect's
 * preRender and postRender calls. The UNANCHORED constant ignores the per-beam origins and draws
 * each group straight along the ray.
 */
package com.selvivo.fisktag.client.render.projectile;

import static com.selvivo.heroes.util.Vectors.*;
import static org.lwjgl.opengl.GL11.*;

import com.selvivo.fisktag.client.render.weapon.WeaponRenderer;
import com.selvivo.fisktag.common.item.FTItems;
import com.selvivo.fisktag.common.item.ItemFTWeapon;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.js.hero.BeamConstlnHolder;
import com.selvivo.heroes.client.pack.js.hero.BeamConstlnHolder.Beam;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.beam.BeamAspect;
import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.render.hero.property.RenderPropParticles;
import com.selvivo.heroes.client.render.projectile.ProjectileRenderLayer;
import com.selvivo.heroes.client.render.projectile.ProjectileRenderLayers;
import com.selvivo.heroes.client.render.projectile.ProjectileRenderer;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.common.Triple;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.projectile.TrackingProjectile;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.List;
import java.util.Map.Entry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;

public enum FTLaserProjectileRenderer implements ProjectileRenderer
{
    /**
     * INSTANCE draws each beam from the muzzle point offset() computed for it; UNANCHORED keeps
     * one entry per group and draws from the ray endpoints alone.
     */
    INSTANCE, UNANCHORED;

    @Override
    public void render(TrackingProjectile proj, double x, double y, double z, float partialRenderTick)
    {
        // clientData is filled only by offset() when the shooter holds the weapon item and it has
        // a renderer, so until then nothing is drawn.
        if (proj.clientData == null)
        {
            return;
        }

        double len = proj.ray.getTrailLength();
        Vec3 trail = proj.ray.getOffsetClientPosition(-len);
        Vec3 pos = proj.ray.getOffsetClientPosition(0.0D);

        // Skips drawing when the trail end and the head coincide, since the squared distance
        // between them is then zero.
        if (trail.func_72436_e(pos) > 0.0D)
        {
            Entity shooter = proj.ray.getShooter();

            float alpha = (float) proj.getTrailFade();
            float pt = (float) SHRenderHelper.interpolate(proj.ray.progress, proj.ray.prevProgress);
            // The sine term is clamped to half a period over pt from 0 to 6: pt 0 gives 0.25, pt 3
            // gives 0.25 + 2 = 2.25, and pt 6 or more gives 0.25 again.
            float tailLength = (float) (0.25D + 2 * Math.sin(Math.PI * Math.min(pt / 6, 1)));
            // The shooter's interpolated scale value is divided by 16 before it is passed to each
            // beam renderer.
            float scale = Vars.SCALE.interpolate(shooter).floatValue() / 16;

            glPushMatrix();
            // Shifts the origin by the negated render position, and the push/pop pair keeps this
            // shift from reaching later rendering.
            glTranslated(-x, -y, -z);

            // The cast holds only because offset() stores a multimap of exactly this key and value
            // shape.
            for (Entry<Pair<JsonBeam, Vec3>, Collection<Pair<Beam, Vec3>>> e : ((Multimap<Pair<JsonBeam, Vec3>, Pair<Beam, Vec3>>) proj.clientData).asMap().entrySet())
            {
                JsonBeam pair = e.getKey().getKey();

                if (pair != null)
                {
                    // The start of the beam fades while the tail is long: with alpha 1, tailLength
                    // 2.25 gives a0 = 1 - 0.9 = 0.1, and tailLength 0.25 gives 0.9.
                    float a0 = alpha - Math.min(tailLength / 2.5F, 1);

                    boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(shooter);
                    // Counts as first person only for the client's own player, and only while the
                    // camera view setting is 0.
                    boolean isFirstPerson = isClientPlayer && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0;

                    for (BeamAspect b : pair.aspects)
                    {
                        // preRender and postRender bracket all anchors of one aspect, so each
                        // aspect's render state is set up once per group, not once per beam.
                        b.renderer.preRender(false);

                        for (Pair<BeamConstlnHolder.Beam, Vec3> anchor : e.getValue())
                        {
                            Vec3 p0;
                            Vec3 p1;

                            // In UNANCHORED mode every entry uses the same ray endpoints, so the
                            // stored origin is not read.
                            if (this == UNANCHORED)
                            {
                                p0 = proj.ray.getOffsetPosition(-len, partialRenderTick);
                                p1 = proj.ray.getOffsetPosition(0.0D, partialRenderTick);
                            }
                            else
                            {
                                // The ray's trail end and head are shifted to start from this
                                // beam's stored origin.
                                p0 = proj.ray.getOffsetPosition(anchor.getValue(), -len, partialRenderTick);
                                p1 = proj.ray.getOffsetPosition(anchor.getValue(), 0.0D, partialRenderTick);
                            }

                            BeamConstlnHolder.Beam beam = anchor.getKey();

                            // Opacity runs from a0 times the aspect's opacityStart at the tail to
                            // alpha times opacityEnd at the head; the colour comes from the map
                            // key's vector.
                            b.renderer.render(shooter, beam.size, b.scale, beam.seed, p0, p1, e.getKey().getValue(), a0 * b.opacityStart, alpha * b.opacityEnd, 1.0F, tailLength, pt, scale, isClientPlayer, isFirstPerson, partialRenderTick);
                        }

                        b.renderer.postRender(false);
                    }
                }
            }

            glPopMatrix();
        }
    }

    @Override
    public void offset(TrackingProjectile proj, EntityLivingBase shooter, Matrix parentTransform, ModelBiped model, Vec3 basePos, double heightMod, float renderYaw, float flipRot, float rotationProg, float modelScale, boolean isFirstPerson, boolean isClientPlayer)
    {
        // Only a held stack of the FTTag weapon item yields beam data; otherwise clientData keeps
        // whatever it held before.
        ItemStack stack = shooter.func_70694_bm();

        if (stack != null && stack.func_77973_b() == FTItems.weapon)
        {
            FiskTagWeapon weapon = ItemFTWeapon.get(stack);
            WeaponRenderer renderer = WeaponRenderer.get(weapon);

            if (renderer != null)
            {
                // Groups beam entries by beam type and colour, so render() can iterate each type's
                // aspects once per group.
                Multimap<Pair<JsonBeam, Vec3>, Pair<Beam, Vec3>> map = HashMultimap.create();
                // A stack with no tag, or without the ShootLeft flag, is treated as shooting from
                // the right arm.
                boolean left = stack.func_77942_o() && stack.func_77978_p().func_74767_n("ShootLeft");

                for (Triple<List<Beam>, JsonBeam, Vec3> e : renderer.getBeams(shooter))
                {
                    for (Beam beam : e.getLeft())
                    {
                        Vec3 v;

                        if (this == UNANCHORED)
                        {
                            // Stores only the first beam of each group, at the ray origin, then
                            // leaves the inner loop; an empty beam list stores nothing.
                            map.put(Pair.of(e.getMiddle(), e.getRight()), Pair.of(beam, proj.ray.getOrigin()));
                            break;
                        }
                        else
                        {
                            // The beam's model-space offset is scaled by modelScale / 16 to turn
                            // model units into world units.
                            Vec3 offset = multiply(fromPoint(HolderAccess.getOffset(beam, isFirstPerson)), modelScale / 16);

                            if (left)
                            {
                                // Mirrors the offset across x so the beam leaves the left-hand
                                // side.
                                offset.field_72450_a *= -1;
                            }

                            if (isFirstPerson)
                            {
                                // In first person, y and z are negated, the point is turned by the
                                // negated rotationProg and renderYaw angles in radians, and then
                                // lifted by 0.21 times modelScale.
                                v = Vec3.func_72443_a(offset.field_72450_a, -offset.field_72448_b, -offset.field_72449_c);
                                v.func_72440_a(-(float) Math.toRadians(rotationProg));
                                v.func_72442_b(-(float) Math.toRadians(renderYaw));
                                v.field_72448_b += 0.21F * modelScale;
                            }
                            else
                            {
                                BodyPart part = left ? BodyPart.LEFT_ARM : BodyPart.RIGHT_ARM;
                                // In third person, the offset is carried through the arm part's
                                // pose in the model and then lowered by heightMod.
                                v = RenderPropParticles.orient(shooter, model, part, offset, parentTransform, flipRot, modelScale, isClientPlayer).func_72441_c(0.0D, -heightMod, 0.0D);
                            }
                        }

                        // The origin is kept in world space as the oriented offset plus basePos.
                        map.put(Pair.of(e.getMiddle(), e.getRight()), Pair.of(beam, add(v, basePos)));
                    }
                }

                // Replaces the previous map on every call, so render() always uses the latest
                // origins.
                proj.clientData = map;
            }
        }
    }

    @Override
    public ProjectileRenderLayer getRenderLayer()
    {
        return ProjectileRenderLayers.LASER;
    }
}
