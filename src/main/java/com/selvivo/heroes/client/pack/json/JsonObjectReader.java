/*
 * Turns each .json pack file into its object with a Gson built once from the given builder. Before
 * the usual init, it loads any named parent through this same reader and passes that parent to
 * inherit.
 */
package com.selvivo.heroes.client.pack.json;

import com.selvivo.heroes.client.pack.HPObjectReader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

/**
 * Reads a .json pack file with the given Gson setup; a "parent" is read through the same reader
 * and inherited before init runs.
 */
public class JsonObjectReader<T extends IJsonObject<T>> extends HPObjectReader<T>
{
    private final Class<T> typeClass;
    private final Gson gson;

    public JsonObjectReader(Class<T> type, String name, String dir, GsonBuilder builder)
    {
        super(name, dir);
        typeClass = type;
        gson = builder.create();
    }

    @Override
    protected String getFileType()
    {
        return "json";
    }

    @Override
    protected T constructObj(IResourceManager manager, Reader reader, ResourceLocation location) throws Exception
    {
        T obj = gson.fromJson(reader, typeClass);

        // Gson gives null for an input with no value, so an empty file fails here rather than
        // later.
        if (obj == null)
        {
            throw new IOException("Empty file");
        }

        return obj;
    }

    @Override
    protected void onInit(IResourceManager manager, T obj) throws IOException
    {
        String parent = obj.getParent();

        if (parent != null)
        {
            // Inherit runs before super.onInit so that init already sees the values taken from the
            // parent.
            obj.inherit(read(manager, new ResourceLocation(parent)));
        }

        super.onInit(manager, obj);
    }
}
