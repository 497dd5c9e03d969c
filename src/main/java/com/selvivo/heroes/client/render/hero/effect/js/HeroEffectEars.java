/*
 * Draws a pair of flat, angled ear quads on an anchored body part, which is the head by default.
 * load() builds the quad meshes once into static arrays that every instance shares, and render()
 * commits nothing until those meshes exist. Each render() call takes the current angle, inset,
 * opacity and anchor into a Renderer. The Renderer later draws both ears inside the model's part
 * callback, using the second mesh set when the pass is 2.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.shape.ShapeRenderer;
import com.selvivo.heroes.client.pack.js.hero.AnchorHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;

public class HeroEffectEars extends HeroEffectJS
{
    /**
     * Indices 0 and 1 hold two meshes with different texture offsets, and index 1 is drawn on pass
     * 2. The arrays are static, so they stay null until any instance runs load().
     */
    private static ShapeRenderer[] rightEar;
    private static ShapeRenderer[] leftEar;

    /**
     * The body part the ears follow; it is HEAD unless a script changes it.
     */
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.HEAD);

    @Accessor.Desc("The angle at which the ears angle outwards, in degrees.")
    public float angle;
    @Accessor.Desc("How far the ears stick into the head.")
    public float inset;
    /**
     * Zero or less makes render() commit nothing, and any value below 1 commits the effect with
     * the render-last flag.
     */
    public float opacity = 1.0F;

    public HeroEffectEars()
    {
    }

    @Override
    public void render()
    {
        // rightEar is null until load() has run, so nothing is committed before the meshes exist.
        if (opacity > 0.0F && rightEar != null)
        {
            super.render();
        }
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        // Both arrays are filled together, so checking one is enough, and later loads reuse the
        // meshes already built.
        if (rightEar == null)
        {
            rightEar = new ShapeRenderer[] { new ShapeRenderer(64, 64), new ShapeRenderer(64, 64) };
            leftEar = new ShapeRenderer[] { new ShapeRenderer(64, 64), new ShapeRenderer(64, 64) };

            for (int glint = 0; glint < 2; ++glint)
            {
                int texXR = 24;
                int texYR = 0;
                int texXL = 32;
                int texYL = 0;

                // Mesh 1 samples other 8 by 8 texture regions: the right ear reads from (32,8)
                // instead of (24,0), and the left ear from (48,8) instead of (32,0).
                if (glint == 1)
                {
                    texXR = 32;
                    texYR = 8;
                    texXL = 48;
                    texYL = 8;
                }

                // Right ear
                rightEar[glint].startBuildingQuads();
                // An 8 by 8 square in the x = 0 plane, with y and z each running from 0 to 8.
                rightEar[glint].addVertex(0F, 0F, 8F, texXR, texYR);
                rightEar[glint].addVertex(0F, 8F, 8F, texXR, texYR + 8);
                rightEar[glint].addVertex(0F, 8F, 0F, texXR + 8, texYR + 8);
                rightEar[glint].addVertex(0F, 0F, 0F, texXR + 8, texYR);
                rightEar[glint].build();

                // Left ear
                leftEar[glint].startBuildingQuads();
                // The same square as the right ear, but its corners are listed in reverse winding
                // order, so it faces the other way.
                leftEar[glint].addVertex(0F, 8F, 0F, texXL, texYL + 8);
                leftEar[glint].addVertex(0F, 8F, 8F, texXL + 8, texYL + 8);
                leftEar[glint].addVertex(0F, 0F, 8F, texXL + 8, texYL);
                leftEar[glint].addVertex(0F, 0F, 0F, texXL, texYL);
                leftEar[glint].build();
            }
        }
    }

    @Override
    protected boolean shouldRenderLast()
    {
        return opacity < 1.0F;
    }

    @Override
    protected HeroEffectRenderer createRenderer()
    {
        return new Renderer(this);
    }

    private static class Renderer extends HeroEffectRenderer
    {
        private final AnchorHolder anchor;

        private final float angle;
        private final float inset;
        private final float opacity;

        public Renderer(HeroEffectEars effect)
        {
            // Takes the effect's values at commit time, so a script can change them and call
            // render() again in the same frame to draw another pair of ears.
            this.anchor = new AnchorHolder(effect.anchor);

            this.angle = effect.angle;
            this.inset = effect.inset;
            this.opacity = effect.opacity;
        }

        @Override
        public void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            // During hand rendering only a RIGHT_ARM anchor draws; outside hand rendering any
            // anchor draws. In both cases it draws only on textured passes.
            if ((!hand || anchor.is(BodyPart.RIGHT_ARM)) && renderer.isPassTextured(pass))
            {
                pushAlpha(opacity, true, true);

                model.renderParts(entity, anchor, false, scale, (anim, postRender) ->
                {
                    int glint = pass == 2 ? 1 : 0;

                    pushTexture();
                    renderer.bindDefaultTexture(pass);
                    HolderAccess.primeAndApply(anchor, entity);

                    // There are two pushes. The inner one is popped after the right ear, so the
                    // left ear starts again from the state left by postRender.run(), and the outer
                    // pop then restores the caller's matrix.
                    glPushMatrix();
                    postRender.run();
                    glPushMatrix();

                    // Right ear
                    HolderAccess.postRender(anchor, false, scale);
                    // Inset moves both ears toward the centre: with inset 0.05 the right ear sits
                    // at x -0.201 and the left ear at 0.201. The two rotations use opposite signs,
                    // so the ears splay symmetrically.
                    glTranslatef(-0.251F + inset, -0.5F, -0.25F);
                    glRotatef(-angle, 0, 1, 0);
                    HeroEffectEars.rightEar[glint].render(scale);
                    glPopMatrix();

                    // Left ear
                    HolderAccess.postRender(anchor, true, scale);
                    glTranslatef(0.251F - inset, -0.5F, -0.25F);
                    glRotatef(angle, 0, 1, 0);
                    HeroEffectEars.leftEar[glint].render(scale);
                    glPopMatrix();

                    popTexture();
                });

                // Pairs with the pushAlpha above and must stay after renderParts.
                popAlpha();
            }
        }

        @Override
        protected boolean shouldIgnoreAnchorFP()
        {
            return anchor.shouldIgnoreAnchor();
        }
    }
}
