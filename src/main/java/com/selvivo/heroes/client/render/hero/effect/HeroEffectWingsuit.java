/*
 * Draws a triangular membrane between each arm and the torso. Each triangle runs from two points
 * on the arm to a fixed point on the body, and all points are converted into a shared space by
 * capturing each model part's transform. postRenderBody calls render, which checks the
 * conditionals and the data multiplier, sets up GL state and binds the texture, then calls
 * renderSuit to draw both sides. A multiplier below 1 shrinks the membrane toward the arm. read
 * fills texture, opacity and data from JSON.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.FloatData;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.util.Vectors;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class HeroEffectWingsuit extends HeroEffectJson
{
    /**
     * Starts undefined, so shouldRenderPass skips every pass until JSON supplies a texture.
     */
    protected MultiTexture texture = MultiTexture.undefined();
    protected float opacity = 1.0F;
    /**
     * Per-entity multiplier, read with a default of 1.0. A value of 0 or below disables drawing,
     * and values between 0 and 1 draw a partly deployed suit.
     */
    protected FloatData data = FloatData.NULL;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return texture.hasTexture(pass);
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, model.getArmorStack(entity), pass, scale);
    }
    
    protected void render(ModelBipedMultiLayer model, Entity entity, ItemStack stack, int pass, float scale)
    {
        if (conditionals.evaluate(entity))
        {
            float mult = data.get(entity, 1.0F);
            
            if (mult > 0)
            {
                // The current setting is saved here and restored after drawing, so later renderers
                // see the state as it was.
                boolean wasCullFace = GL11.glGetBoolean(2884);
                GL11.glEnable(2884);
                
                // Opacity below 1 turns off depth writes and sets the alpha on the draw color.
                // Both are reset after drawing, under the same test.
                if (opacity < 1.0F)
                {
                    GL11.glDepthMask(false);
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, opacity);
                }
                
                pushTexture();
                bindTexture(entity, model.armorSlot, texture, pass);
                
                renderSuit(model, entity, mult, scale);
                
                popTexture();
                
                if (opacity < 1.0F)
                {
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    GL11.glDepthMask(true);
                }
                
                if (!wasCullFace)
                {
                    GL11.glDisable(2884);
                }
            }
        }
    }
    
    private void renderSuit(ModelBipedMultiLayer model, Entity entity, float mult, float scale)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        ModelRenderer[] arms = {model.field_78112_f, model.field_78113_g};
        Matrix m = new Matrix();
        // 50/64 = 0.78125 is the texture coordinate given to the body vertex. The arm vertices
        // take 0, and the shrunk vertex takes half this value.
        float uvScale = 50 / 64F;
        
        // Body anchors in part units before scaling. Index 0 pairs with arm field_78112_f and
        // index 1 with field_78113_g.
        Point3f[] points = {new Point3f(-4, 17, 0), new Point3f(4, 17, 0)};
        computePoints(model.field_78115_e, m, scale, points[0], points[1]);
        
        for (int i = 0; i < arms.length; ++i)
        {
            // sign is 1 for i=0 and -1 for i=1, which mirrors the arm anchors' x across the two
            // arms.
            int sign = 1 - i * 2;
            Point3f r1 = new Point3f(sign, -1, 0);
            Point3f r2 = new Point3f(sign, 8, 0);
            computePoints(arms[i], m, scale, r1, r2);
            
            // The normal comes from the triangle's three points and is negated for the back face.
            Point3f n = Vectors.computeNormals(r1, r2, points[i]);
            tessellator.func_78371_b(4);
            
            // rm lies mult of the way from r1 toward the midpoint of r2 and the body point. For
            // example, mult 0.5 places it halfway there. Each side is emitted twice with reversed
            // order and a flipped normal, so with face culling on, one copy shows from each
            // direction.
            if (mult < 1)
            {
                Point3f rm = Vectors.interpolate(r1, Vectors.avg(r2, points[i]), mult);
                tessellator.func_78375_b(n.x, n.y, n.z);
                tessellator.func_78374_a(r1.x, r1.y, r1.z, 0, 0);
                tessellator.func_78374_a(r2.x, r2.y, r2.z, 0, 1);
                tessellator.func_78374_a(rm.x, rm.y, rm.z, uvScale / 2, 1);
                tessellator.func_78374_a(rm.x, rm.y, rm.z, uvScale / 2, 1);
                tessellator.func_78374_a(points[i].x, points[i].y, points[i].z, uvScale, 1);
                tessellator.func_78374_a(r1.x, r1.y, r1.z, 0, 0);
                tessellator.func_78375_b(-n.x, -n.y, -n.z);
                tessellator.func_78374_a(rm.x, rm.y, rm.z, uvScale / 2, 1);
                tessellator.func_78374_a(r2.x, r2.y, r2.z, 0, 1);
                tessellator.func_78374_a(r1.x, r1.y, r1.z, 0, 0);
                tessellator.func_78374_a(r1.x, r1.y, r1.z, 0, 0);
                tessellator.func_78374_a(points[i].x, points[i].y, points[i].z, uvScale, 1);
                tessellator.func_78374_a(rm.x, rm.y, rm.z, uvScale / 2, 1);
            }
            else
            {
                // Full deployment uses one triangle, plus the same triangle in reverse order with
                // the opposite normal for the back.
                tessellator.func_78375_b(n.x, n.y, n.z);
                tessellator.func_78374_a(r1.x, r1.y, r1.z, 0, 0);
                tessellator.func_78374_a(r2.x, r2.y, r2.z, 0, 1);
                tessellator.func_78374_a(points[i].x, points[i].y, points[i].z, uvScale, 1);
                tessellator.func_78375_b(-n.x, -n.y, -n.z);
                tessellator.func_78374_a(points[i].x, points[i].y, points[i].z, uvScale, 1);
                tessellator.func_78374_a(r2.x, r2.y, r2.z, 0, 1);
                tessellator.func_78374_a(r1.x, r1.y, r1.z, 0, 0);
            }
            
            tessellator.func_78381_a();
        }
    }
    
    private void computePoints(ModelRenderer r, Matrix m, float scale, Point3f p1, Point3f p2)
    {
        // field_78806_j is set to true during capture and restored afterwards, so the part's own
        // flag is left unchanged.
        boolean wasRendered = r.field_78806_j;
        r.field_78806_j = true;
        
        // The points are scaled and then transformed in place, so the results come back through
        // the caller's own objects.
        p1.scale(scale);
        p2.scale(scale);
        
        // push and pop keep the shared matrix clean between calls, because renderSuit reuses one
        // Matrix for the body and both arms.
        m.push();
        Mocap.capture(r, m, scale);
        m.transform(p1);
        m.transform(p2);
        m.pop();
        
        r.field_78806_j = wasRendered;
    }
    
    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("texture"))
        {
            texture = MultiTexture.read(in);
        }
        else if (name.equals("opacity") && next == JsonToken.NUMBER)
        {
            opacity = (float) in.nextDouble();
        }
        else if (name.equals("data"))
        {
            data = FloatData.read(in);
        }
        else
        {
            in.skipValue();
        }
    }
}
