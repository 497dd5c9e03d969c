/*
 * Builds head antennae once, at load time, as a chain of flat textured quads and draws them on the
 * head anchor. load() splits an 8-pixel length into the configured number of segments, tilts each
 * by an equal share of angle, and parents each to the previous one so the bends add up. render()
 * commits nothing when the effect is invisible or no shape was built. The Renderer keeps a copy of
 * the settings and shares the built chain, drawing only on textured passes.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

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

import org.lwjgl.opengl.GL11;

public class HeroEffectAntennae extends HeroEffectJS
{
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.HEAD);

    private ShapeRenderer antennae;

    @Accessor.Desc("The cumulative angle in degrees that the antennae will bend forward by.")
    public float angle;

    @Accessor.Desc("How far back from the base of the forehead that these antennae will render, in pixels.")
    public float offset;

    /**
     * At 0 render() commits nothing; below 1 shouldRenderLast makes it render in the last group.
     */
    public float opacity = 1;
    /**
     * Read only by load(), which is why the setter is limited to init; a value of 0 or less builds
     * no shape.
     */
    private int segments = 8;

    @Accessor.ParamNames({"segments"})
    @Accessor.ParamDescs({"The number of segments"})
    @Accessor.Desc(""
            + "Sets how many segments make up these antennae, i.e. how many \"bends\" they will have.\n"
            + "\n"
            + "Can only be invoked during the init() phase.")
    public HeroEffectJS setSegments(int segments)
    {
        assertInit("setSegments");
        this.segments = segments;
        return this;
    }

    @Override
    public void render()
    {
        // antennae stays null when segments is 0 or less or load has not built it.
        if (opacity > 0 && antennae != null)
        {
            super.render();
        }
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        if (segments > 0)
        {
            ShapeRenderer[] shapes = new ShapeRenderer[segments];

            // Each segment tilts by an equal share and has an equal length: angle 40 with 8
            // segments gives 5 degrees and 1 pixel each, so the tip has turned 40 degrees.
            float radians = (float) Math.toRadians(angle / segments);
            float segmentLength = 8.0F / segments;

            for (int i = 0; i < segments; i++)
            {
                final int texX = 56;
                // Segments take consecutive strips of an 8-pixel column at u 56 on a 64x64
                // texture, moving up from v 8. With 8 segments, segment 0 maps v 7 to 8 and
                // segment 7 maps v 0 to 1.
                final float texY = 8 - segmentLength * i;

                shapes[i] = new ShapeRenderer(64, 64);
                shapes[i].startBuildingQuads();

                // Each quad is 8 pixels wide in X and extends upward (negative Y) by one segment
                // length; U runs from the +X edge to the -X edge.
                shapes[i].addVertex(4, -segmentLength, 0, texX, texY - segmentLength);
                shapes[i].addVertex(4, 0, 0, texX, texY);
                shapes[i].addVertex(-4, 0, 0, texX + 8, texY);
                shapes[i].addVertex(-4, -segmentLength, 0, texX + 8, texY - segmentLength);

                shapes[i].build();

                shapes[i].rotateAngleX = radians;

                if (i > 0)
                {
                    // A child's pivot sits at its parent's top edge, so each segment continues
                    // from the end of the previous one and adds its own tilt.
                    shapes[i].rotationPointY = -segmentLength;
                    shapes[i - 1].addChild(shapes[i]);
                }
            }

            // Only the root is stored; rendering it draws the children attached above.
            antennae = shapes[0];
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
        private final AnchorHolder anchor;
        private final ShapeRenderer antennae;

        private final float angle;
        private final float offset;
        private final float opacity;

        private Renderer(HeroEffectAntennae effect)
        {
            anchor = new AnchorHolder(effect.anchor);
            // The built chain is shared with the effect, not rebuilt.
            antennae = effect.antennae;

            angle = effect.angle;
            offset = effect.offset;
            opacity = effect.opacity;
        }

        @Override
        public void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            // Drawn only on textured passes and, in first-person hand rendering, only for a
            // right-arm anchor.
            if ((!hand || anchor.is(BodyPart.RIGHT_ARM)) && renderer.isPassTextured(pass))
            {
                // Paired with popAlpha below, so the opacity applies to this renderer only.
                pushAlpha(opacity, true, true);

                model.renderParts(entity, anchor, false, scale, (anim, postRender) ->
                {
                    // The default texture for the pass is bound inside a push/pop, so the previous
                    // binding is restored after each part.
                    pushTexture();
                    renderer.bindDefaultTexture(pass);

                    HolderAccess.primeAndApply(anchor, entity);

                    GL11.glPushMatrix();
                    postRender.run();
                    HolderAccess.postRender(anchor, false, scale);
                    // Moves up 8 pixels to the top of the head, then back by offset pixels along
                    // -Z, before drawing the chain.
                    GL11.glTranslatef(0, -8 * scale, -offset * scale);

                    antennae.render(scale);

                    GL11.glPopMatrix();
                    popTexture();
                });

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
