/*
 * Feeds an entity's motion, look, limb, tick and rotation values into an animation that drives a
 * pair of wings. Each frame, call prime and then apply, which writes the script's results onto the
 * given WingPair.
 */
package com.selvivo.heroes.client.animation.fsk;

import com.selvivo.heroes.client.WingPair;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public class WingAnimation
{
    private static final String[] VAR_NAMES = new String[] {"motX", "motY", "motZ", "lookX", "lookY", "lookZ", "limbSwing", "limbSwingAmount", "ticks", "bodyYaw", "yaw", "pitch"};

    private final IAnimation<WingPair> animation;

    public WingAnimation(IAnimation<WingPair> anim)
    {
        animation = anim;
        anim.init(VAR_NAMES);
        // WingAnimationType never uses the model argument, so setup can run without one.
        anim.setup(null);
    }

    public WingAnimation prime(Entity entity, float... data)
    {
        // The entity is dereferenced with no null check, so prime needs a non-null entity.
        Vec3 motion = SHClientUtils.getMotion(entity);
        animation.prime(data);

        animation.set(0, motion.field_72450_a);
        animation.set(1, motion.field_72448_b);
        animation.set(2, motion.field_72449_c);

        animation.set(8, entity.field_70173_aa + ClientRenderHandler.renderTick);

        animation.set(10, SHRenderHelper.interpolate(entity.field_70177_z, entity.field_70126_B));
        animation.set(11, SHRenderHelper.interpolate(entity.field_70125_A, entity.field_70127_C));

        if (entity instanceof EntityLivingBase)
        {
            EntityLivingBase living = (EntityLivingBase) entity;
            Vec3 look = living.func_70676_i(ClientRenderHandler.renderTick);
            animation.set(3, look.field_72450_a);
            animation.set(4, look.field_72448_b);
            animation.set(5, look.field_72449_c);

            animation.set(6, living.field_70754_ba - living.field_70721_aZ * (1.0F - ClientRenderHandler.renderTick));
            animation.set(7, SHRenderHelper.interpolate(living.field_70721_aZ, living.field_70722_aY));

            animation.set(9, SHRenderHelper.interpolate(living.field_70761_aq, living.field_70760_ar));
        }
        else
        {
            animation.set(3, 0.0D);
            animation.set(4, 0.0D);
            // Entities that are not living look along +Z, matching ModelAnimation.
            animation.set(5, 1.0D);

            animation.set(6, 0.0D);
            animation.set(7, 0.0D);

            animation.set(9, 0.0D);
        }

        return this;
    }

    public WingAnimation apply(WingPair pair)
    {
        animation.apply(pair);
        return this;
    }
}
