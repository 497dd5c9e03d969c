/*
 * Base for props that emit a particle cloud while moving. Its Effect reads a single "particles"
 * key into a CloudHolder, and load then loads that holder after the prop's own resources.
 * getCloud, reached from other packages through PropAccess, resolves the holder to its JsonCloud.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.js.hero.CloudHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.cloud.JsonCloud;
import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.mapper.Accessor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;

public abstract class AbstractRenderPropCloud extends HeroRenderProp
{
    protected CloudHolder cloudHolder;

    @Accessor.ParamNames("cloud")
    @Accessor.ParamDescs("The particle cloud resource object")
    @Accessor.Desc("Sets the particle cloud to emit when moving.")
    public HeroRenderProp setCloud(CloudHolder obj)
    {
        this.cloudHolder = obj;
        return this;
    }

    JsonCloud getCloud()
    {
        // Returns null when no cloud was configured, so callers must handle that case.
        return cloudHolder != null ? HolderAccess.get(cloudHolder) : null;
    }

    public static abstract class Effect<T extends AbstractRenderPropCloud> extends AbstractHeroEffectProp<T>
    {
        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            if (name.equals("particles") && next == JsonToken.STRING)
            {
                prop.cloudHolder = new CloudHolder(in.nextString());
            }
            else
            {
                // Unlike the beam reader, this does not defer to a parent reader: any other key,
                // or a non-string "particles", is skipped.
                in.skipValue();
            }
        }

        @Override
        public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
        {
            super.load(json, manager, textureManager);

            // No holder is loaded when the key was absent.
            if (prop.cloudHolder != null)
            {
                HolderAccess.load(prop.cloudHolder, manager);
            }
        }
    }
}
