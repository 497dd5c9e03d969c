/*
 * Draws a pizza box turned by the tile's rotation field in 90-degree steps. It first draws a pizza
 * inside, using the pizza renderer's texture and model, when metadata is below 8. It then draws
 * the box, whose lid value is the tile's interpolated lid timer passed through an ease-out curve.
 * Metadata stays 0 when the tile has no world, so a pizza is then drawn.
 */
package com.selvivo.heroes.client.render.tile;

import com.selvivo.heroes.client.model.tile.ModelPizzaBox;
import com.selvivo.heroes.common.tileentity.TileEntityPizzaBox;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderPizzaBox extends TileEntitySpecialRenderer
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/tiles/pizza_box.png");
    public static final ModelPizzaBox MODEL = new ModelPizzaBox();

    public void render(TileEntityPizzaBox tile, double x, double y, double z, float partialTicks)
    {
        int metadata = 0;

        if (tile.func_145831_w() != null)
        {
            metadata = tile.func_145832_p();
        }

        float lidOpen = SHRenderHelper.interpolate(tile.lidOpenTimer, tile.prevLidOpenTimer);
        lidOpen = 1.0F - lidOpen;
        // This is 1 - (1 - t)^2, e.g. t = 0.5 gives 0.75, so the lid moves quickly at first and
        // slows as it nears the end value.
        lidOpen = 1.0F - lidOpen * lidOpen;

        GL11.glPushMatrix();
        GL11.glTranslatef((float)x + 0.5F, (float)y + 0.02F, (float)z + 0.5F);
        GL11.glRotatef(tile.rotation * 90, 0.0F, 1.0F, 0.0F);

        // Metadata of 8 or more draws the empty box; lower values pass their low three bits to the
        // pizza model.
        if (metadata < 8)
        {
            func_147499_a(RenderPizza.TEXTURE);
            RenderPizza.MODEL.render(metadata & 7, 0.0625F);
        }

        func_147499_a(TEXTURE);
        // The flip suits the box model's downward y, and the 0.01 nudge separates it from the
        // pizza; culling is on only for the box.
        GL11.glScalef(-1.0F, -1.0F, 1.0F);
        GL11.glTranslatef(0.0F, 0.01F, 0.0F);
        GL11.glEnable(GL11.GL_CULL_FACE);
        MODEL.render(lidOpen, 0.0625F);
        GL11.glDisable(GL11.GL_CULL_FACE);

        GL11.glPopMatrix();
    }

    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float partialTicks)
    {
        render((TileEntityPizzaBox)tile, x, y, z, partialTicks);
    }
}
