/*
 * Draws a display hologram block entity as a copy of its stored fake player, turned by the tile's
 * rotation and the player's own yaw. When normalizeScale is set the player is scaled back to
 * normal size, and interference adds random colour-channel dropouts. The player shows only while
 * it exists, the block is unpowered or has interferenceTicks left, and there are items or a
 * transition running. During a transition, renderPlayer draws the player twice through opposing
 * clip planes, swapping equipment at a rising cut, and newBuffer packs each plane equation for
 * OpenGL. Exceptions while drawing are printed and swallowed, and the outer matrix pop sits
 * outside the try so it still runs.
 */
package com.selvivo.heroes.client.render.tile;

import com.selvivo.heroes.common.RandFunc;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.player.EntityDisplayHologramClient;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayHologram;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import java.nio.DoubleBuffer;
import java.util.Random;

import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class RenderDisplayHologram extends TileEntitySpecialRenderer
{
    /**
     * One generator reused for the interference colour masks; it is reseeded on each frame that
     * uses it.
     */
    private final Random rand = new Random();

    public void render(TileEntityDisplayHologram tile, double x, double y, double z, float partialTicks)
    {
        int metadata = 0;

        if (tile.func_145831_w() != null)
        {
            metadata = tile.func_145832_p();
        }

        GL11.glPushMatrix();
        GL11.glTranslatef((float)x + 0.5F, (float)y + 1.49F + 0.0625F, (float)z + 0.5F);
        GL11.glScalef(1.0F, -1.0F, -1.0F);

        try
        {
            float f = SHRenderHelper.interpolate(tile.transitionTimer, tile.prevTransitionTimer);

            // The player needs a transition under way (f above 0) or a result from
            // FiskServerUtils.nonNull on the items; interferenceTicks lets it show even while
            // powered.
            if (tile.fakePlayer != null && (tile.interferenceTicks > 0 || !tile.isRedstonePowered()) && (f > 0.0F || FiskServerUtils.nonNull(tile.getItemStacks()) != null))
            {
                float yaw = SHRenderHelper.interpolate(tile.fakePlayer.field_70177_z, tile.fakePlayer.field_70126_B);

                GL11.glPushMatrix();
                // This 180-degree x rotation cancels the y and z flip above, so the entity
                // renderer gets upright axes; with the -1.5 shift the feet end up 1.5625 - 1.5 =
                // 0.0625 above the block's base.
                GL11.glRotatef(180.0F, 1.0F, 0.0F, 0.0F);
                GL11.glTranslatef(0.0F, -1.5F, 0.0F);
                GL11.glRotatef(-tile.rotation - yaw, 0.0F, 1.0F, 0.0F);

                if (tile.normalizeScale)
                {
                    // Dividing by the player's scale undoes it, e.g. a scale of 2 is drawn at 0.5
                    // so the hologram keeps normal size.
                    float scale = Vars.SCALE.interpolate(tile.fakePlayer);

                    if (scale != 1.0F)
                    {
                        GL11.glScalef(1.0F / scale, 1.0F / scale, 1.0F / scale);
                    }
                }

                if (tile.hasInterference)
                {
                    // The seed uses ticksExisted times 0.75, truncated, so some neighbouring ticks
                    // share a pattern: ticks 4 and 5 both give 3.
                    rand.setSeed(1488142959442540L + (long)(tile.fakePlayer.field_70173_aa * 0.75) * 44133L);
                    // Red, green and blue are each written with chance 0.8 and alpha writes are
                    // off; the full mask is restored right after drawing.
                    GL11.glColorMask(rand.nextFloat() < 0.8F, rand.nextFloat() < 0.8F, rand.nextFloat() < 0.8F, false);
                    renderPlayer(tile, partialTicks);
                    GL11.glColorMask(true, true, true, true);
                }
                else if (!tile.isRedstonePowered())
                {
                    renderPlayer(tile, partialTicks);
                }

                GL11.glPopMatrix();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        GL11.glPopMatrix();
    }

    /**
     * At transition 0 the player is drawn once with the current items. Otherwise two clipped
     * copies are drawn: the transition inventory above a rising cut and the current items below
     * it.
     */
    private void renderPlayer(TileEntityDisplayHologram tile, float partialTicks)
    {
        // Recomputed the same way as in render, so both methods see the same transition value for
        // the frame.
        float f = SHRenderHelper.interpolate(tile.transitionTimer, tile.prevTransitionTimer);

        if (f == 0.0F)
        {
            ((EntityDisplayHologramClient)tile.fakePlayer).update(tile.getItemStacks());
            RenderManager.field_78727_a.func_147940_a(tile.fakePlayer, 0.0D, 0.0D, 0.0D, 0.0F, partialTicks);
            return;
        }

        RandFunc randFunc = RandFunc.INSTANCE;
        // The shared RandFunc instance is set from ticksExisted before the two next() draws below,
        // one for each copy.
        randFunc.set(tile.fakePlayer.field_70173_aa);

        // The cut height comes from the curved transition times 1.5 player heights, e.g. a curve
        // value of 0.5 on a 1.8-tall player puts the cut at 1.35.
        float progress = FiskMath.curve(f) * tile.fakePlayer.field_70131_O * 1.5F;
        // The sine of f squared times pi is 0 at both ends, so the lower copy jitters only
        // mid-transition.
        float wobble = 0.1F * MathHelper.func_76126_a((float)(f * f * Math.PI));

        GL11.glPushMatrix();
        // The upper copy's sideways shift is scaled by f, so it grows as the transition proceeds.
        GL11.glTranslatef(randFunc.next() * f, 0.0F, 0.0F);
        GL11.glEnable(GL11.GL_CLIP_PLANE0);
        // The plane (0, 1, 0, -progress) keeps points with y at or above progress, so only the
        // part above the cut is drawn, wearing the transition inventory.
        GL11.glClipPlane(GL11.GL_CLIP_PLANE0, newBuffer(-progress, 0.0D, 1.0D, 0.0D));

        ((EntityDisplayHologramClient)tile.fakePlayer).update(tile.getTransitionInventory());
        RenderManager.field_78727_a.func_147940_a(tile.fakePlayer, 0.0D, 0.0D, 0.0D, 0.0F, partialTicks);

        GL11.glDisable(GL11.GL_CLIP_PLANE0);
        GL11.glPopMatrix();

        GL11.glPushMatrix();
        GL11.glTranslatef(randFunc.next() * wobble, 0.0F, 0.0F);
        GL11.glEnable(GL11.GL_CLIP_PLANE0);
        // The opposite plane (0, -1, 0, progress) keeps y at or below progress, so this copy,
        // wearing the current items, fills in below the same cut.
        GL11.glClipPlane(GL11.GL_CLIP_PLANE0, newBuffer(progress, 0.0D, -1.0D, 0.0D));

        ((EntityDisplayHologramClient)tile.fakePlayer).update(tile.getItemStacks());
        RenderManager.field_78727_a.func_147940_a(tile.fakePlayer, 0.0D, 0.0D, 0.0D, 0.0F, partialTicks);

        GL11.glDisable(GL11.GL_CLIP_PLANE0);
        GL11.glPopMatrix();
    }

    private DoubleBuffer newBuffer(double offset, double x, double y, double z)
    {
        // Four values go into a buffer of capacity 8; flip sets the limit to 4 and the position to
        // 0, so OpenGL reads x, y, z and then the offset as the plane's constant term.
        DoubleBuffer buffer = BufferUtils.createDoubleBuffer(8).put(new double[] {x, y, z, offset});
        buffer.flip();

        return buffer;
    }

    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float partialTicks)
    {
        render((TileEntityDisplayHologram)tile, x, y, z, partialTicks);
    }
}
