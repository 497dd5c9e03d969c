/*
 * Draws the pistol for first-person, third-person, suit, inventory and dropped views. Each held
 * hand gets its muzzle flash and recoil values from GunEffectManager timers, with the side chosen
 * by mirrored. m multiplies x offsets and rotations about y and z, so one set of numbers serves
 * both hands. In first person, aiming and scope timers blend the pose, and the gun item adds its
 * reload and recoil animations. The body is then kicked by applyRecoil, while the muzzle flash is
 * drawn without that kick. A dual stack shows two pistols side by side in the inventory and
 * dropped views.
 */
package com.selvivo.heroes.client.render.item.weapon;

import static com.selvivo.heroes.common.data.var.Vars.AIMING_TIMER;
import static com.selvivo.heroes.common.data.var.Vars.RELOAD_TIMER;
import static com.selvivo.heroes.common.data.var.Vars.SCOPE_TIMER;
import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.client.GunEffectManager;
import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.model.item.ModelDesertEagle;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.item.weapon.IDualItem;
import com.selvivo.heroes.common.item.weapon.ItemGun;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHEnumHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer.ItemRenderType;
import net.minecraftforge.client.IItemRenderer.ItemRendererHelper;

public enum RenderItemDesertEagle implements IDualItemRenderer {
    INSTANCE;

    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/desert_eagle.png");

