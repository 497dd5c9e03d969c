/*
 * Draws a placed pizza centred on its block at floor height, handing the model the low three bits
 * of the metadata (0 to 7) to choose what to show. Metadata stays 0 when the tile has no world,
 * and the model is drawn in its own orientation with no flip or turn.
 */
package com.selvivo.heroes.client.render.tile;

import com.selvivo.heroes.client.model.tile.ModelPizza;
import com.selvivo.heroes.common.tileentity.TileEntityPizza;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderPizza extends TileEntitySpecialRenderer
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/tiles/pizza.png");
    public static final ModelPizza MODEL = new ModelPizza();

    public void render(TileEntityPizza tile, double x, double y, double z, float partialTicks)
    {
        int metadata = 0;

        if (tile.func_145831_w() != null)
        {
            metadata = tile.func_145832_p();
        }

        GL11.glPushMatrix();
        GL11.glTranslatef((float)x + 0.5F, (float)y, (float)z + 0.5F);

        func_147499_a(TEXTURE);
        // Masking with 7 keeps any value of 8 or more from reaching the model, e.g. metadata 11 is
        // passed as 3.
        MODEL.render(metadata & 7, 0.0625F);

        GL11.glPopMatrix();
    }

    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float partialTicks)
    {
        render((TileEntityPizza)tile, x, y, z, partialTicks);
    }
}
