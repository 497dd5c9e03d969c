/*
 * Draws one or more beams from a body part while a per-entity length is positive, using a beam
 * type loaded from a resource that JSON names. render turns the length into range by multiplying
 * it by scale, forces face culling on, and sets up a transform on the anchor part and, when
 * mirroring, on the matching part. It then calls renderBeam, which loops over every aspect of the
 * type and draws each component beam from its offset along its direction. Rendering happens only
 * on pass 1, and only after both the component list and the renderer type have been read.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.FloatData;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.beam.BeamAspect;
import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class HeroEffectBeam extends HeroEffectJson
{
    /**
     * Stays null until a "componentBeams" array is read, which keeps shouldRenderPass false.
     */
    protected List<ComponentBeam> componentBeams;
    /**
     * Stays null until a "renderer" string is read.
     */
    protected JsonBeam type;
    protected float[] offset = new float[3];
    protected float[] rotation = new float[3];
    protected Vec3 color = SHRenderHelper.WHITE;
    /**
     * When set, a second copy is drawn with the x offset negated, either on the opposite part or,
     * for a part that is its own opposite, on the same part.
     */
    protected boolean mirror;
    protected BodyPart anchor = BodyPart.RIGHT_ARM;
    /**
     * Queried with a default of 0, so no beam appears unless the data supplies a positive length.
     */
    protected FloatData length = FloatData.NULL;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return componentBeams != null && type != null && pass == 1;
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, model.getArmorStack(entity), pass, scale, false);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // First-person drawing happens only for a right-arm anchor, or a left-arm anchor with
        // mirror set, because only then can render reach a right-arm draw.
        if (anchor == BodyPart.RIGHT_ARM || mirror && anchor == BodyPart.LEFT_ARM)
        {
            render(model, player, stack, pass, 0.0625F, true);
        }
    }

    protected void render(ModelBipedMultiLayer model, Entity entity, ItemStack stack, int pass, float scale, boolean hand)
    {
        if (conditionals.evaluate(entity))
        {
            // Example: a length of 16 at scale 0.0625 gives a range of 1.0. A range of zero or
            // less skips all state changes, including the texture push.
            float range = length.get(entity, 0) * scale;

            if (range > 0)
            {
                // The previous culling state is saved so that culling can be disabled again
                // afterwards only if it was off before.
                boolean flag = GL11.glGetBoolean(GL11.GL_CULL_FACE);
                GL11.glEnable(GL11.GL_CULL_FACE);

                pushTexture();
                float partialTicks = FiskHeroes.proxy.getRenderTick();
                // Ticks plus the partial tick give a smoothly increasing time value for beam
                // animation.
                float time = entity.field_70173_aa + partialTicks;
                boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(entity);
                // First person is assumed only for the client player when
                // mc.field_71474_y.field_74320_O is 0.
                boolean isFirstPerson = isClientPlayer && mc.field_71474_y.field_74320_O == 0;

                // A part that is its own opposite gets both copies on itself: one with the x
                // offset negated, and one rotated 180 degrees about Z with the Y rotation negated.
                if (!hand && mirror && anchor == anchor.opposite())
                {
                    ModelRenderer r = anchor.getPart(model);
                    model.renderPart(r, scale, 0, () ->
                    {
                        GL11.glPushMatrix();
                        {
                            r.func_78794_c(scale);
                            GL11.glPushMatrix();
                            {
                                GL11.glTranslatef(-offset[0] * scale, offset[1] * scale, offset[2] * scale);
                                GL11.glRotatef(rotation[0], 1, 0, 0);
                                GL11.glRotatef(rotation[1], 0, 1, 0);
                                GL11.glRotatef(rotation[2], 0, 0, 1);

                                renderBeam(entity, range, time, scale, isClientPlayer, isFirstPerson, partialTicks);
                            }
                            GL11.glPopMatrix();

                            GL11.glPushMatrix();
                            {
                                GL11.glTranslatef(offset[0] * scale, offset[1] * scale, offset[2] * scale);
                                GL11.glRotatef(180, 0, 0, 1);
                                GL11.glRotatef(rotation[0], 1, 0, 0);
                                GL11.glRotatef(-rotation[1], 0, 1, 0);
                                GL11.glRotatef(rotation[2], 0, 0, 1);

                                renderBeam(entity, range, time, scale, isClientPlayer, isFirstPerson, partialTicks);
                            }
                            GL11.glPopMatrix();
                        }
                        GL11.glPopMatrix();
                    });
                }
                else
                {
                    // In first person, this branch draws only when the anchor is the right arm.
                    if (!hand || anchor == BodyPart.RIGHT_ARM)
                    {
                        ModelRenderer r = anchor.getPart(model);
                        model.renderPart(r, scale, 0, () ->
                        {
                            GL11.glPushMatrix();
                            {
                                r.func_78794_c(scale);
                                GL11.glTranslatef(-offset[0] * scale, offset[1] * scale, offset[2] * scale);
                                GL11.glRotatef(rotation[0], 1, 0, 0);
                                GL11.glRotatef(rotation[1], 0, 1, 0);
                                GL11.glRotatef(rotation[2], 0, 0, 1);

                                renderBeam(entity, range, time, scale, isClientPlayer, isFirstPerson, partialTicks);
                            }
                            GL11.glPopMatrix();
                        });
                    }

                    // The mirrored copy uses the positive x offset on the opposite part; in first
                    // person it draws only for a left-arm anchor, whose opposite is then drawn.
                    if (mirror && anchor != anchor.opposite() && (!hand || anchor == BodyPart.LEFT_ARM))
                    {
                        ModelRenderer r = anchor.opposite().getPart(model);
                        model.renderPart(r, scale, 0, () ->
                        {
                            GL11.glPushMatrix();
                            {
                                r.func_78794_c(scale);
                                GL11.glTranslatef(offset[0] * scale, offset[1] * scale, offset[2] * scale);
                                GL11.glRotatef(rotation[0], 1, 0, 0);
                                GL11.glRotatef(rotation[1], 0, 1, 0);
                                GL11.glRotatef(rotation[2], 0, 0, 1);

                                renderBeam(entity, range, time, scale, isClientPlayer, isFirstPerson, partialTicks);
                            }
                            GL11.glPopMatrix();
                        });
                    }
                }

                // Only undoes the earlier enable when culling was off on entry, so a state that
                // was already on is left as it was.
                if (!flag)
                {
                    GL11.glDisable(GL11.GL_CULL_FACE);
                }

                popTexture();
            }
        }
    }

    /**
     * Aspects form the outer loop, so each aspect is prepared once, draws every component, and
     * finishes before the next aspect starts. For each component, the start point is its offset
     * times scale, and the end point is that start plus direction times length. Example: an offset
     * of (0, 10, 0), a scale of 0.0625, a direction of (0, 1, 0) and a length of 1 give a start of
     * (0, 0.625, 0) and an end of (0, 1.625, 0). The direction is used as given, so its magnitude
     * also stretches the beam.
     */
    public void renderBeam(Entity entity, float length, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        for (BeamAspect aspect : type.aspects)
        {
            aspect.renderer.preRender(true);

            for (ComponentBeam c : componentBeams)
            {
                // The first-person offset is used only when one was read; otherwise the
                // third-person offset applies.
                Point3f p = c.getOffset(isFirstPerson);
                Vec3 src = Vec3.func_72443_a(p.x * scale, p.y * scale, p.z * scale);
                Vec3 dst = src.func_72441_c(c.direction[0] * length, c.direction[1] * length, c.direction[2] * length);

                aspect.renderer.render(entity, c.size, aspect.scale, null, src, dst, color, aspect.opacityStart, aspect.opacityEnd, 1, 1, time, scale, isClientPlayer, isFirstPerson, partialTicks);
            }

            aspect.renderer.postRender(true);
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("color"))
        {
            // The hex value is read with a fallback of -1 before being converted to a colour.
            color = SHRenderHelper.getColorFromHex(JsonHelper.readInt(in, -1));
        }
        else if (name.equals("componentBeams") && next == JsonToken.BEGIN_ARRAY)
        {
            // Each call replaces the whole list; elements that are not objects come back null and
            // are dropped.
            componentBeams = new ArrayList<>();
            in.beginArray();

            while (in.hasNext())
            {
                ComponentBeam c = ComponentBeam.read(in);

                if (c != null)
                {
                    componentBeams.add(c);
                }
            }

            in.endArray();
        }
        else if (name.equals("renderer") && next == JsonToken.STRING)
        {
            // The type is loaded once, at read time, through JsonBeam.READER from the resource
            // named by the string.
            type = JsonBeam.READER.read(mc.func_110442_L(), new ResourceLocation(in.nextString()));
        }
        else if (name.equals("length"))
        {
            length = FloatData.read(in);
        }
        else if (name.equals("mirror") && next == JsonToken.BOOLEAN)
        {
            mirror = in.nextBoolean();
        }
        else if (next == JsonToken.BEGIN_ARRAY)
        {
            if (name.equals("offset"))
            {
                offset = JsonHelper.readArray3f(in);
            }
            else if (name.equals("rotation"))
            {
                rotation = JsonHelper.readArray3f(in);
            }
            else
            {
                in.skipValue();
            }
        }
        else if (name.equals("anchor") && next == JsonToken.STRING)
        {
            // An unrecognised part name falls back to the right arm.
            anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.RIGHT_ARM);
        }
        else
        {
            in.skipValue();
        }
    }

    /**
     * Holds one beam's start offset, with an optional separate first-person offset, its two-value
     * size, and its direction vector.
     */
    private static class ComponentBeam
    {
        private Point3f offset = new Point3f();
        /**
         * Stays null unless "firstPerson" is read, in which case getOffset falls back to offset.
         */
        private Point3f firstPerson;
        private Point2f size = new Point2f(1, 1);
        private float[] direction = new float[3];

        public ComponentBeam loadOffset(boolean fp, float... afloat)
        {
            // Creating the first-person point before the set is required, because otherwise
            // getOffset(true) would return offset and the first-person values would overwrite the
            // third-person ones.
            if (fp && firstPerson == null)
            {
                firstPerson = new Point3f();
            }

            getOffset(fp).set(afloat);
            return this;
        }

        public Point3f getOffset(boolean fp)
        {
            return fp && firstPerson != null ? firstPerson : offset;
        }

        /**
         * The expected layout is an object that holds a nested "beam" object with offset,
         * firstPerson or size arrays, plus a top-level "direction" array. Any other value is
         * skipped, and a non-object element returns null.
         */
        public static ComponentBeam read(JsonReader in) throws IOException
        {
            if (in.peek() == JsonToken.BEGIN_OBJECT)
            {
                ComponentBeam c = new ComponentBeam();
                in.beginObject();

                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        String name = in.nextName();

                        if (name.equals("beam") && in.peek() == JsonToken.BEGIN_OBJECT)
                        {
                            in.beginObject();

                            while (in.hasNext())
                            {
                                if (in.peek() == JsonToken.NAME)
                                {
                                    name = in.nextName();

                                    if (in.peek() == JsonToken.BEGIN_ARRAY)
                                    {
                                        if (name.equals("offset") || name.equals("firstPerson"))
                                        {
                                            c.loadOffset(name.equals("firstPerson"), JsonHelper.readArray3f(in));
                                            // continue is needed because the value has already
                                            // been consumed, and falling through to skipValue
                                            // would swallow the next name.
                                            continue;
                                        }
                                        else if (name.equals("size"))
                                        {
                                            // Reads two floats unchanged into the size.
                                            c.size.set(JsonHelper.readArray(in, new float[2], (f) -> f));
                                            continue;
                                        }
                                    }
                                }

                                // Reached after a name whose value is unrecognised or not an
                                // array, so this skips that value, or skips the token itself if it
                                // was not a name.
                                in.skipValue();
                            }

                            in.endObject();
                            continue;
                        }
                        else if (name.equals("direction") && in.peek() == JsonToken.BEGIN_ARRAY)
                        {
                            c.direction = JsonHelper.readArray3f(in);
                            continue;
                        }
                    }

                    // Same fallback for the outer object: unknown keys, or known keys with the
                    // wrong value type, are skipped.
                    in.skipValue();
                }

                in.endObject();
                return c;
            }

            in.skipValue();
            return null;
        }
    }
}
