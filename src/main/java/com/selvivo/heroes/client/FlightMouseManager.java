/*
 * Steers the player's view while the flight boost timer is positive, using static roll state that
 * shouldOverride, rotateCamera and update all share. shouldOverride consumes mouse movement, turns
 * the player and nudges rollTarget. rotateCamera derives a target from the angle between motion
 * and look direction, eases roll toward it and tilts the GL view. update saves prevRoll for
 * interpolation and decays the targets.
 */
package com.selvivo.heroes.client;

import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class FlightMouseManager {

	private static Minecraft mc = Minecraft.func_71410_x();

	public static float roll, prevRoll;
	public static float flapPitch;
	public static float rollTarget;

	public static boolean shouldOverride() {
		if (Vars.FLIGHT_BOOST_TIMER.get(mc.field_71439_g) > 0) {
			mc.field_71417_B.func_74374_c();

			int invert = mc.field_71474_y.field_74338_d ? -1 : 1;
			// The setting is mapped linearly and then cubed: a setting of 0.5 gives sensitivity
			// 0.5 and scale 0.5³ × 8 = 1.
			float sensitivity = mc.field_71474_y.field_74341_c * 0.6F + 0.2F;
			float scale = sensitivity * sensitivity * sensitivity * 8.0F;

			float dx = mc.field_71417_B.field_74377_a * scale;
			float dy = mc.field_71417_B.field_74375_b * scale * invert;
			// Pitch input is scaled by the cosine of roll, so at 90 degrees of roll vertical mouse
			// movement stops pitching, and beyond that it reverses.
			float dpitch = (float) (Math.cos((float) (roll / 180 * Math.PI)) * dy);

			rollTarget = MathHelper.func_76131_a(rollTarget + dx / 8, -180, 180);
			mc.field_71439_g.func_70082_c(dx, dpitch);

			// Wraps roll into the range (-180, 180].
			while (roll > 180) {
				roll -= 360;
			}
			while (roll <= -180) {
				roll += 360;
			}
			return true;
		}
		return false;
	}

	public static void rotateCamera() {
		float boost = Vars.FLIGHT_BOOST_TIMER.interpolate(mc.field_71439_g);

		if (boost > 0) {
			boost = FiskMath.curve(boost);
			Vec3 look = mc.field_71439_g.func_70676_i(ClientRenderHandler.renderTick);
			Vec3 motion = SHClientUtils.getMotion(mc.field_71439_g);
			double vel = motion.field_72450_a * motion.field_72450_a + motion.field_72449_c * motion.field_72449_c;
			double dir = look.field_72450_a * look.field_72450_a + look.field_72449_c * look.field_72449_c;

			if (vel > 0 && dir > 0) {
				double cosine = (motion.field_72450_a * look.field_72450_a + motion.field_72449_c * look.field_72449_c) / Math.sqrt(vel * dir);
				double cross = motion.field_72450_a * look.field_72449_c - motion.field_72449_c * look.field_72450_a;
				// Signed angle in degrees between horizontal motion and look, multiplied by the
				// squared horizontal speed capped at 1 and divided by 2.5. A 90 degree offset at
				// full speed gives 36.
				rollTarget = (float) (Math.signum(cross) * Math.acos(cosine) * 180 / Math.PI * Math.min(vel, 1) / 2.5);
			} else {
				rollTarget *= 0.8f;
			}
		}
		// acos returns NaN when rounding pushes cosine past 1, so the target is reset rather than
		// carried into roll.
		if (Float.isNaN(rollTarget)) {
			rollTarget = 0;
		}

		// A boost of 0 zeroes the target. roll then moves a third of the way toward it on each
		// call, so a target of 30 starting from 0 gives 10.
		rollTarget = boost * MathHelper.func_76131_a(rollTarget, -90, 90);
		roll = (rollTarget + roll * 2) / 3;

		if (roll != 0 && SHConfig.screenTilt.test()) {
			GL11.glRotatef(SHRenderHelper.interpolate(roll, prevRoll), 0, 0, 1);
		}
	}

	public static void update() {
		prevRoll = roll;
		flapPitch *= 0.2;
		rollTarget *= 0.4;
	}
}
