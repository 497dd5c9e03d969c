/*
 * Draws the beam of a short-lived blast effect from its anchor to the effect entity's own
 * position, fading in and out over maxTicks. For each BeamRenderData that
 * AbstractRenderPropBeam.getAll returns for the caster's hero, it uses that data's beam type or
 * else the fallback. For every aspect of the type and every beam in the data, it works out a start
 * point: rotated by the view angles in first person, placed on a body part through Mocap when the
 * caster is seen from outside, or the anchor's middle otherwise. Each aspect renderer is wrapped
 * in preRender and postRender. The two shared instances differ only in fallback beam, default data
 * and property class.
 */
package com.selvivo.heroes.client.render.entity.effect;

import static com.selvivo.heroes.util.SHRenderHelper.interpolate;

import com.selvivo.heroes.FiskHeroes;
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
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyManip;
import com.selvivo.heroes.client.render.hero.property.RenderPropLightningCast;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.AbstractEntityBlastEffect;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.Vectors;

import java.util.function.Supplier;

import javax.vecmath.Point3f;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class RenderBlastEffect extends Render
{
    public static final RenderBlastEffect LIGHTNING_CAST = new RenderBlastEffect(7, SHResourceHandler::getLightningBeam, BeamRenderData.LIGHTNING_CAST, RenderPropLightningCast.class);
    public static final RenderBlastEffect ENERGY_DISCHARGE = new RenderBlastEffect(7, SHResourceHandler::getEnergyManipBeam, BeamRenderData.ENERGY_DISCHARGE, RenderPropEnergyManip.class);

    /**
     * Lifetime in ticks that sets the length of the sine fade.
     */
    private final int maxTicks;
    /**
     * Beam type used when a render data entry names none.
     */
    private final Supplier<JsonBeam> fallback;
    private final BeamRenderData defaultData;
    private final Class<? extends AbstractRenderPropBeam> propClass;

    public RenderBlastEffect(int maxTicks, Supplier<JsonBeam> fallback, BeamRenderData defaultData, Class<? extends AbstractRenderPropBeam> effect) {
        this.maxTicks = maxTicks;
        this.fallback = fallback;
        this.defaultData = defaultData;
        propClass = effect;
    }

    public void doRender(AbstractEntityBlastEffect entity, double x, double y, double z, float entityYaw, float partialTicks) {
        Entity anchor = entity.anchorEntity;
        EntityLivingBase caster = entity.casterEntity;

        if (anchor != null && caster != null) {
            HeroIteration iter = HeroTracker.iter(caster);
            boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(anchor);
            boolean isFirstPerson = isClientPlayer && field_76990_c.field_78733_k.field_74320_O == 0;
            float time = entity.field_70173_aa + partialTicks;
            // Alpha follows half a sine wave over the lifetime. Example: with maxTicks 7 it is 0
            // at tick 0, 1 at tick 3.5 and back to 0 at tick 7.
            float alpha = (float) Math.sin(Math.PI * time / maxTicks);
            // First person ignores the caster's size scale, since that view has no body model to
            // scale.
            float scale = isFirstPerson ? 1 : Vars.SCALE.interpolate(caster);
            double srcX = interpolate(anchor.field_70165_t, anchor.field_70142_S);
            double srcY = interpolate(anchor.field_70163_u, anchor.field_70137_T);
            double srcZ = interpolate(anchor.field_70161_v, anchor.field_70136_U);
            double dstX = interpolate(entity.field_70165_t, entity.field_70142_S);
            double dstY = interpolate(entity.field_70163_u, entity.field_70137_T);
            double dstZ = interpolate(entity.field_70161_v, entity.field_70136_U);
            float pitch = 0, yaw = 0;
            float yawOffset = 0;
            ModelBiped biped = null;
            Matrix matrix = null;

            // When the caster is the anchor, the beam leaves the caster's body; any other anchor
            // only gives a central point.
            if (anchor == caster) {
                srcY += Vectors.getOffset(caster);

                if (isFirstPerson) {
                    EntityPlayerSP player = (EntityPlayerSP) anchor;
                    pitch = interpolate(anchor.field_70125_A, anchor.field_70127_C);
                    yaw = interpolate(anchor.field_70177_z, anchor.field_70126_B);
                    // Pitch and yaw are pulled 10% of the way toward the field_71155_g and
                    // field_71154_f values. Example: a head pitch of 30 against 20 gives 29.
                    pitch -= (pitch - interpolate(player.field_71155_g, player.field_71164_i)) * 0.1F;
                    yaw -= (yaw - interpolate(player.field_71154_f, player.field_71163_h)) * 0.1F;
                } else {
                    biped = ModelHelper.getModel(caster);
                    yawOffset = interpolate(caster.field_70761_aq, caster.field_70760_ar);
                    // srcY is lowered in place by 0.21 scaled to height (0.21 for a 1.8-tall
                    // caster). Mocap.setup fills the matrix that Mocap.orient reads later for each
                    // beam.
                    Mocap.setup(caster, matrix = new Matrix(), scale, srcX, srcY -= 0.21F * caster.field_70131_O / 1.8F, srcZ, partialTicks);
                }
            } else {
                // A non-caster anchor's start point is half its height up; other players' anchors
                // are lowered a further 1.62, but the client player's is not.
                srcY += anchor.field_70131_O / 2;

                if (anchor instanceof EntityPlayer && !isClientPlayer) {
                    srcY -= 1.62F;
                }
            }

            GL11.glPushMatrix();
            // Shifting by the render position minus the entity's interpolated world position lets
            // the beam be drawn in world coordinates.
            GL11.glTranslated(x - dstX, y - dstY, z - dstZ);
            Vec3 src = Vec3.func_72443_a(srcX, srcY, srcZ);
            Vec3 dst = Vec3.func_72443_a(dstX, dstY, dstZ);
            src.func_72438_d(dst);
            // Scale becomes per-pixel units for the beam offsets below.
            scale /= 16;

            for (BeamRenderData data : AbstractRenderPropBeam.getAll(iter, caster, propClass, defaultData)) {
                JsonBeam type = data.getBeamType() == null ? fallback.get() : data.getBeamType();

                if (type != null) {
                    // A beam's own anchor part, when set, takes precedence over this one.
                    BodyPart anchorPart = data.hasAnchor() ? data.getAnchor() : defaultData.getAnchor();

                    for (BeamAspect aspect : type.aspects) {
                        aspect.renderer.preRender(false);

                        for (BeamConstlnHolder.Beam beam : data.getBeams()) {
                            Point3f offset = HolderAccess.getOffset(beam, isFirstPerson);
                            Vec3 src1 = src;

                            if (isFirstPerson) {
                                // In first person the offset is flipped on Y and Z and then
                                // rotated by pitch and yaw, so it follows the camera.
                                Vec3 v = Vec3.func_72443_a(offset.x * scale, -offset.y * scale, -offset.z * scale);
                                v.func_72440_a(-(float) Math.toRadians(pitch));
                                v.func_72442_b(-(float) Math.toRadians(yaw));

                                src1 = Vectors.add(src, v);
                            } else if (anchor == caster) {
                                BodyPart part = HolderAccess.getAnchor(beam);
                                src1 = Vectors.add(src, Mocap.orient(caster, biped, part == null ? anchorPart : part, offset, matrix, yawOffset, scale, isClientPlayer));
                            }

                            // Each aspect's start and end opacity are multiplied by the lifetime
                            // fade.
                            aspect.renderer.render(entity, beam.size, aspect.scale, beam.seed, src1, dst, data.getColor(), alpha * aspect.opacityStart, alpha * aspect.opacityEnd, 1, 1, time, scale, isClientPlayer, isFirstPerson, partialTicks);
                        }

                        aspect.renderer.postRender(false);
                    }
                }
            }

            GL11.glPopMatrix();
        }
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return null;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        doRender((AbstractEntityBlastEffect) entity, x, y, z, entityYaw, partialTicks);
    }
}
