/*
 * Holds a mutable color as both a packed hex int and a three-float RGB array, and keeps the two in
 * step. Each setter updates one form, derives the other only when the value actually changes, and
 * clears the unset flag. The script-facing setters return this so calls can be chained, while
 * getHex, getRGB and toVector serve the renderer.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.util.SHRenderHelper;

import java.awt.Color;
import java.util.Locale;

import net.minecraft.util.Vec3;

@Accessor.HasDefaultValue
@Accessor("JS Renderer Resources")
public class CachedColor
{
    /**
     * Starts as white in both forms, so a color that is marked unset still reads as white.
     */
    private float[] rgb = { 1.0F, 1.0F, 1.0F };
    private int hex = 0xFFFFFF;

    /**
     * True while no color has been assigned. Any setter clears it, isNull reports it, and toString
     * prints "null" while it holds.
     */
    private boolean isNull;

    public CachedColor(boolean empty)
    {
        isNull = empty;
    }

    public CachedColor()
    {
        this(false);
    }

    public CachedColor(CachedColor c)
    {
        // Copies the components into a new array, so a later setRGB on either object does not
        // write into the other.
        rgb = new float[] { c.rgb[0], c.rgb[1], c.rgb[2] };
        hex = c.hex;
        isNull = c.isNull;
    }

    @Accessor.ParamNames("hex")
    @Accessor.ParamDescs("Hex color code")
    @Accessor.Desc("Sets this color to the color represented by the specified hexadecimal value.")
    public CachedColor set(int c)
    {
        // Recomputing rgb only on a real change skips the conversion when the same value is set
        // again.
        if (hex != c)
        {
            hex = c;
            rgb = SHRenderHelper.hexToRGB(c);
        }

        isNull = false;
        return this;
    }

    @Accessor.ParamNames({ "red", "green", "blue" })
    @Accessor.ParamDescs({ "The 'red' color component", "The 'green' color component", "The 'blue' color component" })
    @Accessor.Desc("Sets this color to the color represented by the specified red, green, and blue values. These values may range from 0.0 to 1.0 to represent - as fractions - 0 to 255 in regular color space.")
    public CachedColor setRGB(float r, float g, float b)
    {
        // Writes into the existing array instead of replacing it, so an array already returned by
        // getRGB sees the new values.
        if (rgb[0] != r || rgb[1] != g || rgb[2] != b)
        {
            rgb[0] = r;
            rgb[1] = g;
            rgb[2] = b;
            hex = SHRenderHelper.getHex(rgb);
        }

        isNull = false;
        return this;
    }

    @Accessor.ParamNames({ "hue", "saturation", "brightness" })
    @Accessor.ParamDescs({ "The hue color component", "The saturation color component", "The brightness color component" })
    @Accessor.Desc("Sets this color to the color represented by the specified hue, saturation, and brightness values. These values may range from 0.0 to 1.0.")
    public CachedColor setHSB(float h, float s, float b)
    {
        // Color.HSBtoRGB packs an opaque alpha into the top byte, so setHSB(0, 1, 1) stores
        // 0xFFFF0000.
        return set(Color.HSBtoRGB(h, s, b));
    }

    @Accessor.Hide
    public int getHex()
    {
        return hex;
    }

    @Accessor.Hide
    public float[] getRGB()
    {
        return rgb;
    }

    @Accessor.Hide
    public Vec3 toVector()
    {
        return Vec3.func_72443_a(rgb[0], rgb[1], rgb[2]);
    }

    @Accessor.Desc("Checks if this color has been set, or if a \"default\" one should be used instead.")
    public boolean isNull()
    {
        return isNull;
    }

    @Override
    public String toString()
    {
        // toHexString drops leading zeros, so 0x0000FF prints as "0xFF".
        return isNull ? "null" : "0x" + Integer.toHexString(hex).toUpperCase(Locale.ROOT);
    }
}
