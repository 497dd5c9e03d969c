/*
 * Draws a glinting sphere around an entity, tinted with the property's color. Each client tick,
 * onClientTick calls shouldRender, which recomputes opacity from the optional FloatData and, when
 * it is above zero, registers EffectForcefield as a persistent effect for the entity.
 * renderForcefield then reads that stored opacity and places the sphere with offset, rotation and
 * scale. render draws two scrolling texture layers over a ModelSphere from a cache shared by
 * shape, and Effect.read fills these settings from pack JSON.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.model.ModelSphere;
import com.selvivo.heroes.client.pack.json.FloatData;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.render.effect.EffectForcefield;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.texture.TextureHelper;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.vecmath.Point3f;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.opengl.GL11;

public class RenderPropForcefield extends AbstractRenderPropColor
{
    /**
     * Shared by all instances and keyed by Objects.hash of the two segment counts, so shape {36,
     * 18} maps to 31*(31+36)+18 = 2095.
     */
    private static final Map<Integer, ModelSphere> MODELS = new HashMap<>();

    private final Point3f offset = new Point3f();

    private final Point3f rotation = new Point3f();

    /**
     * Starts at zero on every axis and changes only through setScale or the pack's scale array.
     */
    private final Point3f renderScale = new Point3f();

    /**
     * Segment counts as {around, vertical}. setShape writes into this array, while the pack's
     * shape entry replaces it with the result of JsonHelper.readArray.
     */
    private int[] shape = {36, 18};

    /**
     * Carried between ticks and frames: shouldRender overwrites it when data is set, and
     * renderForcefield uses the last value written.
     */
    public float opacity = 1.0F;

    /**
     * When null, opacity keeps its directly assigned value, which is 1 by default.
     */
    private FloatData data;

    public HeroRenderProp setOffset(float x, float y, float z)
    {
        offset.set(x, y, z);
        return this;
    }

    public HeroRenderProp setRotation(float x, float y, float z)
    {
        rotation.set(x, y, z);
        return this;
    }

    public HeroRenderProp setScale(float x, float y, float z)
    {
        renderScale.set(x, y, z);
        return this;
    }

    public HeroRenderProp setScale(float scale)
    {
        return setScale(scale, scale, scale);
    }

    @Accessor.Desc("Sets the shape of the forcefield to be rendered.")
    @Accessor.ParamNames({"x", "y"})
    @Accessor.ParamDescs({"The amount of polygon faces going around the horizontal axis", "The amount of polygon faces going around the vertical axis"})
    public HeroRenderProp setShape(int x, int y)
    {
        shape[0] = x;
        shape[1] = y;
        return this;
    }

    @Override
    void onClientTick(EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase)
    {
        // Runs only in the END phase, when field_72995_K of the entity's field_70170_p is true,
        // and for a slot below zero or the core piece slot; addPersistent is called again on every
        // tick that qualifies.
        if (phase == TickEvent.Phase.END && entity.field_70170_p.field_72995_K && (slot < 0 || slot == iter.hero.getCorePieceOfSet()) && shouldRender(entity))
        {
            EffectRenderHandler.addPersistent(entity, EffectForcefield.INSTANCE);
        }
    }

    @Accessor.Hide
    public boolean shouldRender(Entity entity)
    {
        if (isActive(entity))
        {
            if (data != null)
            {
                // 0.0F is passed to data.get with the entity, and a result of 0 or below makes
                // shouldRender return false.
                opacity = data.get(entity, 0.0F);
            }

            return opacity > 0.0F;
        }
        return false;
    }

    @Accessor.Hide
    public void renderForcefield(Entity entity, float scale)
    {
        if (opacity > 0.0F)
        {
            GL11.glPushMatrix();
            // The offset is multiplied by scale, but rotation and renderScale are not; the 180°
            // turn about X is applied last, just before drawing.
            GL11.glTranslatef(offset.x * scale, offset.y * scale, offset.z * scale);
            SHRenderHelper.applyRotation(rotation, 1, 1, 1);
            SHRenderHelper.applyScale(renderScale);
            GL11.glRotatef(180, 1, 0, 0);

            render(entity);

            // Popping restores the modelview matrix, undoing the translate, rotations and scale.
            GL11.glPopMatrix();
        }
    }

    private void render(Entity entity)
    {
        // field_70173_aa plus ClientRenderHandler.renderTick gives the time value that drives the
        // scroll.
        float ticks = entity.field_70173_aa + ClientRenderHandler.renderTick;
        SHRenderHelper.setGlColor(color.getRGB(), opacity);

        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, 32770);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureHelper.RES_ITEM_GLINT);

        // Two scrolling glint layers at opposite angles
        for (int i = 0; i < 2; i++)
        {
            // At ticks = 100, layer 0 scrolls 100*0.001*20 = 2.0 and layer 1 scrolls 100*0.004*20
            // = 8.0. The layers are rotated by +30° and -30°, with texture coordinates scaled to a
            // third.
            float scroll = ticks * (0.001F + i * 0.003F) * 20.0F;
            float scale = 0.33333334F;

            // These transforms go to the texture matrix so the glint slides across the sphere; the
            // mode switches back to modelview before the draw.
            GL11.glMatrixMode(GL11.GL_TEXTURE);
            GL11.glLoadIdentity();

            GL11.glScalef(scale, scale, scale);
            GL11.glRotatef(30 - i * 60, 0.0F, 0.0F, 1.0F);
            GL11.glTranslatef(0.0F, scroll, 0.0F);

            GL11.glMatrixMode(GL11.GL_MODELVIEW);

            getModel(shape[0], shape[1]).render(1);
        }
        // Resetting the texture matrix keeps the last layer's scroll and rotation from carrying
        // into later draws.
        GL11.glMatrixMode(GL11.GL_TEXTURE);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
    }

    public static class Effect extends AbstractRenderPropColor.Effect<RenderPropForcefield>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropForcefield();
        }

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            // data is read whatever its token type. translation and offset set the same field, and
            // unknown array keys are skipped.
            if (name.equals("data"))
            {
                prop.data = FloatData.read(in);
            }
            else if (next == JsonToken.BEGIN_ARRAY)
            {
                if (name.equals("translation") || name.equals("offset"))
                {
                    prop.offset.set(JsonHelper.readArray3f(in));
                }
                else if (name.equals("rotation"))
                {
                    prop.rotation.set(JsonHelper.readArray3f(in));
                }
                else if (name.equals("scale"))
                {
                    prop.renderScale.set(JsonHelper.readArray3f(in));
                }
                else if (name.equals("shape"))
                {
                    prop.shape = JsonHelper.readArray(in, prop.shape);
                }
                else
                {
                    in.skipValue();
                }
            }
            else
            {
                // Non-array values other than data go to the parent class's reader.
                super.read(in, name, next);
            }
        }
    }

    private static ModelSphere getModel(int equatorSegs, int domeSegs)
    {
        return MODELS.computeIfAbsent(Objects.hash(equatorSegs, domeSegs), k -> new ModelSphere(1.0F, equatorSegs, domeSegs));
    }
}
