package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.shape.ShapeRenderer;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

/**
 * A chest piece that sticks out of the anchored part by "extrude" pixels, starting "yOffset"
 * pixels below the neck, drawn with the suit's own texture: a base layer from the body's texture
 * area and an overlay, a little larger, from the area below it. Equipment worn on the chest is
 * pushed out by it.
 */
public class HeroEffectChest extends HeroEffectJson
{
    protected BodyPart anchor = BodyPart.BODY;
    protected float extrude = 1.0F;
    protected float yOffset = 1.0F;

    /**
     * Index 0 for the texture passes, 1 for the glint.
     */
    private ShapeRenderer[] base;
    private ShapeRenderer[] overlay;

    public float getExtrude()
    {
        return extrude;
    }

    public float getYOffset()
    {
        return yOffset;
    }

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // Nothing is drawn while base is null, which is the case when init saw an extrude of 0 or
        // has not run; only textured passes draw.
        return base != null && renderer.isPassTextured(pass);
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, pass, scale);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // In first person, only a chest anchored to the right arm follows that arm; 0.0625 is one
        // pixel in blocks, the usual model scale.
        if (anchor == BodyPart.RIGHT_ARM)
        {
            render(model, player, pass, 0.0625F);
        }
    }

    protected void render(ModelBipedMultiLayer model, Entity entity, int pass, float scale)
    {
        if (conditionals.evaluate(entity))
        {
            ModelRenderer r = anchor.getPart(model);

            model.renderParts(entity, r, scale, anim ->
            {
                // Pass 2 takes the glint shapes at index 1, and every other pass takes the texture
                // shapes at index 0.
                int i = pass == 2 ? 1 : 0;
                float s = 1.1F;

                // The bound texture is saved first and restored at the end, so drawing after this
                // keeps its own texture.
                pushTexture();
                bindDefaultTexture(pass);

                GL11.glPushMatrix();
                // Culling hides the inner faces of the shell while it is drawn.
                GL11.glEnable(GL11.GL_CULL_FACE);
                r.func_78794_c(scale);
                base[i].render(scale);

                // The overlay grows by 1.1 about the part's pivot, half a pixel up to meet the
                // base at the neck.
                GL11.glTranslatef(r.field_78800_c * scale, r.field_78797_d * scale, r.field_78798_e * scale);
                GL11.glScalef(s, s, s);
                GL11.glTranslatef(-r.field_78800_c * scale, -r.field_78797_d * scale, -r.field_78798_e * scale);
                GL11.glTranslatef(0, -0.5F * scale, 0);
                overlay[i].render(scale);

                GL11.glDisable(GL11.GL_CULL_FACE);
                GL11.glPopMatrix();
                popTexture();
            });
        }
    }

    /**
     * Builds the shape: three rows of 2 pixels, sloping out, flat, then sloping back in, each a
     * 6-pixel middle between two 1-pixel sides.
     */
    @Override
    public void init(JsonHeroRenderer json)
    {
        super.init(json);

        // An extrude of 0 builds no shapes, which leaves base null and so turns the effect off in
        // shouldRenderPass.
        if (extrude == 0)
        {
            return;
        }

        base = new ShapeRenderer[] { new ShapeRenderer(64, 64), new ShapeRenderer(64, 64) };
        overlay = new ShapeRenderer[] { new ShapeRenderer(64, 64), new ShapeRenderer(64, 64) };

        // The glint shapes (i 1) read from V 4 + yOffset, the texture ones from V 20 + yOffset,
        // and each overlay reads 16 pixels lower. For yOffset 1 the base reads V 21 and the
        // overlay V 37.
        for (int i = 0; i < 2; ++i)
        {
            build(base[i], yOffset + (i == 1 ? 4 : 20));
            build(overlay[i], yOffset + (i == 1 ? 4 : 20) + 16);
        }
    }

    private void build(ShapeRenderer shape, float texY)
    {
        // The body's front is at z -2, so extrude 1 puts the front face at z -3.
        float front = -2 - extrude;
        // z of the top and bottom edge of each row: out, flat, back in.
        float[][] rows = { { -2, front }, { front, front }, { front, -2 } };

        for (int row = 0; row < rows.length; ++row)
        {
            // yOffset moves both the rows and their texture by the same pixels; the three rows
            // span y from yOffset to yOffset + 6.
            float y = yOffset + row * 2;
            float v = texY + row * 2;
            float zTop = rows[row][0];
            float zBottom = rows[row][1];

            // The middle, 6 pixels wide at U 21.
            quad(shape, -3, 3, y, zTop, zBottom, zTop, zBottom, 21, v);
            // The sides, 1 pixel wide at U 20 and 27, closing onto the chest at their outer edge.
            quad(shape, -4, -3, y, -2, -2, zTop, zBottom, 20, v);
            quad(shape, 3, 4, y, zTop, zBottom, -2, -2, 27, v);
        }
    }

    /**
     * One quad from x0 to x1, 2 pixels high from y, with the z of each corner given (left top,
     * left bottom, right top, right bottom).
     */
    private void quad(ShapeRenderer shape, float x0, float x1, float y, float z0, float z1, float z2, float z3, float u, float v)
    {
        // U spans the full width, so the middle quad reads U 21 to 27 and each side one pixel.
        float width = x1 - x0;

        shape.startBuildingQuads();
        // The vertex order sets the winding and so which face survives culling; keep it when
        // changing corners.
        shape.addVertex(x1, y, z2, u + width, v);
        shape.addVertex(x0, y, z0, u, v);
        shape.addVertex(x0, y + 2, z1, u, v + 2);
        shape.addVertex(x1, y + 2, z3, u + width, v + 2);
        shape.build();
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // A value of the wrong JSON type falls through to skipValue and keeps the default.
        if (name.equals("extrude") && next == JsonToken.NUMBER)
        {
            extrude = (float) in.nextDouble();
        }
        else if (name.equals("yOffset") && next == JsonToken.NUMBER)
        {
            yOffset = (float) in.nextDouble();
        }
        else if (name.equals("anchor") && next == JsonToken.STRING)
        {
            // An unknown part name falls back to the body.
            anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.BODY);
        }
        else
        {
            in.skipValue();
        }
    }
}
