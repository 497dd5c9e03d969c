/*
 * Feeds an entity's motion, look, limb, tick and rotation values into an animation bound to a
 * TblModelBase. Unlike the other wrappers, setup is not called in the constructor: the caller must
 * call setup with the model before apply, because Tbl bindings resolve parts from that model. Each
 * frame, call prime and then apply.
 */
package com.selvivo.heroes.client.animation.fsk;

import com.selvivo.heroes.client.pack.json.model.TblModelBase;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public class ModelAnimation
{
    private static final String[] VAR_NAMES = new String[] {"motX", "motY", "motZ", "lookX", "lookY", "lookZ", "limbSwing", "limbSwingAmount", "ticks", "bodyYaw", "yaw", "pitch"};

    private final IAnimation<TblModelBase> animation;

    public ModelAnimation(IAnimation<TblModelBase> anim)
    {
        animation = anim;
        anim.init(VAR_NAMES);
    }

    public ModelAnimation setup(TblModelBase model)
    {
        animation.setup(model);
        return this;
    }

    public ModelAnimation prime(Entity entity, float... data)
    {
        animation.prime(data);

        // A null entity zeroes every entity value; look falls to the non-living branch below.
        if (entity != null)
        {
            Vec3 motion = SHClientUtils.getMotion(entity);
            animation.set(0, motion.field_72450_a);
            animation.set(1, motion.field_72448_b);
            animation.set(2, motion.field_72449_c);

            // The tick value adds the entity's counter to ClientRenderHandler.renderTick for
            // smooth motion between ticks.
            animation.set(8, entity.field_70173_aa + ClientRenderHandler.renderTick);

            animation.set(10, SHRenderHelper.interpolate(entity.field_70177_z, entity.field_70126_B));
            animation.set(11, SHRenderHelper.interpolate(entity.field_70125_A, entity.field_70127_C));
        }
        else
        {
            animation.set(0, 0.0D);
            animation.set(1, 0.0D);
            animation.set(2, 0.0D);

            animation.set(8, 0.0D);

            animation.set(10, 0.0D);
            animation.set(11, 0.0D);
        }

        if (entity instanceof EntityLivingBase)
        {
            EntityLivingBase living = (EntityLivingBase) entity;
            Vec3 look = living.func_70676_i(ClientRenderHandler.renderTick);
            animation.set(3, look.field_72450_a);
            animation.set(4, look.field_72448_b);
            animation.set(5, look.field_72449_c);

            // Example: with the fields at 10 and 0.4 and renderTick 0.25, limbSwing is 10 - 0.4 *
            // 0.75 = 9.7.
            animation.set(6, living.field_70754_ba - living.field_70721_aZ * (1.0F - ClientRenderHandler.renderTick));
            animation.set(7, SHRenderHelper.interpolate(living.field_70721_aZ, living.field_70722_aY));

            animation.set(9, SHRenderHelper.interpolate(living.field_70761_aq, living.field_70760_ar));
        }
        else
        {
            // Entities that are not living look along +Z, (0, 0, 1), rather than a zero vector.
            animation.set(3, 0.0D);
            animation.set(4, 0.0D);
            animation.set(5, 1.0D);

            animation.set(6, 0.0D);
            animation.set(7, 0.0D);

            animation.set(9, 0.0D);
        }

        return this;
    }

    public ModelAnimation apply(TblModelBase model)
    {
        animation.apply(model);
        return this;
    }
}
