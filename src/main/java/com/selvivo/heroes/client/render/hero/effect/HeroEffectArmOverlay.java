/*
 * Draws an extra textured layer over the arm model parts, moved and turned by the configured
 * offset and rotation, each scaled by a per-entity factor. Body rendering draws the configured
 * side or sides at the given scale, while first-person arm rendering only ever draws the right arm
 * at 0.0625. For each arm, the part's three angle fields and position are saved and cleared, the
 * overlay transform is applied, the part and its layer-2 companion are drawn, and the saved values
 * are then restored and synced again. read fills the fields from pack JSON and skips unknown keys.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.FloatData;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.FiskMath;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class HeroEffectArmOverlay extends HeroEffectJson
{
    /**
     * Defaults to RIGHT, and read only switches it for the exact strings "BOTH" or "LEFT".
     */
    protected RenderSide renderSide = RenderSide.RIGHT;
    /**
     * Per-axis offset, multiplied at draw time by mult and scale; the x value is also multiplied
     * by mirrorX so that the two arms move apart symmetrically.
     */
    protected float[] offset = new float[3];
    /**
     * Per-axis angles for glRotatef, applied in Z, Y, X order, each multiplied by mult so that the
     * overlay turns only as far as the factor allows.
     */
    protected float[] rotation = new float[3];
    protected MultiTexture texture = MultiTexture.undefined();
    /**
     * Queried with a default of 1 in render, so the overlay is fully applied unless the data
     * yields something else.
     */
    protected FloatData data = FloatData.NULL;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // On texture passes the overlay renders only if the texture defines that pass; non-texture
        // passes always render.
        return texture.hasTexture(pass) || !HeroRenderer.Pass.isTexturePass(pass);
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, model.getArmorStack(entity), pass, scale, false);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // First-person arms are drawn at a fixed scale of 0.0625, one sixteenth.
        render(model, player, stack, pass, 0.0625F, true);
    }

    protected void render(ModelBipedMultiLayer model, Entity entity, ItemStack stack, int pass, float scale, boolean hand)
    {
        // With hand set, only a side that includes the right arm can draw, because the left arm is
        // never drawn in first person.
        if ((renderSide.hasRight() || !hand) && conditionals.evaluate(entity))
        {
            float mult = data.get(entity, 1);
            // Pass 2 uses layer index 1 of the L2 arm arrays, and every other pass uses index 0.
            int index = pass == 2 ? 1 : 0;

            // Only positive factors are curved; zero or negative values pass through unchanged and
            // still scale the offset and rotation linearly.
            if (mult > 0)
            {
                mult = FiskMath.curve(mult);
            }

            pushTexture();
            bindTexture(entity, model.armorSlot, texture, pass);

            if (renderSide.hasRight())
            {
                // mirrorX is -1 for the right arm and 1 for the left, which negates the x offset
                // and the x of the scaling pivot.
                renderParts(model, model.field_78112_f, model.bipedRightArmL2[index], entity, scale, mult, -1);
            }

            if (!hand && renderSide.hasLeft())
            {
                renderParts(model, model.field_78113_g, model.bipedLeftArmL2[index], entity, scale, mult, 1);
            }

            popTexture();
        }
    }

    protected void renderParts(ModelBipedMultiLayer model, ModelRenderer r, ModelRenderer l2, Entity entity, float scale, float mult, int mirrorX)
    {
        // The lambda ignores anim and always runs the per-part transform below.
        model.renderParts(entity, r, scale, anim -> render(model, r, l2, entity, scale, mult, mirrorX));
    }

    protected void render(ModelBipedMultiLayer model, ModelRenderer r, ModelRenderer l2, Entity entity, float scale, float mult, int mirrorX)
    {
        // The current values are copied before they are cleared, so the restore at the end can put
        // the pose back exactly.
        float[] rot = {r.field_78795_f, r.field_78796_g, r.field_78808_h};
        float[] pos = {r.field_78800_c, r.field_78797_d, r.field_78798_e};

        GL11.glPushMatrix();
        {
            // This call is made before the fields are zeroed, so it still sees the saved values;
            // the zeroed state is then synced into l2 so that both parts draw from the same
            // cleared state.
            r.func_78794_c(scale);
            r.field_78795_f = 0;
            r.field_78796_g = 0;
            r.field_78808_h = 0;
            r.func_78793_a(0, 0, 0);
            ModelBipedMultiLayer.sync(r, l2);

            // Example: offset x of 2, mult 0.5 and scale 0.0625 on the right arm gives 2 * 0.5 *
            // 0.0625 * -1 = -0.0625.
            GL11.glTranslatef(offset[0] * mult * scale * mirrorX, offset[1] * mult * scale, offset[2] * mult * scale);
            GL11.glRotatef(mult * rotation[2], 0, 0, 1);
            GL11.glRotatef(mult * rotation[1], 0, 1, 0);
            GL11.glRotatef(mult * rotation[0], 1, 0, 0);

            // A positive factor slightly enlarges the overlay so that it sits over the arm: mult 1
            // gives s = 1.01. The translate, scale and translate-back sequence keeps the point (2
            // * mirrorX, 4) in pixel units fixed while the overlay grows.
            if (mult > 0)
            {
                float s = 1 + mult * 0.01F;
                GL11.glTranslatef(2 * scale * mirrorX, 4 * scale, 0);
                GL11.glScalef(s, s, s);
                GL11.glTranslatef(-2 * scale * mirrorX, -4 * scale, 0);
            }

            // Both the arm and its layer-2 part are drawn inside the same matrix, so they share
            // the overlay transform.
            r.func_78785_a(scale);
            l2.func_78785_a(scale);
        }
        GL11.glPopMatrix();

        // Restores the saved pose and re-syncs l2; without this step, later renderers would see
        // the arm with zeroed angles and position.
        r.field_78795_f = rot[0];
        r.field_78796_g = rot[1];
        r.field_78808_h = rot[2];
        r.func_78793_a(pos[0], pos[1], pos[2]);
        ModelBipedMultiLayer.sync(r, l2);
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // "texture" and "data" are read whatever their token type, while the remaining keys also
        // require the expected token and are otherwise skipped.
        if (name.equals("texture"))
        {
            texture = MultiTexture.read(in);
        }
        else if (name.equals("data"))
        {
            data = FloatData.read(in);
        }
        else if (name.equals("side") && next == JsonToken.STRING)
        {
            String s = in.nextString();
            // The match is case-sensitive, so "left" or any unrecognised string results in RIGHT.
            renderSide = s.equals("BOTH") ? RenderSide.BOTH : s.equals("LEFT") ? RenderSide.LEFT : RenderSide.RIGHT;
        }
        else if (name.equals("offset") && next == JsonToken.BEGIN_ARRAY)
        {
            offset = JsonHelper.readArray3f(in);
        }
        else if (name.equals("rotation") && next == JsonToken.BEGIN_ARRAY)
        {
            rotation = JsonHelper.readArray3f(in);
        }
        else
        {
            in.skipValue();
        }
    }

    /**
     * BOTH reports true for both sides; RIGHT and LEFT each report true only for their own side.
     */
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
}
