package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.pack.js.hero.AnchorHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.ParticleHolder;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.particles.JsonParticles;
import com.selvivo.heroes.client.pack.json.particles.ParticleEmitter;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.accessor.entity.JSEntityLiving;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.gameevent.TickEvent;

import javax.vecmath.Point3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

/**
 * Particles a suit gives off every tick while enabled, from the emitters of a particle resource,
 * each at its own body part. Also holds how the mod places particles on a body part: setup puts a
 * matrix in the entity's pose, orient finds a point on a part with it.
 */
public class RenderPropParticles extends HeroRenderProp
{
    private ParticleHolder particleHolder;

    @Accessor.ParamNames("particles")
    @Accessor.ParamDescs("The particle emitter resource object")
    @Accessor.Desc("Sets the particle emitters to spawn particles from.")
    public HeroRenderProp setParticles(ParticleHolder obj)
    {
        particleHolder = obj;
        return this;
    }

    /**
     * Once a tick, at END, and for a set only from its core piece.
     */
    @Override
    void onClientTick(EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase)
    {
        // END only, so particles spawn once per tick. A negative slot always passes; otherwise
        // only the set's core piece spawns, so a set emits once rather than once per piece.
        if (phase == TickEvent.Phase.END && particleHolder != null && (slot < 0 || slot == iter.hero.getCorePieceOfSet()) && isActive(entity))
        {
            JsonParticles particles = HolderAccess.get(particleHolder);

            if (particles != null)
            {
                spawn(entity, particles);
            }
        }
    }

