/*
 * A client-side sound driven by a JsonSound, following an entity or fixed at a point. Each tick it
 * decides whether to keep playing, from the override function, the event's condition and the
 * entity's state, and it starts a fade-out or stops when it should not. It then sets volume from
 * the fade progress and pitch from the client tick rate, moves with the entity, and pushes any
 * range change to the sound system through the stored UUID.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.client.sound.IDistantSound;
import com.selvivo.heroes.client.sound.ISoundManagerSH;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.event.TickrateHandler;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

@SideOnly(Side.CLIENT)
public class MovingSoundEvent extends MovingSound implements IDistantSound
{
    public final Entity theEntity;
    public final JsonSound event;
    public final float soundRange;
    public final boolean isBeam;
    public final boolean isStatic;
    private final Object context;

    public int ticks;
    public int fade;

    private float volumeF = 1;
    private float pitchF = 1;
    private float soundRangeF = 1;

    private String soundUUID;

    /**
     * field_147663_c starts at -1 so the first tick always samples pitch. An infinite range turns
     * attenuation off, and setRange then leaves the range factor alone.
     */
    public MovingSoundEvent(Entity entity, JsonSound soundEvent, Object context, float range, boolean isStatic, boolean beam)
    {
        super(new ResourceLocation(soundEvent.sound));

        theEntity = entity;
        event = soundEvent;
        field_147659_g = soundEvent.loop;

        field_147662_b = 1;
        field_147663_c = -1;
        soundRange = range;
        isBeam = beam;
        this.context = context;
        this.isStatic = isStatic;

        if (Float.isInfinite(range))
        {
            field_147666_i = ISound.AttenuationType.NONE;
        }
    }

    /**
     * Position-only sounds have no entity and are static, so they survive entity checks and keep
     * these fixed coordinates.
     */
    public MovingSoundEvent(double x, double y, double z, JsonSound soundEvent, Object context, float range)
    {
        this(null, soundEvent, context, range, true, false);
        field_147660_d = (float) x;
        field_147661_e = (float) y;
        field_147658_f = (float) z;
    }

    @Override
    public float getSoundRange()
    {
        return soundRange;
    }

    public void setVolume(float value)
    {
        volumeF = value;
    }

    public void setPitch(float value)
    {
        pitchF = value;
    }

    public void setRange(float value)
    {
        if (!Float.isInfinite(soundRange))
        {
            soundRangeF = value;
        }
    }

    public float getRange()
    {
        return soundRangeF;
    }

    /**
     * While fading out, fade counts down from fadeOut toward 0. While fading in, progress is
     * (ticks - 1 + renderTick) / fadeIn, so with fadeIn 10, ticks 5 and a renderTick of 0.5 it is
     * 0.45. The fade-in branch runs only when ticks < fadeIn, which keeps fadeIn above zero there.
     */
    public float getFadeProgress()
    {
        return fade > 0 ? (fade + 1 - ClientRenderHandler.renderTick) / event.fadeOut : ticks < event.fadeIn ? (ticks - 1 + ClientRenderHandler.renderTick) / event.fadeIn : 1;
    }

    public void setUUID(String value)
    {
        soundUUID = value;
    }

    private boolean isAlive()
    {
        // Static or entityless sounds outlive their entity; any other sound ends once the entity's
        // field_70128_L is set.
        return isStatic || theEntity == null || !theEntity.field_70128_L;
    }

    private boolean skipEntityChecks()
    {
        // A static sound that has a context is still checked against its condition, even after its
        // entity's field_70128_L is set.
        if (context != null && isStatic)
        {
            return false;
        }
        return theEntity == null || (theEntity.field_70128_L && isStatic);
    }

    public Object getContext()
    {
        return context;
    }

    @Override
    public void func_73660_a()
    {
        // Stops for good on a pack reload, because the JsonSound it holds may be replaced.
        if (field_147668_j || !isAlive() || HeroPackLoader.isReloading())
        {
            field_147668_j = true;
            return;
        }
        ticks++;
        float prevRange = soundRangeF;

        // Keeps playing only if the override allows it (or is absent or skipped), no fade-out is
        // running, and the condition holds. Tick 1 always passes the condition check.
        boolean flag = (event.override == null || skipEntityChecks() || event.override.continuePlaying(theEntity, this))
                && fade == 0 && (ticks <= 1 || skipEntityChecks() || event.condition.shouldContinue(theEntity, context));

        // With no fadeOut the sound stops at once. Otherwise fade starts at fadeOut, and because
        // fade stays nonzero the check above fails every later tick, so the fade-out cannot be
        // cancelled.
        if (!flag)
        {
            if (event.fadeOut == 0)
            {
                field_147668_j = true;
                return;
            }
            else if (fade == 0)
            {
                fade = event.fadeOut;
            }
        }
        // With fadeOut 3 the decrement gives 2 on the starting tick, then 1, then 0, which stops
        // the sound two ticks later.
        if (fade > 0)
        {
            if (--fade == 0)
            {
                field_147668_j = true;
                return;
            }
        }
        // An override is expected to drive volume and pitch through setVolume and setPitch, so the
        // JSON values are only sampled without one. Pitch is re-sampled each tick only for looping
        // sounds or on the first tick.
        if (event.override == null && !skipEntityChecks())
        {
            volumeF = event.volume.get(theEntity, 1);

            if (field_147659_g || field_147663_c < 0)
            {
                pitchF = event.pitch.get(theEntity, 1);
            }
        }
        field_147662_b = volumeF * getFadeProgress();
        // Pitch follows the client tick rate relative to 20, so at a tick rate of 40 the sound
        // plays at double pitch.
        field_147663_c = pitchF * TickrateHandler.clientTickrate / 20;

        if (theEntity != null && !skipEntityChecks())
        {
            updatePosFromEntity();
        }
        // The sound system only hears about range changes made during this tick, either through
        // setRange or entity scaling.
        if (prevRange != soundRangeF)
        {
            ISoundManagerSH.get().getSoundSystemSH().setDistOrRoll(soundUUID, soundRangeF * soundRange);
        }
    }

    private void updatePosFromEntity()
    {
        // Unless the entity is the Minecraft instance's field_71439_g, range follows entity scale.
        // Below 1 it uses scale^(2/3), so 0.125 gives 0.25; otherwise it uses the scale itself.
        if (theEntity != Minecraft.func_71410_x().field_71439_g)
        {
            if (event.scale && !Float.isInfinite(soundRange))
            {
                float scale = Vars.SCALE.get(theEntity).floatValue();
                soundRangeF = scale < 1 ? (float) Math.pow(scale, 0.6666666666666666) : scale;
            }
            // Beam sounds sit at the point on the look ray, HEAT_VISION_LENGTH long, that is
            // nearest to field_71439_g. This lets the beam be heard along its length.
            if (isBeam)
            {
                Vec3 look = theEntity.func_70040_Z();

                if (look != null)
                {
                    Vec3 src = Vectors.getPosition(theEntity, 1);
                    Vec3 dst = Vectors.add(src, Vectors.multiply(look, Vars.HEAT_VISION_LENGTH.get(theEntity).doubleValue()));
                    Vec3 v = Vectors.nearestPointOnLine(src, dst, Minecraft.func_71410_x().field_71439_g.func_70666_h(1));

                    field_147660_d = (float) v.field_72450_a;
                    field_147661_e = (float) v.field_72448_b;
                    field_147658_f = (float) v.field_72449_c;
                    return;
                }
            }
        }
        // Reached for field_71439_g, for non-beam sounds and when the look vector is null.
        field_147660_d = (float) theEntity.field_70165_t;
        field_147661_e = (float) theEntity.field_70163_u;
        field_147658_f = (float) theEntity.field_70161_v;
    }
}
