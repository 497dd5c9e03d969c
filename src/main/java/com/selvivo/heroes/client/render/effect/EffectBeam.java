/*
 * Draws beam effects anchored to a living entity and decides when a beam entry should be dropped.
 * Each constant pairs a predicate, an interpolated timer, a fallback beam type and the
 * render-property class whose data lists the beams. doRender works out the pose values once and,
 * in third person, builds a mocap matrix. It then applies yaw and pitch for each BeamRenderData
 * and calls renderBeams, which loops aspects outside and beams inside, with preRender and
 * postRender around each aspect. onUpdate marks the entry for deletion once the timer reads zero
 * or the predicate fails.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.pack.js.hero.BeamConstlnHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.beam.BeamAspect;
import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropBeam;
import com.selvivo.heroes.client.render.hero.property.BeamRenderData;
import com.selvivo.heroes.client.render.hero.property.RenderPropChargedBeam;
import com.selvivo.heroes.client.render.hero.property.RenderPropColdGun;
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyProj;
import com.selvivo.heroes.client.render.hero.property.RenderPropHeatVision;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.DataVarInterp;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.predicate.DataPredicate;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;
import com.google.common.collect.ImmutableList;

import java.util.function.Supplier;

import javax.vecmath.Point3f;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public enum EffectBeam implements Effect
{
    HEAT_VISION(Modifier.HEAT_VISION, Vars.HEAT_VISION_TIMER, SHResourceHandler::getHeatVisionBeam, RenderPropHeatVision.class),
    ENERGY_PROJ(Modifier.ENERGY_PROJECTION, Vars.ENERGY_PROJECTION_TIMER, SHResourceHandler::getEnergyProjBeam, RenderPropEnergyProj.class),
    CHARGED_BEAM(Modifier.CHARGED_BEAM, Vars.BEAM_SHOOTING_TIMER, SHResourceHandler::getChargedBeam, RenderPropChargedBeam.class),
    /**
     * COLD_BEAM alone supplies its own default render data; the other constants pass null through
     * the four-argument constructor and fall back to DEFAULT_DATA in doRender.
     */
    COLD_BEAM(EffectBeam::isUsingColdGun, Vars.GUN_SHOOTING_TIMER, SHResourceHandler::getEnergyManipBeam, RenderPropColdGun.class, BeamRenderData.COLD_GUN);

    /**
     * Only consulted in onUpdate, so a failing predicate removes the entry on the next update
     * rather than stopping the current frame's render.
     */
    private final DataPredicate predicate;
    /**
     * Timer read with interpolation: zero ends the effect in onUpdate, a positive value enables
     * drawing, and the value itself is passed to renderBeams as the alpha multiplier.
     */
    private final DataVarInterp<Float> data;
    /**
     * Used only when a BeamRenderData has no beam type; if this also yields null, that render data
     * draws nothing.
     */
    private final Supplier<JsonBeam> fallback;
    /**
     * Null means DEFAULT_DATA is used, both as the default given to getAll and as the source of
     * the fallback anchor part.
     */
    private final BeamRenderData defaultData;

    private final Class<? extends AbstractRenderPropBeam> propClass;

    private EffectBeam(DataPredicate pred, DataVarInterp<Float> data, Supplier<JsonBeam> fallback, Class<? extends AbstractRenderPropBeam> effect, BeamRenderData defaultData)
    {
        this.predicate = pred;
        this.fallback = fallback;
        this.propClass = effect;
        this.data = data;
        this.defaultData = defaultData;
    }

    private EffectBeam(DataPredicate pred, DataVarInterp<Float> data, Supplier<JsonBeam> fallback, Class<? extends AbstractRenderPropBeam> effect)
    {
        this(pred, data, fallback, effect, null);
    }

    @Override
    public void doRender(Effect.Entry e, EntityLivingBase anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        // Values of zero or below skip all rendering for this frame; the same value later scales
        // aspect opacity.
        float timer = data.interpolate(anchor);

        if (timer > 0)
        {
            HeroIteration iter = HeroTracker.iter(anchor);
            float headYaw = SHRenderHelper.interpolate(anchor.field_70759_as, anchor.field_70758_at);

            float time = anchor.field_70173_aa + partialTicks;
            // Beam length is read from HEAT_VISION_LENGTH for every constant, not from the
            // constant's own timer variable.
            double range = Vars.HEAT_VISION_LENGTH.interpolate(anchor);
            double yOffset = Vectors.getOffset(anchor);
            float pitch = SHRenderHelper.interpolate(anchor.field_70125_A, anchor.field_70127_C);
            float scale = Vars.SCALE.interpolate(anchor);

            ModelBiped biped = null;
            Matrix m = null;

            if (isFirstPerson)
            {
                EntityPlayerSP player = (EntityPlayerSP) anchor;
                // Moves pitch ten percent of the way toward the player's other interpolated pitch
                // value, e.g. pitch 30 and other value 20 give 30 - 10 * 0.1 = 29.
                pitch -= (pitch - SHRenderHelper.interpolate(player.field_71155_g, player.field_71164_i)) * 0.1F;
            }
            else
            {
                double srcX = SHRenderHelper.interpolate(anchor.field_70165_t, anchor.field_70142_S);
                // The compound assignment lowers yOffset itself by 0.21 * field_70131_O / 1.8, so
                // the glTranslatef below also uses the lowered value; with field_70131_O at 1.8
                // the drop is exactly 0.21.
                double srcY = SHRenderHelper.interpolate(anchor.field_70163_u, anchor.field_70137_T) + (yOffset -= 0.21F * anchor.field_70131_O / 1.8F);
                double srcZ = SHRenderHelper.interpolate(anchor.field_70161_v, anchor.field_70136_U);

                // biped and m stay null in first person; renderBeams only reads them on the
                // third-person anchored path, so no null reaches Mocap.orient.
                biped = ModelHelper.getModel(anchor);
                Mocap.setup(anchor, m = new Matrix(), scale, srcX, srcY, srcZ, partialTicks);
            }

            GL11.glPushMatrix();
            GL11.glTranslatef(0, (float) yOffset, 0);

            final BeamRenderData defData = defaultData == null ? DEFAULT_DATA : defaultData;
            // Turns scale into a per-sixteenth factor: a SCALE of 1 becomes 0.0625, which
            // renderBeams multiplies into every beam offset.
            scale /= 16.0F;

            // The loop variable shadows the timer field data; inside the loop data means the
            // render data.
            for (BeamRenderData data : AbstractRenderPropBeam.getAll(iter, anchor, propClass, defData))
            {
                JsonBeam type = data.getBeamType() == null ? fallback.get() : data.getBeamType();

                if (type != null)
                {
                    // Render data without its own anchor falls back to the default data's anchor,
                    // which is HEAD for DEFAULT_DATA.
                    final BodyPart anchorPart = data.hasAnchor() ? data.getAnchor() : defData.getAnchor();
                    float yaw = headYaw;

                    // Yaw source: first person uses the player's smoothed yaw, unanchored non-body
                    // beams follow headYaw, and anchored or body-anchored beams use the third pair
                    // of interpolated fields.
                    if (isFirstPerson)
                    {
                        EntityPlayerSP player = (EntityPlayerSP) anchor;
                        yaw = SHRenderHelper.interpolate(anchor.field_70177_z, anchor.field_70126_B);
                        yaw -= (yaw - SHRenderHelper.interpolate(player.field_71154_f, player.field_71163_h)) * 0.1F;
                    }
                    else if (!data.hasAnchor() && !data.isBodyAnchored())
                    {
                        yaw = headYaw;
                    }
                    else
                    {
                        yaw = SHRenderHelper.interpolate(anchor.field_70761_aq, anchor.field_70760_ar);
                    }

                    GL11.glPushMatrix();
                    GL11.glRotatef(-yaw, 0.0F, 1.0F, 0.0F);

                    // Pitch goes into the GL matrix only for beams that track the view; anchored
                    // or body-anchored beams get pitch rotated into dst in renderBeams, so
                    // applying it here too would double it.
                    if (isFirstPerson || !data.hasAnchor() && !data.isBodyAnchored())
                    {
                        GL11.glRotatef(pitch, 1.0F, 0.0F, 0.0F);
                    }

                    renderBeams(anchor, type, data, m, biped, anchorPart, headYaw, yaw, pitch, range, timer, time, scale, partialTicks, isClientPlayer, isFirstPerson);
                    GL11.glPopMatrix();
                }
            }

            GL11.glPopMatrix();
        }
    }

    /**
     * alpha is the effect timer, so opacity fades together with the timer.
     */
    private void renderBeams(EntityLivingBase anchor, JsonBeam type, BeamRenderData data, Matrix m, ModelBiped biped, BodyPart anchorPart, float headYaw, float yaw, float pitch, double range, float alpha, float time, float scale, float partialTicks, boolean isClientPlayer, boolean isFirstPerson)
    {
        for (BeamAspect aspect : type.aspects)
        {
            // Each aspect is one full pass over all beams, so an aspect with several beams shares
            // one preRender and postRender bracket.
            aspect.renderer.preRender(false);

            for (BeamConstlnHolder.Beam beam : data.getBeams())
            {
                final Point3f offset = HolderAccess.getOffset(beam, isFirstPerson);
                final Vec3 dst, src;

                if (isFirstPerson)
                {
                    // In first person every beam points straight along +z for the full range,
                    // regardless of its offset.
                    dst = Vec3.func_72443_a(0, 0, range);

                    if (data.hasAnchor())
                    {
                        // Anchored first-person offsets have y and z negated, while unanchored
                        // ones keep their sign and are shifted by -0.2 on y and z.
                        src = Vec3.func_72443_a(offset.x * scale, -offset.y * scale, -offset.z * scale);
                    }
                    else
                    {
                        src = Vec3.func_72443_a(offset.x * scale, offset.y * scale - 0.2F, offset.z * scale - 0.2F);
                    }
                }
                else
                {
                    // The destination is raised by 4 * scale * (1 - |pitch| / 90), fading to zero
                    // at a pitch of ±90; with scale 0.0625 and pitch 45 that is 0.125.
                    dst = Vec3.func_72443_a(0, 4.0F * scale * (1.0F - Math.abs(pitch) / 90.0F), range);

                    if (data.hasAnchor())
                    {
                        BodyPart part = HolderAccess.getAnchor(beam);
                        // A per-beam anchor overrides the render data's anchor; Mocap.orient turns
                        // the offset into a position through the matrix built in doRender.
                        src = Mocap.orient(anchor, biped, part == null ? anchorPart : part, offset, m, 0.0F, scale, isClientPlayer);
                    }
                    else
                    {
                        // Unanchored third-person beams start four units forward along z from
                        // their offset before scaling.
                        src = Vec3.func_72443_a(offset.x * scale, offset.y * scale, (offset.z + 4.0F) * scale);

                        if (!isClientPlayer && anchor.func_70093_af())
                        {
                            // Lowered by 2 * scale only for entities other than the client player
                            // when func_70093_af returns true.
                            src.field_72448_b -= 2.0F * scale;
                        }
                    }

                    if (data.hasAnchor() || data.isBodyAnchored())
                    {
                        // The GL matrix here has yaw but no pitch, so pitch and the gap between
                        // body and head yaw are rotated into dst to aim anchored beams along the
                        // view.
                        dst.func_72440_a(-(float) Math.toRadians(pitch));
                        dst.func_72442_b((float) Math.toRadians(yaw - headYaw));
                    }
                }

                // Start and end opacity are each multiplied by the timer, so a timer of 0.5 halves
                // both ends of every aspect.
                aspect.renderer.render(anchor, beam.size, aspect.scale, beam.seed, src, dst, data.getColor(), alpha * aspect.opacityStart, alpha * aspect.opacityEnd, 1, 1, time, scale, isClientPlayer, isFirstPerson, partialTicks);
            }

            aspect.renderer.postRender(false);
        }
    }

    @Override
    public void onUpdate(Effect.Entry e, EntityLivingBase anchor)
    {
        // Either condition alone is enough to delete the entry.
        if (data.interpolate(anchor) == 0 || !predicate.test(anchor))
        {
            e.markForDeletion();
        }
    }

    /**
     * Two beams mirrored in x at ±2.2, red, anchored to the head; first-person offsets replace the
     * third-person ones when isFirstPerson is set.
     */
    public static final BeamRenderData DEFAULT_DATA;
    static
    {
        BeamConstlnHolder.Beam b1 = new BeamConstlnHolder.Beam(2.2F, -3.3F, -4.0F, 1.0F, 0.5F);
        BeamConstlnHolder.Beam b2 = new BeamConstlnHolder.Beam(-2.2F, -3.3F, -4.0F, 1.0F, 0.5F);
        b1.firstPerson = new Point3f(2.2F, 0.0F, 2.0F);
        b2.firstPerson = new Point3f(-2.2F, 0.0F, 2.0F);
        DEFAULT_DATA = new BeamRenderData(ImmutableList.of(b1, b2), SHRenderHelper.RED, BodyPart.HEAD);
    }

    /**
     * True only when the held item is the cold gun; the hero iteration argument is not consulted.
     */
    private static boolean isUsingColdGun(EntityLivingBase e, HeroIteration h)
    {
        return e.func_70694_bm() != null && e.func_70694_bm().func_77973_b() == ModItems.coldGun;
    }
}
