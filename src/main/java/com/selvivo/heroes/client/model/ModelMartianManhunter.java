/*
 * Renders a player model that can fade and that, while a disguise is set, draws the disguise's
 * skin on a shared ModelBiped in place of its own layered body. renderBody works out a visibility
 * factor from SHClientUtils and the shape-shift timer, multiplies it into the current alpha, and
 * then either draws the disguise through renderNormal and returns or falls through to the layered
 * super.renderBody.
 */
package com.selvivo.heroes.client.model;

import com.selvivo.heroes.client.texture.TextureHelper;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.StringUtils;

import org.lwjgl.opengl.GL11;

public class ModelMartianManhunter extends ModelBipedMultiLayer
{
    /**
     * Shared by every instance; renderNormal overwrites its flags and part poses before each draw.
     */
    protected static final ModelBiped MODEL_PLAYER = new ModelBiped();

    @Override
    public void renderBody(Entity entity, int pass, float f0, float f1, float f2, float f3, float f4, float in)
    {
        if (entity instanceof EntityPlayer)
        {
            EntityPlayer disguise = (EntityPlayer) entity;
            float vis = SHClientUtils.getInvisibility(disguise, Minecraft.func_71410_x().field_71439_g, HeroTracker.iter(disguise));
            float f = Vars.SHAPE_SHIFT_TIMER.get(disguise);

            // Depth writes are turned off for passes other than 2 and 3 once visibility falls
            // below 1 with INVISIBLE set, or below 0.4 without it.
            if (pass != 2 && pass != 3 && (Vars.INVISIBLE.get(disguise) ? vis < 1 : vis < 0.4F))
            {
                GL11.glDepthMask(false);
            }

            // sin(f * pi) peaks at f = 0.5, so the figure fades out fully mid-shift and back in;
            // at f = 0.25 visibility is scaled by about 0.29.
            if (f > 0)
            {
                vis *= 1 - (float) Math.sin(f * Math.PI);
            }

            SHRenderHelper.setAlpha(SHRenderHelper.getAlpha() * vis);

            if (Vars.DISGUISE.get(disguise) != null)
            {
                String from = Vars.SHAPE_SHIFTING_FROM.get(disguise);
                String to = Vars.SHAPE_SHIFTING_TO.get(disguise);

                renderNormal(disguise, pass, f0, f1, f2, f3, f4, in);

                // After the disguise is drawn, alpha is left at 0 under any of three conditions: f
                // is below 0.5; both names fail func_151246_b; or only from fails it and f is past
                // 0.5.
                if ((!StringUtils.func_151246_b(from) && !StringUtils.func_151246_b(to))
                        || (!StringUtils.func_151246_b(from) && StringUtils.func_151246_b(to) && f > 0.5F)
                        || f < 0.5F)
                {
                    SHRenderHelper.setAlpha(0.0F);
                }

                return;
            }
        }

        super.renderBody(entity, pass, f0, f1, f2, f3, f4, in);
    }

    /**
     * Skips pass 2 entirely. Otherwise it binds the disguise skin and copies this model's flags
     * and part poses onto MODEL_PLAYER, so the disguise moves the same way.
     */
    private void renderNormal(EntityPlayer disguise, int pass, float f0, float f1, float f2, float f3, float f4, float in)
    {
        if (pass == 2)
        {
            return;
        }

        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureHelper.getSkin(Vars.DISGUISE.get(disguise)));
        MODEL_PLAYER.field_78118_o = field_78118_o;
        MODEL_PLAYER.field_78119_l = field_78119_l;
        MODEL_PLAYER.field_78120_m = field_78120_m;
        MODEL_PLAYER.field_78091_s = field_78091_s;
        MODEL_PLAYER.field_78093_q = field_78093_q;
        MODEL_PLAYER.field_78117_n = field_78117_n;
        MODEL_PLAYER.field_78095_p = field_78095_p;
        sync(field_78116_c, MODEL_PLAYER.field_78116_c);
        // Only the first of the headwear layers is copied.
        sync(bipedHeadwearL2[0], MODEL_PLAYER.field_78114_d);
        sync(field_78115_e, MODEL_PLAYER.field_78115_e);
        sync(field_78112_f, MODEL_PLAYER.field_78112_f);
        sync(field_78113_g, MODEL_PLAYER.field_78113_g);
        sync(field_78123_h, MODEL_PLAYER.field_78123_h);
        sync(field_78124_i, MODEL_PLAYER.field_78124_i);
        sync(field_78121_j, MODEL_PLAYER.field_78121_j);
        sync(field_78122_k, MODEL_PLAYER.field_78122_k);
        // The body part's field_78806_j is true only when armorSlot is 1.
        MODEL_PLAYER.field_78115_e.field_78806_j = armorSlot == 1;
        MODEL_PLAYER.func_78088_a(disguise, f0, f1, f2, f3, f4, in);
    }
}
