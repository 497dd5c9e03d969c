/*
 * Draws booster flames on a body part, and optionally on its mirrored counterpart, whenever the
 * inherited data value is positive. render pushes the texture and binds the two icons, then hands
 * renderBoosters a callback that receives u and v. For each placement, the callback sets up the
 * part transform and calls SHRenderHooks.renderFire. Drawing happens only on pass 1, and setting
 * hideFirstPerson stops all first-person arm drawing. read handles the mirror, hideFirstPerson,
 * offset and rotation keys, and passes every other key to the parent.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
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

public class HeroEffectBooster extends AbstractHeroEffectBooster
{
    protected float[] offset = new float[3];
    protected float[] rotation = new float[3];
    protected boolean mirror;
    /**
     * When true, postRenderArm never draws, while third-person body rendering is unaffected.
     */
    protected boolean hideFirstPerson;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return pass == 1;
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, model.getArmorStack(entity), pass, scale, false);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // First-person drawing requires a right-arm anchor, or a left-arm anchor with mirror set,
        // because only these reach a right-arm draw inside render.
        if (!hideFirstPerson && (anchor == BodyPart.RIGHT_ARM || mirror && anchor == BodyPart.LEFT_ARM))
        {
            render(model, player, stack, pass, 0.0625F, true);
        }
    }

    protected void render(ModelBipedMultiLayer model, Entity entity, ItemStack stack, int pass, float scale, boolean hand)
    {
        if (conditionals.evaluate(entity))
        {
            // Defaults to 0, so the boosters stay hidden until the data yields a positive value.
            float mult = data.get(entity, 0);

            if (mult > 0)
            {
                pushTexture();
                // Only the first two icons are used, as the two textures passed to renderFire.
                IIcon[] l = bindIcons();
                renderBoosters(entity, size, mult, scale, (u, v) ->
                {
                    // For a part that is its own opposite, both flames are drawn on it: one with
                    // the x offset negated, and one with the Y and Z rotations negated.
                    if (!hand && mirror && anchor == anchor.opposite())
                    {
                        ModelRenderer r = anchor.getPart(model);
                        model.renderParts(entity, r, scale, anim ->
                        {
                            GL11.glPushMatrix();
                            {
                                r.func_78794_c(scale);
                                GL11.glPushMatrix();
                                {
                                    GL11.glTranslatef(-offset[0] * scale, offset[1] * scale, offset[2] * scale);
                                    GL11.glRotatef(rotation[0], 1, 0, 0);
                                    GL11.glRotatef(rotation[1], 0, 1, 0);
                                    GL11.glRotatef(rotation[2], 0, 0, 1);

                                    SHRenderHooks.renderFire(l[0], l[1], u.floatValue(), v.floatValue());
                                }
                                GL11.glPopMatrix();

                                GL11.glPushMatrix();
                                {
                                    GL11.glTranslatef(offset[0] * scale, offset[1] * scale, offset[2] * scale);
                                    GL11.glRotatef(rotation[0], 1, 0, 0);
                                    GL11.glRotatef(-rotation[1], 0, 1, 0);
                                    GL11.glRotatef(-rotation[2], 0, 0, 1);

                                    SHRenderHooks.renderFire(l[0], l[1], u.floatValue(), v.floatValue());
                                }
                                GL11.glPopMatrix();
                            }
                            GL11.glPopMatrix();
                        });
                    }
                    else
                    {
                        // In first person, only a right-arm anchor draws here.
                        if (!hand || anchor == BodyPart.RIGHT_ARM)
                        {
                            ModelRenderer r = anchor.getPart(model);
                            model.renderParts(entity, r, scale, anim ->
                            {
                                GL11.glPushMatrix();
                                {
                                    r.func_78794_c(scale);
                                    GL11.glTranslatef(-offset[0] * scale, offset[1] * scale, offset[2] * scale);
                                    GL11.glRotatef(rotation[0], 1, 0, 0);
                                    GL11.glRotatef(rotation[1], 0, 1, 0);
                                    GL11.glRotatef(rotation[2], 0, 0, 1);

                                    SHRenderHooks.renderFire(l[0], l[1], u.floatValue(), v.floatValue());
                                }
                                GL11.glPopMatrix();
                            });
                        }

                        // The mirrored flame uses the positive x offset on the opposite part; in
                        // first person it draws only for a left-arm anchor.
                        if (mirror && anchor != anchor.opposite() && (!hand || anchor == BodyPart.LEFT_ARM))
                        {
                            ModelRenderer r = anchor.opposite().getPart(model);
                            model.renderParts(entity, r, scale, anim ->
                            {
                                GL11.glPushMatrix();
                                {
                                    r.func_78794_c(scale);
                                    GL11.glTranslatef(offset[0] * scale, offset[1] * scale, offset[2] * scale);
                                    GL11.glRotatef(rotation[0], 1, 0, 0);
                                    GL11.glRotatef(rotation[1], 0, 1, 0);
                                    GL11.glRotatef(rotation[2], 0, 0, 1);

                                    SHRenderHooks.renderFire(l[0], l[1], u.floatValue(), v.floatValue());
                                }
                                GL11.glPopMatrix();
                            });
                        }
                    }
                });
                // Resets the colour to opaque white before the texture is popped, so a tint left
                // over from drawing the flames does not carry into later rendering.
                GL11.glColor4f(1, 1, 1, 1);
                popTexture();
            }
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("mirror") && next == JsonToken.BOOLEAN)
        {
            mirror = in.nextBoolean();
        }
        else if (name.equals("hideFirstPerson") && next == JsonToken.BOOLEAN)
        {
            hideFirstPerson = in.nextBoolean();
        }
        else if (name.equals("offset") && next == JsonToken.BEGIN_ARRAY)
        {
            offset = JsonHelper.readArray3f(in);
        }
        else if (name.equals("rotation") && next == JsonToken.BEGIN_ARRAY)
        {
            rotation = JsonHelper.readArray3f(in);
        }
        else
        {
            // Keys this class does not handle, including those with the wrong token type, are left
            // to the parent to read or skip.
            super.read(in, name, next);
        }
    }
}
