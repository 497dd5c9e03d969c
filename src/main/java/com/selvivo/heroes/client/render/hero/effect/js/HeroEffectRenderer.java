/*
 * Base for effect renderers. It provides save and restore helpers for the bound 2D texture, face
 * culling and alpha, which subclasses wrap around their drawing. Each helper keeps only one saved
 * value in a field. On one object, a push must therefore be matched by its pop before the same
 * kind is pushed again, or the first saved value is lost.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public abstract class HeroEffectRenderer implements HeroRenderer.Pass
{
    /**
     * Stays -1 until pushTexture has run once. While it is -1, popTexture rebinds nothing.
     */
    private int prevTexture = -1;
    private boolean prevCullFace;
    /**
     * Null when pushAlpha changed nothing, which makes popAlpha do nothing.
     */
    private Float prevAlpha;

    /**
     * runnable is the caller's draw callback. Some effects run it with their own state applied.
     */
    public abstract void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable);

    protected boolean shouldIgnoreAnchorFP()
    {
        return false;
    }

    protected void pushTexture()
    {
        prevTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
    }

    protected void popTexture()
    {
        if (prevTexture != -1)
        {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, prevTexture);
        }
    }

    protected void pushCull(boolean enable)
    {
        prevCullFace = GL11.glGetBoolean(GL11.GL_CULL_FACE);

        if (enable)
        {
            GL11.glEnable(GL11.GL_CULL_FACE);
        }
        else
        {
            GL11.glDisable(GL11.GL_CULL_FACE);
        }
    }

    protected void popCull()
    {
        if (prevCullFace)
        {
            GL11.glEnable(GL11.GL_CULL_FACE);
        }
        else
        {
            GL11.glDisable(GL11.GL_CULL_FACE);
        }
    }

    protected void pushAlpha(float opacity, boolean preserve, boolean multiply)
    {
        // An opacity of 1 or above changes nothing and leaves prevAlpha null.
        if (opacity < 1)
        {
            if (preserve)
            {
                prevAlpha = SHRenderHelper.getAlpha();

                // Multiplying combines this opacity with an outer alpha, so opacity 0.5 under
                // alpha 0.8 becomes 0.4.
                if (multiply)
                {
                    opacity *= prevAlpha;
                }
                SHRenderHelper.setAlpha(opacity);
            }
            else
            {
                // Without preserve, the previous alpha is taken to be 1 and the colour is set to
                // white at the given opacity.
                prevAlpha = 1.0F;
                GL11.glColor4f(1, 1, 1, opacity);
            }

            // Depth writes stop below 0.6. The test uses the value after any multiply, so the 0.4
            // above would turn them off.
            if (opacity < 0.6F)
            {
                GL11.glDepthMask(false);
            }
        }
    }

    protected void pushAlpha(float opacity, boolean preserve)
    {
        pushAlpha(opacity, preserve, false);
    }

    protected void popAlpha()
    {
        if (prevAlpha != null)
        {
            SHRenderHelper.setAlpha(prevAlpha);
            // The depth mask is turned back on whenever alpha was pushed, even if opacity stayed
            // at or above 0.6.
            GL11.glDepthMask(true);
            prevAlpha = null;
        }
    }
}
