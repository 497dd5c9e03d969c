/*
 * Renders a JSON-defined table model on a body part of a hero, optionally with a mirrored copy on
 * the opposite part, at reduced opacity and driven by keyframe animations. read collects the
 * settings, then init builds either one model or a model plus an inverted copy and sets up each
 * animation on them. render draws those built models, so nothing is drawn until init has created
 * them, which shouldRenderPass checks. Body renders and first-person arm renders both pass through
 * render, the arm path with hand set.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.animation.fsk.AnimationType;
import com.selvivo.heroes.client.animation.fsk.FskAnimation;
import com.selvivo.heroes.client.animation.fsk.IAnimation;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.FloatDataArray;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.pack.json.model.ITblModel;
import com.selvivo.heroes.client.pack.json.model.JsonModel;
import com.selvivo.heroes.client.pack.json.model.TblModelBase;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class HeroEffectModel extends HeroEffectJson
{
    /**
     * Parsed model definition. It stays null unless a string "modelType" key is read, and in that
     * case init builds no models.
     */
    private ITblModel tblModel;
    /**
     * Built in init. Index 0 is the normal model and index 1 the inverted copy, which exists only
     * when mirror was set.
     */
    private TblModelBase[] models;
    /**
     * Null when no "animations" array was read. Entries whose JSON lacked an animation or data
     * were already dropped.
     */
    private List<ModelAnimation> animations;

    protected float opacity = 1;
    protected boolean mirror;
    protected MultiTexture texture = MultiTexture.undefined();
    protected BodyPart anchor = BodyPart.BODY;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // Null models mean init had no modelType, so no pass draws. Otherwise a texture pass also
        // needs a texture defined for that pass.
        return models != null && (!HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass));
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, pass, scale, false);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // The left arm is accepted only when mirror is on, because it then carries the inverted
        // copy.
        if (anchor == BodyPart.RIGHT_ARM || mirror && anchor == BodyPart.LEFT_ARM)
        {
            render(model, player, pass, 0.0625F, true);
        }
    }

    protected void render(ModelBipedMultiLayer model, Entity entity, int pass, final float scale, boolean hand)
    {
        if (conditionals.evaluate(entity))
        {
            float alpha = 1;

            // Below full opacity, depth writes are turned off and the current alpha is scaled, and
            // both are restored at the end. For example, an incoming alpha of 0.5 with opacity 0.4
            // draws at 0.2 and is reset to 0.5 afterwards.
            if (opacity < 1)
            {
                GL11.glDepthMask(false);

                alpha = SHRenderHelper.getAlpha();
                SHRenderHelper.setAlpha(alpha * opacity);
            }

            if (animations != null)
            {
                for (TblModelBase m : models)
                {
                    // Each animation is primed with the entity's first data value and applied to
                    // every model on each render, because the same built models are reused for
                    // every entity this effect draws.
                    animations.forEach(t -> t.animation.prime(t.data.get(entity, 0)).apply(m));
                }
            }

            pushTexture();
            bindTexture(entity, model.armorSlot, texture, pass);

            // When the anchor is its own opposite, both the normal and the inverted model go on
            // that single part; mirror being set guarantees that models[1] exists. In hand mode
            // this branch is skipped, and drawing falls to the per-side branches.
            if (!hand && mirror && anchor == anchor.opposite())
            {
                final ModelRenderer r = anchor.getPart(model);

                model.renderPart(r, scale, 0, () ->
                {
                    GL11.glPushMatrix();

                    r.func_78794_c(scale);

                    models[0].render(scale);
                    models[1].render(scale);

                    GL11.glPopMatrix();
                });
            }
            else
            {
                // The normal model is always drawn for body renders, but in hand mode only when
                // anchored to the right arm.
                if (!hand || anchor == BodyPart.RIGHT_ARM)
                {
                    final ModelRenderer r = anchor.getPart(model);

                    model.renderPart(r, scale, 0, () ->
                    {
                        GL11.glPushMatrix();

                        r.func_78794_c(scale);

                        models[0].render(scale);

                        GL11.glPopMatrix();
                    });
                }

                // The inverted copy goes on the part opposite the anchor. Traced for a LEFT_ARM
                // anchor in hand mode: the block above is skipped, and only the copy is drawn
                // here.
                if (mirror && anchor != anchor.opposite() && (!hand || anchor == BodyPart.LEFT_ARM))
                {
                    final ModelRenderer r = anchor.opposite().getPart(model);

                    model.renderPart(r, scale, 0, () ->
                    {
                        GL11.glPushMatrix();

                        r.func_78794_c(scale);

                        models[1].render(scale);

                        GL11.glPopMatrix();
                    });
                }
            }

            popTexture();

            if (opacity < 1)
            {
                SHRenderHelper.setAlpha(alpha);
                GL11.glDepthMask(true);
            }
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Keys other than "texture" match only with the expected token type. Anything unmatched is
        // skipped so the reader moves past it to the next key, and the superclass reader is never
        // called.
        if (name.equals("texture"))
        {
            texture = MultiTexture.read(in);
        }
        else if (name.equals("modelType") && next == JsonToken.STRING)
        {
            // Loads the model definition from the resource location named by the string; the
            // models themselves are built later in init.
            tblModel = JsonModel.read(mc.func_110442_L(), new ResourceLocation(in.nextString()));
        }
        else if (name.equals("animations") && next == JsonToken.BEGIN_ARRAY)
        {
            animations = new ArrayList<>();
            in.beginArray();

            while (in.hasNext())
            {
                ModelAnimation anim = ModelAnimation.read(in);

                if (anim != null)
                {
                    animations.add(anim);
                }
            }

            in.endArray();
        }
        else if (name.equals("opacity") && next == JsonToken.NUMBER)
        {
            opacity = (float) in.nextDouble();
        }
        else if (name.equals("mirror") && next == JsonToken.BOOLEAN)
        {
            mirror = in.nextBoolean();
        }
        else if (name.equals("anchor") && next == JsonToken.STRING)
        {
            // Unknown part names fall back to BODY.
            anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.BODY);
        }
        else
        {
            in.skipValue();
        }
    }

    @Override
    public void init(JsonHeroRenderer json)
    {
        // Models are built here, after reading has finished, because "mirror" and "modelType" may
        // appear in either order in the JSON.
        super.init(json);

        if (tblModel != null)
        {
            if (mirror)
            {
                TblModelBase m1 = tblModel.create();
                // The second model comes from tblModel.copy().inverted(), giving the mirrored
                // shape drawn on the opposite side.
                TblModelBase m2 = tblModel.copy().inverted().create();

                models = new TblModelBase[] {m1, m2};
            }
            else
            {
                models = new TblModelBase[] {tblModel.create()};
            }
        }

        if (models != null && animations != null)
        {
            for (TblModelBase m : models)
            {
                // Each animation is set up once per built model here, before render primes and
                // applies it.
                animations.forEach(t -> t.animation.setup(m));
            }
        }
    }

    /**
     * Pairs an animation with the data array whose first per-entity value drives it.
     */
    public static class ModelAnimation
    {
        public final IAnimation animation;
        public final FloatDataArray data;

        public ModelAnimation(IAnimation animation, FloatDataArray data)
        {
            this.animation = animation;
            this.data = data;
        }

        /**
         * Reads one array element and returns null, after consuming it, when the element is not an
         * object or lacks either a string "animation" or a "data" entry; the caller then drops it.
         * An "animation" key with a non-string value falls through to skipValue, which consumes
         * that value.
         */
        public static ModelAnimation read(JsonReader in) throws IOException
        {
            if (in.peek() == JsonToken.BEGIN_OBJECT)
            {
                IAnimation animation = null;
                FloatDataArray data = null;

                in.beginObject();

                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        String name = in.nextName();

                        if (name.equals("animation") && in.peek() == JsonToken.STRING)
                        {
                            // Animations are loaded as the TBL type, the same kind as the table
                            // models they are applied to.
                            animation = FskAnimation.read(Minecraft.func_71410_x().func_110442_L(), new ResourceLocation(in.nextString()), AnimationType.TBL);
                            continue;
                        }

                        if (name.equals("data"))
                        {
                            data = FloatDataArray.read(in);
                            continue;
                        }
                    }

                    in.skipValue();
                }

                in.endObject();

                if (animation != null && data != null)
                {
                    return new ModelAnimation(animation, data);
                }

                return null;
            }

            in.skipValue();
            return null;
        }
    }
}
