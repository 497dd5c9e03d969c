/*
 * Poses a WingPair for controlled flight from the living entity's motion, body turn, barrel-roll,
 * flight-boost and super-boost timers, and swing progress. Motion is turned into body-relative
 * strafe and forward parts and a signed descent, each kept within -1..1. Every pose value is
 * FiskMath.lerp of two degree expressions with boost as the factor, then converted to radians. The
 * Entity overload forwards only living entities, so any other entity leaves the pair untouched.
 */
package com.selvivo.heroes.client;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.DataVarInterp;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class ControlledFlightWingAnimation {

	public static void apply(EntityLivingBase entity, WingPair pair, float timer) {
		Vec3 motion = SHClientUtils.getMotion(entity);
		// diff is the interpolated gap between field_70177_z and field_70761_aq divided by 180, so
		// a gap of 90 gives 0.5.
		float diff = SHRenderHelper.interpolate(entity.field_70177_z - entity.field_70761_aq, entity.field_70126_B - entity.field_70760_ar) / 180.0F;
		float roll = Vars.BARREL_ROLL_TIMER.interpolate(entity);
		// Reshapes the roll timer to 1.5 times its sign times sin(|roll|·π): 0.5 gives 1.5, while
		// 0 and 1 both give 0.
		roll = (float) (1.5 * Math.signum(roll) * Math.sin(Math.abs(roll) * Math.PI));

		float bodyYaw = (float) Math.toRadians(SHRenderHelper.interpolate(entity.field_70761_aq, entity.field_70760_ar));
		float cosa = MathHelper.func_76134_b(bodyYaw);
		float sina = MathHelper.func_76126_a(bodyYaw);

		// Projects horizontal motion onto the body-yaw axes, so the wing spread follows movement
		// relative to the body rather than the world.
		float strafe = (float) (motion.field_72450_a * cosa + motion.field_72449_c * sina);
		float forward = (float) (motion.field_72449_c * cosa - motion.field_72450_a * sina);

		// The magnitude is capped at 1 before FiskMath.curve and the sign is reapplied, so motion
		// faster than 1 gives the same pose as a speed of 1.
		strafe = FiskMath.curve(Math.min(Math.abs(strafe) / 1f, 1)) * Math.signum(strafe);
		forward = FiskMath.curve(Math.min(Math.abs(forward) / 1f, 1)) * Math.signum(forward);

		final int i = motion.field_72448_b < 0 ? -1 : 1;
		// i makes the halved vertical speed positive so it can be capped at 1, and the sign is
		// restored after the curve.
		float descent = Math.min(i * (float) motion.field_72448_b / 2, 1);
		descent = MathHelper.func_76129_c(FiskMath.curve(descent)) * i;

		float boost = FiskMath.curve(Vars.FLIGHT_BOOST_TIMER.interpolate(entity));

		float swing = entity.func_70678_g(ClientRenderHandler.renderTick);
		swing = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI * 2) * 0.18f;

		Vec3 normalized = motion.func_72432_b();
		// dive keeps the sign of the normalized vertical direction: straight down gives -1 and
		// level gives 0. diveClamp is nonzero only while rising.
		float dive = (float) (Math.pow(Math.abs(normalized.field_72448_b), 1.5) * Math.signum(normalized.field_72448_b));
		final float diveClamp = Math.min(-dive, 0);
		// The super-boost timer is looked up by key. Interpolating data vars are interpolated for
		// smooth rendering, and any other var returns its stored value.
		float turbo = FiskMath.curve(((Number) DataVar.getJSWrappedDataValue("fiskheroes:dyn/flight_super_boost_timer", entity,
				d -> d instanceof DataVarInterp ? ((DataVarInterp) d).interpolate(entity) : d.get(entity))).floatValue());

		pair.right.rotX = pair.left.rotX = (float) Math.toRadians(FiskMath.lerp(10, -6, boost));

		pair.right.rotY = (float) Math.toRadians(FiskMath.lerp(-6, -6 - 20 * Math.abs(diff) - 4 * turbo, boost));
		// swing is subtracted on the left and added on the right, so the two wings move in
		// opposite directions.
		pair.left.rotY = pair.right.rotY - swing;
		pair.right.rotY = pair.right.rotY + swing;

		// Worked case: diving straight down with diff 0 and turbo 0 gives -10 + 0 + 0 + min(75,
		// 80) = 65 degrees. The min caps the combined dive and turbo part at 80.
		final float rotZBoost = -10 + 10 * (Math.abs(diff)) + diveClamp * 10 + Math.min(Math.max(-dive, 0) * 75 + turbo * 35, 80);

		pair.right.rotZ = (float) Math.toRadians(FiskMath.lerp(-12 + 6 * forward + 15 * strafe + 20 * descent, rotZBoost, boost));
		pair.left.rotZ = (float) Math.toRadians(FiskMath.lerp(-12 + 6 * forward - 15 * strafe + 20 * descent, rotZBoost, boost));

		pair.right.flexY = (float) Math.toRadians(FiskMath.lerp(13 - 60 * forward - 20 * strafe, -15 + 60 * (diff + roll) - diveClamp * 20, boost));
		pair.left.flexY = (float) Math.toRadians(FiskMath.lerp(13 - 60 * forward + 20 * strafe, -15 - 60 * (diff + roll) - diveClamp * 20, boost));
		pair.right.flexZ = pair.left.flexZ = (float) Math.toRadians(FiskMath.lerp(-10 + 40 * descent, 15 + diveClamp * 60, boost));
	}

	public static void apply(Entity entity, WingPair pair, float timer) {
		if (entity instanceof EntityLivingBase) {
			apply((EntityLivingBase) entity, pair, timer);
		}
	}
}
