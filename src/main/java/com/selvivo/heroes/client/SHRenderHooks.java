/*
 * Static drawing helpers for the client's renderers and screens. Most of them push vertices
 * through Minecraft's shared Tessellator and change GL state around the drawing. Callers bind
 * textures and set up matrices beforehand, and they must not already be drawing with the
 * tessellator, except for renderBlock. Lightning comes in two steps: doLightningAura builds a
 * random Lightning and stores it with the entity's trail data, and renderLightning draws a
 * Lightning at a given opacity. Lightning segments are made of two crossed quads from segment(),
 * and the screens' boxes go through drawUntexturedRect.
 */
package com.selvivo.heroes.client;

import com.selvivo.heroes.client.render.LightningData;
import com.selvivo.heroes.client.texture.TextureHelper;
import com.selvivo.heroes.common.RandFunc;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.speedster.TrailHandler;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.Vectors;

import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

/**
 * Drawing shared by the mod's renderers and screens: fire, lightning and energy static, muzzle
 * flashes, the enchantment glint, loading squares and plain rectangles.
 */
public class SHRenderHooks
{
    /**
     * Shared source for the random bends and placement in doLightningAura and drawLightningLine;
     * renderEnergyStatic uses the caller's RandFunc instead.
     */
    private static final Random RANDOM = new Random();

    /**
     * The off-hand swing, 0 to 1 while a swing is in progress.
     */
    public static float getSwingProgress(EntityLivingBase entity, float partialTicks)
    {
        // Returns 0 whenever no swing is in progress, whatever value OFFHAND_SWING still holds.
        return Vars.IS_SWING_IN_PROGRESS.get(entity) ? Vars.OFFHAND_SWING.interpolate(entity, partialTicks) : 0.0F;
    }

    /**
     * Two crossed flickering fire quads, width wide and height tall, rising along +Y from the
     * origin; the icons alternate as the animation frames of the flame.
     */
    public static void renderFire(IIcon icon1, IIcon icon2, float width, float height)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        // Half the width, so each quad spans -w to w about the Y axis; width 1 gives -0.5 to 0.5.
        float w = width / 2.0F;

        GL11.glPushMatrix();
        GL11.glDisable(GL11.GL_LIGHTING);
        // Culling is off so both faces of each flat quad show from any viewing side.
        GL11.glDisable(GL11.GL_CULL_FACE);

