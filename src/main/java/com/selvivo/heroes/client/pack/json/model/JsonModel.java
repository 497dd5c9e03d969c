/*
 * Reads a pack model file and turns it into renderable models. READER parses each file to a JSON
 * object and picks the class to fill by whether it has a "parts" key, and Gson then sets the
 * private fields straight from the matching keys. create hands the parts and texture size to
 * TblModelBase, while inverted and inflated work on a deep copy, so the model that was read stays
 * as it was.
 */
package com.selvivo.heroes.client.pack.json.model;

import com.selvivo.heroes.client.pack.HPObjectReader;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

/**
 * A model of a pack, "models/<name>.json", exported by Tabula: the Tbl5 form (texWidth,
 * texHeight, parts with boxes) is this class; the older form (textureWidth, textureHeight, cubes)
 * is a TblModel.
 */
public class JsonModel implements ITblModel
{
    private static final Gson GSON = new Gson();

    public static final HPObjectReader<ITblModel> READER = new HPObjectReader<ITblModel>("model", "models/")
    {
        @Override
        protected String getFileType()
        {
            return "json";
        }

        @Override
        protected ITblModel constructObj(IResourceManager manager, Reader reader, ResourceLocation location) throws Exception
        {
            // Parsing to a tree first lets the key be checked before choosing which class Gson
            // fills.
            JsonObject obj = new JsonParser().parse(reader).getAsJsonObject();
            // A file with a "parts" key is read as this form even if it also holds "cubes".
            return obj.has("parts") ? GSON.fromJson(obj, JsonModel.class) : GSON.fromJson(obj, TblModel.class);
        }
    };

    private int texWidth;
    private int texHeight;
    private List<Tbl5Part> parts = new ArrayList<>();

    /**
     * Null, with a warning, when the model cannot be read.
     */
    public static ITblModel read(IResourceManager manager, ResourceLocation location)
    {
        // Only an IOException becomes the warning and a null result; anything else thrown while
        // reading leaves this method.
        try
        {
            return READER.read(manager, location);
        }
        catch (IOException e)
        {
            HeroPackEngine.warn("Failed to load model '{}': {}", location, e.getMessage());
            return null;
        }
    }

    @Override
    public TblModelBase create()
    {
        return new TblModelBase(parts, texWidth, texHeight);
    }

    @Override
    public JsonModel copy()
    {
        JsonModel m = new JsonModel();
        m.texWidth = texWidth;
        m.texHeight = texHeight;

        // Each part is copied through its own copy, so mirroring or inflating the new model never
        // touches this model's parts.
        parts.forEach(t -> m.parts.add(t.copy()));
        return m;
    }

    @Override
    public JsonModel inverted()
    {
        JsonModel m = copy();
        m.parts.forEach(Tbl5Part::invert);
        return m;
    }

    @Override
    public ITblModel inflated(float amount)
    {
        // The growth is added to every box of every part, e.g. 0.25 on a box already grown by 0.5
        // gives 0.75 on each axis.
        JsonModel m = copy();
        m.parts.forEach(t -> t.inflate(amount));
        return m;
    }
}
