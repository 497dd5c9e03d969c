/*
 * Draws the cold gun model for held, inventory and dropped views. For each view it sets a GL pose,
 * then calls render, which draws the model with its livery. While the entity is aiming, render
 * also draws a triangle of energy arcs at the muzzle. The aiming timer, smoothed by
 * FiskMath.curve, blends the held poses. In grenade mode the recoil value adds a short kick. When
 * render gets a null entity it draws only the model and skips the arcs.
 */
package com.selvivo.heroes.client.render.item.weapon;

import static com.selvivo.heroes.common.data.var.Vars.AIMING_TIMER;
import static com.selvivo.heroes.common.data.var.Vars.RECOIL;
import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.model.item.ModelColdGun;
import com.selvivo.heroes.client.render.TexturePair;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropColor;
import com.selvivo.heroes.client.render.hero.property.RenderPropColdGun;
import com.selvivo.heroes.common.RandFunc;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.mode.ColdGunMode;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.IItemRenderer;

public enum RenderItemColdGun implements IItemRenderer {
    INSTANCE;

    private static final Vec3 DEFAULT_COLOR = SHRenderHelper.getColorFromHex(0x4CB5FF);

    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/cold_gun.png");
    private static final ResourceLocation TEXTURE_LIGHTS = new ResourceLocation("fiskheroes", "textures/models/cold_gun_lights.png");

