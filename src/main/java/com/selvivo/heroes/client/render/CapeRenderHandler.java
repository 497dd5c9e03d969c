/*
 * Draws one cape as a grid of textured quads attached to a model part. The grid size comes from
 * the mesh resolution, and the swing is taken from the entity's Cape state and blended toward a
 * fixed 6-degree tilt by rigid. Each column is built top to bottom, with every lower row bent
 * further about the X axis by an accumulating flutter angle. The finished quads are copied with a
 * U offset and flipped before drawing. The GL matrix push and cull-face enable are undone at the
 * end.
 */
package com.selvivo.heroes.client.render;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.shape.ShapeFactory;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.MeshHolder;
import com.selvivo.heroes.client.pack.js.mesh.Mesh;
import com.selvivo.heroes.client.pack.js.mesh.MeshResolution;
import com.selvivo.heroes.client.pack.js.mesh.MeshVertex;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import javax.vecmath.AxisAngle4d;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

public class CapeRenderHandler
{
    public static void renderCape(HeroRendererJS renderer, ModelBipedMultiLayer model, ModelRenderer r, Entity entity, int pass, MeshHolder mesh, MultiTexture texture, BodyPart anchor, float rigid, float texLength, float texWidth)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        MeshResolution res = new MeshResolution();

        // These factors scale the UVs, so v spans 0..texLength/32 and u spans 0..texWidth/64 on
        // the front face.
        float f4 = texLength / 32;
        float f5 = texWidth / 64;

        HolderAccess.loadData(mesh, entity, texWidth, texLength, res);
        float vT = Mesh.getWidth(res);
        float vS = Mesh.getLength(res);

        // A non-positive resolution falls back to half the texture width for columns and the full
        // texture length for rows.
        if (vT <= 0)
        {
            vT = texWidth / 2;
        }

        if (vS <= 0)
        {
            vS = texLength;
        }