        for (int i = 0; i < 2; ++i)
        {
            IIcon icon = i == 0 ? icon1 : icon2;
            float minU = icon.func_94209_e();
            float maxU = icon.func_94212_f();
            float minV = icon.func_94206_g();
            float maxV = icon.func_94210_h();

            tessellator.func_78382_b();
            // The bottom edge takes maxV and the top edge minV, so the flame texture stands
            // upright along +Y.
            tessellator.func_78374_a(-w, 0, 0, minU, maxV);
            tessellator.func_78374_a(w, 0, 0, maxU, maxV);
            tessellator.func_78374_a(w, height, 0, maxU, minV);
            tessellator.func_78374_a(-w, height, 0, minU, minV);
            tessellator.func_78381_a();
            // Turning 90 degrees about Y after each quad makes the two quads cross at right
            // angles; the matrix push and pop around the loop discard the turn.
            GL11.glRotatef(90.0F, 0.0F, 1.0F, 0.0F);
        }

        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glPopMatrix();
    }

    /**
     * A jagged band of static from start to end, in segments that rand bends by up to intensity;
     * it widens from widthStart to widthEnd (in pixels at the given scale) over layered glows.
     */
    public static void renderEnergyStatic(RandFunc rand, Vec3 start, Vec3 end, float widthStart, float widthEnd, float intensity, int segments, Vec3 color, float alpha, float scale)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        // One point per joint: segments + 1 in all. With segments 0 the fraction is 0/0, the
        // single point is NaN, and no segment is drawn.
        Vec3[] points = new Vec3[segments + 1];

        for (int i = 0; i <= segments; ++i)
        {
            points[i] = Vectors.interpolate(start, end, (float) i / segments);

            // The two end points stay on start and end, so only the inner joints bend.
            if (i > 0 && i < segments)
            {
                // Intensity is in pixels, so it is divided by 16 and then multiplied by scale;
                // intensity 4 at scale 1 multiplies each rand.next() value by 0.25.
                double d = intensity / 16.0F * scale;
                points[i] = points[i].func_72441_c(rand.next() * d, rand.next() * d, rand.next() * d);
            }
        }

        for (int layer = 0; layer < 3; ++layer)
        {
            // Layer 0 takes widthStart, layer 2 widthEnd and layer 1 the value halfway between;
            // widths 2 and 6 give 2, 4 and 6 pixels, each divided by 16 and multiplied by scale.
            float w = (widthStart + (widthEnd - widthStart) * layer / 2.0F) / 16.0F * scale;

            tessellator.func_78382_b();
            // Alpha falls with each wider layer, giving alpha, alpha/2 and alpha/3.
            tessellator.func_78369_a((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, alpha / (layer + 1));

            for (int i = 0; i < segments; ++i)
            {
                Vec3 a = points[i];
                Vec3 b = points[i + 1];

                // Four points offset in X, then four offset in Y, give each segment two crossed
                // strips; unlike segment(), the second strip here is offset in Y, not Z.
                tessellator.func_78377_a(a.field_72450_a - w, a.field_72448_b, a.field_72449_c);
                tessellator.func_78377_a(a.field_72450_a + w, a.field_72448_b, a.field_72449_c);
                tessellator.func_78377_a(b.field_72450_a + w, b.field_72448_b, b.field_72449_c);
                tessellator.func_78377_a(b.field_72450_a - w, b.field_72448_b, b.field_72449_c);

                tessellator.func_78377_a(a.field_72450_a, a.field_72448_b - w, a.field_72449_c);
                tessellator.func_78377_a(a.field_72450_a, a.field_72448_b + w, a.field_72449_c);
                tessellator.func_78377_a(b.field_72450_a, b.field_72448_b + w, b.field_72449_c);
                tessellator.func_78377_a(b.field_72450_a, b.field_72448_b - w, b.field_72449_c);
            }

            tessellator.func_78381_a();
        }
    }

    /**
     * The flash at a gun's muzzle, brightest at progress 0 and gone at 1; transform moves to the
     * muzzle, given the model scale.
     */
    public static void renderMuzzleFlash(ItemStack stack, float progress, float scale, Consumer<Float> transform)
    {
        float opacity = 1.0F - progress;

        // With progress 1 or more, it returns before any matrix push or GL change, so nothing
        // needs undoing.
        if (opacity <= 0.0F)
        {
            return;
        }

        Tessellator tessellator = Tessellator.field_78398_a;
        // The flash shrinks as it fades: 4 times scale at progress 0, 3 times at 0.5.
        float size = scale * (2.0F + 2.0F * opacity);

        GL11.glPushMatrix();
        transform.accept(scale);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        // Additive blending with depth writes off, so the flash brightens what lies behind it and
        // does not hide what is drawn after it.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        GL11.glDepthMask(false);

        for (int i = 0; i < 4; ++i)
        {
            tessellator.func_78382_b();
            // The base point and the first side point take the bright colour at the current
            // opacity; the tip at 1.5 times size and the other side point take a fully transparent
            // orange, so each spike fades toward its tip.
            tessellator.func_78369_a(1.0F, 0.85F, 0.4F, opacity);
            tessellator.func_78377_a(0, 0, 0);
            tessellator.func_78377_a(size * 0.25F, size, 0);
            tessellator.func_78369_a(1.0F, 0.6F, 0.1F, 0.0F);
            tessellator.func_78377_a(0, size * 1.5F, 0);
            tessellator.func_78377_a(-size * 0.25F, size, 0);
            tessellator.func_78381_a();
            // Four flat spikes turned 45 degrees apart about Y; the matrix pop below discards the
            // turns.
            GL11.glRotatef(45.0F, 0.0F, 1.0F, 0.0F);
        }

        GL11.glDepthMask(true);
        // The blend function goes back to ordinary alpha blending before blending is turned off,
        // leaving it in the usual state for later draws.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glPopMatrix();
    }

    /**
     * Draws render twice more with vanilla's scrolling enchantment glint over what is already
     * drawn.
     */
    public static void renderEnchanted(Runnable render)
    {
        Minecraft mc = Minecraft.func_71410_x();
        // Runs from 0 to 8 over each 3000 ms. Under the 0.125 scale set below, that shifts the
        // texture by one full width per cycle.
        float time = (Minecraft.func_71386_F() % 3000L) / 3000.0F * 8.0F;

        mc.func_110434_K().func_110577_a(TextureHelper.RES_ITEM_GLINT);
        GL11.glEnable(GL11.GL_BLEND);
        // With depth test EQUAL and no depth writes, the glint lands only on pixels the earlier
        // draw already covered at the same depth. So render must produce the same geometry as that
        // draw.
        GL11.glDepthFunc(GL11.GL_EQUAL);
        GL11.glDepthMask(false);
        GL11.glDisable(GL11.GL_LIGHTING);
        // Source colour times itself, added onto what is there, so the glint only brightens the
        // surface.
        GL11.glBlendFunc(GL11.GL_SRC_COLOR, GL11.GL_ONE);
        GL11.glColor4f(0.5F * 0.76F, 0.25F * 0.76F, 0.8F * 0.76F, 1.0F);

        for (int i = 0; i < 2; ++i)
        {
            // The texture matrix is pushed and popped on each pass, so the scroll and tilt apply
            // only to that pass. The mode returns to MODELVIEW before render, so render's own
            // matrix calls still affect the model.
            GL11.glMatrixMode(GL11.GL_TEXTURE);
            GL11.glPushMatrix();
            GL11.glScalef(0.125F, 0.125F, 0.125F);
            // The two passes scroll in opposite directions at different tilts (-50 and 10
            // degrees), so the two sets of stripes cross.
            GL11.glTranslatef(i == 0 ? time : -time, 0.0F, 0.0F);
            GL11.glRotatef(i == 0 ? -50.0F : 10.0F, 0.0F, 0.0F, 1.0F);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);

            render.run();

            GL11.glMatrixMode(GL11.GL_TEXTURE);
            GL11.glPopMatrix();
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
        }

        // Puts colour, blend function, lighting and depth settings back to the usual defaults, not
        // to whatever the caller had set.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glDepthMask(true);
        GL11.glDepthFunc(GL11.GL_LEQUAL);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * Adds a block's six faces, with its icons for the metadata, to the tessellator already drawing
     * (the unit cube at the origin, inventory style).
     */
    public static void renderBlock(Block block, int meta, RenderBlocks renderer)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        renderer.func_147775_a(block);
        // Each face sets its normal before it is drawn with the icon for that side and meta: side
        // 0 faces -Y, 1 +Y, 2 -Z, 3 +Z, 4 -X and 5 +X.
        tessellator.func_78375_b(0.0F, -1.0F, 0.0F);
        renderer.func_147768_a(block, 0, 0, 0, renderer.func_147787_a(block, 0, meta));
        tessellator.func_78375_b(0.0F, 1.0F, 0.0F);
        renderer.func_147806_b(block, 0, 0, 0, renderer.func_147787_a(block, 1, meta));
        tessellator.func_78375_b(0.0F, 0.0F, -1.0F);
        renderer.func_147761_c(block, 0, 0, 0, renderer.func_147787_a(block, 2, meta));
        tessellator.func_78375_b(0.0F, 0.0F, 1.0F);
        renderer.func_147734_d(block, 0, 0, 0, renderer.func_147787_a(block, 3, meta));
        tessellator.func_78375_b(-1.0F, 0.0F, 0.0F);
        renderer.func_147798_e(block, 0, 0, 0, renderer.func_147787_a(block, 4, meta));
        tessellator.func_78375_b(1.0F, 0.0F, 0.0F);
        renderer.func_147764_f(block, 0, 0, 0, renderer.func_147787_a(block, 5, meta));
    }

    /**
     * A bolt of lightning: its points, relative to where it is drawn, and its colour.
     */
    public static class Lightning
    {
        /**
         * In bolt order; each neighbouring pair forms one segment, so n points draw n - 1
         * segments.
         */
        public final Vec3[] points;
        public final Vec3 color;
        public final float width;

        public Lightning(Vec3[] points, Vec3 color, float width)
        {
            this.points = points;
            this.color = color;
            this.width = width;
        }
    }

    /**
     * A random bolt of the given number of segments and length around the entity, left for the
     * trail renderer to draw while it fades.
     */
    public static void doLightningAura(EntityLivingBase entity, Vec3 color, int segments, float length, float width)
    {
        Vec3[] points = new Vec3[segments + 1];
        Vec3 point = Vec3.func_72443_a(0, 0, 0);
        // Each new point moves between -step and step on every axis from the previous one, so the
        // bolt wanders, and its end lies anywhere up to about length away on each axis.
        float step = length / segments;

        for (int i = 0; i <= segments; ++i)
        {
            // points[0] is the origin, so the bolt starts at the chosen pos.
            points[i] = point;
            point = point.func_72441_c((RANDOM.nextFloat() - 0.5F) * step * 2, (RANDOM.nextFloat() - 0.5F) * step * 2, (RANDOM.nextFloat() - 0.5F) * step * 2);
        }

        float w = entity.field_70130_N;
        // pos is picked within half the entity's width either way in X and Z, and between 0 and
        // its height in Y.
        Vec3 pos = Vec3.func_72443_a((RANDOM.nextFloat() - 0.5F) * w, RANDOM.nextFloat() * entity.field_70131_O, (RANDOM.nextFloat() - 0.5F) * w);

        TrailHandler.getLightningData(entity).add(new LightningData(pos, new Lightning(points, color, width)));
    }

    public static void renderLightning(Lightning lightning, float opacity)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        Vec3 color = lightning.color;

        for (int layer = 0; layer < 2; ++layer)
        {
            // Layer 0 has half-width width/2 at full opacity; layer 1 has the whole width at half
            // opacity, a fainter glow around the core.
            float w = lightning.width * (layer + 1) / 2.0F;

            tessellator.func_78382_b();
            tessellator.func_78369_a((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, opacity / (layer + 1));

            // A bolt with fewer than two points adds no vertices, but its layers are still begun
            // and drawn.
            for (int i = 0; i < lightning.points.length - 1; ++i)
            {
                segment(tessellator, lightning.points[i], lightning.points[i + 1], w);
            }

            tessellator.func_78381_a();
        }
    }

    /**
     * A zigzag line from start to end in the given number of segments, thickness layers of glow,
     * fading from alphaStart to alphaEnd.
     */
    public static void drawLightningLine(Vec3 start, Vec3 end, int segments, int thickness, Vec3 color, float scale, float alphaStart, float alphaEnd)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        Vec3 prev = start;
        // Base half-width is 0.025 times scale; glow layer j uses j times this.
        float w = 0.025F * scale;

        tessellator.func_78382_b();

        // Starts at 1 because prev already holds start; at i == segments the point is exactly end.
        for (int i = 1; i <= segments; ++i)
        {
            float f = (float) i / segments;
            Vec3 next = Vectors.interpolate(start, end, f);

            // Only inner joints jitter, by up to 0.05 times scale on each axis, so the line still
            // meets start and end.
            if (i < segments)
            {
                double d = 0.1D * scale;
                next = next.func_72441_c((RANDOM.nextDouble() - 0.5D) * d, (RANDOM.nextDouble() - 0.5D) * d, (RANDOM.nextDouble() - 0.5D) * d);
            }

            // Alpha moves by f along the line and is taken at each segment's far end. With 4
            // segments going from 1 to 0, the segments get 0.75, 0.5, 0.25 and 0, so alphaStart
            // itself is not used.
            float alpha = FiskMath.lerp(alphaStart, alphaEnd, f);
            tessellator.func_78369_a((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, alpha);

            // The layers of one segment overlap at widths w, 2w and so on, all with that segment's
            // alpha.
            for (int j = 1; j <= thickness; ++j)
            {
                segment(tessellator, prev, next, w * j);
            }

            prev = next;
        }

        tessellator.func_78381_a();
    }

    /**
     * Two crossed quads of the given half-width from a to b.
     */
    private static void segment(Tessellator tessellator, Vec3 a, Vec3 b, float w)
    {
        // One strip offset in X, then one offset in Z. A segment running straight along X flattens
        // the first strip to a line, and one along Z the second.
        tessellator.func_78377_a(a.field_72450_a - w, a.field_72448_b, a.field_72449_c);
        tessellator.func_78377_a(a.field_72450_a + w, a.field_72448_b, a.field_72449_c);
        tessellator.func_78377_a(b.field_72450_a + w, b.field_72448_b, b.field_72449_c);
        tessellator.func_78377_a(b.field_72450_a - w, b.field_72448_b, b.field_72449_c);

        tessellator.func_78377_a(a.field_72450_a, a.field_72448_b, a.field_72449_c - w);
        tessellator.func_78377_a(a.field_72450_a, a.field_72448_b, a.field_72449_c + w);
        tessellator.func_78377_a(b.field_72450_a, b.field_72448_b, b.field_72449_c + w);
        tessellator.func_78377_a(b.field_72450_a, b.field_72448_b, b.field_72449_c - w);
    }

    /**
     * Three squares blinking in turn in the middle of the box, over a dark shade, while something
     * loads.
     */
    public static void drawLoadingSquares(float x, float y, float width, float height, float zLevel)
    {
        // The shade is black at alpha 0x80, about half opaque.
        drawUntexturedRect(x, y, width, height, zLevel, 0x000000, 0x80);

        int size = 6;
        // The active square changes every 300 ms and cycles through 0, 1 and 2.
        int active = (int) (Minecraft.func_71386_F() / 300L % 3L);
        // Three 6-pixel squares with two 2-pixel gaps span 22 pixels, so the row starts 11 left of
        // the centre; x 0 and width 100 give left 39.
        float left = x + width / 2 - (size * 3 + 4) / 2.0F;
        float top = y + height / 2 - size / 2.0F;

        for (int i = 0; i < 3; ++i)
        {
            // The active square is white and the others grey, each drawn at full alpha through the
            // short overload.
            drawUntexturedRect(left + i * (size + 2), top, size, size, zLevel, i == active ? 0xFFFFFF : 0x808080);
        }
    }

    public static void drawUntexturedRect(float x, float y, float width, float height, float zLevel, int color)
    {
        drawUntexturedRect(x, y, width, height, zLevel, color, 0xFF);
    }

    /**
     * A flat rectangle in the given RGB colour and 0-255 alpha.
     */
    public static void drawUntexturedRect(float x, float y, float width, float height, float zLevel, int color, int alpha)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        tessellator.func_78382_b();
        // Only the low 24 bits of color are used, so an alpha byte in color is ignored; the
        // separate alpha is clamped to 0 through 255.
        tessellator.func_78384_a(color & 0xFFFFFF, MathHelper.func_76125_a(alpha, 0, 255));
        tessellator.func_78377_a(x, y + height, zLevel);
        tessellator.func_78377_a(x + width, y + height, zLevel);
        tessellator.func_78377_a(x + width, y, zLevel);
        tessellator.func_78377_a(x, y, zLevel);
        tessellator.func_78381_a();

        // Leaves blending off and texturing on, whatever the state was before the call.
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}
