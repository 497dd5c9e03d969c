/*
 * Holds placement data for items drawn on a hero: a list of EquippedItem entries, each with a
 * body-part anchor, scale, offset and rotation, plus extra offsets keyed by EquipmentRenderer. The
 * item list arrives as raw JSON text, either from a pack's "items" array through Effect.read or
 * from a script through setItems. It stays unparsed until load() turns it into EquippedItem
 * objects. Offsets come from addOffset or the pack's "offsetFrom" object, and a later entry for
 * the same renderer replaces an earlier one.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.JsonToString;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.render.equipment.EquipmentRenderer;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Point3f;

import net.minecraft.client.resources.IResourceManager;

public class RenderPropEquippedItem extends HeroRenderProp
{
    /**
     * Filled only by load(), which appends to it; it stays empty if itemsRaw is null or is not a
     * JSON array.
     */
    List<EquippedItem> items = new ArrayList<>();
    /**
     * Raw JSON text of the items array; whichever of setItems and Effect.read runs last decides
     * its value.
     */
    private String itemsRaw;

    @Accessor.Desc("The slot index of the equipment item to be rendered.")
    public int slotIndex;

    /**
     * Extra offset per renderer; keys with no matching EquipmentRenderer never reach this map.
     */
    Map<EquipmentRenderer, Point3f> offsets = new HashMap<>();

    @Accessor.Desc("Loads and binds the specified JSON representation of an equipped item object.\n\nCan only be invoked during the init() phase.")
    @Accessor.ParamNames("obj")
    @Accessor.ParamDescs("Equipped item JSON object")
    public HeroRenderProp setItems(Object obj)
    {
        assertInit("setItems");
        // Only the text is stored here; parsing waits for load(), so malformed JSON surfaces there
        // as an IOException.
        itemsRaw = JsonHelper.fromJSSafe(obj);
        return this;
    }

    @Accessor.Desc("Sets the specified offset to be applied on top of the standard offset when the given equipment renderer ")
    @Accessor.ParamNames({"key", "x", "y", "z"})
    @Accessor.ParamDescs({"The key of the equipment renderer to test for", "The X-coordinate to offset by", "The Y-coordinate to offset by", "The Z-coordinate to offset by"})
    public HeroRenderProp addOffset(String key, float x, float y, float z)
    {
        // Unlike the pack's offsetFrom path, an unknown key here is ignored without a warning.
        EquipmentRenderer renderer = EquipmentRenderer.REGISTRY.get(key);

        if (renderer != null)
        {
            offsets.put(renderer, new Point3f(x, y, z));
        }
        return this;
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        if (itemsRaw != null)
        {
            // try-with-resources closes the reader even when a malformed entry throws partway
            // through the array.
            try (JsonReader in = new JsonReader(new StringReader(itemsRaw)))
            {
                // A top-level object or scalar is ignored entirely, leaving items empty.
                if (in.peek() == JsonToken.BEGIN_ARRAY)
                {
                    in.beginArray();

                    while (in.hasNext())
                    {
                        EquippedItem item = EquippedItem.read(in);

                        // Entries that aren't JSON objects come back as null and are dropped. Their
                        // value is skipped here, so the loop still moves forward.
                        if (item != null)
                        {
                            items.add(item);
                        }
                        else
                        {
                            in.skipValue();
                        }
                    }
                    in.endArray();
                }
            }
        }
    }

    public static class Effect extends AbstractHeroEffectProp<RenderPropEquippedItem>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropEquippedItem();
        }

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            // items is kept as a string via JsonToString and parsed later in load(); any other
            // name or token type falls through to skipValue.
            if (name.equals("items") && next == JsonToken.BEGIN_ARRAY)
            {
                prop.itemsRaw = JsonToString.toString(in);
            }
            else if (name.equals("offsetFrom") && next == JsonToken.BEGIN_OBJECT)
            {
                // Each name is looked up in EquipmentRenderer.REGISTRY. A known name with an array
                // stores its three floats; an unknown name logs a warning, and a known name with a
                // non-array value is skipped silently.
                in.beginObject();

                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        EquipmentRenderer renderer = EquipmentRenderer.REGISTRY.get(name = in.nextName());

                        if (renderer == null)
                        {
                            HeroPackEngine.warnWithPath("Unknown Equipment Renderer '{}'", name);
                        }
                        else if (in.peek() == JsonToken.BEGIN_ARRAY)
                        {
                            prop.offsets.put(renderer, new Point3f(JsonHelper.readArray3f(in)));
                            // continue bypasses the skipValue below because the array has already
                            // been consumed.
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
        }
    }

    /**
     * One item placement. The defaults are anchor BODY, scale 1, and zero offset and rotation, and
     * they remain for any key the JSON omits or gives the wrong type.
     */
    public static class EquippedItem
    {
        private BodyPart anchor = BodyPart.BODY;
        private float scale = 1.0F;

        /**
         * Both are final and filled in place with set(), so holders of these Point3f references
         * see the parsed values.
         */
        public final Point3f offset = new Point3f();
        public final Point3f rotation = new Point3f();

        public BodyPart getAnchor()
        {
            return anchor;
        }

        public float getScale()
        {
            return scale;
        }

        /**
         * Reads one JSON object. For example, {"scale": 0.5, "offset": [0, 1, 0]} gives scale 0.5,
         * offset (0, 1, 0) and anchor BODY, while "scale": "2" is a string, falls to skipValue and
         * keeps scale 1.
         */
        public static EquippedItem read(JsonReader in) throws IOException
        {
            if (in.peek() == JsonToken.BEGIN_OBJECT)
            {
                EquippedItem item = new EquippedItem();

                in.beginObject();

                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        String name = in.nextName();

                        if (name.equals("anchor") && in.peek() == JsonToken.STRING)
                        {
                            // BODY is passed as the default for an anchor name getOrDefault does
                            // not match.
                            item.anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.BODY);
                            continue;
                        }
                        else if (name.equals("scale") && in.peek() == JsonToken.NUMBER)
                        {
                            item.scale = (float) in.nextDouble();
                            continue;
                        }
                        else if (in.peek() == JsonToken.BEGIN_ARRAY)
                        {
                            if (name.equals("offset"))
                            {
                                item.offset.set(JsonHelper.readArray3f(in));
                                continue;
                            }
                            else if (name.equals("rotation"))
                            {
                                item.rotation.set(JsonHelper.readArray3f(in));
                                continue;
                            }
                        }
                    }

                    in.skipValue();
                }
                in.endObject();
                return item;
            }

            // Any non-object token returns null without being consumed. The caller in load()
            // skips it.
            return null;
        }
    }
}
