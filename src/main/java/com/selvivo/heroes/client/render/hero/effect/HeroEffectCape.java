/*
 * Draws a cape behind a hero model as a JSON-configured effect whose texture, length, width,
 * anchor and float driver are set by read. postRenderBody always calls render, while postRenderArm
 * does so only when the anchor is the right arm. render checks the inherited conditionals and runs
 * renderCape inside the model's renderParts for the anchor part. For an animate player, renderCape
 * derives a swing angle from interpolated offsets, body yaw, limb swing and fall motion. A data
 * value below 0.5 gives a curled 200-segment strip, and 0.5 or above gives a flared batch of eight
 * quads per side, while other entities get a straight strip.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.FloatData;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.player.DisplayEntity;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class HeroEffectCape extends HeroEffectJson
{
    /**
     * Starts undefined; shouldRenderPass consults it per pass, and bindTexture uses it with the
     * pass index as the layer.
     */
    protected MultiTexture texture = MultiTexture.undefined();
    /**
     * Part whose renderer positions the cape; RIGHT_ARM also makes the arm hook draw it.
     */
    protected BodyPart anchor = BodyPart.BODY;
    /**
     * Driver sampled per player with a fallback of 0; it chooses between curled and flared
     * rendering.
     */
    protected FloatData data = FloatData.NULL;
    /**
     * Cape length in model pixels; 24 gives 24 * 0.0625 = 1.5 units of strip and a vScale of 0.75.
     */
    protected int length = 24;
    /**
     * Selects a 16-pixel instead of 14-pixel width, giving width 1.0 versus 0.875 units and uScale
     * 0.25 versus 0.21875.
     */
    protected boolean wide;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // Texture passes draw only when the texture defines that pass, and every non-texture pass
        // is allowed regardless of the texture.
        return texture.hasTexture(pass) || !HeroRenderer.Pass.isTexturePass(pass);
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // Unlike the arm hook, this passes the caller's scale through and does not check the
        // anchor.
        render(model, entity, model.getArmorStack(entity), pass, scale);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // The arm hook supplies no scale, so the fixed 0.0625 per-pixel scale is used here.
        if (anchor == BodyPart.RIGHT_ARM)
        {
            render(model, player, stack, pass, 0.0625F);
        }
    }

    protected void render(ModelBipedMultiLayer model, Entity entity, ItemStack stack, int pass, float scale)
    {
        // When the conditionals reject the entity, nothing is pushed or bound, so no GL or texture
        // state changes.
        if (conditionals.evaluate(entity))
        {
            ModelRenderer r = anchor.getPart(model);
            // The anim argument is ignored, and the configured length is always used.
            model.renderParts(entity, r, scale, anim -> renderCape(model, r, entity, stack, pass, length));
        }
    }

    public void renderCape(ModelBipedMultiLayer model, ModelRenderer renderer, Entity entity, ItemStack stack, int layer, int capeLength)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        // Pixel width of one cape face; the texture holds two faces side by side, each uScale
        // wide.
        int texWidth = wide ? 16 : 14;

        float quality = 1.0F;
        // Quality also divides each segment's bend in the loop, so doubling it doubles the
        // segments and halves their bend, keeping the total bend the same.
        float segments = 200.0f * quality;
        float width = texWidth * 0.0625F;
        // Each segment is one 200th of the length in units, e.g. 1.5 / 200 = 0.0075 for length 24.
        float segLength = capeLength * 0.0625F / segments;
        // Non-players and inanimate players keep these values: pitch 0 triggers the fixed 6 degree
        // tilt, flatten 1 picks the strip and curl 0 leaves it straight.
        float pitch = 0.0F;
        float flatten = 1.0F;
        float flap = 0.0F;
        float angle = 0.0F;
        float curl = 0.0F;

        // Texture spans assume a sheet 64 pixels wide and 32 tall, so v runs to length/32 and each
        // face covers width/64 of u.
        float vScale = capeLength / 32.0F;
        float uScale = texWidth / 64.0F;

        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_CULL_FACE);
        renderer.func_78794_c(0.0625F);
        // Because this translation comes before every cape rotation, all later rotations pivot at
        // the shifted point.
        GL11.glTranslatef(0.0F, -0.02F, 0.1575F);

        // Bound once and paired with popTexture after drawing, so both sides and every segment
        // share this binding.
        pushTexture();
        bindTexture(entity, model.armorSlot, texture, layer);

        if (entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) entity;

            // Inanimate players skip all motion math and keep the straight default cape.
            if (!DisplayEntity.isInanimate(player))
            {
                // Each offset below is divided by the interpolated SCALE var, so motion is
                // measured relative to the entity's size.
                float scale = Vars.SCALE.interpolate(entity).floatValue();
                // These are per-axis differences between two interpolated coordinate pairs of the
                // player; only dy and the yaw projection of dx and dz are used below.
                double dx = (SHRenderHelper.interpolate(player.field_71094_bP, player.field_71091_bM) - SHRenderHelper.interpolate(player.field_70165_t, player.field_70169_q)) / scale;
                double dy = (SHRenderHelper.interpolate(player.field_71095_bQ, player.field_71096_bN) - SHRenderHelper.interpolate(player.field_70163_u, player.field_70167_r)) / scale;
                double dz = (SHRenderHelper.interpolate(player.field_71085_bR, player.field_71097_bO) - SHRenderHelper.interpolate(player.field_70161_v, player.field_70166_s)) / scale;
                float bodyYaw = SHRenderHelper.interpolate(player.field_70761_aq, player.field_70760_ar);
                // Body yaw in degrees is converted to radians, and sinYaw and negCosYaw form the
                // direction used to project the offset.
                double sinYaw = MathHelper.func_76126_a(bodyYaw * (float) Math.PI / 180.0F);
                double negCosYaw = -MathHelper.func_76134_b(bodyYaw * (float) Math.PI / 180.0F);
                // The vertical offset is scaled by 10 and clamped to -6..32, e.g. dy 0.5 gives 5,
                // while dy 4 gives 40 and becomes 32.
                float lift = (float) dy * 10.0F;

                if (lift < -6.0F)
                {
                    lift = -6.0F;
                }

                if (lift > 32.0F)
                {
                    lift = 32.0F;
                }

                // The horizontal offset is projected onto the yaw direction and scaled by 100,
                // then negatives are cut to zero so only one direction raises the cape.
                float forward = (float) (dx * sinYaw + dz * negCosYaw) * 100.0F;
                @SuppressWarnings("unused")
                float side = (float) (dx * negCosYaw - dz * sinYaw) * 100.0F;

                if (forward < 0.0F)
                {
                    forward = 0.0F;
                }

                // The lerped value acts as a bob amplitude, and the sine of the limb-swing phase
                // adds walk-cycle sway on top of lift. Both are interpolated over the frame's
                // partial tick.
                float lerped = SHRenderHelper.interpolate(player.field_71109_bG, player.field_71107_bF);
                lift += MathHelper.func_76126_a(SHRenderHelper.interpolate(player.field_70140_Q, player.field_70141_P) / scale * 6.0F) * 32.0F * lerped;
                // Swing angle in degrees is clamped to 0..110, e.g. forward 40 and lift 5 give 20
                // + 5 = 25, making curl 0.25.
                angle = MathHelper.func_76131_a(forward / 2.0F + lift, 0.0F, 110.0F);
                curl = angle / 100.0F;

                float dataValue = data.get(player, 0.0F);
                float damp = 1.0F - dataValue * dataValue * 0.8F;
                pitch = -0.261799F;
                float airFactor = 1.0F;

                // flatten falls from 1 at data 0 to 0 at data 0.5 and above (0.25 gives 0.5),
                // while flap stays 0 up to 0.5 and reaches 1 at data 1 (0.75 gives 0.5). So at
                // most one of them is non-zero.
                flatten = 1.0F - Math.min(dataValue * 2.0F, 1.0F);
                flap = MathHelper.func_76131_a((dataValue - 0.5F) * 2.0F, 0.0F, 1.0F);

                Vec3 motion = SHClientUtils.getMotion(player);
                // Motion is scaled by 1 / scale, like the offsets above.
                motion = Vectors.multiply(motion, 1.0f / scale);

                // Only a negative field_72448_b changes airFactor. The vector is converted with
                // func_72432_b and airFactor becomes 1 minus the negated component to the power
                // 1.5, e.g. -1 gives 0 and -0.5 gives about 0.646.
                if (motion.field_72448_b < 0.0D)
                {
                    motion = motion.func_72432_b();
                    double p = 1.5D;
                    airFactor = 1.0F - (float) Math.pow(-motion.field_72448_b, p);
                }

                // Blends between -1.570796 at airFactor 1 and the -0.261799 start at airFactor 0,
                // e.g. airFactor 0.646 gives about -1.107.
                pitch = airFactor * -1.570796F + (1.0F - airFactor) * pitch;
                // The strip case tilts by 6 plus angle times flatten, and the flared case by 6
                // times flap; e.g. angle 25 with flatten 1 gives 31 degrees, and data 0.75 gives
                // 3.
                GL11.glRotatef((6.0F + angle) * flatten + 6.0F * flap, 1.0F, 0.0F, 0.0F);
            }
        }

        // Pitch is still 0 when the player block was skipped, so those entities get only this
        // fixed tilt.
        if (pitch == 0.0F)
        {
            GL11.glRotatef(6.0F, 1.0F, 0.0F, 0.0F);
        }

        // Culling is on, and the two passes use opposite vertex winding, so each side shows once.
        // Pass 0 samples u from 0 to uScale and pass 1 from uScale to twice uScale.
        for (int i = 0; i < 2; ++i)
        {
            // Each side has its own matrix, so the segment rotations and translations of pass 0 do
            // not carry into pass 1.
            GL11.glPushMatrix();

            if (flatten > 0.0F)
            {
                for (int j = 0; j < segments; ++j)
                {
                    // Rotations accumulate down the strip; e.g. curl 0.25 and flatten 1 give
                    // cos(0.375) * 0.25 ≈ 0.233 degrees per segment, about 46.5 over 200 segments.
                    GL11.glRotatef(MathHelper.func_76134_b(curl * 1.5F) * curl / quality * flatten, 1.0F, 0.0F, 0.0F);
                    tessellator.func_78382_b();

                    if (i == 0)
                    {
                        // The last two arguments are texture coordinates, and v steps by
                        // vScale/segments so the 200 quads together span 0 to vScale.
                        tessellator.func_78374_a(width / 2.0f, 0.0, 0.0, 0.0f, vScale / segments * j);
                        tessellator.func_78374_a(width / 2.0f, segLength, 0.0, 0.0f, vScale / segments * (j + 1));
                        tessellator.func_78374_a(-width / 2.0f, segLength, 0.0, uScale, vScale / segments * (j + 1));
                        tessellator.func_78374_a(-width / 2.0f, 0.0, 0.0, uScale, vScale / segments * j);
                    }
                    else
                    {
                        // This is the same quad with reversed winding and u shifted onto the
                        // second face.
                        tessellator.func_78374_a(-width / 2.0f, segLength, 0.0, uScale, vScale / segments * (j + 1));
                        tessellator.func_78374_a(width / 2.0f, segLength, 0.0, uScale * 2.0f, vScale / segments * (j + 1));
                        tessellator.func_78374_a(width / 2.0f, 0.0, 0.0, uScale * 2.0f, vScale / segments * j);
                        tessellator.func_78374_a(-width / 2.0f, 0.0, 0.0, uScale, vScale / segments * j);
                    }

                    tessellator.func_78381_a();
                    // Moves the origin to the segment's far edge so the next rotation pivots
                    // there.
                    GL11.glTranslatef(0.0F, segLength, 0.0F);
                }
            }
            else
            {
                // Reached only when flatten is 0, i.e. player data of 0.5 or more. With pitch
                // -1.570796, bendAmt is 1 - flap and flatAmt equals flap, so data 1 gives bendAmt
                // 0 and flatAmt 1.
                float bendAmt = 1.0f + flap * (float) (pitch / Math.PI * 2.0);
                float flatAmt = 1.0f - bendAmt;

                // One batch holds eight quads per side, four on each half of the centre line x 0,
                // which maps to the middle of the face's u range.
                tessellator.func_78382_b();

                // Rows sit at y -0.4 * flatAmt units, then 0.3, 1 - 0.4 * flatAmt, 1 - 0.1 *
                // flatAmt and 1 + 0.4 * flatAmt of the length. Their outer edges reach out an
                // extra 2.75, 2.25, 0.90, 0.25 and 0 widths times flatAmt, so flatAmt 0 leaves a
                // flat rectangle of the cape's size.
                if (i == 0)
                {
                    // The positive-x half comes first, with outer u 0 and centre u uScale/2; v is
                    // 0 on the top row and vScale on the bottom row even when flared.
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 2.75f * flatAmt, -0.4f * flatAmt, 0.0, 0.0f, 0.0f);
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 2.25f * flatAmt, capeLength * 0.30f * 0.0625f, 0.0, 0.0f, vScale * 0.3f);
                    tessellator.func_78374_a(0.0f, capeLength * 0.30f * 0.0625f, 0.0, uScale / 2.0f, vScale * 0.3f);
                    tessellator.func_78374_a(0.0f, 0.0, 0.0, uScale / 2.0f, 0.0f);
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 2.25f * flatAmt, capeLength * 0.30f * 0.0625f, 0.0, 0.0f, vScale * 0.3f);
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 0.90f * flatAmt, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, 0.0f, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale / 2.0f, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * 0.30f * 0.0625f, 0.0, uScale / 2.0f, vScale * 0.3f);
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 0.90f * flatAmt, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, 0.0f, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 0.25f * flatAmt, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, 0.0f, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale / 2.0f, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale / 2.0f, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 0.25f * flatAmt, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, 0.0f, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(width / 2.0f * bendAmt, capeLength * (1.0f + 0.4f * flatAmt) * 0.0625f, 0.0, 0.0f, vScale);
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f + 0.4f * flatAmt) * 0.0625f, 0.0, uScale / 2.0f, vScale);
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale / 2.0f, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * 0.30f * 0.0625f, 0.0, uScale / 2.0f, vScale * 0.3f);
                    // The negative-x half mirrors the outer offsets and puts u uScale on its outer
                    // edge.
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 2.25f * flatAmt, capeLength * 0.30f * 0.0625f, 0.0, uScale, vScale * 0.3f);
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 2.75f * flatAmt, -0.4f * flatAmt, 0.0, uScale, 0.0f);
                    tessellator.func_78374_a(0.0f, 0.0, 0.0, uScale / 2.0f, 0.0f);
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale / 2.0f, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 0.90f * flatAmt, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 2.25f * flatAmt, capeLength * 0.30f * 0.0625f, 0.0, uScale, vScale * 0.3f);
                    tessellator.func_78374_a(0.0f, capeLength * 0.30f * 0.0625f, 0.0, uScale / 2.0f, vScale * 0.3f);
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale / 2.0f, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 0.25f * flatAmt, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 0.90f * flatAmt, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale / 2.0f, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f + 0.4f * flatAmt) * 0.0625f, 0.0, uScale / 2.0f, vScale);
                    tessellator.func_78374_a(-width / 2.0f * bendAmt, capeLength * (1.0f + 0.4f * flatAmt) * 0.0625f, 0.0, uScale, vScale);
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 0.25f * flatAmt, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale / 2.0f, vScale * (1.0f - 0.1f * flatAmt));
                }
                else
                {
                    // The back repeats the eight quads with reversed winding: the positive-x outer
                    // edge takes u uScale, the negative-x outer edge 2 * uScale, and the centre
                    // 1.5 * uScale.
                    tessellator.func_78374_a(0.0f, capeLength * 0.30f * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale * 0.3f);
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 2.25f * flatAmt, capeLength * 0.30f * 0.0625f, 0.0, uScale, vScale * 0.3f);
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 2.75f * flatAmt, -0.4f * flatAmt, 0.0, uScale, 0.0f);
                    tessellator.func_78374_a(0.0f, 0.0, 0.0, uScale + uScale / 2.0f, 0.0f);
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 0.90f * flatAmt, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale + 0.0f, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 2.25f * flatAmt, capeLength * 0.30f * 0.0625f, 0.0, uScale + 0.0f, vScale * 0.3f);
                    tessellator.func_78374_a(0.0f, capeLength * 0.30f * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale * 0.3f);
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 0.25f * flatAmt, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale + 0.0f, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 0.90f * flatAmt, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale + 0.0f, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f + 0.4f * flatAmt) * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale);
                    tessellator.func_78374_a(width / 2.0f * bendAmt, capeLength * (1.0f + 0.4f * flatAmt) * 0.0625f, 0.0, uScale + 0.0f, vScale);
                    tessellator.func_78374_a(width / 2.0f * bendAmt + width * 0.25f * flatAmt, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale + 0.0f, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 2.75f * flatAmt, -0.4f * flatAmt, 0.0, uScale + uScale, 0.0f);
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 2.25f * flatAmt, capeLength * 0.30f * 0.0625f, 0.0, uScale + uScale, vScale * 0.3f);
                    tessellator.func_78374_a(0.0f, capeLength * 0.30f * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale * 0.3f);
                    tessellator.func_78374_a(0.0f, 0.0, 0.0, uScale + uScale / 2.0f, 0.0f);
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 2.25f * flatAmt, capeLength * 0.30f * 0.0625f, 0.0, uScale + uScale, vScale * 0.3f);
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 0.90f * flatAmt, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale + uScale, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * 0.30f * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale * 0.3f);
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 0.90f * flatAmt, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale + uScale, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 0.25f * flatAmt, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale + uScale, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.4f * flatAmt) * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale * (1.0f - 0.4f * flatAmt));
                    tessellator.func_78374_a(-width / 2.0f * bendAmt - width * 0.25f * flatAmt, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale + uScale, vScale * (1.0f - 0.1f * flatAmt));
                    tessellator.func_78374_a(-width / 2.0f * bendAmt, capeLength * (1.0f + 0.4f * flatAmt) * 0.0625f, 0.0, uScale + uScale, vScale);
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f + 0.4f * flatAmt) * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale);
                    tessellator.func_78374_a(0.0f, capeLength * (1.0f - 0.1f * flatAmt) * 0.0625f, 0.0, uScale + uScale / 2.0f, vScale * (1.0f - 0.1f * flatAmt));
                }

                // One draw call flushes all eight quads of this side.
                tessellator.func_78381_a();
            }

            GL11.glPopMatrix();
        }

        popTexture();
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glPopMatrix();
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // A key that is not handled here, or a known key with an unexpected token type such as
        // "length": "24", falls to skipValue and keeps its default.
        if (name.equals("texture"))
        {
            // texture and data accept any token type and are parsed by their own readers.
            texture = MultiTexture.read(in);
        }
        else if (name.equals("length") && next == JsonToken.NUMBER)
        {
            // Fractional lengths are truncated, e.g. 24.9 becomes 24.
            length = (int) in.nextDouble();
        }
        else if (name.equals("wide") && next == JsonToken.BOOLEAN)
        {
            wide = in.nextBoolean();
        }
        else if (name.equals("anchor") && next == JsonToken.STRING)
        {
            // BODY is passed to getOrDefault as the default anchor.
            anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.BODY);
        }
        else if (name.equals("data"))
        {
            data = FloatData.read(in);
        }
        else
        {
            // Consuming the unmatched value keeps the stream positioned at the caller's next name.
            in.skipValue();
        }
    }
}
