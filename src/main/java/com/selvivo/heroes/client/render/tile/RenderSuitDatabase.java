/*
 * Draws a translucent light cone above a suit database tile while it is open. The open timer is
 * interpolated and curved into openness, which sets the cone's height, how far its top edge
 * spreads and the alpha at its base. Four tessellated quads form its sides. Nothing is drawn while
 * openness is 0.
 */
package com.selvivo.heroes.client.render.tile;

import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

import org.lwjgl.opengl.GL11;

public class RenderSuitDatabase extends TileEntitySpecialRenderer
{
    public void render(TileEntitySuitDatabase tile, double x, double y, double z, float partialTicks)
    {
        // Blends openTimer and prevOpenTimer so the cone moves smoothly between ticks.
        float openness = SHRenderHelper.interpolate(tile.openTimer, tile.prevOpenTimer);
        
        if (openness > 0.0F)
        {
            Tessellator tessellator = Tessellator.field_78398_a;
            openness = FiskMath.curve(openness);

            // The base inset stays 3/16 from each block edge, while the top inset is blended from
            // 8/16 toward -0.375 by openness, so the top edge can extend past the block. For
            // openness 0.5, height is 0.375 and alphaMax is round(48) = 48.
            float min = 3F / 16F;
            float max = FiskMath.lerp(8F / 16F, -0.375F, openness);
            float height = openness * 0.75F;
            
            // Puts the base of the cone on the block's top face.
            y += 1;
            
            int color = 0x60BFFF;
            int alphaMin = 0;
            int alphaMax = Math.round(96F * openness);
            
            // Projected light cone rising from the top of the block
            GL11.glDisable(GL11.GL_CULL_FACE);
            // Culling was just turned off so each side is visible from both faces;
            // setupRenderLightning and finishRenderLightning bracket the whole draw.
            SHRenderHelper.setupRenderLightning();
            tessellator.func_78382_b();
            
            // The tessellator keeps the last colour for every following vertex, so base vertices
            // carry alphaMax and top vertices alpha 0, fading each side upward. The sixteen
            // vertices make four quads, one per side of the cone.
            tessellator.func_78384_a(color, alphaMin);
            tessellator.func_78377_a(x + max, y + height, z + max);
            tessellator.func_78377_a(x + 1 - max, y + height, z + max);
            
            tessellator.func_78384_a(color, alphaMax);
            tessellator.func_78377_a(x + 1 - min, y, z + min);
            tessellator.func_78377_a(x + min, y, z + min);
            tessellator.func_78377_a(x + 1 - min, y, z + 1 - min);
            
            tessellator.func_78384_a(color, alphaMin);
            tessellator.func_78377_a(x + 1 - max, y + height, z + 1 - max);
            tessellator.func_78377_a(x + max, y + height, z + 1 - max);
            
            tessellator.func_78384_a(color, alphaMax);
            tessellator.func_78377_a(x + min, y, z + 1 - min);
            tessellator.func_78377_a(x + min, y, z + 1 - min);
            
            tessellator.func_78384_a(color, alphaMin);
            tessellator.func_78377_a(x + max, y + height, z + 1 - max);
            tessellator.func_78377_a(x + max, y + height, z + max);
            
            tessellator.func_78384_a(color, alphaMax);
            tessellator.func_78377_a(x + min, y, z + min);
            tessellator.func_78384_a(color, alphaMin);
            tessellator.func_78377_a(x + 1 - max, y + height, z + max);
            tessellator.func_78377_a(x + 1 - max, y + height, z + 1 - max);
            
            tessellator.func_78384_a(color, alphaMax);
            tessellator.func_78377_a(x + 1 - min, y, z + 1 - min);
            tessellator.func_78377_a(x + 1 - min, y, z + min);
            
            // Draws the quads, then undoes the setup in reverse order.
            tessellator.func_78381_a();
            SHRenderHelper.finishRenderLightning();
            GL11.glEnable(GL11.GL_CULL_FACE);
        }
    }
    
    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float partialTicks)
    {
        // The cast throws ClassCastException if this renderer is bound to a different tile type.
        render((TileEntitySuitDatabase) tile, x, y, z, partialTicks);
    }
}
