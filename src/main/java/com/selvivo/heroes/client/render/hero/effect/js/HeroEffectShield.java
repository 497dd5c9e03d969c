/*
 * Draws a retractable shield model on a positioned anchor, the right arm by default. Script code
 * sets the texture, curve, unfold, opacity and large flag. render() goes ahead only when unfold
 * and opacity are both above zero, and createRenderer() copies the values into a Renderer that
 * draws one of two shared shield models. Drawing is wrapped in culling, alpha and texture state,
 * and that state is restored in reverse order afterwards.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.item.ModelRetractableShield;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;

import javax.vecmath.Point2f;

import net.minecraft.entity.Entity;

public class HeroEffectShield extends AbstractHeroEffectPositioned
{
    /**
     * Two shared models, one for each texture layout that large chooses between. Every renderer
     * draws with these same instances.
     */
    private static final ModelRetractableShield MODEL = new ModelRetractableShield(2, 6, 2);
    private static final ModelRetractableShield MODEL_LARGE = new ModelRetractableShield(3, 11, 6);

    public final MultiTexture texture = MultiTexture.undefined();

    /**
     * Curve angles, stored in radians after setCurve converts them.
     */
    private final Point2f curve = new Point2f();

    @Accessor.Desc("How unfolded this shield is.")
    public float unfold = 1.0F;
    public float opacity = 1.0F;
    @Accessor.Desc("Whether or not to use the \"large\" shield texture layout.\n"
            + "If true, the shield will be 14x22 pixels on a 32x32 texture file.\n"
            + "If false, the shield will be 10x12 pixels on 32x16 texture file.")
    public boolean large;

    public HeroEffectShield()
    {
        super(BodyPart.RIGHT_ARM);
    }

    @Accessor.ParamNames({ "x", "y" })
    @Accessor.ParamDescs({ "The angle by which to curve this shield around the X-axis",
            "The angle by which to curve this shield around the Y-axis" })
    @Accessor.Desc("Sets the cumulative angles of the curve of this shield to the specified angles in degrees.")
    public HeroEffectJS setCurve(float x, float y)
    {
        // Converts degrees to radians, so 90 becomes about 1.571.
        curve.set((float) Math.toRadians(x), (float) Math.toRadians(y));
        return this;
    }

    @Override
    public void render()
    {
        // A folded shield (unfold 0) or an invisible one skips super.render().
        if (unfold > 0 && opacity > 0)
        {
            super.render();
        }
    }

    @Override
    protected boolean shouldRenderLast()
    {
        // Any opacity below 1 asks for this effect to be rendered last.
        return opacity < 1;
    }

    @Override
    protected HeroEffectRenderer createRenderer()
    {
        return new Renderer(this);
    }

    private static class Renderer extends AbstractHeroEffectPositioned.Renderer
    {
        private final MultiTexture texture;
        private final Point2f curve;

        private final float unfold;
        private final float opacity;
        private final boolean large;

        public Renderer(HeroEffectShield effect)
        {
            super(effect);
            texture = MultiTexture.copy(effect.texture);
            curve = new Point2f(effect.curve);

            unfold = effect.unfold;
            opacity = effect.opacity;
            large = effect.large;
        }

        @Override
        protected boolean canRenderPass(int pass)
        {
            // Passes that are not texture passes always draw. Texture passes draw only when the
            // texture has an image for that pass.
            return !HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass);
        }

        @Override
        protected void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand)
        {
            // Turns culling on, then multiplies alpha with the current alpha. The pops below undo
            // these in reverse order.
            pushCull(true);
            pushAlpha(opacity, true, true);
            pushTexture();
            renderer.bindTexture(entity, texture, pass);

            // The callback ignores mirrored, so each call draws the same model with unfold and the
            // curve angles.
            super.renderAll(model, entity, pass, scale, hand, mirrored ->
            {
                (large ? MODEL_LARGE : MODEL).render(unfold, curve.x, curve.y, scale);
            });
            popTexture();
            popAlpha();
            popCull();
        }
    }
}