    private static final ModelDesertEagle MODEL = new ModelDesertEagle();

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack stack, ItemRendererHelper helper) {
        return type == ItemRenderType.INVENTORY || type == ItemRenderType.ENTITY;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack stack, EntityLivingBase entity, boolean mirrored, float m, Object... data) {
        if (type == ItemRenderType.EQUIPPED_FIRST_PERSON) {
            SplitShort side = mirrored ? SplitShort.LEFT : SplitShort.RIGHT;
            GunEffectManager.GunEffectTimers t = GunEffectManager.getTimers(entity);
            float flash = t.getFlash(entity, side);
            float recoil = t.getRecoil(entity, side);
            float f = FiskMath.curve(AIMING_TIMER.interpolate(entity).floatValue());
            float scope = FiskMath.curve(SCOPE_TIMER.interpolate(entity).floatValue());
            float scale = 1.3F;

            // With m = 1, no aim and no scope, this translates by (0.8, 0.3, 0.1). Fully aimed and
            // scoped it translates by (0.65, 0.65, -0.937), pulling the gun in toward the view.
            glTranslatef(m * (0.8F - f * 0.1F - scope * 0.05F), 0.3F + f * 0.2F + scope * 0.15F, 0.1F - f * 0.5F - scope * 0.537F);
            glRotatef(m * 190.0F, 0.0F, 0.0F, 1.0F);
            glRotatef(m * (110.0F - f * 15.0F + scope * 0.5F), 0.0F, 1.0F, 0.0F);
            glRotatef(-10.0F - f * 5.0F, 1.0F, 0.0F, 0.0F);

            // A small roll toward the centre is added only while scoping.
            if (scope > 0) {
                glRotatef(m * -scope * 1.5F, 0.0F, 0.0F, 1.0F);
            }

            ((ItemGun) stack.func_77973_b()).applyItemAnimations(entity, stack, RELOAD_TIMER.interpolate(entity).floatValue(), recoil, m, mirrored, true);

            // The push/pop keeps applyRecoil local to the gun body. The muzzle flash drawn after
            // the pop gets the 1.3 scale but not the kick.
            glPushMatrix();
            // The recoil timer goes into applyRecoil's flash parameter, with scope fixed at 0.
            applyRecoil(recoil, 0, m);
            glScalef(scale, scale, scale);
            RenderItemDesertEagle.render(stack, entity, flash);
            glPopMatrix();

            glScalef(scale, scale, scale);
            RenderItemDesertEagle.renderMuzzleFlash(stack, flash);
        } else if (type == ItemRenderType.EQUIPPED) {
            SplitShort side = mirrored ? SplitShort.LEFT : SplitShort.RIGHT;
            GunEffectManager.GunEffectTimers t = GunEffectManager.getTimers(entity);
            float flash = t.getFlash(entity, side);
            float recoil = t.getRecoil(entity, side);
            float f = FiskMath.curve(AIMING_TIMER.interpolate(entity).floatValue());
            float scale = 1.4F;

            glRotatef(m * 195.0F, 0.0F, 0.0F, 1.0F);
            glRotatef(m * 168.0F, 0.0F, 1.0F, 0.0F);
            // As aim rises, only the mirrored hand loses up to 10 degrees of tilt.
            glRotatef(15.0F - (mirrored ? 10.0F * f : 0.0F), 1.0F, 0.0F, 0.0F);
            glTranslatef(m * 0.43F, 0.0F, 0.05F);

            ((ItemGun) stack.func_77973_b()).applyItemAnimations(entity, stack, RELOAD_TIMER.interpolate(entity).floatValue(), recoil, m, mirrored, false);

            glScalef(scale, scale, scale);
            RenderItemDesertEagle.render(stack, entity, flash);

            // Third-person flash uses the same 1.4 scale as the body. No applyRecoil is called in
            // this view.
            RenderItemDesertEagle.renderMuzzleFlash(stack, flash);
        } else {
            if (type == SHEnumHelper.EQUIPPED_SUIT) {
                // Suit rendering adds no transform of its own and never shows a flash.
                RenderItemDesertEagle.render(stack, entity, 0);
            } else {
                boolean dual = IDualItem.test(stack);

                if (type == ItemRenderType.INVENTORY) {
                    if (dual) {
                        float scale = 1.8F;
                        glTranslatef(-0.15F, -0.35F, -0.1F);
                        glRotatef(-90.0F, 0.0F, 1.0F, 0.0F);
                        // The negative y and z scale flips the model over for the icon.
                        glScalef(scale, -scale, -scale);
                        RenderItemDesertEagle.render(stack, entity, 0);
                        // The translate comes after the scale, so it is divided by scale to give a
                        // 0.7 gap in unscaled units (about 0.389 model units at 1.8). There is no
                        // push/pop, so the second copy draws in the first copy's flipped frame.
                        glTranslatef(-0.7F / scale, 0, 0);
                        RenderItemDesertEagle.render(stack, entity, 0);
                    } else {
                        float scale = 2.2F;
                        glTranslatef(-0.15F, -0.45F, -0.5F);
                        glRotatef(-90.0F, 0.0F, 1.0F, 0.0F);
                        glScalef(scale, -scale, -scale);
                        RenderItemDesertEagle.render(stack, entity, 0);
                    }
                } else if (type == ItemRenderType.ENTITY) {
                    float scale = 1.5F;

                    if (dual) {
                        glTranslatef(0.2F, 0.0F, -0.2F);
                        glScalef(scale, -scale, -scale);
                        RenderItemDesertEagle.render(stack, entity, 0);
                        // Same idea as the inventory pair: the gap is 0.4 in unscaled units, or
                        // about 0.267 at scale 1.5.
                        glTranslatef(-0.4F / scale, 0, 0);
                        RenderItemDesertEagle.render(stack, entity, 0);
                    } else {
                        glTranslatef(0.0F, 0.0F, -0.2F);
                        glScalef(scale, -scale, -scale);
                        RenderItemDesertEagle.render(stack, entity, 0);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless flash > 0. At flash 1 and scope 0 it pitches up 20 degrees and moves
     * (0.02m, -0.02, -0.15). At flash 0.5 the z term is sin(pi/2) * 0.1 - 0.075 = +0.025, so the
     * gun pushes forward before pulling back. At scope 1 the movement is scaled by 0.6, the pitch
     * drops to 13 degrees and the sideways move is zero.
     */
    public void applyRecoil(float flash, float scope, float m) {
        if (flash > 0) {
            float f = 1 - scope * 0.4F;
            glRotatef(-flash * (20 - scope * 7), 1, 0, 0);
            glTranslatef(m * 0.02F * flash * (1 - scope), -0.02F * flash * f, (MathHelper.func_76126_a((float) (Math.PI * flash)) * 0.1F - 0.15F * flash) * f);
        }
    }

    public static void render(ItemStack stack, EntityLivingBase entity, float flash) {
        // Back-face culling is off only while the model draws, so single-sided faces show from
        // both sides, and it is turned back on afterwards.
        glDisable(GL_CULL_FACE);
        LiveryRenderer.render(entity, stack, "DESERT_EAGLE", () -> MODEL.render(flash, 0.0625F), TEXTURE);
        glEnable(GL_CULL_FACE);
    }

    public static void renderMuzzleFlash(ItemStack stack, float flash) {
        // The flash is passed 1 - flash. The callback places it at the muzzle, multiplying its
        // offsets by the value it receives (0.0625 is passed in here).
        SHRenderHooks.renderMuzzleFlash(stack, 1 - flash, 0.0625F, f -> {
            glTranslatef(0, -2.35F * f, -7.8F * f);
            glRotatef(90, 1, 0, 0);
        });
    }
}
