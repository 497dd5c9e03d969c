/*
 * Draws a grappling hook: first a segmented grey rope from the hook's interpolated position to its
 * attachment, then the textured hook model. The rope is drawn only when the shooter is a player
 * and an attachment exists. When the attachment is the shooter, the rope ends near the shooter's
 * hand; otherwise it ends at the attachment's middle. When the rope is drawn, x, y and z are
 * recomputed from the hook's interpolated position, and the model pass uses those values, so the
 * rope block must run first.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.client.model.item.ModelGrapplingHook;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.AbstractEntityGrapplingHook;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class RenderGrapplingHook extends Render
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/grappling_hook.png");
    public static final ModelGrapplingHook MODEL = new ModelGrapplingHook();

    public void render(AbstractEntityGrapplingHook entity, double x, double y, double z, float yaw, float partialTicks)
    {
        if (entity.getShooter() instanceof EntityPlayer)
        {
            EntityPlayer shooter = (EntityPlayer) entity.getShooter();
            Entity target = entity.getAttachment();

            if (target != null)
            {
                GL11.glPushMatrix();
                Tessellator tessellator = Tessellator.field_78398_a;
                RenderManager renderManager = RenderManager.field_78727_a;
                Vec3 offset;

                if (target == shooter)
                {
                    float swingProgress = shooter.func_70678_g(partialTicks);
                    // swingOffset is derived from the shooter's swing progress and later adds
                    // extra turn to the hand offset.
                    float swingOffset = MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * (float) Math.PI);

                    // The hand offset is set in shooter space, then turned by the interpolated
                    // pitch and yaw converted from degrees to radians, and then by half of
                    // swingOffset.
                    offset = Vec3.func_72443_a(-0.375D, -0.150D, 0.5D);
                    offset.func_72440_a(-SHRenderHelper.interpolate(target.field_70125_A, target.field_70127_C) * (float) Math.PI / 180.0F);
                    offset.func_72442_b(-SHRenderHelper.interpolate(target.field_70177_z, target.field_70126_B) * (float) Math.PI / 180.0F);
                    offset.func_72442_b(swingOffset * 0.5F);
                }
                else
                {
                    offset = Vec3.func_72443_a(0, 0, 0);
                }
                // Each SHRenderHelper.interpolate call passes the current value first and the
                // previous value second.
                double entityPosX = SHRenderHelper.interpolate(entity.field_70165_t, entity.field_70169_q);
                double entityPosY = SHRenderHelper.interpolate(entity.field_70163_u, entity.field_70167_r);
                double entityPosZ = SHRenderHelper.interpolate(entity.field_70161_v, entity.field_70166_s);
                double targetPosX = SHRenderHelper.interpolate(target.field_70165_t, target.field_70169_q) + offset.field_72450_a;
                double targetPosY = SHRenderHelper.interpolate(target.field_70163_u, target.field_70167_r) + offset.field_72448_b;
                double targetPosZ = SHRenderHelper.interpolate(target.field_70161_v, target.field_70166_s) + offset.field_72449_c;

                if (target == shooter)
                {
                    // This branch replaces the hand offset when field_74320_O is above 0 or the
                    // shooter is not the local field_71439_g; otherwise the offset computed above
                    // is kept.
                    if (renderManager.field_78733_k.field_74320_O > 0 || target != Minecraft.func_71410_x().field_71439_g)
                    {
                        // The rope end is placed 0.4 to the side and 0.3 forward using body yaw:
                        // at yaw 0, x ends 0.4 lower and z 0.3 higher than the shooter's position.
                        float renderYawOffset = SHRenderHelper.interpolate(shooter.field_70761_aq, shooter.field_70760_ar) * (float) Math.PI / 180.0F;
                        double side = 0.4D;
                        double forward = 0.3D;
                        // For the local player yOffset is -0.3, so with the extra -0.45 the end
                        // sits 0.75 below the interpolated y; other players start from
                        // func_70047_e instead.
                        double yOffset = (target == Minecraft.func_71410_x().field_71439_g ? 0.0D : target.func_70047_e()) - 0.3D;
                        double sin = MathHelper.func_76126_a(renderYawOffset);
                        double cos = MathHelper.func_76134_b(renderYawOffset);

                        targetPosX = SHRenderHelper.interpolate(target.field_70165_t, target.field_70169_q) - cos * side - sin * forward;
                        targetPosY = SHRenderHelper.interpolate(target.field_70163_u, target.field_70167_r) + yOffset - 0.45D;
                        targetPosZ = SHRenderHelper.interpolate(target.field_70161_v, target.field_70166_s) - sin * side + cos * forward;
                    }
                }
                else
                {
                    // For an attachment other than the shooter, the rope meets it at half of
                    // field_70131_O above its interpolated y.
                    targetPosY = SHRenderHelper.interpolate(target.field_70163_u, target.field_70167_r) + target.field_70131_O / 2.0F;

                    if (target instanceof EntityPlayer)
                    {
                        // Players get a further shift of Vectors.getOffset minus SCALE times 1.62.
                        targetPosY += (Vectors.getOffset((EntityPlayer) target) - Vars.SCALE.get(target).floatValue() * 1.62F);
                    }
                }
                Vec3 src = Vec3.func_72443_a(entityPosX, entityPosY, entityPosZ);
                Vec3 dst = Vec3.func_72443_a(targetPosX, targetPosY, targetPosZ);

                double width = 1.0D / 64.0D;
                double length = src.func_72438_d(dst);
                // The 24 segments alternate between two greys. With a rope length of 12, each
                // segment is 0.5 long, so segment 3 spans 1.5 to 2.0.
                byte segments = 24;

                // x, y and z are overwritten here and reused by the model pass below.
                x = entityPosX - RenderManager.field_78725_b;
                y = entityPosY - RenderManager.field_78726_c;
                z = entityPosZ - RenderManager.field_78723_d;

                GL11.glTranslated(x, y, z);
                SHRenderHelper.faceVec(src, dst);

                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glDisable(GL11.GL_LIGHTING);

                for (int i = 0; i < segments; ++i)
                {
                    double segmentLength = length / segments;
                    double start = i * segmentLength;
                    double end = i * segmentLength + segmentLength;

                    tessellator.func_78382_b();

                    if (i % 2 == 0)
                    {
                        tessellator.func_78369_a(0.2F, 0.2F, 0.2F, 1.0F);
                    }
                    else
                    {
                        tessellator.func_78369_a(0.25F, 0.25F, 0.25F, 1.0F);
                    }

                    // These sixteen vertices give the segment's four long faces.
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

                    // With 24 segments, the far cap goes on the last segment and the near cap on
                    // the first.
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

                GL11.glEnable(GL11.GL_TEXTURE_2D);
                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glPopMatrix();
            }
        }
        // The model pass runs whether or not the rope was drawn.
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y, (float) z);
        GL11.glRotatef(entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks - 90.0F, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks, 0.0F, 0.0F, 1.0F);
        GL11.glRotatef(90.0F, 0.0F, 0.0F, 1.0F);
        GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);

        // remaining is field_70249_b minus partialTicks; the bend applies only while it is
        // positive, and it scales with remaining.
        float remaining = entity.field_70249_b - partialTicks;

        if (remaining > 0.0F)
        {
            float bend = -MathHelper.func_76126_a(remaining * 3.0F) * remaining;
            GL11.glRotatef(bend, 0.0F, 0.0F, 1.0F);
        }
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);

        func_110777_b(entity);

        GL11.glTranslatef(0.0F, -5.0F / 16.0F, 0.0F);
        // The model receives grappleTimer interpolated with prevGrappleTimer.
        MODEL.render(SHRenderHelper.interpolate(entity.grappleTimer, entity.prevGrappleTimer));

        GL11.glRotatef(90.0F, 0.0F, 0.0F, -1.0F);

        GL11.glPopMatrix();
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        // The cast means this renderer can only be registered for AbstractEntityGrapplingHook
        // subclasses.
        render((AbstractEntityGrapplingHook) entity, x, y, z, yaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return TEXTURE;
    }
}