    private void spawn(EntityLivingBase entity, JsonParticles particles)
    {
        boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(entity);
        // A third-person view of 0 is first person, and only the client's own player can be seen
        // that way.
        boolean isFirstPerson = isClientPlayer && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0;
        float scale = Vars.SCALE.get(entity);
        JSEntity e = JSEntityLiving.wrap(entity);

        // Every particle point is worked out relative to this position and added back to it at the
        // end.
        Vec3 pos = Vectors.getPosition(entity, ClientRenderHandler.renderTick).func_72441_c(0, Vectors.getOffset(entity), 0);
        ModelBiped biped = null;
        Matrix m = null;

        // The body pose is needed only in third person; in first person the offsets follow the
        // look direction instead.
        if (!isFirstPerson)
        {
            biped = ModelHelper.getModel(entity);
            setup(entity, m = new Matrix(), pos, scale);
        }

        for (ParticleEmitter emitter : particles.emitters)
        {
            if (!emitter.condition.get(e, isFirstPerson))
            {
                continue;
            }

            int amount = emitter.amount.get(isFirstPerson);
            float[] off = emitter.offset.get(isFirstPerson);
            float[] mot = emitter.motion.get(isFirstPerson);
            float[] randOff = emitter.randOffset.get(isFirstPerson);
            float[] randMot = emitter.randMotion.get(isFirstPerson);

            for (int i = 0; i < amount; ++i)
            {
                // X is negated. Each random term is uniform from -r to r around the base, so an
                // offset of 2 with randOffset 1 lands between 1 and 3.
                Vec3 offsets = Vec3.func_72443_a(-(off[0] + (Math.random() * 2 - 1) * randOff[0]), off[1] + (Math.random() * 2 - 1) * randOff[1], off[2] + (Math.random() * 2 - 1) * randOff[2]);
                // Offsets are in pixels: at scale 1, 16 of them make one block.
                offsets = Vectors.multiply(offsets, scale / 16F);
                Vec3 v;

                if (isFirstPerson)
                {
                    // First person flips y and z, then turns by pitch and yaw so the offsets
                    // follow the camera.
                    v = Vec3.func_72443_a(offsets.field_72450_a, -offsets.field_72448_b, -offsets.field_72449_c);
                    v.func_72440_a(-(float) Math.toRadians(entity.field_70125_A));
                    v.func_72442_b(-(float) Math.toRadians(entity.field_70177_z));
                }
                else
                {
                    // An emitter without an anchor uses the body.
                    v = orient(entity, biped, emitter.anchor != null ? emitter.anchor : BodyPart.BODY, offsets, m, entity.field_70761_aq, scale, isClientPlayer);
                }

                v = Vectors.add(v, pos);
                Vec3 vel = Vec3.func_72443_a(mot[0] + (Math.random() * 2 - 1) * randMot[0], mot[1] + (Math.random() * 2 - 1) * randMot[1], mot[2] + (Math.random() * 2 - 1) * randMot[2]);

                // Motion grows with the entity's scale except for isRGB emitters, whose motion
                // stays as given.
                if (!emitter.isRGB)
                {
                    vel = Vectors.multiply(vel, scale);
                }

                try
                {
                    // A failing constructor stops the whole spawn for this tick, every later
                    // emitter included.
                    scale(emitter.constructor.instantiate(entity.field_70170_p, v.field_72450_a, v.field_72448_b, v.field_72449_c, vel.field_72450_a, vel.field_72448_b, vel.field_72449_c), scale);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Puts the matrix in the entity's pose, its origin at pos (the entity's eye), so that orient
     * finds points on its body parts relative to pos.
     */
    public static void setup(EntityLivingBase entity, Matrix m, Vec3 pos, float scale)
    {
        Mocap.setup(entity, m, scale, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, ClientRenderHandler.renderTick);
    }

    /**
     * The point offsets (in blocks, already scaled) away from the body part, relative to the
     * matrix origin, turned by yawOffset (the body's yaw).
     */
    public static Vec3 orient(EntityLivingBase entity, ModelBiped biped, BodyPart part, Vec3 offsets, Matrix m, float yawOffset, float scale, boolean isClientPlayer)
    {
        float unit = scale / 16F;
        // Offsets go back to pixels for Mocap; unit is one pixel in blocks, so scale 2 gives
        // 0.125.
        return Mocap.orient(entity, biped, part, new Point3f((float) (offsets.field_72450_a / unit), (float) (offsets.field_72448_b / unit), (float) (offsets.field_72449_c / unit)), m, yawOffset, unit, isClientPlayer);
    }

    /**
     * The same for an anchor: its body part, moved on by the cube offset the anchor may have (the
     * mirrored one if mirror).
     */
    public static Vec3 orient(EntityLivingBase entity, ModelBiped biped, AnchorHolder anchor, Vec3 offsets, Matrix m, boolean mirror, float yawOffset, float scale, boolean isClientPlayer)
    {
        float unit = scale / 16F;
        BodyPart part = HolderAccess.getPart(anchor);
        Point3f pos = new Point3f((float) offsets.field_72450_a, (float) offsets.field_72448_b, (float) offsets.field_72449_c);

        m.push();
        {
            // Without a model or a body part, or when the anchor is to be ignored, only the
            // anchor's own transform is applied.
            if (biped != null && part != null && !anchor.shouldIgnoreAnchor())
            {
                m = Mocap.capture((mirror ? part.opposite() : part).getPart(biped), m, unit);
            }

            HolderAccess.postRender(anchor, mirror, unit, m);
            m.transform(pos);
        }
        m.pop();

        Vec3 vec = Vec3.func_72443_a(pos.x, pos.y, pos.z);
        // Lowered in proportion to the entity's height: an entity 1.8 high drops by 1.41.
        vec.field_72448_b -= 1.41F * entity.field_70131_O / 1.8F;

        // Sneaking lowers the point two pixels more, but not for the client's own player.
        if (!isClientPlayer && entity.func_70093_af())
        {
            vec.field_72448_b -= 2 * unit;
        }

        // A yaw of 0 skips the turn.
        if (yawOffset != 0.0F)
        {
            vec.func_72442_b(-(float) Math.toRadians(yawOffset));
        }

        return vec;
    }

    /**
     * Grows a spawned particle with the size of its spawner; a particle that was not spawned is
     * left.
     */
    public static void scale(EntityFX particle, float scale)
    {
        // The constructor may give null, and then nothing is scaled.
        if (particle != null)
        {
            particle.func_70541_f(scale);
        }
    }
}
