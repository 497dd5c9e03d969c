/*
 * Draws a scope overlay on the HELMET pass while the player, in first person by the settings
 * check, holds an item whose scope is usable and has an overlay. The SCOPE texture is stretched to
 * a 16:9 rectangle that covers the screen and fades with SCOPE_TIMER and a swing-based factor.
 * When the overlay is visible enough, two numeric readouts are drawn beside the centre. preRender
 * returns true whether or not it draws.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.item.weapon.IScopeWeapon;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementChronosScope extends HudElement
{
    public static final ResourceLocation SCOPE = new ResourceLocation("fiskheroes", "textures/misc/scope.png");

    public HudElementChronosScope(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        ItemStack stack = mc.field_71439_g.func_70694_bm();
        IScopeWeapon scopeWeapon;

        // The assignment inside the condition runs only after stack is checked for null, so the
        // scope methods are never called without a held item.
        if (type == RenderGameOverlayEvent.ElementType.HELMET && mc.field_71474_y.field_74320_O == 0 && stack != null && (scopeWeapon = IScopeWeapon.get(stack)).canUseScope(stack) && scopeWeapon.hasScopeOverlay(stack))
        {
            // Only the top half of the product shows: with the swing factor at 1, a timer of 1
            // gives 1, 0.75 gives 0.5, and 0.5 or less gives 0.
            float scope = Math.max(Vars.SCOPE_TIMER.interpolate(mc.field_71439_g) * (1F - Math.abs(MathHelper.func_76126_a(mc.field_71439_g.func_70678_g(partialTicks) * 3.1415927F))) * 2F - 1F, 0F);

            if (scope > 0F)
            {
                Dimension dim = new Dimension(16, 9);
                Tessellator tessellator = Tessellator.field_78398_a;

                double scaleX = dim.width / (double) (width < 0 ? dim.width : width);
                double scaleY = dim.height / (double) (height < 0 ? dim.height : height);
                // The larger of width/16 and height/9 is taken, so the rectangle covers the
                // screen. For a 320x240 screen, scale is 26.67, dim becomes 426x240, and x starts
                // at -53, centred.
                double scale = 1D / Math.min(scaleX, scaleY);

                dim.width *= scale;
                dim.height *= scale;

                Rectangle rect = new Rectangle(new Point((width - dim.width) / 2, (height - dim.height) / 2), dim);

                double minX = rect.getMinX();
                double minY = rect.getMinY();
                double maxX = rect.getMaxX();
                double maxY = rect.getMaxY();
                // Maps scope in the range 0 to 1 onto an alpha byte for the text colour.
                int transparency = Math.round(255F * scope) & 255;

                // Depth writes and testing are turned off so the overlay draws over everything
                // already on screen.
                GL11.glDepthMask(false);
                GL11.glDisable(GL11.GL_DEPTH_TEST);
                GL11.glColor4f(1F, 1F, 1F, scope);
                mc.func_110434_K().func_110577_a(SCOPE);
                setupAlpha();

                tessellator.func_78382_b();
                tessellator.func_78374_a(minX, maxY, -90D, 0D, 1D);
                tessellator.func_78374_a(maxX, maxY, -90D, 1D, 1D);
                tessellator.func_78374_a(maxX, minY, -90D, 1D, 0D);
                tessellator.func_78374_a(minX, minY, -90D, 0D, 0D);
                tessellator.func_78381_a();

                if (transparency > 4)
                {
                    // Values are formatted to two decimals and split at the point: the integer
                    // part is right-aligned to left and the fraction starts there, so the points
                    // line up. In a locale that formats with a comma the split yields one part,
                    // and the check below skips the readout.
                    String[] xParts = String.format("%.2f", Float.valueOf(MathHelper.func_76142_g(mc.field_71439_g.field_70177_z))).split("\\.");
                    String[] yParts = String.format("%.2f", Float.valueOf(mc.field_71439_g.field_70125_A)).split("\\.");

                    if (xParts.length > 1 && yParts.length > 1)
                    {
                        int color = 0x9BFFD5 | transparency << 24;
                        // Readout offsets grow with scale, so they keep their place relative to
                        // the overlay texture.
                        int left = width / 2 + (int) Math.round(1.6D * scale) + 20;
                        int top = height / 2 + (int) Math.round(0.25D * scale);

                        mc.field_71466_p.func_78276_b(xParts[0], left - mc.field_71466_p.func_78256_a(xParts[0]), top, color);
                        mc.field_71466_p.func_78276_b("." + xParts[1], left, top, color);
                        top += mc.field_71466_p.field_78288_b;
                        mc.field_71466_p.func_78276_b(yParts[0], left - mc.field_71466_p.func_78256_a(yParts[0]), top, color);
                        mc.field_71466_p.func_78276_b("." + yParts[1], left, top, color);
                    }
                }

                finishAlpha();
                // Restores the depth state that was changed above for the rest of the HUD.
                GL11.glEnable(GL11.GL_DEPTH_TEST);
                GL11.glDepthMask(true);
            }
        }

        return true;
    }
}
