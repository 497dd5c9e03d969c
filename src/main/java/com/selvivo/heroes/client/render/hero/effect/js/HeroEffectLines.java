/*
 * Draws beam-style lines on pass 1, anchored to a body part, which is the right arm by default.
 * The lines come from a shape resource and from explicit line segments. Each render() call takes
 * the shape, beam renderer, colour, progress and opacity into a Renderer. At draw time, every
 * aspect of the chosen beam type draws all shape lines and all explicit lines between its own
 * preRender and postRender.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.js.hero.BeamRendererHolder;
import com.selvivo.heroes.client.pack.js.hero.CachedColor;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.ShapeHolder;
import com.selvivo.heroes.client.pack.json.beam.BeamAspect;
import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.shape.JsonShape;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;
import com.selvivo.heroes.util.function.QuadConsumer;

import java.util.List;

import javax.vecmath.Point2f;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

public class HeroEffectLines extends AbstractHeroEffectPositioned
{
    /**
     * Set by setShape; while it is null, render() commits nothing.
     */
    ShapeHolder shapeHolder;
    /**
     * Optional; when it is null or does not resolve, the heat vision beam is used.
     */
    BeamRendererHolder rendererHolder;

    public final CachedColor color = new CachedColor();
    /**
     * The fraction of each line drawn, measured from its start; 0 or less commits nothing.
     */
    public float progress = 1.0F;
    public float opacity = 1.0F;

    public HeroEffectLines()
    {
        super(BodyPart.RIGHT_ARM);
    }

    @Accessor.ParamNames("shape")
    @Accessor.ParamDescs("The shape resource object")
    @Accessor.Desc("Sets the shape to use when rendering the lines.")
    public HeroEffectJS setShape(ShapeHolder obj)
    {
        shapeHolder = obj;
        return this;
    }

    @Accessor.ParamNames("beamRenderer")
    @Accessor.ParamDescs("The beam renderer resource object")
    @Accessor.Desc("Sets the beam renderer to use when rendering the lines.")
    public HeroEffectJS setRenderer(BeamRendererHolder obj)
    {
        rendererHolder = obj;
        return this;
    }

    @Override
    public void render()
    {
        // Needs positive opacity and progress, and a shape holder that either resolves to a shape
        // or holds at least one explicit line.
        if (opacity > 0.0F && progress > 0.0F && shapeHolder != null
                && (HolderAccess.get(shapeHolder) != null || !HolderAccess.getLines(shapeHolder).isEmpty()))
        {
            super.render();
        }
    }

    @Override
    protected boolean shouldRenderLast()
    {
        // Lines are always committed with the render-last flag, whatever their opacity.
        return true;
    }

    @Override
    protected HeroEffectRenderer createRenderer()
    {
        return new Renderer(this);
    }

    private static class Renderer extends AbstractHeroEffectPositioned.Renderer
    {
        private final ShapeHolder shapeHolder;
        private final BeamRendererHolder rendererHolder;
        private final CachedColor color;
        private final float progress;
        private final float opacity;

        public Renderer(HeroEffectLines effect)
        {
            super(effect);

            this.shapeHolder = new ShapeHolder(effect.shapeHolder);
            // Kept as the same holder object, unlike the shape holder, which is rebuilt from the
            // effect's holder.
            this.rendererHolder = effect.rendererHolder;
            this.color = new CachedColor(effect.color);
            this.progress = effect.progress;
            this.opacity = effect.opacity;
        }

        @Override
        protected MirrorScalingMode getMirrorMode()
        {
            return MirrorScalingMode.SCALED;
        }

        @Override
        protected boolean canRenderPass(int pass)
        {
            return pass == 1;
        }

        private void render(Entity entity, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
        {
            JsonShape shape = HolderAccess.get(shapeHolder);
            List<ShapeHolder.Line> lines = HolderAccess.getLines(shapeHolder);
            JsonBeam type;

            // The assignment inside the condition leaves type set whenever the holder resolves.
            if (rendererHolder == null || (type = HolderAccess.get(rendererHolder)) == null)
            {
                type = SHResourceHandler.getHeatVisionBeam();
            }

            for (BeamAspect aspect : type.aspects)
            {
                // Shared by shape lines and explicit lines. It multiplies opacity by the aspect's
                // start and end values, so opacity 0.5 with a start of 0.8 gives 0.4. It also
                // passes scale/16, so a scale of 0.0625 becomes 0.00390625.
                QuadConsumer<Vec3, Vec3, Point2f, Long> func = (from, to, size, seed) -> aspect.renderer.render(entity, size, aspect.scale, seed, from, to, color.toVector(), opacity * aspect.opacityStart, opacity * aspect.opacityEnd, 1, 1, time, scale / 16, isClientPlayer, isFirstPerson, partialTicks);

                // Each aspect draws every line once, so a beam with three aspects draws each line
                // three times.
                aspect.renderer.preRender(true);

                if (shape != null)
                {
                    shape.dataFormat.format.renderLines(shape, entity, scale, progress, time, func);
                }

                for (ShapeHolder.Line line : lines)
                {
                    // Line coordinates are multiplied by scale before drawing.
                    Vec3 src = Vec3.func_72443_a(line.start.x * scale, line.start.y * scale, line.start.z * scale);
                    Vec3 dst = Vec3.func_72443_a(line.end.x * scale, line.end.y * scale, line.end.z * scale);

                    if (progress > 0.0F)
                    {
                        // The end point is interpolated between src and dst using progress;
                        // progress 1 leaves the full line.
                        dst = Vectors.interpolate(src, dst, progress);
                    }

                    func.accept(src, dst, line.size, line.seed);
                }

                aspect.renderer.postRender(true);
            }
        }

        @Override
        protected void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand)
        {
            boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(entity);
            // First person here means the client player with field_74320_O equal to 0.
            boolean isFirstPerson = isClientPlayer && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0;
            // The culling state is read before it is forced on, so it can be switched back off
            // afterwards only if it was off before.
            boolean cullFace = glGetBoolean(GL_CULL_FACE);
            // The alpha read here is restored, with the colour set to white, at the end.
            float alpha = SHRenderHelper.getAlpha();
            float partialTicks = FiskHeroes.proxy.getRenderTick();
            // Ticks lived plus partial ticks; for example, 100 and 0.25 give 100.25.
            float time = entity.field_70173_aa + partialTicks;

            glEnable(GL_CULL_FACE);
            pushTexture();

            // The mirrored flag is not used here; mirroring is left to renderAll and
            // getMirrorMode.
            super.renderAll(model, entity, pass, scale, hand, mirrored -> render(entity, time, scale, isClientPlayer, isFirstPerson, partialTicks));

            if (!cullFace)
            {
                glDisable(GL_CULL_FACE);
            }

            glColor4f(1, 1, 1, alpha);
            popTexture();
        }
    }
}
