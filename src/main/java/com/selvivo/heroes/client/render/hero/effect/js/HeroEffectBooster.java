/*
 * Draws a flame through SHRenderHooks.renderFire, with a length stretched by a speed value from
 * the entity's coordinate fields and a width that wobbles with a time-based sine wave. Scripts
 * configure the effect through setIcon, setSize and the public fields. createRenderer copies those
 * values into a fixed Renderer, which draws only on pass 1. render() skips the effect while
 * progress or opacity is zero or below, and shouldRenderLast asks for late rendering when the
 * flame is translucent or speed-scaled.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.IconHolder;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import javax.vecmath.Point2f;

import net.minecraft.entity.Entity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;

public class HeroEffectBooster extends AbstractHeroEffectPositioned
{
    /**
     * Null until setIcon is called; HolderAccess.bindIcons turns it into an array whose first two
     * entries feed renderFire.
     */
    private IconHolder iconHolder;
    /**
     * x scales the flame's width and y is its base length before speed is added; defaults are 2 by
     * 4.
     */
    private final Point2f size = new Point2f(2.0F, 4.0F);

    @Accessor.Desc("How far extended the flame is. 1.0 is fully extended.")
    public float progress = 1;
    public float opacity = 1;

    @Accessor.Desc("How much the width of the flame varies with time.")
    public float flutter = 1;

    @Accessor.Desc("How much the length of the flame varies with speed.")
    public float speedScale = 1;

    public HeroEffectBooster()
    {
        super(BodyPart.BODY);
    }

    @Accessor.ParamNames("icon")
    @Accessor.ParamDescs("The icon resource object")
    @Accessor.Desc("Sets the icon to use when rendering the flame.")
    public HeroEffectJS setIcon(IconHolder obj)
    {
        iconHolder = obj;
        return this;
    }

    @Accessor.ParamNames({ "x", "y" })
    @Accessor.ParamDescs({ "The X-component of the flame's size", "The Y-component of the flame's size" })
    @Accessor.Desc("Sets the base size of the flame.")
    public HeroEffectJS setSize(float x, float y)
    {
        // Changes the existing Point2f in place, so the Renderer constructor copies it to keep
        // renderers already created unaffected.
        size.set(x, y);
        return this;
    }

    @Override
    public void render()
    {
        if (progress > 0 && opacity > 0)
        {
            super.render();
        }
    }

    @Override
    protected boolean shouldRenderLast()
    {
        // Any positive speedScale forces late rendering even at full opacity, because alpha falls
        // as speed rises (see setAlpha in render).
        return opacity < 1 || speedScale > 0;
    }

    @Override
    protected HeroEffectRenderer createRenderer()
    {
        return new Renderer(this);
    }

    private static class Renderer extends AbstractHeroEffectPositioned.Renderer
    {
        private final IconHolder iconHolder;
        private final Point2f size;

        private final float progress;
        private final float opacity;

        private final float flutter;
        private final float speedScale;

        public Renderer(HeroEffectBooster effect)
        {
            super(effect);

            iconHolder = effect.iconHolder;
            // Copied because the effect's Point2f is changed in place by setSize.
            size = new Point2f(effect.size);

            progress = effect.progress;
            opacity = effect.opacity;

            flutter = effect.flutter;
            speedScale = effect.speedScale;
        }

        @Override
        protected boolean canRenderPass(int pass)
        {
            return pass == 1;
        }

        @Override
        protected void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand)
        {
            // Depth writes are turned off for faint flames; glDepthMask(true) after drawing
            // restores them in every case.
            if (opacity < 0.6F)
            {
                glDepthMask(false);
            }

            pushTexture();

            IIcon[] icons = HolderAccess.bindIcons(iconHolder);
            // wave swings between -1/15 and 1/15, advancing three radians per unit of
            // field_70173_aa plus ClientRenderHandler.renderTick.
            double wave = Math.sin((entity.field_70173_aa + ClientRenderHandler.renderTick) * 3) / 15D;
            double vel = 0;

            if (speedScale > 0)
            {
                // Distance between field_70169_q/r/s and field_70165_t/u/v; vel stays 0 when
                // speedScale is zero or negative.
                vel = Math.sqrt((entity.field_70169_q - entity.field_70165_t) * (entity.field_70169_q - entity.field_70165_t) + (entity.field_70167_r - entity.field_70163_u) * (entity.field_70167_r - entity.field_70163_u) + (entity.field_70166_s - entity.field_70161_v) * (entity.field_70166_s - entity.field_70161_v));
                // Passed through func_151237_a with bounds 0 and 8, then multiplied by speedScale.
                vel = MathHelper.func_151237_a(vel, 0, 8) * speedScale;
            }

            float mult = progress;
            mult = FiskMath.curve(mult);
            // With vel 0 and the default size.y of 4, this makes the length 4 * curve(progress),
            // before the wave term is subtracted.
            mult *= vel * 2 + size.y;
            // wave/3 is at most 1/45 in size, so the length only trembles slightly.
            mult -= wave / 3;

            // Example: flutter 1, wave 1/15, size.x 2 and scale 0.0625 give w = (16/15) * 2 *
            // 0.0625 ≈ 0.133.
            double w = (1 + wave * flutter) * size.x * scale;
            float f = 1;

            // f is fixed at 1, so alpha is opacity * max(0.6, 1 - vel/5): vel 0 keeps full
            // opacity, vel 1 gives 0.8, and vel 2 or more stays at 0.6.
            SHRenderHelper.setAlpha(opacity * Math.max(0.6F, f - (float) vel / 5));

            // Copied into final locals because the lambda below can only capture effectively final
            // values.
            final float left = (float) -w;
            final float top = mult;

            // The lambda ignores its mirrored argument and draws with the first two bound icons.
            super.renderAll(model, entity, pass, scale, hand, mirrored -> SHRenderHooks.renderFire(icons[0], icons[1], left, top));

            glDepthMask(true);
            // Color is reset to opaque white so the alpha set above does not carry over to later
            // draws.
            glColor4f(1, 1, 1, 1);

            popTexture();
        }
    }
}
