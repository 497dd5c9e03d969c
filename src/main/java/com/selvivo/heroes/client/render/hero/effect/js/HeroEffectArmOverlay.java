/*
 * Draws a textured copy of one or both arms that can be pushed and turned away from the real arm,
 * with progress easing between rest and the configured offset and rotation. setSide, setOffset and
 * setRotation configure the effect, and the Renderer copies these settings when built. For each
 * chosen arm it saves the arm's rotation and position, zeroes them, applies its own transform,
 * draws the arm and its layer, then restores the saved values. Opacity below 1 makes it render in
 * the last group.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.util.FiskMath;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectArmOverlay extends HeroEffectJS
{
    public final MultiTexture texture = MultiTexture.undefined();

    private RenderSide renderSide = RenderSide.RIGHT;
    private final Point3f offset = new Point3f();
    private final Point3f rotation = new Point3f();

    @Accessor.Desc(""
            + "How far extended this overlay is. More specifically, as 'progress' approaches 1.0, the offset and rotation of the effect approaches those set by the setOffset() and setRotation() functions.")
    public float progress = 1;
    public float opacity = 1;

    @Accessor.ParamNames({"side"})
    @Accessor.Desc(""
            + "Sets the side on which to render this overlay. Accepted values are \"LEFT\", \"RIGHT\", and \"BOTH\".")
    public HeroEffectJS setSide(String s)
    {
        // Only the exact strings "BOTH" and "LEFT" are recognised; any other string, including
        // lower case, gives RIGHT.
        renderSide = s.equals("BOTH") ? RenderSide.BOTH : s.equals("LEFT") ? RenderSide.LEFT : RenderSide.RIGHT;
        return this;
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

    @Override
    public void render()
    {
        // At zero opacity nothing is committed.
        if (opacity > 0)
        {
            super.render();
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

    private static enum RenderSide
    {
        RIGHT, LEFT, BOTH;

        public boolean hasRight()
        {
            return this == RIGHT || this == BOTH;
        }

        public boolean hasLeft()
        {
            return this == LEFT || this == BOTH;
        }
    }

    private static class Renderer extends HeroEffectRenderer
    {
        private final MultiTexture texture;
        private final RenderSide renderSide;

        private final Point3f offset;
        private final Point3f rotation;

        private final float progress;
        private final float opacity;

        public Renderer(HeroEffectArmOverlay effect)
        {
            texture = MultiTexture.copy(effect.texture);
            renderSide = effect.renderSide;

            offset = new Point3f(effect.offset);
            rotation = new Point3f(effect.rotation);

            progress = effect.progress;
            opacity = effect.opacity;
        }

        @Override
        public void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            // Hand rendering needs the right side. On texture passes the effect is skipped when
            // its texture has nothing for that pass.
            if ((!hand || renderSide.hasRight()) && (!HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass)))
            {
                float mult = progress;
                // Pass 2 uses layer index 1 of the arm layers; every other pass uses index 0.
                int i = pass == 2 ? 1 : 0;

                // The easing curve applies only to positive progress. At 0 or below the transform
                // block in render is skipped and the arm draws in place.
                if (mult > 0)
                {
                    mult = FiskMath.curve(mult);
                }

                pushAlpha(opacity, true, true);
                pushTexture();

                renderer.bindTexture(entity, texture, pass);

                if (renderSide.hasRight())
                {
                    // The right arm uses mirrorX -1 and the left uses 1, so the X parts of the
                    // offset and pivot point in opposite directions on each side.
                    renderParts(model, model.field_78112_f, model.bipedRightArmL2[i], entity, scale, mult, -1);
                }

                // The left arm is never drawn in first-person hand rendering.
                if (!hand && renderSide.hasLeft())
                {
                    renderParts(model, model.field_78113_g, model.bipedLeftArmL2[i], entity, scale, mult, 1);
                }

                popTexture();
                popAlpha();
            }
        }

        protected void renderParts(ModelBipedMultiLayer model, ModelRenderer part, ModelRenderer layer, Entity entity, float scale, float mult, int mirrorX)
        {
            model.renderParts(entity, part, scale, anim -> render(model, part, layer, entity, scale, mult, mirrorX));
        }

        protected void render(ModelBipedMultiLayer model, ModelRenderer part, ModelRenderer layer, Entity entity, float scale, float mult, int mirrorX)
        {
            // The part's pose is saved here and written back after drawing, so later rendering
            // sees the arm unchanged.
            float[] rot = {part.field_78795_f, part.field_78796_g, part.field_78808_h};
            float[] pos = {part.field_78800_c, part.field_78797_d, part.field_78798_e};

            GL11.glPushMatrix();
            {
                // Puts the part's current pose into the matrix first, then zeroes the fields, so
                // drawing the part below does not apply that pose a second time.
                part.func_78794_c(scale);
                part.field_78795_f = 0;
                part.field_78796_g = 0;
                part.field_78808_h = 0;
                part.func_78793_a(0, 0, 0);

                // The layer is synced to the zeroed part so both draw from the same pose.
                ModelBipedMultiLayer.sync(part, layer);

                if (mult > 0)
                {
                    // Offset and rotation grow with the eased progress. With offset y 2, mult 0.5
                    // and scale 0.0625 the shift is 0.0625; rotations are applied in Z, Y, X
                    // order.
                    GL11.glTranslatef(offset.x * mult * scale * mirrorX, offset.y * mult * scale, offset.z * mult * scale);
                    GL11.glRotatef(mult * rotation.z, 0, 0, 1);
                    GL11.glRotatef(mult * rotation.y, 0, 1, 0);
                    GL11.glRotatef(mult * rotation.x, 1, 0, 0);
                    // Enlarges the copy by up to 1% at full progress. It scales about a point 2
                    // pixels out (mirrored per side) and 4 pixels down, by translating there,
                    // scaling and translating back.
                    float s = 1 + mult * 0.01F;
                    GL11.glTranslatef(2 * scale * mirrorX, 4 * scale, 0);
                    GL11.glScalef(s, s, s);
                    GL11.glTranslatef(-2 * scale * mirrorX, -4 * scale, 0);
                }

                part.func_78785_a(scale);
                layer.func_78785_a(scale);
            }
            GL11.glPopMatrix();

            part.field_78795_f = rot[0];
            part.field_78796_g = rot[1];
            part.field_78808_h = rot[2];

            part.func_78793_a(pos[0], pos[1], pos[2]);

            // Syncs the layer again with the restored part, so it does not keep the zeroed pose.
            ModelBipedMultiLayer.sync(part, layer);
        }
    }
}
