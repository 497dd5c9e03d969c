/*
 * Draws the bullet press block entity. The press model is turned to one of four facings taken from
 * metadata, and its pressing part is posed by a value interpolated between the tile's previous and
 * current press amount. If the block is being broken, the same model is drawn a second time with
 * the matching crack texture over it. The game calls func_147500_a, which casts the tile and hands
 * off to render.
 */
package com.selvivo.heroes.client.render.tile;

import com.selvivo.heroes.client.model.tile.ModelBulletPress;
import com.selvivo.heroes.common.tileentity.TileEntityBulletPress;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderBulletPress extends TileEntitySpecialRenderer
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/tiles/bullet_press.png");
    public static final ModelBulletPress MODEL = new ModelBulletPress();

    public void render(TileEntityBulletPress tile, double x, double y, double z, float partialTicks)
    {
        // Metadata stays 0 when the tile has no world, so the model then faces its default way.
        int metadata = 0;

        if (tile.func_145831_w() != null)
        {
            metadata = tile.func_145832_p();
        }

        float press = SHRenderHelper.interpolate(tile.pressAmount, tile.prevPressAmount);

        GL11.glPushMatrix();
        // Centers the model on the block in x and z and lifts the origin 1.5 blocks, because the
        // flip on the next line turns y downward for the model.
        GL11.glTranslatef((float)x + 0.5F, (float)y + 1.5F, (float)z + 0.5F);
        GL11.glScalef(-1.0F, -1.0F, 1.0F);
        // Each metadata step adds 90 degrees, e.g. metadata 3 gives 270.
        GL11.glRotatef(metadata * 90, 0.0F, 1.0F, 0.0F);

        func_147499_a(TEXTURE);
        MODEL.render(press, 0.0625F);

        if (tile.func_145831_w() != null)
        {
            // Looks up damage at this block and at the block above, joined with or, so breaking
            // either one puts cracks on the whole model; a negative result skips the overlay.
            int progress = SHClientUtils.getBlockDestroyProgress(t ->
                    t.apply(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e)
                            .or(t.apply(tile.field_145851_c, tile.field_145848_d + 1, tile.field_145849_e)));

            if (progress >= 0)
            {
                OpenGlHelper.func_148821_a(GL11.GL_DST_COLOR, GL11.GL_SRC_COLOR, 1, 0);
                func_147499_a(new ResourceLocation(String.format("textures/blocks/destroy_stage_%s.png", progress)));

                GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.5F);
                GL11.glPushMatrix();
                GL11.glEnable(GL11.GL_POLYGON_OFFSET_FILL);
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
                GL11.glEnable(GL11.GL_ALPHA_TEST);
                // After the identity load, this translate and scale map each texture coordinate
                // (u, v) to (8u, 8v + 0.25), so the crack image repeats across the model instead
                // of following its skin layout.
                GL11.glMatrixMode(GL11.GL_TEXTURE);
                GL11.glLoadIdentity();
                GL11.glTranslatef(0.0F, 0.25F, 0.0F);
                GL11.glScalef(8.0F, 8.0F, 8.0F);
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                MODEL.render(press, 0.0625F);
                // The texture matrix is set back to identity before returning to modelview, so
                // later draws get unchanged texture coordinates.
                GL11.glMatrixMode(GL11.GL_TEXTURE);
                GL11.glLoadIdentity();
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glDisable(GL11.GL_ALPHA_TEST);
                GL11.glDisable(GL11.GL_POLYGON_OFFSET_FILL);
                GL11.glEnable(GL11.GL_ALPHA_TEST);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                GL11.glPopMatrix();
            }
        }

        GL11.glPopMatrix();
    }

    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float partialTicks)
    {
        render((TileEntityBulletPress)tile, x, y, z, partialTicks);
    }
}
