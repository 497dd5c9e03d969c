/*
 * Renders a player's speedster trail in three layers. Lightning lines are strung between the
 * EntitySpeedBlur entries that TrailHandler keeps, flicker bolts come from its LightningData, and
 * textured quads are drawn at each blur. Each item fades by its progress against a fade length.
 * The trail definition comes from SpeedsterHelper.getJsonTrail, and all drawing happens inside one
 * GL push raised by the player's eye offset. onUpdate drops entries on non-players and once both
 * TrailHandler lists are empty.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.pack.json.trail.JsonTrail;
import com.selvivo.heroes.client.pack.json.trail.JsonTrailLightning;
import com.selvivo.heroes.client.render.LightningData;
import com.selvivo.heroes.common.entity.effect.EntitySpeedBlur;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;
import com.selvivo.heroes.common.hero.speedster.TrailHandler;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public enum EffectTrail implements Effect {

    INSTANCE;

    @Override
    public void doRender(Effect.Entry entry, EntityLivingBase anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks) {
        // Exceptions are printed and not rethrown, so a failure only cuts short this frame's trail
        // drawing.
        try {
            if (anchor instanceof EntityPlayer) {
                EntityPlayer player = (EntityPlayer) anchor;
                JsonTrail trail = SpeedsterHelper.getJsonTrail(player);

                if (trail != null) {
                    // Scale is relative to a 1.8 height, so a 0.9-tall player gives 0.5.
                    float scale = player.field_70131_O / 1.8F;
                    Vec3 playerPos = Vectors.getPosition(player, partialTicks).func_72441_c(0, Vectors.getOffset(player) - 1.62F * scale, 0);

                    GL11.glPushMatrix();
                    // The origin is raised the same way as playerPos, plus 0.21 × scale more in
                    // third person.
                    GL11.glTranslatef(0, (float) Vectors.getOffset(player) - (1.62F - (isFirstPerson ? 0 : 0.21F)) * scale, 0);

                    if (trail.lightning != null) {
                        LinkedList<EntitySpeedBlur> list = TrailHandler.getTrail(player);
                        JsonTrailLightning lightning = trail.lightning.get();

                        // Skipping an empty list matters, because getLast and getFirst on an empty
                        // LinkedList throw NoSuchElementException.
                        if (list.size() > 0) {
                            // Bolts are stacked upward, one per density step; a height of 1.8 with
                            // density 6 spaces them 0.3 apart.
                            float space = player.field_70131_O / lightning.getDensity();
                            float differ = lightning.getDiffer() * scale;
                            float opacity = lightning.getOpacity();

                            Vec3 color = trail.lightning.getVecColor(player);

                            SHRenderHelper.setupRenderLightning();

                            for (int i = 0; i < lightning.getDensity(); i++) {
                                float yOffset = i * space;

                                // In third person only, one line runs from the last blur's own
                                // interpolated position to the player. Its end alpha is one tick
                                // younger: with fade 10, progress 4 and partialTicks 0.5, alpha is
                                // 0.55 at the start and 0.65 at the end.
                                if (!isFirstPerson) {
                                    EntitySpeedBlur blur = list.getLast();
                                    EntitySpeedBlur first = list.getFirst();

                                    if (blur.lightningFactor != null && first.lightningFactor != null) {
                                        Vec3 start = blur.func_70666_h(partialTicks).func_72444_a(blur.getLightningPosVector(i)).func_72441_c(0, yOffset + first.getLightningOffsetY(i) * differ, 0);
                                        Vec3 end = playerPos.func_72444_a(blur.getLightningPosVector(i)).func_72441_c(0, yOffset + blur.getLightningOffsetY(i) * differ, 0);

                                        float alphaStart = 1 - (blur.progress + partialTicks) / (float) blur.trail.fade;
                                        float alphaEnd = 1 - (blur.progress - 1 + partialTicks) / (float) blur.trail.fade;
                                        SHRenderHooks.drawLightningLine(start, end, 5, 1, color, scale, alphaStart * opacity, alphaEnd * opacity);
                                    }
                                }

                                // Consecutive blurs are joined, each placed relative to the
                                // current playerPos, and a pair is skipped if either lacks a
                                // lightningFactor.
                                for (int j = 0; j < list.size() - 1; j++) {
                                    EntitySpeedBlur prev = list.get(j);
                                    EntitySpeedBlur next = list.get(j + 1);

                                    if (prev.lightningFactor != null && next.lightningFactor != null) {
                                        Vec3 start = playerPos.func_72444_a(prev.getLightningPosVector(i)).func_72441_c(0, yOffset + prev.getLightningOffsetY(i) * differ, 0);
                                        Vec3 end = playerPos.func_72444_a(next.getLightningPosVector(i)).func_72441_c(0, yOffset + next.getLightningOffsetY(i) * differ, 0);

                                        float alphaStart = 1 - (prev.progress + partialTicks) / (float) prev.trail.fade;
                                        float alphaEnd = 1 - (next.progress + partialTicks) / (float) next.trail.fade;
                                        SHRenderHooks.drawLightningLine(start, end, 5, 1, color, scale, alphaStart * opacity, alphaEnd * opacity);
                                    }
                                }
                            }

                            SHRenderHelper.finishRenderLightning();
                        }
                    }
                    // Flicker bolts are drawn only in third person.
                    if (!isFirstPerson) {
                        List<LightningData> list = TrailHandler.getLightningData(player);

                        if (list.size() > 0) {
                            float opacity = trail.flicker != null ? trail.flicker.get().getOpacity() : 1;
                            SHRenderHelper.setupRenderLightning();

                            for (LightningData data : list) {
                                // Each bolt fades over 4 ticks; a progress of 2 with partialTicks
                                // 0 gives 0.5.
                                float progress = 1 - (data.progress + partialTicks) / 4;

                                GL11.glPushMatrix();
                                GL11.glTranslated(data.pos.field_72450_a, data.pos.field_72448_b - 0.21F * scale, data.pos.field_72449_c);
                                SHRenderHooks.renderLightning(data.lightning, progress * opacity);
                                GL11.glPopMatrix();
                            }
                            SHRenderHelper.finishRenderLightning();
                        }
                    }
                    if (trail.particles != null) {
                        LinkedList<EntitySpeedBlur> list = TrailHandler.getTrail(player);

                        if (list.size() > 0) {
                            // Particle rows start at half the player's height and step up by
                            // height / density.
                            float space = player.field_70131_O / trail.particles.getDensity();
                            float differ = trail.particles.getDiffer() * scale;
                            float size = trail.particles.getScale() * scale * 2;

                            Tessellator tessellator = Tessellator.field_78398_a;
                            MC.func_110434_K().func_110577_a(trail.particles.getTexture());
                            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
                            GL11.glEnable(GL11.GL_BLEND);
                            GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);

                            for (int i = 0; i < trail.particles.getDensity(); i++) {
                                float yOffset = i * space + player.field_70131_O / 2;

                                for (EntitySpeedBlur entity : list) {
                                    Vec3 v = playerPos.func_72444_a(entity.getParticlePosVector(i)).func_72441_c(0, yOffset + entity.particleFactor[i] * differ, 0);
                                    // Particles fade over the longer of the blur's fade and the
                                    // particle fade.
                                    float progress = 1 - (entity.progress + partialTicks) / Math.max(entity.trail.fade, trail.particles.getFade());

                                    GL11.glPushMatrix();
                                    GL11.glTranslated(v.field_72450_a, v.field_72448_b, v.field_72449_c);
                                    // The two rotations use RenderManager.field_78727_a's
                                    // field_78735_i and field_78732_j to turn each quad before it
                                    // is drawn.
                                    GL11.glRotatef(180.0F - RenderManager.field_78727_a.field_78735_i, 0.0F, 1.0F, 0.0F);
                                    GL11.glRotatef(-RenderManager.field_78727_a.field_78732_j, 1.0F, 0.0F, 0.0F);
                                    GL11.glColor4f(1, 1, 1, progress * trail.particles.getOpacity());

                                    // Each quad is a square of half-width size with the full
                                    // texture and an up-facing normal.
                                    tessellator.func_78382_b();
                                    tessellator.func_78375_b(0, 1, 0);
                                    tessellator.func_78374_a(-size, -size, 0.0D, 0, 1);
                                    tessellator.func_78374_a(size, -size, 0.0D, 1, 1);
                                    tessellator.func_78374_a(size, size, 0.0D, 1, 0);
                                    tessellator.func_78374_a(-size, size, 0.0D, 0, 0);
                                    tessellator.func_78381_a();

                                    GL11.glPopMatrix();
                                }
                            }

                            GL11.glDisable(GL11.GL_BLEND);
                            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
                        }
                    }

                    // Closes the push made before any trail layer, on every path where a trail
                    // exists.
                    GL11.glPopMatrix();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(Effect.Entry entry, EntityLivingBase anchor) {
        if (anchor instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) anchor;

            // Effects anchored to anything other than a player are removed on their first update.
            if (TrailHandler.getTrail(player).isEmpty() && TrailHandler.getLightningData(player).isEmpty()) {
                entry.markForDeletion();
            }
        } else {
            entry.markForDeletion();
        }
    }
}
