/*
 * Draws a textured triangle membrane between each of two arm parts and the side of the torso part.
 * The effect's texture, unfold and opacity are frozen into a Renderer. That Renderer binds the
 * texture and, inside renderParts for field_78115_e, calls renderSuit. renderSuit maps fixed
 * pixel-space points through each part's transform with computePoints, then emits a front and a
 * back face per arm through the Tessellator.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.util.Vectors;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectWingsuit extends HeroEffectJS
{
    public final MultiTexture texture = MultiTexture.undefined();

    @Accessor.Desc("How unfolded this wingsuit is.")
    public float unfold = 1;
    public float opacity = 1;

    @Override
    public void render()
    {
        // Nothing is drawn if unfold or opacity is zero or below.
        if (unfold > 0 && opacity > 0)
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

    private static class Renderer extends HeroEffectRenderer
    {
        private final MultiTexture texture;
        private final float unfold, opacity;

        public Renderer(HeroEffectWingsuit effect)
        {
            texture = MultiTexture.copy(effect.texture);
            unfold = effect.unfold;
            opacity = effect.opacity;
        }

        @Override
        public void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            // The suit never draws in hand view. It also skips texture passes that have no texture
            // for that pass.
            if (hand || (HeroRenderer.Pass.isTexturePass(pass) && !texture.hasTexture(pass)))
            {
                return;
            }

            // Cull, alpha and texture state are pushed in that order and popped in reverse order.
            pushCull(true);
            pushAlpha(opacity, true, true);
            pushTexture();

            renderer.bindTexture(entity, texture, pass);
            model.renderParts(entity, model.field_78115_e, scale, (anim) ->
            {
                renderSuit(model, entity, scale);
            });

            popTexture();
            popAlpha();
            popCull();
        }

        private void renderSuit(ModelBipedMultiLayer model, Entity entity, float scale)
        {
            Tessellator tessellator = Tessellator.field_78398_a;
            ModelRenderer[] arms = {model.field_78112_f, model.field_78113_g};

            // One matrix is reused for every part, and computePoints pushes and pops around each
            // capture.
            Matrix m = new Matrix();

            // The UV region spans 25 by 32 pixels of a 64-pixel texture, so texW is 0.390625 and
            // texH is 0.5.
            float texW = 25 / 64F, texH = 32 / 64F;
            float u = 0, du = texW;
            // p[0] is the torso point paired with arms[0], and p[1] with arms[1].
            Point3f[] p = {new Point3f(-4, 17, 0), new Point3f(4, 17, 0)};
            computePoints(model.field_78115_e, m, scale, p[0], p[1]);

            for (int i = 0; i < arms.length; ++i)
            {
                // j is 1 for the first arm and -1 for the second, which mirrors the x of the arm
                // points.
                int j = 1 - i * 2;
                Point3f r1 = new Point3f(j, -1, 0);
                Point3f r2 = new Point3f(j, 8, 0);
                computePoints(arms[i], m, scale, r1, r2);

                // The back face below reuses this normal negated.
                Point3f n = Vectors.computeNormals(r1, r2, p[i]);

                tessellator.func_78371_b(GL11.GL_TRIANGLES);

                if (unfold < 1)
                {
                    // rm comes from Vectors.interpolate between r1 and Vectors.avg(r2, p[i]) by
                    // unfold. Each face then becomes two triangles that meet at rm.
                    Point3f rm = Vectors.interpolate(r1, Vectors.avg(r2, p[i]), unfold);
                    tessellator.func_78375_b(n.x, n.y, n.z);
                    tessellator.func_78374_a(r1.x, r1.y, r1.z, u, 0);
                    tessellator.func_78374_a(r2.x, r2.y, r2.z, u, texH);
                    tessellator.func_78374_a(rm.x, rm.y, rm.z, u + texW / 2, texH);

                    tessellator.func_78374_a(rm.x, rm.y, rm.z, u + texW / 2, texH);
                    tessellator.func_78374_a(p[i].x, p[i].y, p[i].z, u + texW, texH);
                    tessellator.func_78374_a(r1.x, r1.y, r1.z, u, 0);

                    // The back face moves to the next UV column. On the first arm, the front
                    // starts at u = 0 and the back at u = texW.
                    u += du;
                    tessellator.func_78375_b(-n.x, -n.y, -n.z);
                    tessellator.func_78374_a(rm.x, rm.y, rm.z, u + texW / 2, texH);
                    tessellator.func_78374_a(r2.x, r2.y, r2.z, u, texH);
                    tessellator.func_78374_a(r1.x, r1.y, r1.z, u, 0);

                    tessellator.func_78374_a(r1.x, r1.y, r1.z, u, 0);
                    tessellator.func_78374_a(p[i].x, p[i].y, p[i].z, u + texW, texH);
                    tessellator.func_78374_a(rm.x, rm.y, rm.z, u + texW / 2, texH);
                }
                else
                {
                    tessellator.func_78375_b(n.x, n.y, n.z);
                    tessellator.func_78374_a(r1.x, r1.y, r1.z, u, 0);
                    tessellator.func_78374_a(r2.x, r2.y, r2.z, u, texH);
                    tessellator.func_78374_a(p[i].x, p[i].y, p[i].z, u + texW, texH);

                    u += du;
                    tessellator.func_78375_b(-n.x, -n.y, -n.z);
                    tessellator.func_78374_a(p[i].x, p[i].y, p[i].z, u + texW, texH);
                    tessellator.func_78374_a(r2.x, r2.y, r2.z, u, texH);
                    tessellator.func_78374_a(r1.x, r1.y, r1.z, u, 0);
                }

                // Draws this arm's triangles, so there is one draw per arm.
                tessellator.func_78381_a();

                // The second arm starts its front at texW and then steps back to 0, which swaps
                // the front and back columns of the first arm.
                u = texW;
                du *= -1;
            }
        }

        private void computePoints(ModelRenderer r, Matrix m, float scale, Point3f p1, Point3f p2)
        {
            // r.field_78806_j is forced to true only for the capture, and its earlier value is
            // restored after.
            boolean prev = r.field_78806_j;
            r.field_78806_j = true;

            // The points start in pixels and are scaled first, then transformed in place by the
            // matrix that Mocap.capture builds. The caller's Point3f objects hold the results.
            p1.scale(scale);
            p2.scale(scale);

            m.push();
            {
                Mocap.capture(r, m, scale);
                m.transform(p1);
                m.transform(p2);
            }
            m.pop();

            r.field_78806_j = prev;
        }
    }
}
