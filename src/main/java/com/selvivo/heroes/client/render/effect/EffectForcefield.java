/*
 * Draws the forcefield props of the anchor's hero and removes the effect entry once no such prop
 * asks to render. doRender gathers the props whose shouldRender passes, sets up one shared
 * transform and GL state, and draws each prop at a scale of 0.0625. onUpdate repeats the same
 * filter and marks the entry for deletion when nothing passes or the entity has no hero iteration.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.RenderPropForcefield;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.opengl.GL11;

public enum EffectForcefield implements Effect
{
    INSTANCE;

    @Override
    public void doRender(Effect.Entry e, EntityLivingBase anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        HeroIteration iter = HeroTracker.iter(anchor);

        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, anchor);
            List<RenderPropForcefield> list = renderer.getProps(RenderPropForcefield.class, (Predicate<RenderPropForcefield>) t -> t.shouldRender(anchor));

            if (!list.isEmpty())
            {
                // Size factor relative to a height of 1.8, e.g. a height of 0.9 halves the
                // forcefield.
                float scale = anchor.field_70131_O / 1.8F;

                GL11.glPushMatrix();
                GL11.glTranslatef(0.0F, (float) Vectors.getOffset(anchor) - (isFirstPerson ? 0 : 0.21F * scale), 0.0F);
                // Negative y and z scales flip the axes to the orientation the prop renders
                // expect.
                GL11.glScalef(scale, -scale, -scale);
                GL11.glRotatef(SHRenderHelper.interpolate(anchor.field_70761_aq, anchor.field_70760_ar), 0.0F, 1.0F, 0.0F);
                SHRenderHelper.setupRenderHero(true);
                // Depth writes stay off while the props draw, so they don't hide what is drawn
                // after them; restored below together with the hero render setup.
                GL11.glDepthMask(false);

                if (isFirstPerson)
                {
                    // First person flips all axes and turns the view 180 degrees to undo the
                    // third-person orientation.
                    GL11.glScalef(-1.0F, -1.0F, -1.0F);
                    GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
                }

                for (RenderPropForcefield prop : list)
                {
                    prop.renderForcefield(anchor, 0.0625F);
                }

                SHRenderHelper.setupRenderHero(false);
                GL11.glDepthMask(true);
                GL11.glPopMatrix();
            }
        }
    }

    @Override
    public void onUpdate(Effect.Entry e, EntityLivingBase anchor)
    {
        HeroIteration iter = HeroTracker.iter(anchor);
        HeroRenderer renderer;

        // The entry survives only while at least one forcefield prop's shouldRender returns true
        // for this anchor.
        if (iter == null || (renderer = HeroRenderer.get(iter, anchor)).getPropStream(RenderPropForcefield.class, t -> t.shouldRender(anchor)).count() <= 0)
        {
            e.markForDeletion();
        }
    }
}
