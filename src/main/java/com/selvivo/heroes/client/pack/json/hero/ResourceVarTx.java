package com.selvivo.heroes.client.pack.json.hero;

import com.selvivo.heroes.client.texture.StitchedTexture;
import com.selvivo.heroes.client.texture.TextureOperation;
import com.selvivo.heroes.common.Pair;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * A texture made at load time from a base texture and a list of operations: blends with other
 * textures (by TextureOperation), hue shifts and restitching. Read from an object:
 * {"texture": "domain:base", "operations": [{"type": "HUE", "value": 0.5}, {"type": "MULTIPLY",
 * "value": "domain:other"}]}.
 */
public class ResourceVarTx extends ResourceVar
{
    /**
     * Every other texture the operations read, filled while the texture is made.
     */
    public final Set<ResourceLocation> resources = new HashSet<>();

    private final List<Pair<TextureOperation, Object>> transforms;
    /**
     * Where the made texture is registered: the base file's location with "#key" added, so the
     * base texture itself stays as it is.
     */
    private final ResourceLocation madeLocation;

    public ResourceVarTx(String key, String path, String dir, List<Pair<TextureOperation, Object>> transforms)
    {
        super(path, dir);
        this.transforms = transforms;
        // For example, key "hued" over the base "fiskheroes:superman/base" gives
        // "fiskheroes:textures/heroes/superman/base.png#hued", so two keys over one base make two
        // separate textures.
        madeLocation = new ResourceLocation(location.func_110624_b(), location.func_110623_a() + "#" + key);
    }

    @Override
    public ResourceLocation get(Entity entity, ItemStack stack)
    {
        return madeLocation;
    }

    /**
     * Registers the made texture under its own location, built from the base and the operations.
     */
    @Override
    public void load(IResourceManager manager, TextureManager textureManager) throws IOException
    {
        // This is cleared first so a reload does not keep the textures read by the previous build.
        resources.clear();
        textureManager.func_110579_a(madeLocation, new StitchedTexture(location, this, transforms, new Object[0]));
    }

    public static ResourceVarTx read(JsonReader in, String key, String dir) throws IOException
    {
        String texture = null;
        List<Pair<TextureOperation, Object>> list = new ArrayList<>();

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();

                // "texture" may come before or after "operations"; if it is given twice, the last
                // one wins.
                if (name.equals("texture") && in.peek() == JsonToken.STRING)
                {
                    texture = in.nextString();
                    continue;
                }
                else if (name.equals("operations") && in.peek() == JsonToken.BEGIN_ARRAY)
                {
                    in.beginArray();

                    while (in.hasNext())
                    {
                        Pair<TextureOperation, Object> op = readOperation(in);

                        // Malformed operations are dropped quietly and the rest keep their order.
                        if (op != null)
                        {
                            list.add(op);
                        }
                    }

                    in.endArray();
                    continue;
                }
            }

            in.skipValue();
        }

        in.endObject();

        // A made texture needs a base, and the error names the resource key.
        if (texture == null)
        {
            throw new IOException(String.format("Resource '%s' has no texture", key));
        }

        return new ResourceVarTx(key, texture, dir, list);
    }

    private static Pair<TextureOperation, Object> readOperation(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            in.skipValue();
            return null;
        }

        TextureOperation type = null;
        Object value = null;

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();

                if (name.equals("type") && in.peek() == JsonToken.STRING)
                {
                    // An unknown type name makes valueOf throw IllegalArgumentException instead of
                    // dropping the operation.
                    type = TextureOperation.valueOf(in.nextString());
                    continue;
                }
                else if (name.equals("value") && in.peek() == JsonToken.NUMBER)
                {
                    // A number becomes a Double and a string stays a String; if "value" is given
                    // more than once, the last one wins.
                    value = in.nextDouble();
                    continue;
                }
                else if (name.equals("value") && in.peek() == JsonToken.STRING)
                {
                    value = in.nextString();
                    continue;
                }
            }

            in.skipValue();
        }

        in.endObject();
        // An operation missing either its type or its value is dropped.
        return type != null && value != null ? Pair.of(type, value) : null;
    }
}
