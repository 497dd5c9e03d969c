/*
 * Shared base for booster effects. JSON keys set size, opacity, anchor, data and an icon name
 * pattern, and load resolves two icons from that pattern. bindIcons binds a texture and returns
 * the icons to draw with, falling back to two block icons when the pattern is absent or does not
 * resolve. renderBoosters turns entity movement and a time-based flicker into a width and a
 * length, which it passes to a callback supplied by the caller.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.pack.json.FloatData;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.texture.IconTextureMap;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiConsumer;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;

public abstract class AbstractHeroEffectBooster extends HeroEffectJson
{
    /**
     * Index 0 scales the booster width; index 1 is the base length added to the speed term in
     * renderBoosters.
     */
    protected float[] size = new float[] {2, 4};
    protected float opacity = 1;

    protected IIcon[] icons;
    protected String icon;

    protected BodyPart anchor = BodyPart.BODY;
    protected FloatData data = FloatData.NULL;

    protected IIcon[] bindIcons()
    {
        if (icons == null)
        {
            // The fallback icons come from the block atlas, so that atlas is bound here instead of
            // IconTextureMap.LOCATION.
            mc.func_110434_K().func_110577_a(TextureMap.field_110575_b);
            return new IIcon[] {Blocks.field_150480_ab.func_149840_c(0), Blocks.field_150480_ab.func_149840_c(1)};
        }

        mc.func_110434_K().func_110577_a(IconTextureMap.LOCATION);
        return icons;
    }

    public void renderBoosters(Entity entity, float[] size, float mult, float scale, BiConsumer<Float, Float> c)
    {
        // Straight-line distance between the entity's two stored positions, which is how far it
        // moved between them; it is clamped to 0..8 below.
        double vel = Math.sqrt((entity.field_70169_q - entity.field_70165_t) * (entity.field_70169_q - entity.field_70165_t) + (entity.field_70167_r - entity.field_70163_u) * (entity.field_70167_r - entity.field_70163_u) + (entity.field_70166_s - entity.field_70161_v) * (entity.field_70166_s - entity.field_70161_v));

        // Flicker term between -1/15 and 1/15, advancing with the tick counter plus the partial
        // render tick.
        double d = Math.sin(((entity.field_70173_aa + ClientRenderHandler.renderTick) * 3.0F)) / 15.0D;
        vel = MathHelper.func_151237_a(vel, 0, 8.0);

        // With size {2, 4}, scale 1, vel 2 and d 0, mult becomes curve(mult) * 8, the callback
        // receives (-2, that value), and alpha is opacity * 0.6; at vel 0 alpha is the full
        // opacity.
        mult = FiskMath.curve(mult);
        mult *= vel * 2.0D + size[1];
        mult -= d / 3.0D;

        d += 1.0D;
        d *= size[0] * scale;

        // Faster movement fades the booster, but never below 60% of opacity; that floor is reached
        // at vel 2.
        SHRenderHelper.setAlpha(opacity * Math.max(0.6F, 1.0F - (float) vel / 5.0F));

        c.accept((float) -d, mult);
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("data"))
        {
            data = FloatData.read(in);
        }
        else if (name.equals("icon") && next == JsonToken.STRING)
        {
            icon = in.nextString();
            // Both frame names are registered with IconTextureMap while reading, before load looks
            // them up; a pattern with no format specifier yields the same name twice.
            IconTextureMap.listenFor(String.format(icon, 0));
            IconTextureMap.listenFor(String.format(icon, 1));
        }
        else if (name.equals("scale") && next == JsonToken.BEGIN_ARRAY)
        {
            size = JsonHelper.readArray(in, new float[2], f -> f);
        }
        else if (name.equals("opacity") && next == JsonToken.NUMBER)
        {
            opacity = (float) in.nextDouble();
        }
        else if (name.equals("anchor") && next == JsonToken.STRING)
        {
            // Unknown anchor names fall back to BODY instead of failing.
            anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.BODY);
        }
        else
        {
            // Also reached for known keys whose token type does not match, so those values are
            // skipped rather than read.
            in.skipValue();
        }
    }

    @Override
    public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
    {
        if (icon != null)
        {
            icons = new IIcon[2];
            icons[0] = IconTextureMap.get(String.format(icon, 0));
            icons[1] = IconTextureMap.get(String.format(icon, 1));

            // Both frames must resolve. If either is missing, icons is reset to null and bindIcons
            // uses the block fallback.
            if (icons[0] == null || icons[1] == null)
            {
                icons = null;
            }
        }
    }
}