    private static final ModelColdGun MODEL = new ModelColdGun();

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type) {
        // Every render type is claimed, so Forge always calls renderItem for this item.
        return true;
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
        // The helper argument is ignored: every helper is accepted for inventory and dropped
        // views, and none for held views.
        return type == ItemRenderType.INVENTORY || type == ItemRenderType.ENTITY;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack stack, Object... data) {
        EntityLivingBase entity = null;

        // For held views Forge passes the holder as the second data element. In the other views
        // that element is missing or is not a living entity, so entity stays null.
        if (data.length > 1 && data[1] instanceof EntityLivingBase)
            entity = (EntityLivingBase) data[1];

        if (type == ItemRenderType.EQUIPPED_FIRST_PERSON) {
            float f = FiskMath.curve(AIMING_TIMER.interpolate(entity).floatValue());
            float scale = 1.4F;

            if (ColdGunMode.STATE.get(stack) == ColdGunMode.GRENADE) {
                // Only the top fifth of the recoil range makes a kick. Recoil 1.0 gives f1 = 1,
                // recoil 0.9 gives (0.1 * 5) = 0.5 so f1 = 0.5, and recoil at or below 0.8 hits
                // the min cap so f1 = 0.
                float f1 = 1.0F - Math.min((1.0F - RECOIL.interpolate(entity).floatValue()) * 5.0F, 1.0F);

                // At rest (f = 0, f1 = 0) this translates by (1.4, 0, 0.3). Fully aimed it
                // translates by (1.0, 0.2, -0.5). The offsets are applied before glScalef, so they
                // are in unscaled units.
                glTranslatef(scale - f * 0.4F - f1 * 0.2F, f * 0.2F - f1 * 0.1F, 0.3F - f * 0.8F);
                glRotatef(-5.0F + f * 3.0F, 1.0F, 0.0F, 0.0F);
                glRotatef(200.0F + f * 10.0F, 0.0F, 0.0F, 1.0F);
                glRotatef(105.0F - f * 13.0F, 0.0F, 1.0F, 0.0F);
            } else {
                glTranslatef(scale - f * 0.2F, f * 0.3F, 0.3F - f * 0.25F);
                glRotatef(-5.0F, 1.0F, 0.0F, 0.0F);
                glRotatef(200.0F + f * 10.0F, 0.0F, 0.0F, 1.0F);
                glRotatef(105.0F - f * 10.0F, 0.0F, 1.0F, 0.0F);
            }

            glScalef(scale, scale, scale);
        } else if (type == ItemRenderType.EQUIPPED) {
            float f = FiskMath.curve(AIMING_TIMER.interpolate(entity).floatValue());
            float scale = 1.175F;

            glRotatef(-335.0F, 0.0F, 0.0F, 1.0F);
            glRotatef(-50.0F, 0.0F, 1.0F, 0.0F);
            glRotatef(-20.0F, 0.0F, 0.0F, 1.0F);
            glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
            glRotatef(-60.0F, 0.0F, 0.0F, 1.0F);
            // This is the only third-person step that follows aiming: it tilts from 73 degrees at
            // rest to 90 when fully aimed.
            glRotatef(73.0F + f * 17.0F, 1.0F, 0.0F, 0.0F);
            glTranslatef(0.425F, 0.25F, -0.35F);
            glScalef(scale, scale, scale);
        } else if (type == ItemRenderType.INVENTORY) {
            float scale = 1.3F;
            // Inventory rendering replaces any entity from data with the entity read from the
            // Minecraft client object. The livery and aiming arcs in render then follow that
            // entity.
            entity = Minecraft.func_71410_x().field_71439_g;

            glTranslatef(0.25F, -0.1F, 0.0F);
            glRotatef(180.0F, 1.0F, 0.0F, 0.0F);
            glRotatef(90.0F, 0.0F, 1.0F, 0.0F);
            glScalef(scale, scale, scale);
        } else if (type == ItemRenderType.ENTITY) {
            glTranslatef(0.0F, -0.1F, -0.2F);
            glRotatef(180.0F, 1.0F, 0.0F, 0.0F);
        }

        render(stack, entity);
    }

    public static void render(ItemStack stack, EntityLivingBase entity) {
        LiveryRenderer.render(entity, stack, "COLD_GUN", MODEL::render, TexturePair.of(TEXTURE, TEXTURE_LIGHTS));

        if (entity != null) {
            // The arc alpha uses the raw aiming timer, not the curved value used for the pose, so
            // the arcs fade in linearly.
            float alpha = AIMING_TIMER.interpolate(entity).floatValue();

            if (alpha > 0) {
                HeroIteration iter = HeroTracker.iter(entity);
                // The arc colour comes from the hero's cold gun property if it has one, otherwise
                // from DEFAULT_COLOR.
                Vec3 color = AbstractRenderPropColor.get(iter, entity, RenderPropColdGun.class, DEFAULT_COLOR);

                float intensity = 0.325F;
                float w1 = 0.5F, w2 = 1.5F;
                // f converts model pixels to block units (1/16). The three points below lie on the
                // plane z = 13.5 px and form a triangle: v1 at the bottom centre, v2 and v3 at x =
                // ±1.1 px, 3.5 px up.
                float f = 1 / 16F;
                int segments = 3;

                Vec3 v1 = Vec3.func_72443_a(0, 1.75 * f, 13.5 * f);
                Vec3 v2 = Vec3.func_72443_a(1.1 * f, 3.5 * f, 13.5 * f);
                Vec3 v3 = Vec3.func_72443_a(-1.1 * f, 3.5 * f, 13.5 * f);

                // Seeding the shared random function from the entity field makes the arc jitter
                // repeat for the same field value.
                RandFunc.INSTANCE.set(entity.field_70173_aa);
                SHRenderHelper.setupRenderLightning();

                // The three calls trace v1 to v2, v2 to v3 and v3 to v1, closing the triangle.
                // They draw from one random source, so reordering them changes every arc's shape.
                SHRenderHooks.renderEnergyStatic(RandFunc.INSTANCE, v1, v2, w2, w1, intensity, segments, color, alpha, 1);
                SHRenderHooks.renderEnergyStatic(RandFunc.INSTANCE, v2, v3, w2, w1, intensity, segments, color, alpha, 1);
                SHRenderHooks.renderEnergyStatic(RandFunc.INSTANCE, v3, v1, w2, w1, intensity, segments, color, alpha, 1);

                SHRenderHelper.finishRenderLightning();
                // The colour is reset to white so the arc colour does not tint whatever is drawn
                // next.
                glColor4f(1, 1, 1, 1);
            }
        }
    }
}
