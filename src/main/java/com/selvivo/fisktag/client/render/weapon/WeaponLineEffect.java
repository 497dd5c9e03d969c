/*
 * Draws script-configured lines for a weapon as beams. A script sets the offset, rotation, scale,
 * shape and beam renderer through the chainable setters. It then calls render() during its render
 * phase, which only marks the effect for drawing. Later, renderAll walks the owning
 * JSWeaponRenderer's lines list, draws each marked effect with doRender and clears every flag. An
 * effect must therefore be requested again each frame to stay visible.
 */
package com.selvivo.fisktag.client.render.weapon;

import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.pack.js.hero.BeamRendererHolder;
import com.selvivo.heroes.client.pack.js.hero.CachedColor;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.ShapeHolder;
import com.selvivo.heroes.client.pack.json.beam.BeamAspect;
import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.client.pack.json.shape.JsonShape;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;
import com.selvivo.heroes.util.function.QuadConsumer;

import java.util.List;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

@Accessor("JS Renderer Resources")
public class WeaponLineEffect
{
    /**
     * Set by setShape. If it is null, render() never marks the effect, so nothing is drawn.
     */
    ShapeHolder shapeHolder;
    /**
     * May stay null: doRender then falls back to the heat vision beam type.
     */
    BeamRendererHolder rendererHolder;
    public final CachedColor color = new CachedColor();

    /**
     * Fraction of each line's length that is drawn. A value of zero or below stops render() from
     * marking the effect.
     */
    public float progress = 1.0F;
    public float opacity = 1.0F;

    protected final Point3f offset = new Point3f();
    protected final Point3f rotation = new Point3f();
    protected final Point3f renderScale = new Point3f(1, 1, 1);
    /**
     * Set by render() and cleared by renderAll after every pass, whether or not the effect was
     * drawn.
     */
    boolean render;

    public WeaponLineEffect setOffset(float x, float y, float z)
    {
        offset.set(x, y, z);
        return this;
    }

    public WeaponLineEffect setRotation(float x, float y, float z)
    {
        rotation.set(x, y, z);
        return this;
    }

    public WeaponLineEffect setScale(float x, float y, float z)
    {
        renderScale.set(x, y, z);
        return this;
    }

    public WeaponLineEffect setScale(float scale)
    {
        return setScale(scale, scale, scale);
    }

    @Accessor.ParamNames({"shape"})
    @Accessor.ParamDescs({"The shape resource object"})
    @Accessor.Desc("Sets the shape to use when rendering the lines.")
    public WeaponLineEffect setShape(ShapeHolder obj)
    {
        shapeHolder = obj;
        return this;
    }

    @Accessor.ParamNames({"beamRenderer"})
    @Accessor.ParamDescs({"The beam renderer resource object"})
    @Accessor.Desc("Sets the beam renderer to use when rendering the lines.")
    public WeaponLineEffect setRenderer(BeamRendererHolder obj)
    {
        rendererHolder = obj;
        return this;
    }

    @Accessor.Desc("Renders this effect in its current state. \n\nONLY invoke during the render() phase!")
    public void render()
    {
        // The effect is marked only if something can appear: nonzero opacity and progress, plus a
        // shape holder that resolves to shape data or carries at least one explicit line.
        if (opacity > 0.0F && progress > 0.0F && shapeHolder != null && (HolderAccess.get(shapeHolder) != null || !HolderAccess.getLines(shapeHolder).isEmpty()))
        {
            render = true;
        }
    }

    private void doRender(EntityLivingBase entity, ItemStack stack, FiskTagWeapon weapon, float time, float partialTicks, boolean isClientPlayer, boolean isFirstPerson)
    {
        // Shape and line coordinates are in sixteenths of a block, so an offset of (16, 0, 0)
        // moves the lines by -1 on x; x is negated while y and z keep their sign.
        final float scale = 1.0f / 16.0f;

        GL11.glPushMatrix();
        GL11.glTranslatef(-offset.x * scale, offset.y * scale, offset.z * scale);
        SHRenderHelper.applyRotation(rotation, 1.0F, 1.0F, 1.0F);
        SHRenderHelper.applyScale(renderScale);
        JsonShape shape = HolderAccess.get(shapeHolder);
        List<ShapeHolder.Line> lines = HolderAccess.getLines(shapeHolder);
        JsonBeam type;

        // Covers both a renderer that was never set and a holder whose beam data does not resolve.
        if (rendererHolder == null || (type = HolderAccess.get(rendererHolder)) == null)
        {
            type = SHResourceHandler.getHeatVisionBeam();
        }

        for (BeamAspect aspect : type.aspects)
        {
            // Wraps one aspect's renderer so that shape lines and explicit lines draw the same
            // way. The aspect's start and end opacity are scaled by the effect opacity, so 0.5
            // times 0.8 gives 0.4.
            QuadConsumer<Vec3, Vec3, Point2f, Long> func = (start, end, size, seed) -> aspect.renderer
                    .render(entity, size, aspect.scale, seed, start, end, color.toVector(), opacity * aspect.opacityStart, opacity * aspect.opacityEnd, 1.0F, 1.0F, time, scale, isClientPlayer, isFirstPerson, partialTicks);

            // The pre and post calls bracket every line of one aspect. The whole shape and all
            // lines are drawn again for each aspect in the beam type.
            aspect.renderer.preRender(true);

            if (shape != null)
            {
                shape.dataFormat.format.renderLines(shape, entity, scale, progress, time, func);
            }

            for (ShapeHolder.Line line : lines)
            {
                // Endpoints are scaled from sixteenths to block units before the progress cut is
                // applied.
                Vec3 src = Vec3.func_72443_a(line.start.x * scale, line.start.y * scale, line.start.z * scale);
                Vec3 dst = Vec3.func_72443_a(line.end.x * scale, line.end.y * scale, line.end.z * scale);

                // Moves the end point by interpolating between the start and the end by progress.
                if (progress > 0)
                {
                    dst = Vectors.interpolate(src, dst, progress);
                }

                func.accept(src, dst, line.size, line.seed);
            }

            aspect.renderer.postRender(true);
        }

        GL11.glPopMatrix();
    }

    static void renderAll(EntityLivingBase entity, ItemStack stack, FiskTagWeapon weapon, JSWeaponRenderer js)
    {
        // All GL setup is skipped unless at least one effect is flagged. If the entity is null,
        // the flags are not cleared here and carry over to the next call.
        if (entity != null && js.lines.stream().anyMatch(t -> t.render))
        {
            boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(entity);
            // First person counts only for the client player with the camera view setting at 0.
            boolean isFirstPerson = isClientPlayer && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0;
            // Saves the cull-face state so it can be restored after face culling is forced on
            // below.
            boolean flag = GL11.glGetBoolean(GL11.GL_CULL_FACE);
            float alpha = SHRenderHelper.getAlpha();
            float partialTicks = FiskHeroes.proxy.getRenderTick();
            float time = entity.field_70173_aa + partialTicks;

            SHRenderHelper.setupRenderHero(true);
            GL11.glEnable(GL11.GL_CULL_FACE);

            for (WeaponLineEffect effect : js.lines)
            {
                if (effect.render)
                {
                    effect.doRender(entity, stack, weapon, time, partialTicks, isClientPlayer, isFirstPerson);
                }

                // Cleared for every effect, so each frame starts unflagged.
                effect.render = false;
            }

            if (!flag)
            {
                GL11.glDisable(GL11.GL_CULL_FACE);
            }

            // Restores full white with the alpha read before drawing, because the beam renderers
            // may change the current color.
            GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
            SHRenderHelper.finishRenderHero(true);
        }
    }
}
