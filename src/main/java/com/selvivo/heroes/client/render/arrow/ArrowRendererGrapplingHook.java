/*
 * Draws a grappling-hook arrow: the normal arrow with a small block item at its tip, plus a cable
 * back to the shooter drawn in preRender. The cable is built only when the shooter is a player and
 * the arrow is an EntityGrappleArrow whose cable is not cut. Its start is the arrow's interpolated
 * position. Its end is a hand point in first person, or a body point in third person or for other
 * players. The matrix is moved to the arrow and turned toward the end point, and 24 box segments
 * in two alternating colours are laid along the local z axis. The arrow's fireSpread value darkens
 * the segments.
 */
package com.selvivo.heroes.client.render.arrow;

import com.selvivo.heroes.common.entity.arrow.EntityGrappleArrow;
import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class ArrowRendererGrapplingHook extends ArrowRenderer
{
    @Override
    public void render(EntityTrickArrow arrow, double x, double y, double z, float partialTicks, boolean inQuiver)
    {
        super.render(arrow, x, y, z, partialTicks, inQuiver);
        
        if (!inQuiver)
        {
            // The push and pop keep the scale, rotation and translate on the hook item only, so
            // the caller's matrix is left as it was.
            GL11.glPushMatrix();
            float scale = 0.2F;
            GL11.glScalef(scale, scale, scale);
            GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
            // Applied after the 0.2 scale, so 2.1 units is 0.42 blocks.
            GL11.glTranslatef(0.0F, 2.1F, 0.0F);
            
            // Renders the block as an item stack through the shared item renderer for the local
            // player.
            itemRenderer.func_78443_a(mc.field_71439_g, new ItemStack(Blocks.field_150320_F), 0);
            
            GL11.glPopMatrix();
        }
    }
    
    @Override
    public void preRender(EntityTrickArrow arrow, double x, double y, double z, float partialTicks, boolean inQuiver)
    {
        // The two brown hex colours alternate on even and odd segments.
        renderCable(arrow, x, y, z, partialTicks, 0x7F664C, 0x5A4736);
    }
    
    public void renderCable(EntityTrickArrow arrow, double x, double y, double z, float partialTicks, int color1, int color2)
    {
        // The push here and the pop at the end run on every path, so the translate and faceVec
        // below never reach the caller.
        GL11.glPushMatrix();
        Tessellator tessellator = Tessellator.field_78398_a;
        RenderManager renderManager = RenderManager.field_78727_a;
        
        if (arrow.getShooter() instanceof EntityPlayer)
        {
            EntityPlayer shooter = (EntityPlayer) arrow.getShooter();
            
            if (arrow instanceof EntityGrappleArrow && !((EntityGrappleArrow) arrow).getIsCableCut())
            {
                EntityGrappleArrow grappleArrow = (EntityGrappleArrow) arrow;
                
                // swingOffset = sin(sqrt(swing) * pi): it is 0 at rest and at a full swing, and
                // peaks at 1 when the swing is 0.25, since sqrt(0.25) = 0.5 and sin(pi/2) = 1.
                float swingProgress = shooter.func_70678_g(partialTicks);
                float swingOffset = MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * (float) Math.PI);
                
                // This hand offset is turned by pitch and then yaw, nudged by the swing, and added
                // to the player position to give the first-person cable end.
                Vec3 vec3 = Vec3.func_72443_a(-0.35, -0.1, 0.35);
                
                vec3.func_72440_a(-SHRenderHelper.interpolate(shooter.field_70125_A, shooter.field_70127_C) * (float) Math.PI / 180.0F);
                vec3.func_72442_b(-SHRenderHelper.interpolate(shooter.field_70177_z, shooter.field_70126_B) * (float) Math.PI / 180.0F);
                vec3.func_72442_b(swingOffset * 0.5F);
                
                // Each coordinate is blended with its previous-tick value so that the cable moves
                // smoothly between ticks.
                double entityPosX = SHRenderHelper.interpolate(arrow.field_70165_t, arrow.field_70169_q);
                double entityPosY = SHRenderHelper.interpolate(arrow.field_70163_u, arrow.field_70167_r);
                double entityPosZ = SHRenderHelper.interpolate(arrow.field_70161_v, arrow.field_70166_s);
                double playerPosX = SHRenderHelper.interpolate(shooter.field_70165_t, shooter.field_70169_q) + vec3.field_72450_a;
                double playerPosY = SHRenderHelper.interpolate(shooter.field_70163_u, shooter.field_70167_r) + vec3.field_72448_b;
                double playerPosZ = SHRenderHelper.interpolate(shooter.field_70161_v, shooter.field_70166_s) + vec3.field_72449_c;

                // Third person or another player: attach the cable to the body instead of the first-person hand
                if (renderManager.field_78733_k.field_74320_O > 0 || shooter != Minecraft.func_71410_x().field_71439_g)
                {
                    // The end point is moved 0.3 to the side and 0.3 forward, turned by the body
                    // yaw. For example, at yaw 0 (sin 0, cos 1) it ends up at x - 0.3, z + 0.3.
                    float renderYawOffset = SHRenderHelper.interpolate(shooter.field_70761_aq, shooter.field_70760_ar) * (float) Math.PI / 180.0F;
                    double side = 0.3;
                    double forward = 0.3;
                    // For the local player the height ends up at y - 0.75. For other players the
                    // eye height is added, giving y + eyeHeight - 0.75.
                    double yOffset = (shooter == Minecraft.func_71410_x().field_71439_g ? 0 : shooter.func_70047_e()) - 0.3;

                    double sinYaw = MathHelper.func_76126_a(renderYawOffset);
                    double cosYaw = MathHelper.func_76134_b(renderYawOffset);

                    playerPosX = SHRenderHelper.interpolate(shooter.field_70165_t, shooter.field_70169_q) - cosYaw * side - sinYaw * forward;
                    playerPosY = SHRenderHelper.interpolate(shooter.field_70163_u, shooter.field_70167_r) + yOffset - 0.45;
                    playerPosZ = SHRenderHelper.interpolate(shooter.field_70161_v, shooter.field_70166_s) - sinYaw * side + cosYaw * forward;
                }

                Vec3 src = Vec3.func_72443_a(entityPosX, entityPosY, entityPosZ);
                Vec3 dst = Vec3.func_72443_a(playerPosX, playerPosY, playerPosZ);
                
                // This is half the cable thickness, 1/48, so the tube is about 0.042 blocks
                // across.
                double width = 0.0208333339542150498;
                double length = src.func_72438_d(dst);
                byte segments = 24;
                
                // The incoming x, y and z are replaced with the arrow position relative to the
                // render manager's view position.
                x = entityPosX - RenderManager.field_78725_b;
                y = entityPosY - RenderManager.field_78726_c;
                z = entityPosZ - RenderManager.field_78723_d;

                GL11.glTranslated(x, y, z);
                // Segments run from 0 to length along local z, so this orientation must come after
                // the translate and before any vertices.
                SHRenderHelper.faceVec(src, dst);

                // Texturing and lighting are turned off so the vertex colours show as flat colour.
                // They are turned back on after the loop.
                GL11.glDisable(3553);
                GL11.glDisable(2896);
                
                Vec3 vecColor1 = SHRenderHelper.getColorFromHex(color1);
                Vec3 vecColor2 = SHRenderHelper.getColorFromHex(color2);

                for (int i = 0; i < segments; ++i)
                {
                    // For example, a length of 12 gives segments of 0.5, so segment 3 spans 1.5 to
                    // 2.0.
                    double segmentLength = length / segments;
                    double start = i * segmentLength;
                    double end = i * segmentLength + segmentLength;
                    // Darkens segments as fire spreads along the cable
                    float burn = MathHelper.func_76131_a(1.0F - (1 - (float) i / segments) * grappleArrow.fireSpread * segments, 0.0F, 1.0F);
                    
                    // Each segment is its own quad batch, so each can carry its own colour.
                    tessellator.func_78382_b();
                    
                    if (i % 2 == 0)
                    {
                        Vec3 color = Vectors.multiply(vecColor1, burn);
                        tessellator.func_78369_a((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, 1.0F);
                    }
                    else
                    {
                        Vec3 color = Vectors.multiply(vecColor2, burn);
                        tessellator.func_78369_a((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, 1.0F);
                    }
                    
                    // These are four side faces of the square tube, each quad given as four
                    // vertices.
                    tessellator.func_78377_a(width, width, end);
                    tessellator.func_78377_a(width, width, start);
                    tessellator.func_78377_a(-width, width, start);
                    tessellator.func_78377_a(-width, width, end);

                    tessellator.func_78377_a(-width, -width, start);
                    tessellator.func_78377_a(width, -width, start);
                    tessellator.func_78377_a(width, -width, end);
                    tessellator.func_78377_a(-width, -width, end);

                    tessellator.func_78377_a(-width, width, start);
                    tessellator.func_78377_a(-width, -width, start);
                    tessellator.func_78377_a(-width, -width, end);
                    tessellator.func_78377_a(-width, width, end);

                    tessellator.func_78377_a(width, -width, end);
                    tessellator.func_78377_a(width, -width, start);
                    tessellator.func_78377_a(width, width, start);
                    tessellator.func_78377_a(width, width, end);
                    
                    // End caps close the tube only at its far end (last segment) and near end
                    // (first segment).
                    if (i == segments - 1)
                    {
                        tessellator.func_78377_a(width, -width, end);
                        tessellator.func_78377_a(width, width, end);
                        tessellator.func_78377_a(-width, width, end);
                        tessellator.func_78377_a(-width, -width, end);
                    }
                    else if (i == 0)
                    {
                        tessellator.func_78377_a(-width, width, start);
                        tessellator.func_78377_a(width, width, start);
                        tessellator.func_78377_a(width, -width, start);
                        tessellator.func_78377_a(-width, -width, start);
                    }

                    tessellator.func_78381_a();
                }

                GL11.glEnable(3553);
                GL11.glEnable(2896);
            }
        }
        
        GL11.glPopMatrix();
    }
}
