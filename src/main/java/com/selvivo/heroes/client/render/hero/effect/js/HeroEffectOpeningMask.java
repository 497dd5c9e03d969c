/*
 * Draws a textured mask on a body part (the head by default) that swings open as progress rises.
 * Script code sets the texture, anchor, offset, rotation, progress and opacity. createRenderer()
 * copies these values into a Renderer, so later changes to the effect don't alter a renderer that
 * already exists. When that Renderer draws, it moves and turns the anchored model part by an eased
 * fraction of the offset and rotation, then puts back the part's own angles and position.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.js.hero.AnchorHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

public class HeroEffectOpeningMask extends HeroEffectJS
{
    public final MultiTexture texture = MultiTexture.undefined();
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.HEAD);

    /**
     * Full offset reached at progress 1, set through setOffset. When drawing, it is scaled by the
     * eased progress and by the render scale.
     */
    private final Point3f offset = new Point3f();
    /**
     * Full per-axis angles in degrees, as passed to glRotatef, set through setRotation. When
     * drawing, each is multiplied by progress.
     */
    private final Point3f rotation = new Point3f();

    @Accessor.Desc("How far open this mask is. More specifically, as 'progress' approaches 1.0, "
            + "the offset and rotation of the effect approaches those set by the setOffset() and "
            + "setRotation() functions.")
    public float progress = 1.0F;
    public float opacity = 1.0F;

    public HeroEffectJS setOffset(float x, float y, float z)
    {
        offset.set(x, y, z);
        return this;
    }

    public HeroEffectJS setRotation(float x, float y, float z)
    {
        rotation.set(x, y, z);
        return this;
    }

    @Override
    public void render()
    {
        // At opacity 0 or below, super.render() is skipped and this call draws nothing.
        if (opacity > 0)
        {
            super.render();
        }
    }

    @Override
    protected boolean shouldRenderLast()
    {
        // Any opacity below 1, for example 0.5, asks for this effect to be rendered last. An
        // opacity of 1.0 does not.
        return opacity < 1;
    }

    @Override
    protected HeroEffectRenderer createRenderer()
    {
        return new Renderer(this);
    }

    /**
     * Holds fixed copies of the effect's values taken at construction, so drawing uses the values
     * from that moment.
     */
    private static class Renderer extends HeroEffectRenderer
    {
        private final MultiTexture texture;
        private final AnchorHolder anchor;

        private final Point3f offset;
        private final Point3f rotation;

        private final float progress;
        private final float opacity;

        public Renderer(HeroEffectOpeningMask effect)
        {
            texture = MultiTexture.copy(effect.texture);
            anchor = new AnchorHolder(effect.anchor);

            offset = new Point3f(effect.offset);
            rotation = new Point3f(effect.rotation);

            progress = effect.progress;
            opacity = effect.opacity;
        }

        @Override
        public void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            // During hand rendering, only a right-arm anchor draws. On texture passes the texture
            // must have an image for the pass, while passes that are not texture passes always
            // draw.
            if ((!hand || anchor.is(BodyPart.RIGHT_ARM)) && (!HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass)))
            {
                BodyPart part = HolderAccess.getPart(anchor);
                ModelRenderer r = part.getPart(model);

                // Opacity is multiplied with the current alpha. popAlpha undoes this after
                // renderParts returns.
                pushAlpha(opacity, true, true);
                model.renderParts(entity, r, scale, anim ->
                {
                    ModelRenderer l2 = part.getPartL2(model, pass);
                    // Saves the part's angles and position, because the steps below overwrite them
                    // and must restore them afterwards.
                    float[] rot = { r.field_78795_f, r.field_78796_g, r.field_78808_h };
                    float[] pos = { r.field_78800_c, r.field_78797_d, r.field_78798_e };

                    // Eases progress along a quarter circle, so x rises fast and y rises slowly.
                    // For example, progress 0.5 gives x≈0.707 and y≈0.293, and progress 1 makes
                    // both equal 1.
                    float y = 1.0F - MathHelper.func_76134_b((float) (progress * Math.PI / 2));
                    float x = MathHelper.func_76126_a((float) (progress * Math.PI / 2));
                    // Enlarges the part by at most 0.2%, which gives 1.002 at progress 1.
                    float s = 1 + 0.002F * progress;

                    pushTexture();
                    renderer.bindTexture(entity, texture, pass);

                    HolderAccess.primeAndApply(anchor, entity);
                    GL11.glPushMatrix();

                    // func_78794_c runs while r still holds its original angles and position.
                    // Those fields are cleared only after this call, just before the draw below.
                    r.func_78794_c(scale);
                    r.field_78795_f = 0;
                    r.field_78796_g = 0;
                    r.field_78808_h = 0;
                    r.func_78793_a(0, 0, 0);

                    HolderAccess.postRender(anchor, false, scale);
                    // x and z follow the sine curve and y follows the cosine curve, all multiplied
                    // by scale and applied after the anchor's postRender.
                    GL11.glTranslatef(x * offset.x * scale, y * offset.y * scale, x * offset.z * scale);
                    // Rotations are issued in the order Z, Y, X. Each one is the progress fraction
                    // of its configured angle.
                    GL11.glRotatef(progress * rotation.z, 0, 0, 1);
                    GL11.glRotatef(progress * rotation.y, 0, 1, 0);
                    GL11.glRotatef(progress * rotation.x, 1, 0, 0);
                    GL11.glScalef(s, s, s);
                    r.func_78785_a(scale);

                    // When the layer-two part exists, it is synced to r's cleared values and drawn
                    // with the same transform.
                    if (l2 != null)
                    {
                        ModelBipedMultiLayer.sync(r, l2);
                        l2.func_78785_a(scale);
                    }

                    // Puts back the saved angles and position before the matrix is popped, so the
                    // model part leaves this callback as it entered.
                    r.field_78795_f = rot[0];
                    r.field_78796_g = rot[1];
                    r.field_78808_h = rot[2];
                    r.func_78793_a(pos[0], pos[1], pos[2]);

                    GL11.glPopMatrix();

                    // Syncs l2 again so the layer copies r's restored values instead of the
                    // cleared ones.
                    if (l2 != null)
                    {
                        ModelBipedMultiLayer.sync(r, l2);
                    }

                    popTexture();
                });
                popAlpha();
            }
        }

        /**
         * Passes on the anchor's setting. HeroEffectPipeline defers any renderer that returns true
         * here.
         */
        @Override
        protected boolean shouldIgnoreAnchorFP()
        {
            return anchor.shouldIgnoreAnchor();
        }
    }
}
