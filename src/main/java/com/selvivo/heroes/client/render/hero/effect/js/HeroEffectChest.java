/*
 * Adds a raised shape on the chest, made of ShapeRenderer quads built once in load and drawn on
 * each textured pass. setExtrude and setYOffset only work during init and set the depth and
 * vertical start that load bakes into the vertex positions. load fills two base and two overlay
 * renderers. The Renderer picks index 1 on pass 2 and index 0 on every other pass, and draws the
 * overlay 1.1 times larger around the anchor part's pivot. render() skips the effect until both
 * arrays exist and opacity is positive. The Renderer shares these arrays with the effect instead
 * of copying them.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.shape.ShapeRenderer;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;

import java.io.IOException;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;

public class HeroEffectChest extends HeroEffectJS
{
    private BodyPart anchor = BodyPart.BODY;
    private ShapeRenderer[] base;
    private ShapeRenderer[] overlay;

    /**
     * Both default to 1 pixel. An extrude of exactly 0 makes load build nothing, which leaves base
     * and overlay null and so turns render off.
     */
    float extrude = 1.0F;
    float yOffset = 1.0F;

    public float opacity = 1;

    @Accessor.ParamNames("bodyPart")
    @Accessor.ParamDescs("The body part")
    @Accessor.Desc("Sets this effect to be anchored to the given body part.")
    public HeroEffectJS setAnchor(String s)
    {
        anchor = BodyPart.getOrDefault(s, BodyPart.BODY);
        return this;
    }

    @Accessor.ParamNames("extrude")
    @Accessor.ParamDescs("Amount to extrude by")
    @Accessor.Desc("Sets the distance that this effect will protrude from the chest, in pixels.\n\nCan only be invoked during the init() phase.")
    public HeroEffectJS setExtrude(float extrude)
    {
        // assertInit rejects calls made outside the init phase.
        assertInit("setExtrude");

        this.extrude = extrude;
        return this;
    }

    @Accessor.ParamNames("yOffset")
    @Accessor.Desc("Sets how far down from the base of the neck that this effect should render. Given in pixels.\n\nCan only be invoked during the init() phase.")
    public HeroEffectJS setYOffset(float yOffset)
    {
        assertInit("setYOffset");

        this.yOffset = yOffset;
        return this;
    }

    @Override
    public void render()
    {
        // Both arrays are null until load builds them with a nonzero extrude, so this check also
        // guards against an unloaded effect.
        if (opacity > 0 && base != null && overlay != null)
        {
            super.render();
        }
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        if (extrude != 0)
        {
            // Builds the extruded chest geometry for the normal and glint variants, each with a base and an overlay layer
            base = new ShapeRenderer[] { new ShapeRenderer(64, 64), new ShapeRenderer(64, 64) };
            overlay = new ShapeRenderer[] { new ShapeRenderer(64, 64), new ShapeRenderer(64, 64) };

            // defTexX = 20 + (8 - 6) / 2 = 21, so the central strip samples texture columns 21 to
            // 27.
            float defTexWidth = 6;
            float defTexHeight = 8;
            float defTexX = 20 + (defTexHeight - defTexWidth) / 2;
            // Used as the depth offset: extruded vertices sit at z = -2 - iconExtrude instead of
            // -2.
            float iconExtrude = extrude;

            for (int i = 0; i < 2; i++)
            {
                float x = 0;
                float y = yOffset;
                // Index 1 samples from row yOffset + 4 and index 0 from yOffset + 20; with the
                // default yOffset of 1 that is rows 5 and 21.
                float defTexY = y + (i == 1 ? 4 : 20);
                float texX = defTexX;
                float texY = defTexY;
                float texWidth = defTexWidth;
                // Each band is 2 pixels tall, and three bands are stacked at y, y + 2 and y + 4,
                // giving a shape 6 pixels tall.
                float texHeight = 2F;

                for (ShapeRenderer renderer : new ShapeRenderer[] { base[i], overlay[i] })
                {
                    // These are reset for each layer because the previous layer's quads moved y
                    // and texY and changed texX and texWidth.
                    texY = defTexY;
                    texX = defTexX;
                    texWidth = defTexWidth;
                    y = yOffset;

                    if (renderer == overlay[i])
                    {
                        // The overlay samples 16 rows lower; for example, index 0 with the default
                        // yOffset moves from row 21 to 37.
                        texY += 16;
                    }

                    renderer.startBuildingQuads();
                    // First band, centre strip: the top edge lies at z = -2 and the bottom edge at
                    // -2 - iconExtrude, so the face slopes outward as it goes down.
                    renderer.addVertex(texWidth / 2F, y, -2, texWidth + texX, texY);
                    renderer.addVertex(-texWidth / 2F, y, -2, texX, texY);
                    renderer.addVertex(-texWidth / 2F, texHeight + y, -2 - iconExtrude, texX, texHeight + texY);
                    renderer.addVertex(texWidth / 2F, texHeight + y, -2 - iconExtrude, texWidth + texX, texHeight + texY);
                    renderer.build();

                    // Side strips: texWidth = 4 - 6/2 = 1 and x = -(1 + 6) / 2 = -3.5, so the left
                    // strip spans x from -4 to -3 and samples columns 20 to 21.
                    texWidth = 4 - defTexWidth / 2;
                    x = -(texWidth + defTexWidth) / 2F;
                    texX = 20;
                    renderer.startBuildingQuads();
                    renderer.addVertex(texWidth / 2F + x, y, -2, texWidth + texX, texY);
                    renderer.addVertex(-texWidth / 2F + x, y, -2, texX, texY);
                    renderer.addVertex(-texWidth / 2F + x, texHeight + y, -2, texX, texHeight + texY);
                    // Only the inner bottom corner, at x = -3, is extruded, matching the sloped
                    // centre strip's bottom edge at that x.
                    renderer.addVertex(texWidth / 2F + x, texHeight + y, -2 - iconExtrude, texWidth + texX, texHeight + texY);
                    renderer.build();

                    texX = defTexX;
                    texWidth = defTexWidth;
                    texWidth = 4 - defTexWidth / 2;
                    // The right strip mirrors the left: x = 3.5 spans 3 to 4, and texX = 28 - 1 =
                    // 27 samples columns 27 to 28, just past the centre's 21 to 27.
                    x = (texWidth + defTexWidth) / 2F;
                    texX = 28 - (defTexHeight - defTexWidth) / 2;
                    renderer.startBuildingQuads();
                    renderer.addVertex(-texWidth / 2F + x, y, -2, texX, texY);
                    // Only the inner bottom corner, at x = 3, is extruded, matching the centre
                    // strip's edge there.
                    renderer.addVertex(-texWidth / 2F + x, texHeight + y, -2 - iconExtrude, texX, texHeight + texY);
                    renderer.addVertex(texWidth / 2F + x, texHeight + y, -2, texWidth + texX, texHeight + texY);
                    renderer.addVertex(texWidth / 2F + x, y, -2, texWidth + texX, texY);
                    renderer.build();

                    texX = defTexX;
                    texWidth = defTexWidth;
                    // Second band: geometry and texture rows both move down 2. Here all four
                    // centre vertices sit at the extruded depth, forming the flat front face.
                    y += 2;
                    texY += 2;
                    renderer.startBuildingQuads();
                    renderer.addVertex(texWidth / 2F, y, -2 - iconExtrude, texWidth + texX, texY);
                    renderer.addVertex(-texWidth / 2F, y, -2 - iconExtrude, texX, texY);
                    renderer.addVertex(-texWidth / 2F, texHeight + y, -2 - iconExtrude, texX, texHeight + texY);
                    renderer.addVertex(texWidth / 2F, texHeight + y, -2 - iconExtrude, texWidth + texX, texHeight + texY);
                    renderer.build();

                    texWidth = 4 - defTexWidth / 2;
                    x = -(texWidth + defTexWidth) / 2F;
                    texX = 20;
                    renderer.startBuildingQuads();
                    // The side strips of this band extrude their inner edge at x = -3 (left) and x
                    // = 3 (right), along both its top and bottom.
                    renderer.addVertex(texWidth / 2F + x, y, -2 - iconExtrude, texWidth + texX, texY);
                    renderer.addVertex(-texWidth / 2F + x, y, -2, texX, texY);
                    renderer.addVertex(-texWidth / 2F + x, texHeight + y, -2, texX, texHeight + texY);
                    renderer.addVertex(texWidth / 2F + x, texHeight + y, -2 - iconExtrude, texWidth + texX, texHeight + texY);
                    renderer.build();

                    texX = defTexX;
                    texWidth = defTexWidth;
                    texWidth = 4 - defTexWidth / 2;
                    x = (texWidth + defTexWidth) / 2F;
                    texX = 28 - (defTexHeight - defTexWidth) / 2;
                    renderer.startBuildingQuads();
                    renderer.addVertex(-texWidth / 2F + x, y, -2 - iconExtrude, texX, texY);
                    renderer.addVertex(-texWidth / 2F + x, texHeight + y, -2 - iconExtrude, texX, texHeight + texY);
                    renderer.addVertex(texWidth / 2F + x, texHeight + y, -2, texWidth + texX, texHeight + texY);
                    renderer.addVertex(texWidth / 2F + x, y, -2, texWidth + texX, texY);
                    renderer.build();

                    texX = defTexX;
                    texWidth = defTexWidth;
                    // Third band: the centre strip slopes back, from the extruded depth at its top
                    // edge to -2 at its bottom.
                    y += 2;
                    texY += 2;
                    renderer.startBuildingQuads();
                    renderer.addVertex(texWidth / 2F, y, -2 - iconExtrude, texWidth + texX, texY);
                    renderer.addVertex(-texWidth / 2F, y, -2 - iconExtrude, texX, texY);
                    renderer.addVertex(-texWidth / 2F, texHeight + y, -2, texX, texHeight + texY);
                    renderer.addVertex(texWidth / 2F, texHeight + y, -2, texWidth + texX, texHeight + texY);
                    renderer.build();

                    texWidth = 4 - defTexWidth / 2;
                    x = -(texWidth + defTexWidth) / 2F;
                    texX = 20;
                    renderer.startBuildingQuads();
                    renderer.addVertex(-texWidth / 2F + x, y, -2, texX, texY);
                    renderer.addVertex(-texWidth / 2F + x, texHeight + y, -2, texX, texHeight + texY);
                    renderer.addVertex(texWidth / 2F + x, texHeight + y, -2, texWidth + texX, texHeight + texY);
                    // Only the inner top corner is extruded here, at x = -3 on the left and x = 3
                    // on the right, so the sides close against the returning slope.
                    renderer.addVertex(texWidth / 2F + x, y, -2 - iconExtrude, texWidth + texX, texY);
                    renderer.build();

                    texX = defTexX;
                    texWidth = defTexWidth;
                    texWidth = 4 - defTexWidth / 2;
                    x = (texWidth + defTexWidth) / 2F;
                    texX = 28 - (defTexHeight - defTexWidth) / 2;
                    renderer.startBuildingQuads();
                    renderer.addVertex(texWidth / 2F + x, y, -2, texWidth + texX, texY);
                    renderer.addVertex(-texWidth / 2F + x, y, -2 - iconExtrude, texX, texY);
                    renderer.addVertex(-texWidth / 2F + x, texHeight + y, -2, texX, texHeight + texY);
                    renderer.addVertex(texWidth / 2F + x, texHeight + y, -2, texWidth + texX, texHeight + texY);
                    renderer.build();
                }
            }
        }
    }

    @Override
    protected boolean shouldRenderLast()
    {
        return opacity < 1;
    }

    @Override
    protected HeroEffectRenderer createRenderer()
    {
        return new Renderer(this);
    }

    private static class Renderer extends HeroEffectRenderer
    {
        private final BodyPart anchor;
        private final ShapeRenderer[] base;
        private final ShapeRenderer[] overlay;
        private final float opacity;

        public Renderer(HeroEffectChest effect)
        {
            anchor = effect.anchor;
            // The arrays are shared with the effect, not copied; a later load on the effect would
            // replace the effect's arrays, not these references.
            base = effect.base;
            overlay = effect.overlay;
            opacity = effect.opacity;
        }

        @Override
        public void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            // In hand rendering only a RIGHT_ARM anchor draws, and only passes that
            // renderer.isPassTextured accepts are drawn.
            if ((!hand || anchor == BodyPart.RIGHT_ARM) && renderer.isPassTextured(pass))
            {
                ModelRenderer r = anchor.getPart(model);

                pushAlpha(opacity, true, true);
                model.renderParts(entity, r, scale, anim -> {

                    // Pass 2 uses the second geometry set, sampled from rows at yOffset + 4; every
                    // other textured pass uses the first.
                    int i = pass == 2 ? 1 : 0;
                    float s = 1.1F;

                    pushTexture();
                    // The texture coordinates built in load index into whatever bindDefaultTexture
                    // binds for this pass.
                    renderer.bindDefaultTexture(pass);

                    glPushMatrix();
                    // With culling on, each quad shows from one side only, so the vertex order
                    // chosen in load decides which face is visible.
                    glEnable(GL_CULL_FACE);

                    r.func_78794_c(scale);
                    base[i].render(scale);

                    // Translating by the part's field_82906_o/p/q and field_78800_c/d/e * scale,
                    // scaling by 1.1 and then translating back centres the enlargement on that
                    // point instead of the origin.
                    glTranslatef(r.field_82906_o, r.field_82908_p, r.field_82907_q);
                    glTranslatef(r.field_78800_c * scale, r.field_78797_d * scale, r.field_78798_e * scale);
                    glScalef(s, s, s);
                    glTranslatef(-r.field_82906_o, -r.field_82908_p, -r.field_82907_q);
                    glTranslatef(-r.field_78800_c * scale, -r.field_78797_d * scale, -r.field_78798_e * scale);
                    // After scaling, the overlay is shifted by -0.5 * scale along y.
                    glTranslatef(0, -0.5F * scale, 0);

                    overlay[i].render(scale);

                    // Culling is turned off again and the matrix popped, undoing the changes made
                    // above.
                    glDisable(GL_CULL_FACE);
                    glPopMatrix();

                    popTexture();
                });
                popAlpha();
            }
        }
    }
}
