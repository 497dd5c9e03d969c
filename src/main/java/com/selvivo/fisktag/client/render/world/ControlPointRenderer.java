/*
 * Draws a translucent beam and polygonal ring for each control point of the current match after
 * the world renders. onRenderWorldLast sets blend, depth and shading state once for all points and
 * restores it after the loop. It then calls drawBeam and drawCircle for each point with a shared
 * per-point time value and three colours. While a point's capture fade is above zero, the colour
 * blends from the previous captor's colour toward the current one, and drawCircle adds a second,
 * growing fan in the new colour. Both helpers reset the texture matrix and disable texturing
 * again, so each point starts from the same state.
 */
package com.selvivo.fisktag.client.render.world;

import com.selvivo.fisktag.common.game.ControlPoint;
import com.selvivo.fisktag.common.game.FiskTagMatch;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.heroes.client.texture.TextureHelper;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderWorldLastEvent;

import org.lwjgl.opengl.GL11;

public enum ControlPointRenderer
{
    INSTANCE;
    
    private final Minecraft mc = Minecraft.func_71410_x();
    
    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event)
    {
        // A missing session and a session without a match both end up as null, and nothing is
        // drawn.
        FiskTagMatch match = FiskTagSession.get(mc.field_71441_e).map(FiskTagSession::getMatch).orElse(null);
        
        if (match == null)
        {
            return;
        }
        
        // All state changes sit inside this check, so an empty point list changes no GL state and
        // needs no restore.
        if (!match.controlPoints.isEmpty())
        {
            GL11.glPushMatrix();
            GL11.glDepthMask(false);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_CULL_FACE);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, 32772);
            GL11.glAlphaFunc(GL11.GL_GREATER, 1.0F / 255 * 1.0F);
            GL11.glShadeModel(GL11.GL_SMOOTH);
            // Translates by the negated TileEntityRendererDispatcher offsets, so the vertices
            // below can be given in block coordinates; x and z get 0.5 added to centre on the
            // block.
            GL11.glTranslated(-TileEntityRendererDispatcher.field_147554_b, -TileEntityRendererDispatcher.field_147555_c, -TileEntityRendererDispatcher.field_147552_d);
            
            for (ControlPoint point : match.controlPoints)
            {
                double x = point.coords.field_71574_a + 0.5;
                double z = point.coords.field_71573_c + 0.5;
                // Adding index * 200 before dividing by 20 shifts each point's animation phase;
                // for example index 2 adds 20 to t, so neighbouring points do not pulse in step.
                float t = (mc.field_71439_g.field_70173_aa + event.partialTicks + point.index * 200) / 20.0F;
                
                float fade = SHRenderHelper.interpolate(point.captureFade, point.prevCaptureFade);
                int color = point.getColor(mc.field_71441_e);
                int color0 = color;
                int color1 = color;
                
                // Only during a capture fade: color0 is the colour for prevCaptured, color1 the
                // current colour, and color their blend by fade. Otherwise all three are the same
                // value.
                if (fade > 0)
                {
                    color1 = color;
                    color0 = point.getColor(mc.field_71441_e, point.prevCaptured);
                    color = SHRenderHelper.blend(color0, color1, fade);
                }
                drawBeam(point, color, color0, color1, fade, x, point.coords.field_71572_b, z, t, event.partialTicks);
                drawCircle(point, color, color0, color1, fade, x, point.coords.field_71572_b, z, point.info.getRange(), t, event.partialTicks);
            }
            // Puts back the state changed above, in reverse order, before the matrix is popped.
            GL11.glShadeModel(GL11.GL_FLAT);
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_CULL_FACE);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glDepthMask(true);
            GL11.glPopMatrix();
            RenderHelper.func_74518_a();
            mc.field_71460_t.func_78483_a(event.partialTicks);
        }
    }
    
    /**
     * Builds a regular polygon of getEdges corners around (x, y, z). First come one or two filled
     * fans. Then one textured batch holds a wall of height h and a flat outer rim for each edge.
     * That batch is drawn with a scrolling, scaled texture matrix driven by t.
     */
    @SuppressWarnings("deprecation")
    private void drawCircle(ControlPoint point, int color, int color0, int color1, float fade, double x, double y, double z, double r, float t, float partialTicks)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        int corners = point.info.getEdges();
        
        // Angle between corners; 6 edges give 60 degrees, in radians.
        float angle = (float) Math.toRadians(360.0F / corners);
        // (x0, z0) is the midpoint of the chord from the unit-circle point at 0 to the one at
        // angle, so its length is cos(angle / 2). Dividing r by it makes r the distance to the
        // edge midpoints rather than to the corners. Example: 4 edges give x0 = z0 = 0.5 and a
        // length of about 0.707, so a range of 5 becomes r ≈ 7.07.
        double x0 = (MathHelper.func_76134_b(angle) + 1.0F) / 2.0F;
        double z0 = MathHelper.func_76126_a(angle) / 2.0F;
        
        r /= MathHelper.func_76133_a(x0 * x0 + z0 * z0);
        r += 0.01;
        
        int a1 = 80;
        int a2 = 100;
        
        // Swings between -20 and 20 with t, so the wall base value runs 80..120 and the rim value
        // 160..200.
        int aDelta = Math.round(MathHelper.func_76134_b(t * 3.0F) * 20.0F);
        // Wall height is half of getHeight, bobbing by ±0.1.
        float h = point.info.getHeight() / 2.0F + MathHelper.func_76126_a(t * 4.0F) * 0.1F;
        
        // Outer edge of the flat rim, 0.3 beyond the wall.
        double r1 = r + 0.3;
        y += 0.01;
        
        // A second pass runs only while fade is above zero. It draws one block higher with radius
        // r * fade * 3 in color1. Its edge value passed to func_78384_a is round(sin(π·fade)·190),
        // so fade 0.2 gives radius 0.6r and 112, and fade 0.5 gives 1.5r and 190.
        for (int j = 0; j < (fade > 0 ? 2 : 1); j++)
        {
            double y1 = y + j;
            double r0 = j > 0 ? r * fade * 3 : r;
            int c = j > 0 ? color1 : color;
            
            tessellator.func_78371_b(GL11.GL_TRIANGLE_FAN);
            tessellator.func_78384_a(c, 0);
            tessellator.func_78377_a(x, y1, z);
            tessellator.func_78384_a(c, j > 0 ? Math.round(MathHelper.func_76126_a((float) (Math.PI * fade)) * 190.0F) : a1);
            
            // The loop runs to corners inclusive, so the last corner repeats the first and closes
            // the fan. Corners sit at (i - 0.5) * angle so that edge midpoints fall on multiples
            // of angle, matching the radius correction above.
            for (int i = 0; i <= corners; ++i)
            {
                float a = (i - 0.5F) * angle;
                
                double xPos = x + MathHelper.func_76134_b(a) * r0;
                double zPos = z + MathHelper.func_76126_a(a) * r0;
                
                tessellator.func_78377_a(xPos, y1, zPos);
            }
            tessellator.func_78384_a(c, 0);
            tessellator.func_78377_a(x, y1, z);
            tessellator.func_78381_a();
        }
        // The quads added below are submitted only at the later func_78381_a, after the texture
        // and texture matrix are set.
        tessellator.func_78382_b();
        
        // For each edge, u runs from i / corners to (i + 1) / corners around the polygon. Four
        // vertices form the wall, with u reversed on the top pair. Four more form the rim from r
        // out to r1.
        for (int i = 0; i < corners; ++i)
        {
            float u0 = (float) i / corners;
            float u1 = (1 + i) / (float) corners;
            
            double xo0 = MathHelper.func_76134_b((i - 0.5F) * angle);
            double zo0 = MathHelper.func_76126_a((i - 0.5F) * angle);
            
            double xo1 = MathHelper.func_76134_b((i + 0.5F) * angle);
            double zo1 = MathHelper.func_76126_a((i + 0.5F) * angle);
            
            tessellator.func_78384_a(color, a2 + aDelta);
            tessellator.func_78374_a(x + xo0 * r, y, z + zo0 * r, u0, 1);
            tessellator.func_78374_a(x + xo1 * r, y, z + zo1 * r, u1, 1);
            
            tessellator.func_78384_a(color, 0);
            tessellator.func_78374_a(x + xo1 * r, y + h, z + zo1 * r, u1, 0);
            tessellator.func_78374_a(x + xo0 * r, y + h, z + zo0 * r, u0, 0);
            
            tessellator.func_78384_a(color, 180 + aDelta);
            tessellator.func_78374_a(x + xo0 * r, y, z + zo0 * r, u0, 1);
            tessellator.func_78374_a(x + xo1 * r, y, z + zo1 * r, u1, 1);
            
            tessellator.func_78384_a(color, 0);
            tessellator.func_78374_a(x + xo1 * r1, y, z + zo1 * r1, u1, 0);
            tessellator.func_78374_a(x + xo0 * r1, y, z + zo0 * r1, u0, 0);
        }
        
        // The enlarged r is used only as the texture-matrix scale.
        r *= 2.5;
        mc.func_110434_K().func_110577_a(TextureHelper.RES_ITEM_GLINT);
        
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glMatrixMode(GL11.GL_TEXTURE);
        GL11.glLoadIdentity();
        
        GL11.glTranslatef(t / 20.0F, MathHelper.func_76126_a(t / 2.0F) * 0.2F, 0.0F);
        GL11.glScaled(r, r, r);
        
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        tessellator.func_78381_a();
        
        // The texture matrix is reset so later drawing is not scrolled or scaled.
        GL11.glMatrixMode(GL11.GL_TEXTURE);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }
    
    /**
     * Draws four nested square tubes, each 48 high and centred on (x, z). Each side is a quad
     * whose base vertices carry a1 and whose top vertices carry 0. All of them are submitted in
     * one batch with a glint texture scrolling along u.
     */
    @SuppressWarnings("deprecation")
    private void drawBeam(ControlPoint point, int color, int color0, int color1, float fade, double x, double y, double z, float t, float partialTicks)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        double h = 48;
        // The base half-width of 0.375 is multiplied by 1 + 0.5 × FiskMath.curve(sin(π·fade)),
        // where sin(π·fade) is largest at fade 0.5.
        double r = 0.375 * (1 + FiskMath.curve(MathHelper.func_76126_a((float) (Math.PI * fade))) * 0.5);

        float u = 0;
        int a1 = 32;
        
        tessellator.func_78382_b();
        
        // The four quads per tube share u ranges 0..0.25, 0.25..0.5, 0.5..0.75 and 0.75..1,
        // shifted by the tube's u offset.
        for (int i = 0; i < 4; ++i)
        {
            float u0 = 0 + u;
            float u1 = 0.25F + u;
            
            tessellator.func_78384_a(color, 0);
            tessellator.func_78374_a(x - r, y + h, z + r, u0, 0);
            tessellator.func_78384_a(color, a1);
            tessellator.func_78374_a(x - r, y, z + r, u0, 1);
            tessellator.func_78374_a(x + r, y, z + r, u1, 1);
            tessellator.func_78384_a(color, 0);
            tessellator.func_78374_a(x + r, y + h, z + r, u1, 0);
            
            u0 = 0.25F + u;
            u1 = 0.5F + u;

            tessellator.func_78384_a(color, 0);
            tessellator.func_78374_a(x + r, y + h, z + r, u0, 0);
            tessellator.func_78384_a(color, a1);
            tessellator.func_78374_a(x + r, y, z + r, u0, 1);
            tessellator.func_78374_a(x + r, y, z - r, u1, 1);
            tessellator.func_78384_a(color, 0);
            tessellator.func_78374_a(x + r, y + h, z - r, u1, 0);

            u0 = 0.5F + u;
            u1 = 0.75F + u;

            tessellator.func_78384_a(color, 0);
            tessellator.func_78374_a(x + r, y + h, z - r, u0, 0);
            tessellator.func_78384_a(color, a1);
            tessellator.func_78374_a(x + r, y, z - r, u0, 1);
            tessellator.func_78374_a(x - r, y, z - r, u1, 1);
            tessellator.func_78384_a(color, 0);
            tessellator.func_78374_a(x - r, y + h, z - r, u1, 0);

            u0 = 0.75F + u;
            u1 = 1.0F + u;

            tessellator.func_78384_a(color, 0);
            tessellator.func_78374_a(x - r, y + h, z - r, u0, 0);
            tessellator.func_78384_a(color, a1);
            tessellator.func_78374_a(x - r, y, z - r, u0, 1);
            tessellator.func_78374_a(x - r, y, z + r, u1, 1);
            tessellator.func_78384_a(color, 0);
            tessellator.func_78374_a(x - r, y + h, z + r, u1, 0);
            
            // Each tube is 0.25 wider with u shifted by 0.125. A base half-width of 0.375 gives
            // 0.375, 0.625, 0.875 and 1.125.
            r += 0.25;
            u += 0.125F;
        }
        
        mc.func_110434_K().func_110577_a(TextureHelper.RES_ITEM_GLINT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glMatrixMode(GL11.GL_TEXTURE);
        GL11.glLoadIdentity();
        
        // Scrolls the texture along u by t / 20 and halves its scale.
        GL11.glTranslatef(t / 20.0F, 0.0F, 0.0F);
        GL11.glScalef(0.5F, 0.5F, 0.5F);
        
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        tessellator.func_78381_a();
        
        GL11.glMatrixMode(GL11.GL_TEXTURE);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }
}
