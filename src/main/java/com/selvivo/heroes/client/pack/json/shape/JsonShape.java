/*
 * Reads a shape file with its own streaming adapter, then completes it through inherit and init.
 * The adapter fills parent, the data format, an optional maxAngle and the entries, reading each
 * entry with the format's own reader, so a "shapes" array met before a known "format" is skipped
 * whole. inherit puts the parent's entries ahead of this shape's own and takes the parent's format
 * and angle where these are unset; init then requires a format and applies the angle, leaving 360
 * when none was given at any level.
 */
package com.selvivo.heroes.client.pack.json.shape;

import com.selvivo.heroes.client.pack.json.IJsonObject;
import com.selvivo.heroes.client.pack.json.JsonObjectReader;
import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.IResourceManager;

/**
 * A shape of lines, "models/shapes/<name>.json": the data format of its entries, how far round
 * (in degrees) circles go, and the entries, {"parent": ..., "format": "CIRCLES", "maxAngle": 360,
 * "shapes": [...]}. The format must come before the shapes.
 */
public class JsonShape implements IJsonObject<JsonShape>
{
    public static final String MODEL_DIR = "models/shapes/";

    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonShape.class, new Adapter());
    public static final JsonObjectReader<JsonShape> READER = new JsonObjectReader<>(JsonShape.class, "shape", MODEL_DIR, GSON_FACTORY);

    public String parent;
    public ShapeDataFormat dataFormat;
    /**
     * Null until a "maxAngle" is read or inherited, which lets inherit tell an unset angle from
     * one written as 360.
     */
    private Float maxAngleValue;
    public float maxAngle = 360;
    public List<ShapeEntry> shapes = new ArrayList<>();

    @Override
    public String getParent()
    {
        return parent;
    }

    /**
     * The parent's entries come first, then this shape's own, which must share its format.
     */
    @Override
    public void inherit(JsonShape parent) throws IOException
    {
        if (dataFormat == null)
        {
            // An unset format takes the parent's even if that is null too; init then throws.
            dataFormat = parent.dataFormat;
        }
        else if (parent.dataFormat != dataFormat && !parent.shapes.isEmpty())
        {
            // A parent with no entries may have another format, since none of its entries are
            // joined to this shape's; e.g. an empty LINES parent under a CIRCLES shape passes.
            throw new IOException(String.format("Shape format %s does not match its parent's (%s)", dataFormat, parent.dataFormat));
        }

        if (maxAngleValue == null)
        {
            maxAngleValue = parent.maxAngleValue;
        }

        // A new list leaves the parent's list as it was and puts its entries first.
        List<ShapeEntry> list = new ArrayList<>(parent.shapes);
        list.addAll(shapes);
        shapes = list;
    }

    @Override
    public void init(IResourceManager manager) throws IOException
    {
        if (dataFormat == null)
        {
            throw new IOException("Shape has no format!");
        }

        // With neither this shape nor any parent setting maxAngle, maxAngle keeps its default of
        // 360.
        if (maxAngleValue != null)
        {
            maxAngle = maxAngleValue;
        }
    }

    public static class Adapter extends JsonTypeDeserializer<JsonShape>
    {
        @Override
        public JsonShape deserialize(JsonReader in) throws IOException
        {
            JsonShape shape = new JsonShape();

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    // A known key whose value has the wrong type, e.g. "parent": 5, falls through
                    // to skipValue after its name was read, so only its value is skipped.
                    if (name.equals("parent") && in.peek() == JsonToken.STRING)
                    {
                        shape.parent = in.nextString();
                        continue;
                    }
                    else if (name.equals("format") && in.peek() == JsonToken.STRING)
                    {
                        String s = in.nextString();

                        try
                        {
                            shape.dataFormat = ShapeDataFormat.valueOf(s);
                        }
                        catch (IllegalArgumentException e)
                        {
                            // An unknown format name leaves dataFormat as it was, so a "shapes"
                            // array after it is skipped unless an earlier "format" was known.
                            HeroPackEngine.warnWithPath("Unknown Shape Data Format '{}'", s);
                        }

                        continue;
                    }
                    else if (name.equals("maxAngle") && in.peek() == JsonToken.NUMBER)
                    {
                        shape.maxAngleValue = (float) in.nextDouble();
                        continue;
                    }
                    else if (name.equals("shapes") && in.peek() == JsonToken.BEGIN_ARRAY && shape.dataFormat != null)
                    {
                        in.beginArray();

                        while (in.hasNext())
                        {
                            // Each entry is read with the format's reader, and one that comes back
                            // null is left out.
                            ShapeEntry entry = ShapeEntry.read(in, shape.dataFormat.format);

                            if (entry != null)
                            {
                                shape.shapes.add(entry);
                            }
                        }

                        in.endArray();
                        continue;
                    }
                }

                // Skips the value of any key not taken above.
                in.skipValue();
            }

            in.endObject();
            return shape;
        }
    }
}
