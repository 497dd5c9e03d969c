/*
 * Poses a WingPair for the default wing style, writing values directly in radians. Outside
 * GLIDING_FLIGHT2, boost stays 1 and descent and drag stay 0. Gliding sets boost to the larger of
 * 1 - timer and the curved gliding timer, and adds horizontal drag and a damped descent. Downward
 * motion lowers dive, which pushes rotZ toward a quarter turn.
 */
package com.selvivo.heroes.client;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class DefaultWingAnimation {

	public static void apply(EntityLivingBase entity, WingPair pair, float timer) {
		Vec3 motion = SHClientUtils.getMotion(entity);
		float differential = SHRenderHelper.interpolate(entity.field_70177_z - entity.field_70761_aq, entity.field_70126_B - entity.field_70760_ar) / 180.0F;

		float boost = 1;
		float dive = 1;
		float descent = 0;
		float drag = 0;

		if (SHPredicates.GLIDING_FLIGHT2.test(entity)) {
			boost = Math.max(1 - timer, FiskMath.curve(Vars.GLIDING_TIMER.interpolate(entity)));
			// drag comes from the raw horizontal speed, before any normalization, and is halved
			// and capped at 1.
			drag = MathHelper.func_76133_a(motion.field_72450_a * motion.field_72450_a + motion.field_72449_c * motion.field_72449_c);
			drag = MathHelper.func_76129_c(FiskMath.curve(Math.min(drag / 2, 1)));

			final int i = motion.field_72448_b < 0 ? -1 : 1;
			descent = Math.min(i * (float) motion.field_72448_b / 2, 1);
			// The extra division by 3 keeps descent at a third of the curved value, with the sign
			// restored through i.
			descent = MathHelper.func_76129_c(FiskMath.curve(descent)) / 3 * i;
		}

		// Only downward motion is normalized. With boost 1 and straight-down motion, dive becomes
		// 0, so rotZ reaches 1.570796 minus the lerp result.
		if (motion.field_72448_b < 0) {
			motion = motion.func_72432_b();
			dive -= (float) Math.pow(-motion.field_72448_b, 1.5) * boost;
		}

		pair.right.rotX = pair.left.rotX = FiskMath.lerp(0.2f + Math.abs(descent) * 0.8f, -0.2f, boost);
		pair.right.rotZ = pair.left.rotZ = 1.570796F * (1 - dive) - FiskMath.lerp(0.15f - (descent) * 0.9f, 0.4f, boost);

		float swing = entity.func_70678_g(ClientRenderHandler.renderTick);
		swing = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI * 2) * 0.18f;

		// Right and left differ only in the sign applied to differential and swing. The drag term
		// cancels whenever boost is exactly 1.
		pair.right.rotY = ((boost - 1) * drag * 5 - 1 + differential * 2 * -1) * 0.1f + swing;
		pair.left.rotY = ((boost - 1) * drag * 5 - 1 + differential * 2 * 1) * 0.1f - swing;

		pair.right.flexY = FiskMath.lerp(0.22222f + descent * 1.33333f + drag * 0.88888f, -0.333333f - differential * -1 * 0.88888f, boost);
		pair.left.flexY = FiskMath.lerp(0.22222f + descent * 1.33333f + drag * 0.88888f, -0.333333f - differential * 1 * 0.88888f, boost);
		pair.right.flexZ = pair.left.flexZ = FiskMath.lerp(Math.max(descent * 4.44444f, 0) - 0.333333f, 0.444444f, boost);
	}

	public static void apply(Entity entity, WingPair pair, float timer) {
		if (entity instanceof EntityLivingBase) {
			apply((EntityLivingBase) entity, pair, timer);
		}
	}
}
