/*
 * Renders a jetpack model on a chosen body part of a hero and, on render pass 1, draws two flame
 * effects from its nozzles whose strength follows a per-entity value. Body renders and
 * first-person arm renders both go into render, which checks the conditionals, binds the
 * configured texture and attaches the shared model to the anchor part before drawing. The texture
 * comes from the JSON "texture" key, and every other key is passed to the superclass reader.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ModelMantaJetpack;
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
import net.minecraft.util.IIcon;

import org.lwjgl.opengl.GL11;

public class HeroEffectMantaJetpack extends AbstractHeroEffectBooster
{
    /**
     * One model instance is shared by every jetpack effect, so nothing specific to one hero can be
     * kept on it.
     */
    protected static final ModelMantaJetpack MODEL = new ModelMantaJetpack();

    protected MultiTexture texture = MultiTexture.undefined();

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // Pass 1 always renders because the flames are drawn only there. Other texture passes
        // render only when the multi-texture defines a texture for them, and non-texture passes
        // always render.
        return pass == 1 || !HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass);
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, model.getArmorStack(entity), pass, scale);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // Only the right arm is drawn in first person, so the jetpack appears there only when
        // anchored to it. The scale 0.0625 equals 1/16.
        if (anchor == BodyPart.RIGHT_ARM)
        {
            render(model, player, stack, pass, 0.0625F);
        }
    }

    protected void render(ModelBipedMultiLayer model, Entity entity, ItemStack stack, int pass, final float scale)
    {
        if (conditionals.evaluate(entity))
        {
            ModelRenderer r = anchor.getPart(model);

            model.renderParts(entity, r, scale, anim ->
            {
                pushTexture();
                bindTexture(entity, model.armorSlot, texture, pass);

                // This push is popped only after popTexture at the very end, so every transform
                // below, including the move onto the anchor part, is undone before the next part
                // renders.
                GL11.glPushMatrix();

                r.func_78794_c(scale);

                MODEL.render(scale);

                if (pass == 1)
                {
                    // The first data value acts as the thrust multiplier: zero or a negative value
                    // suppresses the flames, so icons are bound only when flames will be drawn.
                    final float mult = data.get(entity, 0);

                    if (mult > 0)
                    {
                        IIcon[] icons = bindIcons();

                        // Entering shape1 leaves the matrix inside the jetpack body, and both
                        // flames below are placed relative to it.
                        MODEL.shape1.func_78794_c(scale);

                        renderBoosters(entity, size, mult, scale, (intensity, rate) ->
                        {
                            // Each flame has its own push and pop, so the shape9 and shape10
                            // transforms of the first nozzle do not add onto the shape12 and
                            // shape13 transforms of the second. The extra translation by scale
                            // shifts each flame one model unit along Y.
                            GL11.glPushMatrix();

                            MODEL.shape9.func_78794_c(scale);
                            MODEL.shape10.func_78794_c(scale);

                            GL11.glTranslatef(0, scale, 0);
                            SHRenderHooks.renderFire(icons[0], icons[1], intensity, rate);

                            GL11.glPopMatrix();

                            GL11.glPushMatrix();

                            MODEL.shape12.func_78794_c(scale);
                            MODEL.shape13.func_78794_c(scale);

                            GL11.glTranslatef(0, scale, 0);
                            SHRenderHooks.renderFire(icons[0], icons[1], intensity, rate);

                            GL11.glPopMatrix();
                        });
                    }
                }

                popTexture();

                GL11.glPopMatrix();
            });
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Only "texture" is handled here; every other key goes to the superclass reader.
        if (name.equals("texture"))
        {
            texture = MultiTexture.read(in);
        }
        else
        {
            super.read(in, name, next);
        }
    }
}
