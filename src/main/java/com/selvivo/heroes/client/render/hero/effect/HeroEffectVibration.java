/*
 * Draws a blurred vibration effect by rendering the body or first-person arm many times at low
 * alpha, each copy shifted by a small oscillating offset. Both post-render hooks pass their model
 * draw call into render as a Runnable, so one layered loop serves both. Nothing is drawn unless
 * the pass is a texture pass with a default texture and the conditionals accept the entity. JSON
 * options are ignored.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class HeroEffectVibration extends HeroEffectJson
{
    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return HeroRenderer.Pass.isTexturePass(pass) && renderer.getDefaultTexture(pass) != null;
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(entity, pass, ageInTicks, () -> model.renderBody(entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale));
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // The arm hook gets no ageInTicks, so the time value is built from player.field_70173_aa
        // plus ClientRenderHandler.renderTick.
        render(player, pass, player.field_70173_aa + ClientRenderHandler.renderTick, () -> model.renderArm(player, pass, 0.0625F));
    }
    
    protected void render(Entity entity, int pass, float ticks, Runnable runnable)
    {
        if (conditionals.evaluate(entity))
        {
            int quality = 2;
            
            
            // With quality 2 this gives 20 layers, smear 0.015 and alpha 0.05, so the stacked
            // copies add up to about full opacity.
            int layers = 10 * quality;
            float smear = 0.03F / quality;
            float spread = 0.075F;
            float alpha = 1.0F / layers;
            
            float speed = 18;
            
            // Pass 1 uses 60 layers, smear 0.0075 and alpha 0.06, which gives a denser, finer
            // trail.
            if (pass == 1)
            {
                smear /= 2.0F;
                layers *= 3;
                
                alpha *= 1.2;
            }
            
            pushTexture();
            bindDefaultTexture(pass);
            
            GL11.glDepthMask(false);
            SHRenderHelper.setAlpha(alpha);
            
            for (int i = 0; i < layers; ++i)
            {
                // Layer i samples the oscillation i*smear ticks in the past, which spreads the
                // copies into a trail. The depth wave runs at twice the frequency, and both
                // offsets stay within ±spread (0.075).
                double offset = Math.sin((ticks - i * smear) * speed) * spread;
                double offsetZ = Math.cos((ticks - i * smear) * speed * 2) * spread;
                
                GL11.glPushMatrix();
                // On pass 1 the sideways offset is widened 1.5 times. The depth offset is halved
                // and negated.
                GL11.glTranslated(pass == 1 ? offset * 1.5 : offset, 0, -offsetZ / 2);
                runnable.run();
                GL11.glPopMatrix();
            }
            
            SHRenderHelper.setAlpha(1.0F);
            GL11.glDepthMask(true);
            
            popTexture();
        }
    }
    
    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Every key is skipped, so any configuration parses without error.
        in.skipValue();
    }
}
