/*
 * Shared beam logic for modifiers. shoot scales the power's radius and range by the entity's SCALE
 * var and raytraces once. It hands the hit and the entities collected along the ray to the
 * implementation's onShoot, then stores the beam length. Where field_72995_K is true it also
 * spawns impact particles through doParticles. doParticles finds the beam render data for the
 * class that getRenderProp names and emits particles from each JSON emitter at the hit point.
 * Implementations supply getRenderProp (client only) and onShoot, which does the damage and block
 * effects.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.particles.JsonParticles;
import com.selvivo.heroes.client.pack.json.particles.ParticleEmitter;
import com.selvivo.heroes.client.render.effect.EffectBeam;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropBeam;
import com.selvivo.heroes.client.render.hero.property.BeamRenderData;
import com.selvivo.heroes.client.render.hero.property.RenderPropParticles;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.accessor.entity.JSEntityLiving;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

public interface IBeamModifier
{
    @SideOnly(Side.CLIENT)
    Class<? extends AbstractRenderPropBeam> getRenderProp();

    /**
     * Receives the raytrace result, which may be null, and the entities the ray collected. The
     * radius and length arrive already scaled; scale is the caller's extra multiplier, already
     * folded into length.
     */
    void onShoot(EntityLivingBase entity, Hero hero, ModifierEntry ent, MovingObjectPosition mop, List<Entity> entities, float radius, double length, float scale);

    /**
     * scale multiplies only the range, not the radius. For example RANGE 20, a SCALE var of 1.5
     * and scale 0.5 give a range of 15, while the radius is RADIUS times 1.5.
     */
    default void shoot(EntityLivingBase entity, Hero hero, ModifierEntry ent, float scale)
    {
        float realScale = Vars.SCALE.get(entity);
        float radius = ent.get(PowerProperty.RADIUS) * realScale;
        float range = ent.get(PowerProperty.RANGE) * realScale * scale;

        // Filled by Raytrace.rayTrace with the entities in the beam's path, then passed to
        // onShoot.
        List<Entity> entities = new ArrayList<>();
        MovingObjectPosition mop = Raytrace.rayTrace(entity, entities, radius, range);
        onShoot(entity, hero, ent, mop, entities, radius, range, scale);
        // The stored length is the hit distance when the raytrace put a Double in hitInfo, and the
        // full range otherwise. So a miss, or a hit without a distance, records the full length.
        Vars.HEAT_VISION_LENGTH.set(entity, mop != null && mop.hitInfo instanceof Double ? (double) mop.hitInfo : range);

        if (entity.field_70170_p.field_72995_K)
        {
            // Passes realScale, not the range multiplier, so particle spread follows only the
            // entity's size.
            doParticles(entity, mop, realScale);
        }
    }

    @SideOnly(Side.CLIENT)
    default void doParticles(EntityLivingBase entity, MovingObjectPosition mop, float scale)
    {
        // A null hit spawns nothing.
        if (mop != null)
        {
            List<BeamRenderData> beams = AbstractRenderPropBeam.getAll(HeroTracker.iter(entity), entity, getRenderProp(), EffectBeam.DEFAULT_DATA);

            if (!beams.isEmpty())
            {
                JSEntity e = JSEntityLiving.wrap(entity);

                Vectors.multiply(entity.func_70040_Z(), -1);

                for (BeamRenderData data : beams)
                {
                    // Each beam is guarded on its own, so an exception from one beam's data is
                    // printed and the remaining beams still emit.
                    try
                    {
                        JsonParticles particles = data.getParticles();

                        if (particles != null)
                        {
                            // Converted to radians once per beam and shared by every particle
                            // below.
                            float yaw = (float) Math.toRadians(entity.field_70177_z);
                            float pitch = (float) Math.toRadians(entity.field_70125_A);

                            for (ParticleEmitter emitter : particles.emitters)
                            {
                                // The condition is evaluated against the JS wrapper of the
                                // shooter, not the hit target.
                                if (emitter.condition.get(e, false))
                                {
                                    int amount = emitter.amount.get(false);
                                    float[] off = emitter.offset.get(false);
                                    float[] mot = emitter.motion.get(false);
                                    float[] randOff = emitter.randOffset.get(false);
                                    float[] randMot = emitter.randMotion.get(false);
                                    Vec3 offset = Vec3.func_72443_a(off[0], off[1], off[2]);
                                    Vec3 motion = Vec3.func_72443_a(mot[0], mot[1], mot[2]);

                                    for (int i = 0; i < amount; i++)
                                    {
                                        // Each axis gets a uniform offset in [-randOff, randOff).
                                        // With randOff[1] of 0.25, the y offset falls between
                                        // -0.25 and 0.25.
                                        Vec3 pos = offset.func_72441_c((Math.random() * 2.0 - 1.0) * randOff[0],
                                                (Math.random() * 2.0 - 1.0) * randOff[1],
                                                (Math.random() * 2.0 - 1.0) * randOff[2]);
                                        Vec3 vel = motion;

                                        // The local offset goes through func_72440_a with the
                                        // pitch and func_72442_b with the negative yaw. It is then
                                        // multiplied by scale and added to the hit vector.
                                        pos.func_72440_a(pitch);
                                        pos.func_72442_b(-yaw);

                                        pos.field_72450_a = pos.field_72450_a * scale + mop.field_72307_f.field_72450_a;
                                        pos.field_72448_b = pos.field_72448_b * scale + mop.field_72307_f.field_72448_b;
                                        pos.field_72449_c = pos.field_72449_c * scale + mop.field_72307_f.field_72449_c;

                                        // RGB emitters keep motion exactly as given, with no
                                        // random part, no func_72440_a/func_72442_b pass and no
                                        // scaling. Only the other emitters get the randomised,
                                        // transformed, scaled velocity.
                                        if (!emitter.isRGB)
                                        {
                                            vel = motion.func_72441_c((Math.random() * 2.0 - 1.0) * randMot[0],
                                                    (Math.random() * 2.0 - 1.0) * randMot[1],
                                                    (Math.random() * 2.0 - 1.0) * randMot[2]);

                                            vel.func_72440_a(pitch);
                                            vel.func_72442_b(-yaw);

                                            vel.field_72450_a *= scale;
                                            vel.field_72448_b *= scale;
                                            vel.field_72449_c *= scale;
                                        }

                                        // The spawned particle is handed to
                                        // RenderPropParticles.scale with the same scale used for
                                        // its position.
                                        RenderPropParticles.scale(emitter.constructor.instantiate(entity.field_70170_p, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, vel.field_72450_a, vel.field_72448_b, vel.field_72449_c), scale);
                                    }
                                }
                            }
                        }
                    } catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }
}
