/*
 * Draws tentacles for a living entity. Each entity id in Vars.TENTACLES is looked up in the
 * anchor's world. A start point is placed on the anchor, either from a fixed offset in first
 * person or from a Mocap capture of a body part in third person. The end point comes from the
 * tentacle, its hooked entity or its anchor direction, and a control point is bent out of the
 * tentacle's configured direction. renderTentacle chains segment models along Vectors.bez through
 * these three points, doRender adds the head model at the end, and onUpdate deletes the entry once
 * the extend timer reaches zero or the TENTACLES modifier fails.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.ModelHolder;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.model.TblModelBase;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropTentacles;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import java.util.List;
import java.util.function.Consumer;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public enum EffectTentacles implements Effect {

    INSTANCE;

    @Override
    public void doRender(Entry entry, EntityLivingBase anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks) {
        // Null means the anchor has no tentacle ids, and nothing is drawn.
        List<Integer> list = Vars.TENTACLES.get(anchor);

        if (list != null) {
            HeroRenderer renderer = HeroRenderer.get(HeroTracker.iter(anchor), anchor);
            RenderPropTentacles prop = renderer.getProp(RenderPropTentacles.class, anchor);

            // At least one of the segment or head holders must exist, and each is checked again
            // before it is used.
            if (prop != null && (prop.getSegment() != null || prop.getHead() != null)) {
                float yaw = SHRenderHelper.interpolate(anchor.field_70761_aq, anchor.field_70760_ar);
                // Model units are divided by 16; first person ignores Vars.SCALE, so a SCALE of 2
                // gives 0.125 in third person but 0.0625 in first person.
                float scale = (isFirstPerson ? 1 : Vars.SCALE.interpolate(anchor)) / 16;
                // biped is null in first person, which skips the Mocap capture there.
                ModelBiped biped = isFirstPerson ? null : ModelHelper.getModel(anchor);

                Matrix matrix = new Matrix();
                // The X mirror here works together with the negated offset X in the part-anchored
                // branch below.
                matrix.scale(-1, 1, 1);

                if (isFirstPerson) {
                    yaw = SHRenderHelper.interpolate(anchor.field_70177_z, anchor.field_70126_B);
                }
                // When field_70173_aa is zero, the previous fields are copied from the current
                // ones, so the interpolation below returns the current position for any
                // partialTicks.
                if (anchor.field_70173_aa == 0) {
                    anchor.field_70142_S = anchor.field_70165_t;
                    anchor.field_70137_T = anchor.field_70163_u;
                    anchor.field_70136_U = anchor.field_70161_v;
                }

                double x = anchor.field_70142_S + (anchor.field_70165_t - anchor.field_70142_S) * partialTicks;
                double y = anchor.field_70137_T + (anchor.field_70163_u - anchor.field_70137_T) * partialTicks;
                double z = anchor.field_70136_U + (anchor.field_70161_v - anchor.field_70136_U) * partialTicks;
                // A curved timer below 1 means the tentacles are still extending, and it bends the
                // end point along the curve further down.
                float timer = FiskMath.curve(Vars.TENTACLE_EXTEND_TIMER.interpolate(anchor, partialTicks));

                GL11.glPushMatrix();
                // The origin is shifted back by the interpolated anchor position, so points built
                // in world coordinates, like Vectors.getPosition results, can be drawn directly.
                GL11.glTranslated(-x, -y, -z);

                // In third person the start height also drops by 0.21 × 16 × scale, which is 0.21
                // times Vars.SCALE.
                y += Vectors.getOffset(anchor) - (isFirstPerson ? 0 : 0.21F * scale * 16);

                for (int i = 0; i < list.size(); ++i) {
                    Entity found = anchor.field_70170_p.func_73045_a(list.get(i));

                    if (found instanceof EntityTentacle && found.func_70068_e(anchor) < 65536) {
                        EntityTentacle entity = (EntityTentacle) found;

                        if (prop.getSegment() != null) {
                            // Both holders are primed with this tentacle before anything is
                            // rendered, so their state matches the entity being drawn.
                            HolderAccess.prime(prop.getSegment(), entity);
                        }
                        if (prop.getHead() != null) {
                            HolderAccess.prime(prop.getHead(), entity);
                        }

                        RenderPropTentacles.Tentacle tentacle;

                        // Tentacle indices past the configured list, or null entries, are skipped.
                        if (entity.getIndex() < PropAccess.getTentacles(prop).size() && (tentacle = PropAccess.getTentacles(prop).get(entity.getIndex())) != null) {
                            Vec3 src;
                            Point3f p = tentacle.getOffset(isFirstPerson);

                            if (isFirstPerson) {
                                // The first-person start is the scaled offset, moved 0.2 down and
                                // 0.2 toward negative Z.
                                src = Vec3.func_72443_a(p.x * scale, p.y * scale - 0.2F, p.z * scale - 0.2F);
                            } else {
                                BodyPart part = HolderAccess.getPart(prop.anchor);

                                // With no prop-level part and no per-tentacle anchor, the offset
                                // is used as-is, scaled only.
                                if (part == null && tentacle.getAnchor() == null) {
                                    src = Vec3.func_72443_a(p.x * scale, p.y * scale, p.z * scale);
                                } else {
                                    // A per-tentacle anchor takes precedence over the prop's
                                    // anchor part.
                                    part = tentacle.getAnchor() == null ? part : tentacle.getAnchor();
                                    p = new Point3f(-p.x, p.y, p.z);
                                    matrix.push();

                                    if (biped != null && part != null) {
                                        matrix = Mocap.capture(part.getPart(biped), matrix, scale);
                                    }

                                    // Scaling before the transform puts the offset in block units
                                    // when the captured part matrix is applied.
                                    p.scale(scale);
                                    matrix.transform(p);
                                    matrix.pop();
                                    src = Vec3.func_72443_a(p.x, p.y, p.z);
                                }

                                // When func_70093_af is true and the anchor is not the client
                                // player, the start drops by 2 × scale.
                                if (anchor.func_70093_af() && !FiskHeroes.proxy.isClientPlayer(anchor)) {
                                    src.field_72448_b -= 2 * scale;
                                }
                            }

                            // The start is turned by the yaw and then moved to the interpolated
                            // anchor position.
                            src.func_72442_b(-(float) Math.toRadians(yaw));
                            src = src.func_72441_c(x, y, z);

                            Vec3 dst = Vectors.getPosition(entity, partialTicks);
                            float anchorTimer = 0.0F;

                            if (entity.hookedEntity != null) {
                                // When hooked, the end sits half of (the smaller of the hooked
                                // entity's field_70130_N and field_70131_O, plus the tentacle's
                                // field_70130_N) along negative Z. It is turned by the anchor's
                                // field_70125_A and field_70177_z, placed at the hooked entity,
                                // then raised by half its field_70131_O.
                                dst = Vec3.func_72443_a(0, 0, -(Math.min(entity.hookedEntity.field_70130_N, entity.hookedEntity.field_70131_O) + entity.field_70130_N) / 2.0F);
                                dst.func_72440_a(-(float) Math.toRadians(anchor.field_70125_A));
                                dst.func_72442_b(-(float) Math.toRadians(anchor.field_70177_z));
                                dst = Vectors.add(dst, Vectors.getPosition(entity.hookedEntity, partialTicks));
                                dst.field_72448_b += entity.hookedEntity.field_70131_O / 2.0F;

                                if (entity.hookedEntity instanceof EntityPlayer) {
                                    dst.field_72448_b += Vectors.getOffset((EntityPlayer) entity.hookedEntity) - Vars.SCALE.get(entity.hookedEntity) * 1.62F;
                                }
                            } else if ((anchorTimer = SHRenderHelper.interpolate(entity.anchorTimer, entity.prevAnchorTimer)) > 0) {
                                // A positive anchor timer pulls the end back along anchorDir by 3
                                // × scale.
                                dst = Vectors.add(dst, Vectors.multiply(entity.anchorDir, -3 * scale));
                            }
                            double dist = src.func_72438_d(dst);

                            Vec3 mid = Vec3.func_72443_a(tentacle.getDirection().field_72450_a * scale, tentacle.getDirection().field_72448_b * scale, tentacle.getDirection().field_72449_c * scale);
                            // The bend grows with the log of the distance, but never goes below
                            // 1.5. For example, dist 4 gives ln 10 ≈ 2.30, while dist 1 gives ln
                            // 2.5 ≈ 0.92, so 1.5 is used.
                            mid = Vectors.multiply(mid, Math.max(Math.log(dist * 2.5), 1.5));
                            mid.func_72442_b(-(float) Math.toRadians(yaw));
                            mid = Vectors.add(src, mid);

                            // While extending, the end moves along the curve to the timer fraction
                            // and the control point blends with src by min(timer × 1.25, 1). A
                            // timer of 0.5 gives 0.625.
                            if (timer < 1) {
                                dst = Vectors.bez(src, mid, dst, timer);
                                mid = Vectors.interpolate(mid, src, Math.min(timer * 1.25F, 1));
                            }

                            if (prop.getSegment() != null) {
                                renderTentacle(t -> renderModel(renderer, anchor, prop.getSegment(), t), src, mid, dst, prop.segmentLength, prop.segments);
                            }
                            if (prop.getHead() != null) {
                                Vec3 v0 = mid;
                                Vec3 v1 = dst;

                                GL11.glPushMatrix();
                                GL11.glTranslated(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c);

                                // The head faces from v0 to v1. A hooked tentacle faces away from
                                // the anchor's position. An anchored one has v0 scaled by 1 − f
                                // and v1 blended with anchorDir by f, where f = anchorTimer ×
                                // timer.
                                if (entity.hookedEntity != null) {
                                    v0 = Vectors.getPosition(anchor, partialTicks);
                                } else if (anchorTimer > 0) {
                                    float f = anchorTimer * timer;
                                    v0 = Vectors.multiply(v0, 1.0F - f);
                                    v1 = Vectors.interpolate(entity.anchorDir, v1, f);
                                }

                                SHRenderHelper.faceVec(v0, v1);
                                GL11.glRotatef(-90, 1, 0, 0);
                                renderModel(renderer, anchor, prop.getHead(), 1 / 16.0F);

                                GL11.glPopMatrix();
                            }
                        }
                    }
                }

                GL11.glPopMatrix();
            }
        }
    }

    /**
     * Renders only when the holder yields a model. Texture layer 0 is drawn first; if layer 1
     * exists, a second pass with the holder re-applied is drawn between setupRenderHero and
     * finishRenderHero.
     */
    public static void renderModel(HeroRenderer renderer, Entity entity, ModelHolder model, float f) {
        TblModelBase modelBase = HolderAccess.getModel(model);

        if (modelBase != null) {
            renderer.bindTexture(entity, model.texture, 0);
            HolderAccess.apply(model);
            modelBase.render(f);

            if (model.texture.hasTexture(1)) {
                SHRenderHelper.setupRenderHero(true);
                renderer.bindTexture(entity, model.texture, 1);
                HolderAccess.apply(model);
                modelBase.render(f);
                SHRenderHelper.finishRenderHero(true);
            }
        }
    }

    public static void renderTentacle(Consumer<Float> render, Vec3 src, Vec3 mid, Vec3 dst, float segLength, int segments) {
        // The segment length is given in model units and converted to blocks, so 4 becomes 0.25.
        segLength /= 16;

        GL11.glColor4f(1, 1, 1, 1);

        // Debug
        if (RenderManager.field_85095_o) {
            // In the render manager's debug mode, the src, mid, dst control polyline is drawn with
            // lighting and texturing off.
            Tessellator tessellator = Tessellator.field_78398_a;
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            tessellator.func_78371_b(GL11.GL_LINE_STRIP);
            tessellator.func_78377_a(src.field_72450_a, src.field_72448_b, src.field_72449_c);
            tessellator.func_78377_a(mid.field_72450_a, mid.field_72448_b, mid.field_72449_c);
            tessellator.func_78377_a(dst.field_72450_a, dst.field_72448_b, dst.field_72449_c);
            tessellator.func_78381_a();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_LIGHTING);
        }

        // Points are sampled at i/segments along the curve with src first. With zero segments only
        // src is stored and no segment is drawn.
        Vec3[] vecs = new Vec3[segments + 1];
        vecs[0] = src;

        for (int i = 1; i <= segments; i++) {
            float f = (float) i / segments;
            vecs[i] = Vectors.bez(src, mid, dst, f);
        }

        for (int i = 1; i < vecs.length; i++) {
            Vec3 v0 = vecs[i - 1];
            Vec3 v1 = vecs[i];

            GL11.glPushMatrix();
            GL11.glTranslated(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c);
            SHRenderHelper.faceVec(v0, v1);
            GL11.glRotatef(-90, 1, 0, 0);

            float segDist = (float) v0.func_72438_d(v1);
            float f = 0;
            // Each span gets one model at its start, plus one more per segLength step while the
            // running f stays within segDist. The last step shortens to what remains: with segDist
            // 0.6 and segLength 0.25, models sit at 0, 0.25 and 0.35.
            render.accept(1 / 16.0F);

            while ((f += segLength) <= segDist) {
                GL11.glTranslatef(0, -Math.min(segLength, segDist - f), 0);
                render.accept(1 / 16.0F);
            }

            GL11.glPopMatrix();
        }
    }

    @Override
    public void onUpdate(Entry entry, EntityLivingBase anchor) {
        // The entry is removed once the extend timer reads zero or the TENTACLES modifier no
        // longer holds.
        if (Vars.TENTACLE_EXTEND_TIMER.interpolate(anchor) == 0 || !Modifier.TENTACLES.test(anchor)) {
            entry.markForDeletion();
        }
    }
}
