/*
 * Effect that draws nothing on any pass and instead poses a biped model from an animation file
 * named in JSON, driven by the values the data array produces for an entity. The animation is read
 * as soon as its JSON key is parsed, set up once in init, and applied in animate only while some
 * data value is non-zero.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.animation.fsk.AnimationType;
import com.selvivo.heroes.client.animation.fsk.FskAnimation;
import com.selvivo.heroes.client.animation.fsk.IAnimation;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.FloatDataArray;
import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class HeroEffectAnimation extends HeroEffectJson
{
    private IAnimation<ModelBiped> animation;
    protected FloatDataArray dataArray = FloatDataArray.EMPTY;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // Returning false for every pass keeps this effect out of pass-based drawing, such as the
        // overlay's eligible-effect filter.
        return false;
    }

    public void animate(ModelBiped model, Entity entity)
    {
        if (animation != null)
        {
            // 0.0F is passed as the second argument. If no values come back, the loop below never
            // runs and nothing is applied.
            float[] values = dataArray.get(entity, 0.0F);

            // Only apply when at least one data value is non-zero
            for (float value : values)
            {
                if (value != 0)
                {
                    // prime receives the whole array; the first non-zero value only decides that
                    // the animation is applied, and applying it once ends the method.
                    animation.prime(values).apply(model);
                    return;
                }
            }
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("data"))
        {
            dataArray = FloatDataArray.read(in);
        }
        else if (name.equals("animation") && next == JsonToken.STRING)
        {
            // The string is used directly as a ResourceLocation, and the file is read now, during
            // JSON parsing, through the client resource manager.
            animation = FskAnimation.read(mc.func_110442_L(), new ResourceLocation(in.nextString()), AnimationType.BIPED);
        }
        else
        {
            in.skipValue();
        }
    }

    @Override
    public void init(JsonHeroRenderer json)
    {
        super.init(json);

        if (animation != null)
        {
            // Runs after super.init and only when an animation was read; setup is passed null.
            animation.setup(null);
        }
    }
}
