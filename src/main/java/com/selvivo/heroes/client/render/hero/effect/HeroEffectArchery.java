/*
 * Holds two texture sets, for arrows and for a quiver, read from the effect's JSON keys and used
 * by other renderers. read fills a set only when its key appears, so a suit that names neither
 * keeps both undefined.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;

/**
 * The textures a suit gives its arrows and its quiver; it draws nothing itself, the arrow and
 * quiver renderers read it.
 */
public class HeroEffectArchery extends HeroEffectJson
{
    /**
     * Stays undefined unless an "arrow" key is read; textureQuiver likewise waits for "quiver".
     */
    public MultiTexture textureArrow = MultiTexture.undefined();
    public MultiTexture textureQuiver = MultiTexture.undefined();

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // False for every pass, so this effect never takes part in a render pass.
        return false;
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("arrow"))
        {
            textureArrow = MultiTexture.read(in);
        }
        else if (name.equals("quiver"))
        {
            textureQuiver = MultiTexture.read(in);
        }
        else
        {
            // Any other key has its value skipped so that the value is consumed, as the base class
            // requires.
            in.skipValue();
        }
    }
}
