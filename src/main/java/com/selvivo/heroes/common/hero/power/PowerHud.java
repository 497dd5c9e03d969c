/*
 * Describes a HUD element declared in a power's JSON (type, value source, condition, texture,
 * color) and keeps its per-tick animation state. read returns null unless both a known type and
 * data were given. Only "type" is read off the client side, so there read always returns null.
 * onUpdate, called per tick, steps fade toward 1 or 0 and eases variable toward target, saving the
 * old values in the prev fields. While the pack loader reports reloading, fade and variable are
 * reset to zero.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.pack.json.BoolData;
import com.selvivo.heroes.client.pack.json.FloatData;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropColor;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.IOException;
import java.util.function.BiFunction;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

public class PowerHud
{
    private final Type type;
    public final FloatData data;
    public final ResourceLocation texture;
    public final BiFunction<HeroIteration, Entity, Vec3> color;

    public BoolData condition = BoolData.NULL;

    /**
     * Stays within 0..1 for fading types, and is 0 for every other type.
     */
    public float fade;
    /**
     * prevFade and prevVariable are copied at the start of onUpdate, and only for types with fade.
     */
    public float prevFade;
    public float variable;
    public float prevVariable;
    /**
     * Not set in this class; for DIAL, variable moves toward it each update.
     */
    public float target;

    private PowerHud(Type type, FloatData data, BoolData condition, ResourceLocation texture, BiFunction<HeroIteration, Entity, Vec3> color)
    {
        this.type = type;
        this.data = data;
        this.condition = condition;
        this.texture = texture;
        this.color = color;
    }

    public Type getType()
    {
        return type;
    }

    public boolean isRenderable()
    {
        return !HeroPackLoader.isReloading();
    }

    public Vec3 getColor(EntityPlayer player, HeroIteration iter, Vec3 defColor)
    {
        return color != null ? color.apply(iter, player) : defColor;
    }

    public float getData(EntityPlayer player)
    {
        return data.get(player, 0);
    }

    public boolean shouldRender(EntityPlayer player)
    {
        return condition.get(player, true);
    }

    public void onUpdate(EntityPlayer player)
    {
        if (isRenderable())
        {
            if (type.hasFade())
            {
                prevFade = fade;
                prevVariable = variable;

                if (shouldRender(player))
                {
                    if (fade < 1)
                    {
                        // Steps of 0.2 reach 1 from 0 in five calls; min and max clamp any float
                        // rounding past the ends.
                        this.fade = Math.min(fade + 0.2F, 1);
                    }
                }
                else if (fade > 0)
                {
                    this.fade = Math.max(fade - 0.2F, 0);
                }
            }
            else
            {
                fade = 0;
            }

            if (type == Type.DIAL)
            {
                // Closes a third of the gap per call: with target 9 from 0, variable goes 3, then
                // 5, then about 6.33.
                variable += (target - variable) / 3;

                // Snaps to zero only when near zero, not when near target.
                if (Math.abs(variable) < 1.0E-3D)
                {
                    variable = 0;
                }
            }
            else
            {
                variable = 0;
            }
        }
        else
        {
            fade = 0;
            variable = 0;
        }
    }

    public static PowerHud read(JsonReader in) throws IOException
    {
        Type type = null;
        FloatData data = null;
        BoolData condition = BoolData.NULL;
        ResourceLocation texture = null;
        BiFunction<HeroIteration, Entity, Vec3> color = null;

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();

                if (name.equals("type") && in.peek() == JsonToken.STRING)
                {
                    // Type.get returns null for names that are not constants.
                    type = Type.get(in.nextString());
                    continue;
                }

                // Every key except "type" is read only on the client; elsewhere it falls through
                // to skipValue.
                if (FMLCommonHandler.instance().getSide() == Side.CLIENT)
                {
                    if (name.equals("data"))
                    {
                        // FloatData.NULL counts as no data, so the element is rejected.
                        if ((data = FloatData.read(in)) == FloatData.NULL)
                        {
                            data = null;
                        }
                    }
                    else if (name.equals("condition"))
                    {
                        condition = BoolData.read(in);
                    }
                    else if (name.equals("texture") && in.peek() == JsonToken.STRING)
                    {
                        // The texture is also passed to SHResourceHandler.loadAndListen when it is
                        // read.
                        SHResourceHandler.loadAndListen(texture = new ResourceLocation(in.nextString()));
                    }
                    else if (name.equals("color"))
                    {
                        color = readColor(in);
                    }
                    else
                    {
                        in.skipValue();
                        // Both this continue and the one below skip the skipValue at the loop's
                        // end, since each branch has consumed its value.
                        continue;
                    }

                    continue;
                }
            }

            in.skipValue();
        }

        in.endObject();

        // Condition, texture and color are optional; type and data are required.
        if (type != null && data != null)
        {
            return new PowerHud(type, data, condition, texture, color);
        }

        return null;
    }

    @SideOnly(Side.CLIENT)
    private static BiFunction<HeroIteration, Entity, Vec3> readColor(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NUMBER)
        {
            // A number is cast to int and converted as a hex color, so 16711680 and 0xFF0000 give
            // the same result.
            final Vec3 v = SHRenderHelper.getColorFromHex((int) in.nextDouble());
            return (iter, entity) -> v;
        }

        if (in.peek() == JsonToken.STRING)
        {
            String s = in.nextString();

            // A "domain:name" string names a render property. A known one yields its color with
            // RED as the fallback, and an unknown one yields fixed RED.
            if (s.matches("^\\w+?:\\w+$"))
            {
                Class c = HeroRenderProp.get(s);

                if (c != null)
                {
                    return (iter, entity) -> AbstractRenderPropColor.get(iter, entity, c, SHRenderHelper.RED);
                }

                return (iter, entity) -> SHRenderHelper.RED;
            }

            try
            {
                // Integer.decode accepts decimal, "0x…" and "#…" forms; any other text becomes an
                // IOException and aborts the read.
                final Vec3 v = SHRenderHelper.getColorFromHex(Integer.decode(s));
                return (iter, entity) -> v;
            }
            catch (NumberFormatException e)
            {
                throw new IOException(e);
            }
        }

        // Any other token is skipped and leaves color null, so getColor returns the caller's
        // default.
        in.skipValue();

        return null;
    }

    public static enum Type
    {
        CHARGE,
        PROGRESS,
        CIRCLE,
        DIAL;

        public boolean hasFade()
        {
            // DIAL is the only type with fade.
            return this == DIAL;
        }

        /**
         * valueOf is case-sensitive, so "dial" or an unknown name gives null instead of throwing.
         */
        public static Type get(String key)
        {
            try
            {
                return valueOf(key);
            }
            catch (IllegalArgumentException e)
            {
                return null;
            }
        }
    }
}
