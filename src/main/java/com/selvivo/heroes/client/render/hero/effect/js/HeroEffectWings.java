/*
 * Draws a segmented wing model fixed to a body-part anchor, posed either by a bound wing animation
 * or by DefaultWingAnimation, with an extra shield pose that folds the right-hand segments. During
 * init a script may set the y offset and bind an animation. load() then builds the model from that
 * offset and loads the animation. createRenderer() freezes the current settings into a Renderer,
 * which takes a first-person path off model.field_78112_f or a normal path off the anchor.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.DefaultWingAnimation;
import com.selvivo.heroes.client.WingPair;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ModelFalconWings;
import com.selvivo.heroes.client.pack.js.hero.AnchorHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.WingAnimationHolder;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.util.FiskMath;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectWings extends HeroEffectJS
{
    /**
     * Built in load(), so it is null before that. Every Renderer keeps this same instance, and
     * each draw resets or sets its angles before rendering.
     */
    private ModelFalconWings modelWings;
    /**
     * Stays null unless bindAnimation() runs, and renderNormal then uses DefaultWingAnimation
     * instead.
     */
    private WingAnimationHolder animation;

    public final MultiTexture texture = MultiTexture.undefined();
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.BODY);

    @Accessor.Desc("How unfolded these wings are.")
    public float unfold = 1;
    @Accessor.Desc("How unfolded the right wing is when used as a shield.")
    public float shieldUnfold = 0;
    public float opacity = 1;
    /**
     * Read only by load(), when the model is built.
     */
    private float yOffset;

    @Accessor.ParamNames("yOffset")
    @Accessor.Desc("Sets how far down the rotation point of each wing is, in pixels.\n\nCan only be invoked during the init() phase.")
    public HeroEffectJS setYOffset(float yOffset)
    {
        assertInit("setYOffset");
        this.yOffset = yOffset;
        return this;
    }

    @Accessor.ParamNames("key")
    @Accessor.ParamDescs("The namespaced path key corresponding to the animation file to be bound")
    @Accessor.Desc("Constructs and binds a new wing animation to this effect.\n\nCan only be invoked during the init() phase.")
    public WingAnimationHolder bindAnimation(String key)
    {
        assertInit("bindAnimation");
        // Calling this again replaces the earlier holder, so only the last bound animation is
        // loaded.
        return animation = new WingAnimationHolder(key);
    }

    @Override
    public void render()
    {
        // An opacity of zero or below skips the effect before super.render() runs.
        if (opacity > 0)
        {
            super.render();
        }
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        modelWings = new ModelFalconWings(yOffset);

        if (animation != null)
        {
            HolderAccess.load(animation, manager);
        }
    }

    @Override
    protected boolean shouldRenderLast()
    {
        // Any partial opacity asks for late drawing. For example, 0.5 returns true and 1 returns
        // false.
        return opacity < 1;
    }

    @Override
    protected HeroEffectRenderer createRenderer()
    {
        return new Renderer(this);
    }

    private static class Renderer extends HeroEffectRenderer
    {
        private final ModelFalconWings modelWings;
        private final WingAnimationHolder animation;
        private final MultiTexture texture;
        private final AnchorHolder anchor;
        private final float unfold, shieldUnfold, opacity;

        /**
         * The floats are captured, and the texture and anchor are copied, so later script changes
         * do not reach this renderer. The model and animation are shared references, not copies.
         */
        public Renderer(HeroEffectWings effect)
        {
            modelWings = effect.modelWings;
            animation = effect.animation;
            texture = MultiTexture.copy(effect.texture);
            anchor = new AnchorHolder(effect.anchor);
            unfold = effect.unfold;
            shieldUnfold = effect.shieldUnfold;
            opacity = effect.opacity;
        }

        @Override
        public void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            // On a texture pass with no texture for that pass, nothing is drawn.
            if (HeroRenderer.Pass.isTexturePass(pass) && !texture.hasTexture(pass))
            {
                return;
            }

            // In hand view, body-anchored wings use the first-person path and right-arm-anchored
            // wings use the normal path. Wings on any other anchor draw nothing in hand view.
            if (hand && !anchor.is(BodyPart.RIGHT_ARM))
            {
                if (anchor.is(BodyPart.BODY))
                {
                    pushAlpha(opacity, true, true);
                    renderFirstPerson(renderer, model, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, runnable);
                    popAlpha();
                }
            }
            else
            {
                pushAlpha(opacity, true, true);
                renderNormal(renderer, model, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, runnable);
                popAlpha();
            }
        }

        private void renderFirstPerson(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            model.renderParts(entity, model.field_78112_f, 0.0625F, (anim) ->
            {
                modelWings.resetAngles();
                // Moves segment 0 by +12, -3 and +2 along X, Y and Z, so the wing sits at the part
                // used here instead of the back.
                modelWings.right[0].rotationPointX += 12;
                modelWings.right[0].rotationPointY -= 3;
                modelWings.right[0].rotationPointZ += 2;

                if (shieldUnfold > 0)
                {
                    // This factor scales the segment angles below, so the wing flattens as
                    // FiskMath.curve(shieldUnfold) nears 1.
                    float shield = 1 - FiskMath.curve(shieldUnfold);

                    // Indices i + 8 * j cover right[0] to right[15], in two rows of eight.
                    for (int i = 0; i < 8; i++)
                    {
                        for (int j = 0; j < 2; ++j)
                        {
                            modelWings.right[i + 8 * j].rotateAngleX *= shield;
                            modelWings.right[i + 8 * j].rotateAngleY *= shield;
                            modelWings.right[i + 8 * j].rotateAngleZ *= shield;
                        }

                        // Segments 8 to 15 drop by 4 * (1 - shield), which is up to 4 when shield
                        // reaches 0.
                        modelWings.right[i + 8].rotationPointY += 4 * (1 - shield);
                    }

                    // shield now holds the curve value itself. The Z term (s - s²) * 3 is 0 at s =
                    // 0 and s = 1, and peaks at 0.75 when s = 0.5.
                    shield = 1 - shield;
                    modelWings.right[0].rotateAngleZ += (shield - shield * shield) * 3;
                    modelWings.right[3].rotateAngleY -= 0.1F * shield;
                    modelWings.right[4].rotateAngleY -= 0.3F * shield;
                    modelWings.right[5].rotateAngleY -= 0.2F * shield;
                    modelWings.right[6].rotateAngleY -= 0.1F * shield;
                    modelWings.right[7].rotateAngleY -= 0.1F * shield;
                }

                pushTexture();
                renderer.bindTexture(entity, texture, pass);
                GL11.glPushMatrix();
                {
                    // Applies field_78112_f's transform at 1/16 scale. The two rotations that
                    // follow turn the wing model onto that part.
                    model.field_78112_f.func_78794_c(0.0625F);
                    GL11.glRotatef(-90.0F, 0.0F, 0.0F, 1.0F);
                    GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
                    // Only wing 0 is drawn here, scaled by 1 + shieldUnfold * 0.5, so a
                    // shieldUnfold of 1 gives 1.5.
                    modelWings.render(0, 1 + shieldUnfold * 0.5F, 0.0625F);
                }
                GL11.glPopMatrix();
                popTexture();
            });
        }

        private void renderNormal(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            model.renderParts(entity, anchor, false, scale, (anim, postRender) ->
            {
                // An unfold of 1 gives scale 1.5, and an unfold of 0 gives 1.
                float wingScale = 1 + unfold * 0.5F;
                WingPair pair = new WingPair();

                // The bound animation is used only if HolderAccess.get returns a value for it.
                // Otherwise the default animation poses the pair from unfold.
                if (animation != null && HolderAccess.get(animation) != null)
                {
                    HolderAccess.primeAndApply(animation, entity, pair);
                }
                else
                {
                    DefaultWingAnimation.apply(entity, pair, unfold);
                }

                pushTexture();
                renderer.bindTexture(entity, texture, pass);
                // The anchor is primed before setAngles and before postRender, which reads it.
                HolderAccess.primeAndApply(anchor, entity);
                modelWings.setAngles(entity, pair, unfold, shieldUnfold);

                GL11.glPushMatrix();
                {
                    // Both transforms stay inside the matrix push and pop, so they do not leak
                    // into later parts.
                    postRender.run();
                    HolderAccess.postRender(anchor, false, scale);
                    modelWings.render(1, wingScale, scale);
                    // Wing 0 takes the larger of the two scales. For example, an unfold of 0 with
                    // a shieldUnfold of 1 draws wing 0 at 1.5 while wing 1 stays at 1.
                    modelWings.render(0, Math.max(wingScale, 1 + shieldUnfold * 0.5F), scale);
                }
                GL11.glPopMatrix();
                popTexture();
            });
        }

        @Override
        protected boolean shouldIgnoreAnchorFP()
        {
            return anchor.shouldIgnoreAnchor();
        }
    }
}