        // Pushed here and popped at the end; the cape geometry depends on r's transform applied
        // next.
        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_CULL_FACE);
        r.func_78794_c(0.0625F);
        GL11.glTranslatef(0, -0.02F, 0.1575F);

        float curve, offsetY, swingDegree;
        double y;

        Cape cape = Cape.get(entity);
        // The local names differ from the fields: curve holds the cape's angle and offsetY its
        // flare.
        curve = SHRenderHelper.interpolate(cape.angle, cape.prevAngle);
        offsetY = SHRenderHelper.interpolate(cape.flare, cape.prevFlare);
        swingDegree = curve;

        float flutter = 0;

        if (rigid < 1)
        {
            // The per-row bend is (cos(curve * 1.5) - 1) / vS * 40 degrees, converted to radians
            // and scaled by 1 - rigid, so rigid 1 gives no bend.
            flutter = (float)Math.toRadians((MathHelper.func_76134_b(SHRenderHelper.interpolate(cape.curve, cape.prevCurve) * 1.5F) - 1) / vS * 40) * (1 - rigid);

            if (entity instanceof EntityLivingBase)
            {
                float scale = Vars.SCALE.interpolate(entity).floatValue();
                y = Vectors.getOffset((EntityLivingBase)entity) - 0.21F * entity.field_70131_O / 1.8F;

                double entityX = SHRenderHelper.interpolate(entity.field_70165_t, entity.field_70142_S);
                double entityY = SHRenderHelper.interpolate(entity.field_70163_u, entity.field_70137_T) + y;
                double entityZ = SHRenderHelper.interpolate(entity.field_70161_v, entity.field_70136_U);

                Matrix m = new Matrix();
                Mocap.setup((EntityLivingBase)entity, m, scale, entityX, entityY, entityZ, ClientRenderHandler.renderTick);

                AxisAngle4d axisAngle = m.getAngle();
                float degree = (float)(Math.toDegrees(axisAngle.angle) * axisAngle.x);
                degree = MathHelper.func_76142_g(degree - 180);

                // The swing is the cape angle relative to the body angle, bounded to 0..160, plus
                // a term driven by an interpolated entity field.
                swingDegree = MathHelper.func_76131_a(curve - degree, 0, 160);
                swingDegree += MathHelper.func_76126_a(SHRenderHelper.interpolate(((EntityLivingBase)entity).field_70721_aZ, ((EntityLivingBase)entity).field_70722_aY) * 10);
            }

            // Flare lifts the cape: at flare 0 this adds 6 degrees, and at flare 1 it subtracts 4.
            swingDegree -= offsetY * offsetY * 10 - 6;

            // rigid blends the swing toward the fixed 6-degree tilt used by the non-flexible
            // branch.
            swingDegree = FiskMath.rotLerp(swingDegree, 6, rigid);

            if (swingDegree != 0)
            {
                GL11.glRotatef(swingDegree, 1, 0, 0);
            }
        }
        else
        {
            // A fully rigid cape just hangs at a constant 6-degree tilt.
            GL11.glRotatef(6, 1, 0, 0);
        }

        // Texture pixels are scaled by 1/16 into model units; for example, texWidth 64 gives a
        // half-width of 2.0.
        double lowerEdge = texWidth * 0.0625F / 2;
        double upperEdge = texLength * 0.0625F;

        ShapeFactory.startDrawingQuads();
        ShapeFactory.enableNormals(true);

        // Columns run from -vT to vT, so xP1 and xP2 cover -1..1; vT 4 gives 8 columns.
        for (float x = -vT; x < vT; ++x)
        {
            float xP1 = x / vT;
            float xP2 = (x + 1) / vT;

            MeshVertex vert1 = HolderAccess.apply(mesh, xP1, 0, (float)lowerEdge, (float)upperEdge);
            MeshVertex vert2 = HolderAccess.apply(mesh, xP2, 0, (float)lowerEdge, (float)upperEdge);
            // The bend accumulates down the column, so each lower row is rotated further than the
            // one above it.
            float cumFlutter = 0;

            for (int y2 = 0; y2 < vS; ++y2)
            {
                // For whole vS this gives (y2 + 1) / vS, and the last row still ends at 1 for
                // fractional vS; with vS 2.5 and y2 2, (2 + 0.5) / 2.5 = 1.
                float yP = (y2 + Math.min(vS - y2, 1)) / vS;
                MeshVertex vert3 = HolderAccess.apply(mesh, xP1, yP, (float)lowerEdge, (float)upperEdge);
                MeshVertex vert4 = HolderAccess.apply(mesh, xP2, yP, (float)lowerEdge, (float)upperEdge);

                cumFlutter += flutter;
                float cos = MathHelper.func_76134_b(cumFlutter);
                float sin = MathHelper.func_76126_a(cumFlutter);

                // Rotate the row's bottom vertices about the X axis by the accumulated angle; the
                // top vertices already carry the previous row's rotation.
                float f14 = vert3.vertY * cos + vert3.vertZ * sin;
                float f15 = vert4.vertY * cos + vert4.vertZ * sin;
                vert3.vertZ = vert3.vertZ * cos - vert3.vertY * sin;
                vert4.vertZ = vert4.vertZ * cos - vert4.vertY * sin;
                vert3.vertY = f14;
                vert4.vertY = f15;

                // u maps xP from -1..1 onto 0..f5, and v follows the row fraction.
                ShapeFactory.addVertexWithUV(-vert1.vertX, vert1.vertY, vert1.vertZ, f5 * (xP1 + 1) / 2, f4 * y2 / vS);
                ShapeFactory.addVertexWithUV(-vert3.vertX, vert3.vertY, vert3.vertZ, f5 * (xP1 + 1) / 2, f4 * yP);
                ShapeFactory.addVertexWithUV(-vert4.vertX, vert4.vertY, vert4.vertZ, f5 * (xP2 + 1) / 2, f4 * yP);
                ShapeFactory.addVertexWithUV(-vert2.vertX, vert2.vertY, vert2.vertZ, f5 * (xP2 + 1) / 2, f4 * y2 / vS);
                // The bottom edge becomes the next row's top, so neighbouring rows share bent
                // vertices without gaps.
                vert1.vertX = vert3.vertX;
                vert2.vertX = vert4.vertX;
                vert1.vertY = vert3.vertY;
                vert2.vertY = vert4.vertY;
                vert1.vertZ = vert3.vertZ;
                vert2.vertZ = vert4.vertZ;
            }
        }

        // The copy's U is shifted by f5 so that it samples the next texture strip, then it is
        // flipped; culling stays on until after the draw.
        int i = ShapeFactory.copy();
        ShapeFactory.addUV(i, f5, 0);
        ShapeFactory.flip(i);
        ShapeFactory.draw();

        // This undoes the enable and push made at the start.
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glPopMatrix();
    }
}
