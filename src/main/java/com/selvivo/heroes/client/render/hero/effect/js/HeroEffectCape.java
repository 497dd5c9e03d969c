/*
 * Draws a cape mesh attached to a chosen body part, handing the geometry to
 * CapeRenderHandler.renderCape. Scripts set the mesh, anchor, texture, rigidity, length, width and
 * opacity on the effect. createRenderer copies these into a fixed Renderer. render() does nothing
 * until a mesh is set and opacity is positive. The Renderer wraps the draw in alpha and texture
 * push/pop pairs inside model.renderParts.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.js.hero.MeshHolder;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.CapeRenderHandler;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class HeroEffectCape extends HeroEffectJS
{
    private MeshHolder meshHolder;

    /**
     * Starts undefined; the Renderer takes a MultiTexture.copy, so later edits by scripts do not
     * reach renderers that already exist.
     */
    public final MultiTexture texture = MultiTexture.undefined();
    private BodyPart anchor = BodyPart.BODY;

    @Accessor.Desc("Used for \"freezing\" the cape in a rigid, non-moving state. 1.0 = fully rigid.")
    public float rigid;

    @Accessor.Desc("How long this cape should be, in pixels.")
    public float length = 24;

    @Accessor.Desc("How wide this cape should be, in pixels.")
    public float width = 14;

    public float opacity = 1;

    @Accessor.ParamNames("mesh")
    @Accessor.ParamDescs("The mesh resource object")
    @Accessor.Desc("Sets the mesh to render.")
    public HeroEffectJS setMesh(MeshHolder mesh)
    {
        meshHolder = mesh;
        return this;
    }

    @Accessor.ParamNames("bodyPart")
    @Accessor.ParamDescs("The body part")
    @Accessor.Desc("Sets this effect to be anchored to the given body part.")
    public HeroEffectJS setAnchor(String s)
    {
        // An unrecognised body part name falls back to BODY instead of failing.
        anchor = BodyPart.getOrDefault(s, BodyPart.BODY);
        return this;
    }

    @Override
    public void render()
    {
        if (opacity > 0 && meshHolder != null)
        {
            super.render();
        }
    }

    @Override
    protected boolean shouldRenderLast()
    {
        // Only translucent capes ask to be rendered late.
        return opacity < 1;
    }

    @Override
    protected HeroEffectRenderer createRenderer()
    {
        return new Renderer(this);
    }

    private static class Renderer extends HeroEffectRenderer
    {
        private final MeshHolder meshHolder;
        private final MultiTexture texture;

        private final BodyPart anchor;
        private final float rigid, length, width;
        private final float opacity;

        public Renderer(HeroEffectCape effect)
        {
            meshHolder = effect.meshHolder;
            texture = MultiTexture.copy(effect.texture);

            anchor = effect.anchor;
            rigid = effect.rigid;

            length = effect.length;
            width = effect.width;

            opacity = effect.opacity;
        }

        @Override
        public void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            // In hand rendering only a RIGHT_ARM anchor draws. On texture passes the cape needs a
            // texture for that pass, while other passes always go ahead.
            if ((!hand || anchor == BodyPart.RIGHT_ARM) && (!HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass)))
            {
                ModelRenderer r = anchor.getPart(model);

                // The alpha push and pop wrap renderParts, so the opacity applies only to this
                // cape's draw.
                pushAlpha(opacity, true, true);
                model.renderParts(entity, r, scale, anim -> renderCape(renderer, model, r, entity, pass));
                popAlpha();
            }
        }

        private void renderCape(HeroRendererJS renderer, ModelBipedMultiLayer model, ModelRenderer r, Entity entity, int pass)
        {
            // Texture state is saved before the cape texture is bound and restored afterwards, so
            // the binding does not leak into later draws.
            pushTexture();
            renderer.bindTexture(entity, texture, pass);

            CapeRenderHandler.renderCape(renderer, model, r, entity, pass, meshHolder, texture, anchor, rigid, length, width);

            popTexture();
        }
    }
}
