/*
 * Draws the first-person HUD parts of a held fisktag weapon, and which part depends on the element
 * type being rendered. For ALL it prepares the weapon renderer in its "HUD" context with the
 * current scope and recoil values. For HELMET it draws each overlay texture on a centered 16:9
 * quad. For CROSSHAIRS it draws the weapon's own crosshair with an inverting blend. updateTick
 * eases a spread-driven crosshair offset toward its target once per tick, and keeps the previous
 * value so preRender can interpolate between ticks.
 */
package com.selvivo.fisktag.client.gui;

import com.selvivo.fisktag.client.render.weapon.WeaponCrosshair;
import com.selvivo.fisktag.client.render.weapon.WeaponOverlay;
import com.selvivo.fisktag.client.render.weapon.WeaponRenderer;
import com.selvivo.fisktag.common.item.ItemFTWeapon;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.client.GunEffectManager;
import com.selvivo.heroes.client.animation.GLProxy;
import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;

import static org.lwjgl.opengl.GL11.*;

public class HudElementWeaponOverlay extends HudElement
{
    /**
     * Current crosshair spread offset, moved once per tick in updateTick; prevOffset holds its
     * value from before that step, so rendering can interpolate at partial ticks.
     */
    private float offset;
    private float prevOffset;

    public HudElementWeaponOverlay(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        ItemStack stack = mc.field_71439_g.func_70694_bm();

        // Only these three element types are handled; every other type falls through to return
        // true.
        if (type == ElementType.ALL || type == ElementType.HELMET || type == ElementType.CROSSHAIRS)
        {
            if (stack != null && stack.func_77973_b() instanceof ItemFTWeapon)
            {
                // When this view setting is nonzero no custom drawing happens: the crosshair pass
                // returns false only while fisktag is enabled in the world, and every other pass
                // returns true.
                if (mc.field_71474_y.field_74320_O != 0)
                {
                    return type != ElementType.CROSSHAIRS || !FTHelper.isFiskTagEnabled(mc.field_71441_e);
                }

                FiskTagWeapon weapon = ItemFTWeapon.get(stack);
                WeaponRenderer renderer = WeaponRenderer.get(weapon);

                // The weapon has no renderer, so the element is left to its normal handling.
                if (renderer == null)
                {
                    return true;
                }

                // Recoil comes from the player's right-side gun timer and scope from the
                // interpolated scope timer, and both feed the renderer setup.
                if (type == ElementType.ALL)
                {
                    GunEffectManager.GunEffectTimers t = GunEffectManager.getTimers(mc.field_71439_g);
                    float recoil = t.getRecoil(mc.field_71439_g, SplitShort.RIGHT);
                    float scope = Vars.SCOPE_TIMER.interpolate(mc.field_71439_g).floatValue();

                    renderer.setupRender(mc.field_71439_g, GLProxy.NULL, "HUD", scope, recoil, false);
                }
                else if (type == ElementType.HELMET && !renderer.getOverlays().isEmpty())
                {
                    // Built once per pass because the quad bounds depend only on screen size, then
                    // reused for every overlay.
                    Runnable draw = drawFromAspectRatio(width, height);

                    for (WeaponOverlay overlay : renderer.getOverlays())
                    {
                        // Only the first texture entry of each overlay is resolved, and an overlay
                        // whose texture resolves to null is skipped.
                        ResourceLocation texture = renderer.getResource(mc.field_71439_g, stack, overlay.texture.get(0));

                        if (texture == null)
                        {
                            continue;
                        }

                        // Depth writes and the depth test are turned off so the overlay covers
                        // what is already drawn, and both are turned back on after each overlay.
                        glDepthMask(false);
                        glDisable(GL_DEPTH_TEST);
                        glColor4f(1F, 1F, 1F, overlay.opacity);
                        setupAlpha();

                        mc.func_110434_K().func_110577_a(texture);
                        draw.run();

                        finishAlpha();
                        glEnable(GL_DEPTH_TEST);
                        glDepthMask(true);
                    }
                }
                else if (type == ElementType.CROSSHAIRS)
                {
                    WeaponCrosshair c = renderer.getCrosshair();
                    // Crosshair strength is the configured opacity faded by the weapon selection
                    // GUI's open timer, e.g. opacity 0.8 with timer 0.5 gives 0.4.
                    float f = c.opacity * (1 - GuiSelectWeapon.INSTANCE.getOpenTimer());

                    // Custom drawing only happens for a modified crosshair texture or a faded one;
                    // otherwise this falls through to return true.
                    if (c.texture.isModified() || f < 1)
                    {
                        if (f <= 0F)
                        {
                            return false;
                        }

                        setupAlpha();
                        // This blend gives src*(1-dst)+dst*(1-src), which inverts the background,
                        // and because the color below is grey f, f sets how strong the inversion
                        // is.
                        OpenGlHelper.func_148821_a(GL_ONE_MINUS_DST_COLOR, GL_ONE_MINUS_SRC_COLOR, 1, 0);

                        // While recoil is above zero the crosshair dims to 30%, e.g. 0.4 becomes
                        // 0.12.
                        if (Vars.RECOIL.interpolate(mc.field_71439_g).floatValue() > 0F)
                        {
                            f *= 0.3F;
                        }

                        glColor4f(f, f, f, 1F);

                        ResourceLocation texture = renderer.getResource(mc.field_71439_g, stack, c.texture.get(0));

                        // With an unresolved texture or a zero-size crosshair nothing is drawn,
                        // but the GL state is still restored and false is returned.
                        if (texture != null && c.width > 0 && c.height > 0)
                        {
                            mc.func_110434_K().func_110577_a(texture);
                            renderer.drawCrosshair(width / 2, height / 2, field_73735_i, SHRenderHelper.interpolate(offset, prevOffset));
                        }

                        // Standard alpha blending and white color are restored so later HUD
                        // drawing is unaffected.
                        OpenGlHelper.func_148821_a(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, 1, 0);
                        glColor4f(1F, 1F, 1F, 1F);
                        finishAlpha();

                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Sizes a 16:9 box so that it covers the whole screen, centered, cropping whichever axis
     * overflows: scale is 1/min(16/width, 9/height), i.e. max(width/16, height/9). For 320x240 the
     * scale is 26.67, so the box is 426.7x240 with minX -53.3. A negative dimension falls back to
     * a ratio of 1 on that axis.
     */
    private Runnable drawFromAspectRatio(int width, int height)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        double w = 16F;
        double h = 9F;
        double d = w / (width < 0 ? w : width);
        double e = h / (height < 0 ? h : height);
        double scale = 1 / Math.min(d, e);

        w *= scale;
        h *= scale;

        double minX = (width - w) / 2F;
        double minY = (height - h) / 2F;
        double maxX = minX + w;
        double maxY = minY + h;

        // The quad sits at z -90 and has full 0..1 UVs, so the whole texture is stretched over the
        // box.
        return () ->
        {
            tessellator.func_78382_b();
            tessellator.func_78374_a(minX, maxY, -90, 0, 1);
            tessellator.func_78374_a(maxX, maxY, -90, 1, 1);
            tessellator.func_78374_a(maxX, minY, -90, 1, 0);
            tessellator.func_78374_a(minX, minY, -90, 0, 0);
            tessellator.func_78381_a();
        };
    }

    /**
     * The target is the base distance moved by the weapon's spread f. Below 1 it compresses, e.g.
     * base 5, compression 2, f 0.5 gives 4. Above 1 it dilates, e.g. dilation 3, f 2 gives 8. With
     * no usable weapon the target is 0.
     */
    @Override
    public void updateTick()
    {
        FiskTagWeapon weapon;
        WeaponRenderer renderer;
        float target = 0;

        ItemStack stack = mc.field_71439_g.func_70694_bm();

        if (stack != null && (weapon = ItemFTWeapon.get(stack)) != null && (renderer = WeaponRenderer.get(weapon)) != null)
        {
            WeaponCrosshair c = renderer.getCrosshair();
            float f = weapon.spread.get(mc.field_71439_g);

            target = c.baseDistance + (f < 1 ? -c.compressionDistance * (1 - f) : c.dilationDistance * (f - 1));
        }

        prevOffset = offset;

        // Each tick covers a third of the remaining gap, and the offset snaps to the target once
        // within 1e-6 to stop endless tiny steps.
        if (Math.abs((offset += (target - offset) / 3) - target) < 1E-6)
        {
            offset = target;
        }
    }
}
