/*
 * Base for effects drawn at a body-part anchor with a settable offset, rotation and scale, and
 * optionally a mirrored second copy. The chained setters change the effect, while the inner
 * Renderer builds its own AnchorHolder from the effect's anchor and copies the vectors and mirror
 * flag when constructed. Its render() filters by pass and by first-person hand, then calls the
 * subclass render(). That method is expected to call renderAll, which builds the GL matrix for
 * each side and calls the consumer with true for the mirrored copy. MirrorScalingMode picks how
 * the mirrored copy's scale is applied.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.js.hero.AnchorHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.function.Consumer;

import javax.vecmath.Point3f;

import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public abstract class AbstractHeroEffectPositioned extends HeroEffectJS
{
    public final AnchorHolder anchor;

    protected final Point3f offset = new Point3f();
    protected final Point3f rotation = new Point3f();
    /**
     * Scale defaults to 1 on every axis, so an effect that never calls setScale keeps its size.
     */
    protected final Point3f renderScale = new Point3f(1, 1, 1);

    /**
     * When true, a second copy is drawn mirrored, either on the anchor's mirror part or beside the
     * anchor itself.
     */
    public boolean mirror;

    protected AbstractHeroEffectPositioned(BodyPart part)
    {
        anchor = new AnchorHolder(part);
    }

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

    public HeroEffectJS setScale(float x, float y, float z)
    {
        renderScale.set(x, y, z);
        return this;
    }

    /**
     * Uniform scale; setScale(2) is the same as setScale(2, 2, 2).
     */
    public HeroEffectJS setScale(float scale)
    {
        return setScale(scale, scale, scale);
    }

    protected static abstract class Renderer extends HeroEffectRenderer
    {
        private final AnchorHolder anchor;

        private final Point3f offset;
        private final Point3f rotation;
        private final Point3f renderScale;

        private final boolean mirror;

        public Renderer(AbstractHeroEffectPositioned effect)
        {
            anchor = new AnchorHolder(effect.anchor);

            offset = new Point3f(effect.offset);
            rotation = new Point3f(effect.rotation);
            renderScale = new Point3f(effect.renderScale);

            mirror = effect.mirror;
        }

        /**
         * Lets each subclass decide which passes it draws in; render() skips all other passes.
         */
        protected abstract boolean canRenderPass(int pass);

        protected abstract void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand);

        /**
         * Subclasses override this to choose how the mirrored copy is scaled; the default turns it
         * 180 degrees around Y.
         */
        protected MirrorScalingMode getMirrorMode()
        {
            return MirrorScalingMode.ROTATED;
        }

        protected final void renderAll(ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand, Consumer<Boolean> render)
        {
            // Mirroring is requested but the anchor has no mirror part, so both copies are drawn
            // from this one part's transform inside a single callback. The plain copy negates
            // offset.x and the mirrored copy keeps it: with offset.x 2 and scale 0.0625 they sit
            // at -0.125 and +0.125.
            if (!hand && mirror && !anchor.hasMirror())
            {
                model.renderParts(entity, anchor, false, scale, (anim, postRender) ->
                {
                    HolderAccess.primeAndApply(anchor, entity);
                    GL11.glPushMatrix();
                    {
                        postRender.run();
                        // Each copy has its own push/pop, so the mirrored copy starts again from
                        // the part transform rather than from the first copy's.
                        GL11.glPushMatrix();
                        {
                            HolderAccess.postRender(anchor, false, scale);
                            GL11.glTranslatef(-offset.x * scale, offset.y * scale, offset.z * scale);
                            SHRenderHelper.applyRotation(rotation, 1, 1, 1);
                            SHRenderHelper.applyScale(renderScale);
                            render.accept(false);
                        }
                        GL11.glPopMatrix();

                        GL11.glPushMatrix();
                        {
                            HolderAccess.postRender(anchor, true, scale);
                            GL11.glTranslatef(offset.x * scale, offset.y * scale, offset.z * scale);
                            // Negating the Y and Z rotation reflects the turn to match the
                            // X-flipped offset.
                            SHRenderHelper.applyRotation(rotation, 1, -1, -1);
                            getMirrorMode().consumer.accept(renderScale);
                            render.accept(true);
                        }
                        GL11.glPopMatrix();
                    }
                    GL11.glPopMatrix();
                });
            }
            else
            {
                // In first-person hand rendering, the plain copy is drawn only for a right-arm
                // anchor.
                if (!hand || anchor.is(BodyPart.RIGHT_ARM))
                {
                    model.renderParts(entity, anchor, false, scale, (anim, postRender) ->
                    {
                        HolderAccess.primeAndApply(anchor, entity);
                        GL11.glPushMatrix();
                        {
                            postRender.run();
                            HolderAccess.postRender(anchor, false, scale);
                            GL11.glTranslatef(-offset.x * scale, offset.y * scale, offset.z * scale);
                            SHRenderHelper.applyRotation(rotation, 1, 1, 1);
                            SHRenderHelper.applyScale(renderScale);
                            render.accept(false);
                        }
                        GL11.glPopMatrix();
                    });
                }

                // The mirrored copy goes on the anchor's mirror part (renderParts with true). In
                // hand rendering this happens only for a left-arm anchor.
                if (mirror && anchor.hasMirror() && (!hand || anchor.is(BodyPart.LEFT_ARM)))
                {
                    model.renderParts(entity, anchor, true, scale, (anim, postRender) ->
                    {
                        HolderAccess.primeAndApply(anchor, entity);
                        GL11.glPushMatrix();
                        {
                            postRender.run();
                            HolderAccess.postRender(anchor, true, scale);
                            GL11.glTranslatef(offset.x * scale, offset.y * scale, offset.z * scale);
                            SHRenderHelper.applyRotation(rotation, 1, -1, -1);
                            getMirrorMode().consumer.accept(renderScale);
                            render.accept(true);
                        }
                        GL11.glPopMatrix();
                    });
                }
            }
        }

        @Override
        public final void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            // Hand rendering passes only for a right-arm anchor, or a left-arm anchor with mirror
            // set. Otherwise the pass check alone decides.
            if (canRenderPass(pass) && (!hand || anchor.is(BodyPart.RIGHT_ARM) || mirror && anchor.is(BodyPart.LEFT_ARM)))
            {
                render(renderer, model, entity, pass, scale, hand);
            }
        }

        @Override
        protected boolean shouldIgnoreAnchorFP()
        {
            return anchor.shouldIgnoreAnchor();
        }
    }

    public static enum MirrorScalingMode
    {
        /**
         * NONE scales the mirrored copy exactly like the plain one.
         */
        NONE(t -> SHRenderHelper.applyScale(t)),
        /**
         * SCALED negates the X scale, flipping the geometry instead of turning it.
         */
        SCALED(t -> GL11.glScalef(-t.x, t.y, t.z)),
        /**
         * ROTATED turns the copy 180 degrees about Y before scaling, so it faces the other way
         * without negative scale.
         */
        ROTATED(t ->
        {
            GL11.glRotatef(180, 0, 1, 0);
            SHRenderHelper.applyScale(t);
        });

        /**
         * Private, but Renderer can read it because both are nested in the same outer class.
         */
        private final Consumer<Point3f> consumer;

        MirrorScalingMode(Consumer<Point3f> c)
        {
            consumer = c;
        }
    }
}
