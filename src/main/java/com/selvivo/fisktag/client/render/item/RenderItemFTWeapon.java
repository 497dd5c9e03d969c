/*
 * Renders FiskTag weapon items by looking up a WeaponRenderer for the stack's weapon, posing it
 * with GL transforms and then handing the draw to that renderer. handleRenderType gates everything
 * with the same lookup that renderItem repeats, so a stack without a weapon or renderer draws
 * nothing. Each render type has its own pose, split further by the weapon's HoldingPose. The
 * in-hand types feed the aiming and scope timers and per-side recoil into the transforms and the
 * render call. Face culling is off for the whole draw.
 */
package com.selvivo.fisktag.client.render.item;

import com.selvivo.fisktag.client.render.weapon.WeaponRenderer;
import com.selvivo.fisktag.common.item.ItemFTWeapon;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.HoldingPose;
import com.selvivo.heroes.client.GunEffectManager;
import com.selvivo.heroes.client.render.item.weapon.IDualItemRenderer;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.player.EntityDisplayStandBaseClient;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHEnumHelper;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

public enum RenderItemFTWeapon implements IDualItemRenderer
{
    INSTANCE;

    @Override
    public boolean handleRenderType(ItemStack stack, IItemRenderer.ItemRenderType type)
    {
        // True only when WeaponRenderer.get yields a renderer for what ItemFTWeapon.get returns
        // from the stack.
        return WeaponRenderer.get(ItemFTWeapon.get(stack)) != null;
    }

    @Override
    public boolean shouldUseRenderHelper(IItemRenderer.ItemRenderType type, ItemStack stack, IItemRenderer.ItemRendererHelper helper)
    {
        // The render helper is requested only for INVENTORY and ENTITY; the other types get none.
        return type == IItemRenderer.ItemRenderType.INVENTORY || type == IItemRenderer.ItemRenderType.ENTITY;
    }

