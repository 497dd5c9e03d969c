/*
 * Renders a model resource with its own texture and opacity, anchored to a body part, which is the
 * body by default. render() commits only when opacity is positive and the holder resolves to a
 * model. The Renderer captures the holder and opacity and skips texture passes for which the model
 * has no texture. It draws the model through renderAll and passes the mirrored flag on.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.ModelHolder;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;

import net.minecraft.entity.Entity;

public class HeroEffectModel extends AbstractHeroEffectPositioned
{
    /**
     * Set by setModel; while it is null, render() commits nothing.
     */
    private ModelHolder modelHolder;
    public float opacity = 1.0F;

    public HeroEffectModel()
    {
        super(BodyPart.BODY);
    }

    @Accessor.ParamNames("model")
    @Accessor.ParamDescs("The model resource object")
    @Accessor.Desc("Sets the model to render.")
    public HeroEffectJS setModel(ModelHolder obj)
    {
        modelHolder = obj;
        return this;
    }

    @Override
    public void render()
    {
        if (opacity > 0.0F && modelHolder != null && HolderAccess.getModel(modelHolder) != null)
        {
            super.render();
        }
    }

    @Override
    protected boolean shouldRenderLast()
    {
        // A translucent model is committed with the render-last flag.
        return opacity < 1.0F;
    }

    @Override
    protected HeroEffectRenderer createRenderer()
    {
        return new Renderer(this);
    }

    private static class Renderer extends AbstractHeroEffectPositioned.Renderer
    {
        private final ModelHolder modelHolder;
        private final float opacity;

        public Renderer(HeroEffectModel effect)
        {
            super(effect);

            // Built from the effect's holder at commit time, so a later setModel call does not
            // change this renderer.
            this.modelHolder = new ModelHolder(effect.modelHolder);
            this.opacity = effect.opacity;
        }

        @Override
        protected boolean canRenderPass(int pass)
        {
            // Non-texture passes always render; a texture pass renders only when the model's
            // texture has an entry for that pass.
            return !HeroRenderer.Pass.isTexturePass(pass) || modelHolder.texture.hasTexture(pass);
        }

        @Override
        protected MirrorScalingMode getMirrorMode()
        {
            // A holder that reports it should mirror gets NONE; any other holder gets ROTATED.
            return HolderAccess.shouldMirror(modelHolder) ? MirrorScalingMode.NONE : MirrorScalingMode.ROTATED;
        }

        @Override
        protected void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand)
        {
            // Alpha and texture are pushed in this order and popped in reverse below, so their
            // state is restored for later effects.
            pushAlpha(opacity, true, true);
            pushTexture();
            renderer.bindTexture(entity, modelHolder.texture, pass);

            renderAll(model, entity, pass, scale, hand, mirrored ->
            {
                // The holder is primed again in every callback before it draws.
                HolderAccess.primeAndApply(modelHolder, entity);
                HolderAccess.render(modelHolder, mirrored, scale);
            });

            popTexture();
            popAlpha();
        }
    }
}
