/*
 * Draws a fixed sword-sheath model on a configurable body part of a hero, scaled to 80 percent.
 * Body renders, and first-person arm renders when the anchor is the right arm, both go through
 * render. render checks the conditionals, binds the configured texture and attaches the shared
 * model to the anchor part. The texture and anchor come from the JSON, and other keys are ignored.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.item.ModelSwordSheath;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class HeroEffectPrometheusSheath extends HeroEffectJson
{
    /**
     * Shared by every sheath effect instance. render sets a flag on its leftSheath1 part before
     * each draw, so that flag is the same for all of them.
     */
    protected static final ModelSwordSheath MODEL = new ModelSwordSheath();

    protected MultiTexture texture = MultiTexture.undefined();
    protected BodyPart anchor = BodyPart.BODY;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // Non-texture passes always render. A texture pass renders only when the multi-texture
        // defines a texture for it.
        return texture.hasTexture(pass) || !HeroRenderer.Pass.isTexturePass(pass);
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, pass, scale);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        if (anchor == BodyPart.RIGHT_ARM)
        {
            render(model, player, pass, 0.0625F);
        }
    }

    protected void render(ModelBipedMultiLayer model, Entity entity, int pass, final float scale)
    {
        if (conditionals.evaluate(entity))
        {
            final ModelRenderer r = anchor.getPart(model);

            model.renderParts(entity, r, scale, anim ->
            {
                float s = 0.8F;

                pushTexture();
                bindTexture(entity, model.armorSlot, texture, pass);

                GL11.glPushMatrix();

                // Scaling before moving onto the anchor part shrinks the anchor's own offset as
                // well as the model, so the whole placement, not just the sheath, is at 0.8 size.
                GL11.glScalef(s, s, s);
                r.func_78794_c(scale);

                {
                    // Offsets are in model space: -2/16 along X, one scale unit along Y and 0.05
                    // along Z. With the arm scale of 0.0625, the Y shift is 1/16, half the size of
                    // the X shift.
                    GL11.glTranslatef(-2F / 16F, scale, 0.05F);

                    MODEL.leftSheath1.field_78807_k = true;
                    MODEL.render(scale);
                }

                GL11.glPopMatrix();
                popTexture();
            });
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("texture"))
        {
            texture = MultiTexture.read(in);
        }
        else if (name.equals("anchor") && next == JsonToken.STRING)
        {
            // Unknown part names fall back to BODY, and keys other than "texture" and "anchor" are
            // skipped.
            anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.BODY);
        }
        else
        {
            in.skipValue();
        }
    }
}
