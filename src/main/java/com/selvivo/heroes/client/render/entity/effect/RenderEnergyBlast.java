/*
 * Draws an energy blast as beams from points on the caster to the blast entity's position.
 * doRender blends the caster and blast positions and chooses first-person or body-model placement.
 * It then renders each beam aspect of each BeamRenderData found for the caster's
 * RenderPropEnergyBlast. Source points are worked out per beam through entity.computeClientOffset.
 * Each aspect's renderer wraps all of its beams between preRender and postRender.
 */
package com.selvivo.heroes.client.render.entity.effect;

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
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyBlast;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.EntityEnergyBlast;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import javax.vecmath.Point3f;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class RenderEnergyBlast extends Render
{
    private static final BeamRenderData DEFAULT_DATA;

    static
    {
        BeamConstlnHolder.Beam beam = new BeamConstlnHolder.Beam(-0.5F, 9.0F, 0.0F, 1.5F, 1.5F);
        beam.firstPerson = new Point3f(-4.5F, 3.75F, -8.0F);
        DEFAULT_DATA = new BeamRenderData(beam, SHRenderHelper.getColorFromHex(0xFFE77C), BodyPart.RIGHT_ARM);
    }

    public void doRender(EntityEnergyBlast entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        // Nothing is drawn while the blast has no caster.
        EntityLivingBase caster = entity.casterEntity;

        if (caster != null)
        {
            HeroIteration iter = HeroTracker.iter(caster);
            boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(caster);
            // The first-person path is taken only when the caster is this client's player and the
            // view setting field_74320_O is 0.
            boolean isFirstPerson = isClientPlayer && field_76990_c.field_78733_k.field_74320_O == 0;

            float time = entity.field_70173_aa + partialTicks;
            // The sine fades the beam in and out: 0 at time 0, peak 1 at time 1.5 and back to 0 at
            // time 3. It is negative between times 3 and 6.
            float alpha = (float) Math.sin(Math.PI * time / 3);
            float scale = isFirstPerson ? 1.0F : Vars.SCALE.interpolate(caster).floatValue();

            double srcX = SHRenderHelper.interpolate(caster.field_70165_t, caster.field_70142_S);
            double srcY = SHRenderHelper.interpolate(caster.field_70163_u, caster.field_70137_T) + Vectors.getOffset(caster);
            double srcZ = SHRenderHelper.interpolate(caster.field_70161_v, caster.field_70136_U);
            double dstX = SHRenderHelper.interpolate(entity.field_70165_t, entity.field_70142_S);
            double dstY = SHRenderHelper.interpolate(entity.field_70163_u, entity.field_70137_T);
            double dstZ = SHRenderHelper.interpolate(entity.field_70161_v, entity.field_70136_U);

            float pitch = 0.0F, yaw = 0.0F, yawOffset;
            ModelBiped biped;
            Matrix m;

            if (isFirstPerson)
            {
                EntityPlayerSP player = ((EntityPlayerSP) caster);

                pitch = SHRenderHelper.interpolate(caster.field_70125_A, caster.field_70127_C);
                yaw = SHRenderHelper.interpolate(caster.field_70177_z, caster.field_70126_B);
                // Pitch and yaw move a tenth of the way toward the player's other blended rotation
                // pair. For example, a pitch of 30 with 20 there becomes 29.
                pitch -= (pitch - SHRenderHelper.interpolate(player.field_71155_g, player.field_71164_i)) * 0.1F;
                yaw -= (yaw - SHRenderHelper.interpolate(player.field_71154_f, player.field_71163_h)) * 0.1F;

                biped = null;
                m = null;
                yawOffset = 0.0F;
            }
            else
            {
                biped = ModelHelper.getModel(caster);
                yawOffset = SHRenderHelper.interpolate(caster.field_70761_aq, caster.field_70760_ar);
                m = new Matrix();
                // The source is lowered by 0.21 scaled to the caster's field_70131_O: 0.21 when it
                // is 1.8. Mocap.setup then fills m for the later orient calls.
                srcY -= 0.21F * caster.field_70131_O / 1.8F;
                Mocap.setup(caster, m, scale, srcX, srcY, srcZ, partialTicks);
            }

            GL11.glPushMatrix();
            // Translating by the render offset minus the blended blast position lets the beams be
            // given in world coordinates.
            GL11.glTranslated(x - dstX, y - dstY, z - dstZ);

            Vec3 src = Vec3.func_72443_a(srcX, srcY, srcZ);
            Vec3 dst = Vec3.func_72443_a(dstX, dstY, dstZ);
            // The lambda below can capture only effectively final locals; pitch and yaw are
            // reassigned above, so copies are taken. scalef converts sixteenths into blocks.
            float pitchf = pitch, yawf = yaw;
            float scalef = scale / 16;

            for (BeamRenderData data : AbstractRenderPropBeam.getAll(iter, caster, RenderPropEnergyBlast.class, BeamRenderData.ENERGY_BLAST))
            {
                // When no beam type is set, the repulsor beam is used; if that is null too, the
                // data is skipped.
                JsonBeam type = data.getBeamType() == null ? SHResourceHandler.getRepulsorBeam() : data.getBeamType();

                if (type != null)
                {
                    BodyPart anchorPart = data.hasAnchor() ? data.getAnchor() : BeamRenderData.ENERGY_BLAST.getAnchor();

                    for (BeamAspect aspect : type.aspects)
                    {
                        aspect.renderer.preRender(false);

                        for (BeamConstlnHolder.Beam beam : data.getBeams())
                        {
                            // In first person, the beam offset is scaled, its y and z are flipped,
                            // and it is rotated by pitch and then yaw around the caster's eye
                            // source. Otherwise Mocap.orient places it on the beam's own anchor
                            // part, falling back to anchorPart.
                            Vec3 src1 = entity.computeClientOffset(isFirstPerson, HolderAccess.getOffset(beam, isFirstPerson), offset ->
                            {
                                if (isFirstPerson)
                                {
                                    Vec3 v = Vec3.func_72443_a(offset.x * scalef, -offset.y * scalef, -offset.z * scalef);
                                    v.func_72440_a(-(float) Math.toRadians(pitchf));
                                    v.func_72442_b(-(float) Math.toRadians(yawf));
                                    return Vectors.add(src, v);
                                }

                                BodyPart part = HolderAccess.getAnchor(beam);
                                return Vectors.add(src, Mocap.orient(caster, biped, part == null ? anchorPart : part, offset, m, yawOffset, scalef, isClientPlayer));
                            });

                            // Both opacity ends are scaled by the shared fade alpha, so every
                            // aspect fades together.
                            aspect.renderer.render(entity, beam.size, aspect.scale, beam.seed, src1, dst, data.getColor(),
                                    alpha * aspect.opacityStart, alpha * aspect.opacityEnd, 1.0F, 1.0F,
                                    time, scalef, isClientPlayer, isFirstPerson, partialTicks);
                        }

                        aspect.renderer.postRender(false);
                    }
                }
            }

            GL11.glPopMatrix();
        }
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return null;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        doRender((EntityEnergyBlast) entity, x, y, z, entityYaw, partialTicks);
    }
}