    @Override
    public void renderItem(IItemRenderer.ItemRenderType type, ItemStack stack, EntityLivingBase entity, boolean mirrored, float swing, Object... data)
    {
        FiskTagWeapon weapon = ItemFTWeapon.get(stack);
        WeaponRenderer renderer;

        // The renderer is assigned inside the condition, so the lookup only runs when the stack
        // has a weapon.
        if (weapon != null && (renderer = WeaponRenderer.get(weapon)) != null)
        {
            GL11.glDisable(GL11.GL_CULL_FACE);

            if (type == IItemRenderer.ItemRenderType.EQUIPPED_FIRST_PERSON)
            {
                // The aiming timer goes through FiskMath.curve, while the scope timer is used raw
                // until the step below.
                float aiming = FiskMath.curve(Vars.AIMING_TIMER.interpolate(entity).floatValue());
                float scope = Vars.SCOPE_TIMER.interpolate(entity).floatValue();
                float scopeOffset = 0;

                // Both new values come from the angle scope·π/2. When scope is 0 or less the step
                // is skipped, so scopeOffset stays 0 and scope keeps its raw value.
                if (scope > 0)
                {
                    scopeOffset = 1 - MathHelper.func_76134_b(scope * (float) Math.PI / 2F);
                    scope = MathHelper.func_76126_a(scope * (float) Math.PI / 2F);
                }

                if (weapon.holdingPose == HoldingPose.DOUBLE)
                {
                    // Each term is base + aiming·(a − scope·b). With aiming 0 the offset is (0.6,
                    // 0.2, -0.5) whatever scope is; with aiming 1 and scope 0 it is (0.55, 0.3,
                    // -0.4); with both at 1 it is (-0.975, 0.1, -1.0925).
                    GL11.glTranslatef(0.6F + aiming * (-0.05F - scope * 1.525F), 0.2F + aiming * (0.1F - scope * 0.2F), -0.5F + aiming * (0.1F - scope * 0.6925F));
                    GL11.glRotatef(-10F + aiming * (5F + scope * 6F), 1, 0, 0);
                    GL11.glRotatef(200F + aiming * (5F - scope * 10F), 0, 0, 1);
                    GL11.glRotatef(50F + aiming * (50F - scope * 5F), 0, 1, 0);
                    // This shift uses scope alone, so it applies even when aiming is 0.
                    GL11.glTranslatef(0, scope * 0.2F, -scope * 1.2F);
                }
                else
                {
                    // swing multiplies the x offset and the Z and Y turns, so a swing of 0 drops
                    // them.
                    GL11.glTranslatef(swing * (0.8F - aiming * 0.1F - scope * 0.05F), 0.3F + aiming * 0.2F + scope * 0.15F, 0.1F - aiming * 0.5F - scope * 0.537F);
                    GL11.glRotatef(swing * 190F, 0, 0, 1);
                    GL11.glRotatef(swing * (110F - aiming * 15F + scope * 0.5F), 0, 1, 0);
                    GL11.glRotatef(-10F - aiming * 5F, 1, 0, 0);

                    if (scope > 0)
                    {
                        GL11.glRotatef(swing * -scope * 1.5F, 0, 0, 1);
                    }
                }

                GunEffectManager.GunEffectTimers t = GunEffectManager.getTimers(entity);
                // A mirrored draw reads the LEFT recoil channel, and any other draw reads RIGHT.
                float recoil = t.getRecoil(entity, mirrored ? SplitShort.LEFT : SplitShort.RIGHT);
                renderer.render(entity, stack, weapon, type, scopeOffset, recoil, mirrored);
            }
            else if (type == IItemRenderer.ItemRenderType.EQUIPPED)
            {
                float aiming = FiskMath.curve(Vars.AIMING_TIMER.interpolate(entity).floatValue());
                float scale = 1.2F;

                if (weapon.holdingPose == HoldingPose.DOUBLE)
                {
                    // Example: with aiming 1 and an interpolated pitch of 54, pitch is 0.6, and
                    // the X turn below gains (0.6 − 0.4)·60 = 12°; pitch up to 0.4 adds nothing.
                    float pitch = aiming * SHRenderHelper.interpolate(entity.field_70125_A, entity.field_70127_C) / 90F;
                    boolean flag = entity instanceof EntityDisplayStandBaseClient;

                    // A display stand ignores aiming and pitch and takes fixed angles and offsets
                    // instead.
                    if (flag)
                    {
                        pitch = aiming = 0;
                    }

                    GL11.glTranslatef(0.35F, 0.2F, flag ? -0.25F : -0.2F);
                    GL11.glRotatef(flag ? 12 : 40F * (1 - aiming), 0, 1, 0);
                    GL11.glRotatef(15, 0, 0, 1);
                    GL11.glRotatef((flag ? -190F : -195F - aiming * 15F) + Math.max(pitch - 0.4F, 0) * 60F, 1, 0, 0);
                }
                else
                {
                    GL11.glRotatef(swing * 195F, 0, 0, 1);
                    GL11.glRotatef(swing * 168F, 0, 1, 0);
                    GL11.glRotatef(15F - (mirrored ? 10F * aiming : 0), 1, 0, 0);
                    GL11.glTranslatef(swing * 0.43F, 0, 0.05F);
                }

                GunEffectManager.GunEffectTimers t = GunEffectManager.getTimers(entity);
                float recoil = t.getRecoil(entity, mirrored ? SplitShort.LEFT : SplitShort.RIGHT);

                // The scale is applied after the pose transforms, so those offsets are not scaled.
                GL11.glScalef(scale, scale, scale);
                renderer.render(entity, stack, weapon, type, 0F, recoil, mirrored);
            }
            else if (type == IItemRenderer.ItemRenderType.INVENTORY)
            {
                float scale = 0.9F;

                if (weapon.holdingPose == HoldingPose.DOUBLE)
                {
                    GL11.glTranslatef(-0.1F, -0.5F, -0.5F);
                    GL11.glRotatef(180, 1, 0, 0);
                    GL11.glRotatef(90, 0, 1, 0);
                    GL11.glScalef(scale, scale, scale);
                }
                else if (weapon.holdingPose == HoldingPose.DUAL)
                {
                    // A DUAL weapon is drawn twice: a mirrored copy inside a push/pop, so its
                    // transforms don't leak, then the normal copy.
                    GL11.glTranslatef(-0.15F, -0.35F, -0.1F);
                    GL11.glRotatef(-90, 0, 1, 0);
                    GL11.glScalef(scale, -scale, -scale);
                    GL11.glPushMatrix();
                    renderer.render(entity, stack, weapon, type, 0F, 0F, true);
                    GL11.glPopMatrix();
                    // The shift comes after the 0.9 scale, so dividing by scale moves the second
                    // copy 0.7 units along x in the unscaled frame.
                    GL11.glTranslatef(-0.7F / scale, 0, 0);
                }
                else
                {
                    GL11.glTranslatef(-0.15F, -0.45F, -0.5F);
                    GL11.glRotatef(-90, 0, 1, 0);
                    GL11.glScalef(scale, -scale, -scale);
                }

                renderer.render(entity, stack, weapon, type, 0F, 0F, false);
            }
            else if (type == IItemRenderer.ItemRenderType.ENTITY)
            {
                if (weapon.holdingPose == HoldingPose.DOUBLE)
                {
                    GL11.glTranslatef(0, -0.05F, -0.5F);
                    GL11.glRotatef(180, 1, 0, 0);
                }
                else if (weapon.holdingPose == HoldingPose.DUAL)
                {
                    GL11.glTranslatef(0.2F, 0, -0.2F);
                    GL11.glScalef(1, -1, -1);
                    GL11.glPushMatrix();
                    renderer.render(entity, stack, weapon, type, 0F, 0F, true);
                    GL11.glPopMatrix();
                    // No x scaling is in effect here, so the 0.4 shift is used as is.
                    GL11.glTranslatef(-0.4F, 0, 0);
                }
                else
                {
                    GL11.glTranslatef(0, 0, -0.2F);
                    GL11.glScalef(1, -1, -1);
                }

                renderer.render(entity, stack, weapon, type, 0F, 0F, false);
            }
            else if (type == SHEnumHelper.EQUIPPED_SUIT)
            {
                // The suit type is drawn with no extra transforms.
                renderer.render(entity, stack, weapon, type, 0F, 0F, false);
            }

            // Culling is re-enabled after whichever branch ran, including types that matched none
            // of them.
            GL11.glEnable(GL11.GL_CULL_FACE);
        }
    }
}
