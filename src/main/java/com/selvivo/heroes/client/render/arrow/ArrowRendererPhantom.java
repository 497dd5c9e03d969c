package com.selvivo.heroes.client.render.arrow;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

/**
 * After the base arrow, draws three unstable quantum matter items (meta 2) in a row along the
 * shaft at a tenth scale. Unless the arrow is in a quiver, it then draws three coloured line rings
 * that spin and pulse around the arrow. Lighting is set through SHRenderHelper after the items are
 * drawn and reset at the end, so it covers only the rings. Line width, blending and alpha test are
 * saved or changed for the rings and restored afterwards.
 */
public class ArrowRendererPhantom extends ArrowRenderer
{
    @Override
    public void render(EntityTrickArrow arrow, double x, double y, double z, float partialTicks, boolean inQuiver)
    {
        super.render(arrow, x, y, z, partialTicks, inQuiver);
        
        float scale = 0.1F;
            
        GL11.glTranslatef(0.0F, -0.625F, 0.0F);
        GL11.glScalef(scale, scale, scale);
        GL11.glRotatef(90.0F, 0.0F, 0.0F, 1.0F);
        
        for (int i = 0; i < 3; i++)
        {
            // At 0.1 scale each step is 0.1 blocks, so the items sit 1, 2 and 3 units along.
            GL11.glTranslatef(1.0F, 0.0F, 0.0F);
            itemRenderer.func_78443_a(mc.field_71439_g, new ItemStack(ModBlocks.unstableQuantumMatter, 1, 2), 0);
        }
        
        SHRenderHelper.setLighting(0xF000F0);
        
        if (!inQuiver)
        {
            Tessellator tessellator = Tessellator.field_78398_a;
            
            // The current line width is saved so it can be restored after the rings.
            float prevWidth = GL11.glGetFloat(2849);
            float ticks = arrow.field_70173_aa + partialTicks;
            float offset = ticks * 2;
            float angleIncr = 10;
            // The radius is (6 - sin(t/10)) / 6, which swings between 5/6 and 7/6. The same sine
            // moves the red channel from 29 to 79.
            float range = (5 + (1 - MathHelper.func_76126_a(ticks / 10))) / 6;
            float color = MathHelper.func_76126_a(ticks / 10);
            
            // When the flag is set, the entity id adds a phase so arrows don't spin in step. For
            // example, id 37 gives 3700 % 1000 = 700.
            if (arrow.field_70175_ag)
            {
                offset += arrow.func_145782_y() * 100 % 1000;
            }
            
            // Steps back from the third item to the middle one, 2 units along, so the rings centre
            // there.
            GL11.glTranslatef(-1, 0, 0);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, 32772);
            // Only fragments with alpha above 1/255 pass, and the usual 0.1 threshold is restored
            // afterwards.
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
            GL11.glLineWidth(10);
            
            // Three rotating rings around the arrow
            for (int i = 0; i < 3; i++)
            {
                tessellator.func_78371_b(GL11.GL_LINE_STRIP);
                tessellator.func_78370_a(54 + (int) (color * 25), 84, 181, 255);
                
                // ceil(360 / 10) = 36, so j runs over 37 points. The last point lands on the first
                // plus 360 degrees, which closes the strip.
                for (int j = 0; j <= MathHelper.func_76123_f(360 / angleIncr); j++)
                {
                    Vec3 vec3 = Vec3.func_72443_a(0, range, 0);
                    float pitch = j * angleIncr + offset;
                    // The three rings differ by 120 degrees in yaw and roll (0, 120 and 240) and
                    // all turn with the shared offset.
                    float yaw = i * 120 + offset;
                    float roll = i * 120 + offset;
                    
                    vec3.func_72440_a(-(pitch) * (float) Math.PI / 180.0F);
                    vec3.func_72442_b(-(yaw) * (float) Math.PI / 180.0F);
                    vec3.func_72446_c(-(roll) * (float) Math.PI / 180.0F);
                    
                    tessellator.func_78377_a(vec3.field_72450_a, vec3.field_72448_b, vec3.field_72449_c);
                }
                
                tessellator.func_78381_a();
            }
            
            GL11.glLineWidth(prevWidth);
            GL11.glBlendFunc(770, 771);
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
        
        SHRenderHelper.resetLighting();
    }
}
