/*
 * Lets a subclass wrap other effects inside its own GL setup. At render time the included effects
 * that have already rendered are split by shouldRenderLast, and each effect's renderer is
 * collected. Each group goes to the subclass's two-argument createRenderer and is committed to the
 * hero renderer with the matching last flag. The inner Renderer hands renderInternal a callback
 * that draws the overlay's own part, in the non-last group only, and then every wrapped renderer.
 * includeEffects must be called during init, before the included effects' render() calls matter.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;

public abstract class AbstractHeroEffectOverlay extends HeroEffectJS
{
    /**
     * Effects wrapped by this overlay; each includeEffects call replaces the whole list.
     */
    protected final List<HeroEffectJS> included = new ArrayList<>();

    @Accessor.ParamType("Array (HeroEffectJS)")
    @Accessor.ParamNames({"effects"})
    @Accessor.ParamDescs({"The effect(s) to be included"})
    @Accessor.Desc(""
            + "Marks the specified effect(s) to be included in this effect's rendering, allowing it to apply on top of them.\n"
            + "\n"
            + "Can only be invoked during the init() phase.")
    public void includeEffects(Object... effects)
    {
        assertInit("includeEffects");
        // Cleared first, so a second call replaces the previous selection instead of appending to
        // it.
        included.clear();

        for (Object obj : effects)
        {
            // Each argument is cast, so an argument that is not a HeroEffectJS throws
            // ClassCastException.
            included.add((HeroEffectJS) obj);
        }
    }

    @Override
    public void render()
    {
        // Only effects whose rendered flag is already set are wrapped, so they must run render()
        // before this overlay. partitioningBy always yields both keys. For example, three included
        // effects where two have rendered and one of those renders last give a true list of one
        // and a false list of one.
        Map<Boolean, List<HeroEffectRenderer>> map = included.stream().filter(t -> t.rendered).collect(Collectors.partitioningBy(HeroEffectJS::shouldRenderLast, Collectors.mapping(HeroEffectJS::createRenderer, Collectors.toList())));

        List<HeroEffectRenderer> list = map.get(true);

        // The last group is committed only when it is non-empty. The non-last group is always
        // committed, even empty, so the overlay's own part still draws.
        if (!list.isEmpty())
        {
            renderer.commitEffect(createRenderer(list, true), true);
        }

        renderer.commitEffect(createRenderer(map.get(false), false), false);
        // Marks this overlay as rendered so another overlay's filter can include it.
        rendered = true;
    }

    @Override
    protected final HeroEffectRenderer createRenderer()
    {
        // Renderers come from the two-argument overload; being final, this null-returning one
        // cannot be overridden by subclasses.
        return null;
    }

    protected abstract Renderer createRenderer(List<HeroEffectRenderer> wrapped, boolean last);

    protected static abstract class Renderer extends HeroEffectRenderer
    {
        protected final List<HeroEffectRenderer> wrapped;
        protected final boolean last;

        public Renderer(List<HeroEffectRenderer> wrapped, boolean last)
        {
            this.wrapped = wrapped;
            this.last = last;
        }

        @Override
        public final void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            renderInternal(renderer, model, entity, pass, () ->
            {
                // The own part is drawn only by the non-last renderer, so it is not drawn twice
                // when both groups are committed.
                if (!last)
                {
                    renderPart(renderer, model, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, runnable);
                }

                // Wrapped renderers are always called with pass 4, whatever pass this renderer
                // received.
                wrapped.forEach(t -> t.render(renderer, model, entity, 4, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, runnable));
            });
        }

        protected abstract void renderInternal(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, Runnable runnable);

        protected void renderPart(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            // The default own part is just the runnable received by render.
            runnable.run();
        }
    }
}
