/*
 * Creates a rainbow copy of the velocity_nine trail: its constructor inherits from that trail and
 * runs init and postInit, with lightning and flicker replaced by wrappers whose colour cycles
 * through hues over time. hueShift sets how fast the hue turns. For lightning, the colour blends
 * toward the original trail's lightning colour according to the entity's VEL9_CONVERT value, or
 * switches to it when the VELOCITY_9 status effect is present.
 */
package com.selvivo.heroes.client.pack.json.trail;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.SHRenderHelper;

import java.awt.Color;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public class JsonTrailRGB extends JsonTrail {
	public final float hueShift;

	public JsonTrailRGB(IResourceManager manager, int step) throws IOException {
		// The hue advances by step/360 of a turn per tick. Step 12 gives 1/30, one full cycle
		// every 30 ticks.
		hueShift = step / 360F;
		parent = "fiskheroes:velocity_nine";
		inherit(SHResourceHandler.getV9Trail());
		init(manager);
		postInit(manager);
	}

	@Override
	public void inherit(JsonTrail parent) throws IOException {
		// The wrappers are installed only for aspects the parent has, and they are set before
		// super.inherit is called.
		if (parent != null) {
			if (parent.lightning != null) {
				lightning = new RGBWrapper<>(new JsonTrailLightning());
			}
			if (parent.flicker != null) {
				flicker = new RGBWrapper<>(new JsonTrailFlicker());
			}
		}
		super.inherit(parent);
	}

	private class RGBWrapper<T extends ITrailAspect> extends ITrailAspect.V9Wrapper<T> implements ITrailAspect {
		public RGBWrapper(T aspect) {
			super(aspect);
		}

		private Integer getColorInternal(Entity entity) {
			// The hue is the time scaled by hueShift and wrapped to [0,1). With field_70173_aa at
			// 45, renderTick at 0.5 and hueShift at 1/30, that gives 45.5/30 % 1 ≈ 0.517, at full
			// saturation and brightness.
			return Color.HSBtoRGB((entity.field_70173_aa + ClientRenderHandler.renderTick) * hueShift % 1.0F, 1.0f, 1.0f);
		}

		private Vec3 getVecColorInternal(Entity entity) {
			return SHRenderHelper.getColorFromHex(getColorInternal(entity));
		}

		@Override
		public Integer getColor() {
			// The no-argument form colours by the entity held in
			// Minecraft.func_71410_x().field_71439_g.
			return getColorInternal(Minecraft.func_71410_x().field_71439_g);
		}

		@Override
		public Integer getColor(EntityLivingBase entity) {
			if (isLightning()) {
				ITrailAspect v9 = SHResourceHandler.getV9Trail().getTrailLightning();

				// While tracked, f runs from 0, pure rainbow, to 1, the original lightning colour.
				// The two ends return directly, and values between them are faded.
				if (DataVar.isTracking(entity)) {
					float f = Vars.VEL9_CONVERT.interpolate(entity).floatValue();

					if (f == 1F) {
						return v9.getColor();
					}

					if (f == 0F) {
						return getColorInternal(entity);
					}
					return SHRenderHelper.getHex(SHRenderHelper.fade(getColorInternal(entity), v9.getColor(), f));

				} else if (StatusEffect.has(entity, StatEffect.VELOCITY_9)) {
					return v9.getColor();
				}
			}
			return getColorInternal(entity);
		}

		@Override
		public Vec3 getVecColor() {
			return getVecColorInternal(Minecraft.func_71410_x().field_71439_g);
		}

		@Override
		public Vec3 getVecColor(EntityLivingBase entity) {
			if (isLightning()) {
				ITrailAspect v9 = SHResourceHandler.getV9Trail().getTrailLightning();

				if (DataVar.isTracking(entity)) {
					// Unlike getColor, this always calls fade, with no shortcut for f equal to 0
					// or 1.
					return SHRenderHelper.fade(getVecColorInternal(entity), v9.getVecColor(), Vars.VEL9_CONVERT.interpolate(entity).floatValue());
				}

				if (StatusEffect.has(entity, StatEffect.VELOCITY_9)) {
					return v9.getVecColor();
				}
			}
			return getVecColorInternal(entity);
		}
	}
}
