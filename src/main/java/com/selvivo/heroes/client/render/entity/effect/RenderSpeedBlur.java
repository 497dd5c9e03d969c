/*
 * Draws a speed blur entity as an untextured, single-colour biped silhouette. The silhouette is
 * posed from the rotation and limb values stored on the blur entity itself. Its alpha falls as the
 * entity's progress approaches the trail's fade count, so the ghost fades out. Nothing is drawn
 * when the anchor, the trail or the blur settings are missing, or when the anchor is
 * mc.field_71439_g and field_74320_O is 0.
 */
package com.selvivo.heroes.client.render.entity.effect;

import com.selvivo.heroes.client.pack.json.trail.JsonTrailBlur;
import com.selvivo.heroes.common.entity.effect.EntitySpeedBlur;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class RenderSpeedBlur extends Render
{
    private ModelBiped modelBiped = new ModelBiped(0.0F);

    public void doRender(EntitySpeedBlur entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        EntityLivingBase anchor = entity.anchorEntity;
        
        if (anchor != null && entity.trail != null && entity.trail.blur != null)
        {
            Minecraft mc = Minecraft.func_71410_x();
            
            if (anchor == mc.field_71439_g && mc.field_71474_y.field_74320_O == 0)
            {
                return;
            }
            JsonTrailBlur blur = entity.trail.blur;
            // The scale is taken from the anchor's field_70131_O relative to 1.8 and is later
            // multiplied by 15/16. For example, 1.8 gives 1, and then 0.9375.
            float scale = anchor.field_70131_O / 1.8F;
            
            GL11.glPushMatrix();
            GL11.glDisable(GL11.GL_CULL_FACE);
            
            // Hiding field_78114_d keeps that part out of the silhouette.
            modelBiped.field_78114_d.field_78806_j = false;
            modelBiped.field_78095_p = entity.func_70678_g(1.0F);
            modelBiped.field_78093_q = entity.func_70115_ae();
            modelBiped.field_78091_s = entity.func_70631_g_();
            
            try
            {
                // The fixed factor 1.0F, rather than partialTicks, means these angles do not
                // depend on partial ticks.
                float bodyYaw = FiskMath.rotLerp(entity.field_70760_ar, entity.field_70761_aq, 1.0F);
                float headYaw = FiskMath.rotLerp(entity.field_70758_at, entity.field_70759_as, 1.0F);
                
                float ticks = entity.field_70173_aa + 1;
                float pitch = entity.field_70125_A;
                float unit = 1 / 16.0F;
                
                // The opacity multiplier runs from 1 down to 0. For example, with fade 10,
                // progress 4 and partialTicks 0.5, it is 1 - 4.5/10 = 0.55.
                float progress = 1 - ((float) entity.progress + partialTicks) / (float) entity.trail.fade.intValue();
                float limbSwingAmount = entity.field_70721_aZ;
                float limbSwing = entity.field_70754_ba;
                
                if (entity.func_70631_g_())
                {
                    limbSwing *= 3;
                }
                // Limb swing amount is capped at 1, so a fast-moving source does not overswing the
                // limbs.
                if (limbSwingAmount > 1)
                {
                    limbSwingAmount = 1;
                }
                scale *= 15 / 16.0F;
                
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glEnable(GL11.GL_ALPHA_TEST);
                // With texturing off, the model takes only the colour set by setGlColor, which
                // gives a flat tinted shape.
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                // The alpha test discards fragments at or below 1/255, so a fully faded ghost
                // draws nothing.
                GL11.glAlphaFunc(GL11.GL_GREATER, 1 / 255F);
                
                SHRenderHelper.setGlColor(blur.getVecColor(), progress * blur.getOpacity().floatValue());
                modelBiped.func_78086_a(entity, limbSwing, limbSwingAmount, 1);
                
                GL11.glPushMatrix();
                GL11.glTranslatef((float) x, (float) y, (float) z);
                GL11.glRotatef(180 - bodyYaw, 0, 1, 0);
                
                GL11.glEnable(GL12.GL_RESCALE_NORMAL);
                // The negative x and y scale turns the model the right way up in world space.
                // GL_RESCALE_NORMAL keeps normals unit length under this scale.
                GL11.glScalef(-scale, -scale, scale);
                // With unit = 1/16, this drops the model by 1.5 + 0.0078125 = 1.5078125 model
                // units before the draw.
                GL11.glTranslatef(0, -24 * unit - (0.0078125F), 0);
                modelBiped.func_78088_a(entity, limbSwing, limbSwingAmount, ticks, headYaw - bodyYaw, pitch, unit);
                GL11.glPopMatrix();
                GL11.glDisable(GL12.GL_RESCALE_NORMAL);
                GL11.glDisable(GL11.GL_BLEND);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_CULL_FACE);
            GL11.glPopMatrix();
        }
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return null;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        doRender((EntitySpeedBlur) entity, x, y, z, entityYaw, partialTicks);
    }
}
