package com.selvivo.heroes.client.pack.json.hero;

import com.selvivo.heroes.mapper.Accessor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * The texture keys an effect or model draws with: one for the base pass (0) and one for the
 * lights pass (1). Keys name textures of the renderer's resource map. An undefined texture has
 * never been set and draws with the suit's own base texture; an empty one was set to nothing.
 */
@Accessor("JS Renderer Resources")
public class MultiTexture
{
    private final String[] textures = new String[2];
    private boolean modified;

    private MultiTexture(boolean modified)
    {
        this.modified = modified;
    }

    public static MultiTexture undefined()
    {
        return new MultiTexture(false);
    }

    public static MultiTexture empty()
    {
        return new MultiTexture(true);
    }

    public static MultiTexture copy(MultiTexture texture)
    {
        // The copy starts undefined, but set copies the other's modified flag, so the copy matches
        // it in both keys and state.
        MultiTexture copy = new MultiTexture(false);
        copy.set(texture);
        return copy;
    }

    /**
     * A string is the base texture key; an object may give "base" and "lights". Anything else is
     * skipped and leaves the texture empty.
     */
    public static MultiTexture read(JsonReader in) throws IOException
    {
        // This starts empty rather than undefined, so any read texture counts as set even when it
        // ends with no keys.
        MultiTexture texture = empty();

        if (in.peek() == JsonToken.STRING)
        {
            texture.textures[0] = in.nextString();
        }
        else if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("base") && in.peek() == JsonToken.STRING)
                    {
                        texture.textures[0] = in.nextString();
                        continue;
                    }
                    else if (name.equals("lights") && in.peek() == JsonToken.STRING)
                    {
                        texture.textures[1] = in.nextString();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();
        }
        else
        {
            in.skipValue();
        }

        return texture;
    }

    /**
     * Whether the given pass draws with this texture: a texture pass with a key set, or, while
     * undefined, the base pass.
     */
    @Accessor.Hide
    public boolean hasTexture(int pass)
    {
        // An undefined texture answers for the base pass only, whatever keys it holds.
        if (!modified)
        {
            return pass == 0;
        }

        // An object read with neither "base" nor "lights" lands here and draws in no pass.
        return pass >= 0 && pass < textures.length && textures[pass] != null;
    }

    @Accessor.Hide
    public String get(int pass)
    {
        return pass >= 0 && pass < textures.length ? textures[pass] : null;
    }

    @Accessor.Hide
    public boolean isModified()
    {
        return modified;
    }

    @Accessor.Hide
    public MultiTexture set(MultiTexture other)
    {
        // Both slots are copied over, including nulls.
        System.arraycopy(other.textures, 0, textures, 0, textures.length);
        modified = other.modified;
        return this;
    }

    @Accessor.ParamNames("base")
    @Accessor.ParamDescs("The key of the base texture, as loaded by loadTextures()")
    @Accessor.Desc("Sets the base texture of this object, with no light layer.")
    public MultiTexture set(String base)
    {
        // This clears any lights key that was set before.
        return set(base, null);
    }

    @Accessor.ParamNames({ "base", "lights" })
    @Accessor.ParamDescs({ "The key of the base texture, as loaded by loadTextures()", "The key of the full-bright light layer texture" })
    @Accessor.Desc("Sets the base and light layer textures of this object. Either may be null.")
    public MultiTexture set(String base, String lights)
    {
        textures[0] = base;
        textures[1] = lights;
        modified = true;
        return this;
    }
}
