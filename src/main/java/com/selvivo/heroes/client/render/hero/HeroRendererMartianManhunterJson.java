/*
 * Renders a shape-shifting hero from a JSON definition with a ModelMartianManhunter and never asks
 * for the default model. In preRenderArm, the disguise and shape-shift timer variables decide
 * whether the arm is drawn from a plain ModelBiped wearing the disguise skin, and how transparent
 * it is while a shift runs.
 */
package com.selvivo.heroes.client.render.hero;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ModelMartianManhunter;
import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.texture.TextureHelper;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class HeroRendererMartianManhunterJson extends HeroRendererJson
{
    /**
     * Plain biped used only for the disguised arm; its part receives the hero model's part through
     * ModelBipedMultiLayer.sync before each draw.
     */
    private final ModelBiped playerModel = new ModelBiped();

    public HeroRendererMartianManhunterJson(String domain, JsonHeroRenderer json)
    {
        super(domain, json, new ModelMartianManhunter());
    }

    @Override
    public boolean shouldRenderDefaultModel(EntityPlayer player, HeroIteration iter, boolean body)
    {
        return false;
    }

    @Override
    public boolean preRenderArm(EntityPlayer player, ItemStack stack, HeroIteration iter, int slot, int pass)
    {
        String disguise = Vars.DISGUISE.get(player);

        // Without a running shift, false is returned only after a disguise arm is drawn; an
        // undisguised player gets true and nothing is drawn here.
        if (Vars.SHAPE_SHIFT_TIMER.get(player).floatValue() == 0.0F)
        {
            if (disguise != null)
            {
                mc.func_110434_K().func_110577_a(TextureHelper.getSkin(disguise));
                ModelBipedMultiLayer.sync(model.field_78112_f, playerModel.field_78112_f);
                playerModel.field_78112_f.func_78785_a(0.0625F);
                return false;
            }
        }
        else
        {
            float t = Vars.SHAPE_SHIFT_TIMER.get(player).floatValue();
            // Alpha folds the timer around 0.5: t = 0.1 and t = 0.9 both give 0.8, and t = 0.5
            // gives 0, so the arm is invisible mid-shift.
            t = 1.0F - (t > 0.5F ? 1.0F - t : t) * 2.0F;

            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            // A very low alpha-test threshold keeps faint pixels from being discarded during the
            // fade.
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, t);

            if (disguise != null)
            {
                mc.func_110434_K().func_110577_a(TextureHelper.getSkin(disguise));
                ModelBipedMultiLayer.sync(model.field_78112_f, playerModel.field_78112_f);
                playerModel.field_78112_f.func_78785_a(0.0625F);
                // The threshold goes back to 0.1 and the matrix is popped before either return in
                // this branch.
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
                GL11.glPopMatrix();
                return false;
            }

            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
            GL11.glPopMatrix();
        }

        return true;
    }
}
