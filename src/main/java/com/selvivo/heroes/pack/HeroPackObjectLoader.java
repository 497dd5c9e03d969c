/*
 * Loads one JSON-defined object type from pack files under data/<dir>/, parsing each with a Gson
 * built around the given deserializer. resourceMap selects which per-pack map receives the parsed
 * objects, keyed by ResourceLocation. One load path takes raw text and the other opens a stream.
 * The stream path can also hand a compacted copy to a serializer under resourceIndex. The pattern
 * is computed once, at construction.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.selvivo.heroes.util.FileHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.regex.Pattern;

import net.minecraft.util.ResourceLocation;

public class HeroPackObjectLoader<T> implements IHeroPackObjectLoader
{
    private final Class<T> typeClass;
    private final String typeName;
    private final String directory;
    private final byte resourceIndex;
    private final Gson gson;
    private final Pattern pattern;
    private final Function<IHeroPack, Map<ResourceLocation, T>> resourceMap;
    
    public HeroPackObjectLoader(Class<T> type, JsonTypeDeserializer<T> adapter, String name, String dir, byte index, Function<IHeroPack, Map<ResourceLocation, T>> map)
    {
        typeClass = type;
        typeName = name;
        // For example, dir "x" gives "data/x/".
        directory = "data/" + dir + "/";
        resourceIndex = index;
        resourceMap = map;
        
        gson = new GsonBuilder().registerTypeAdapter(type, adapter).create();
        pattern = createPattern();
    }
    
    @Override
    public Pattern getPattern()
    {
        return pattern;
    }
    
    @Override
    public String fileExtension()
    {
        return "json";
    }
    
    @Override
    public String directory()
    {
        return directory;
    }
    
    @Override
    public String name()
    {
        return typeName;
    }
    
    @Override
    public byte index()
    {
        return resourceIndex;
    }
    
    @Override
    public void load(IHeroPack pack, ReloadContainer reload, ResourceLocation id, String raw) throws Exception
    {
        // checkNotNull turns a null parse result, such as one from empty text, into a
        // NullPointerException instead of storing null.
        resourceMap.apply(pack).put(id, Preconditions.checkNotNull(gson.<T> fromJson(raw, typeClass)));
    }
    
    /**
     * input.call() is invoked twice when a serializer is given, once to copy the data and once to
     * parse it, so each call must return a fresh stream.
     */
    @Override
    public void load(IHeroPack pack, ReloadContainer reload, ResourceLocation id, Callable<InputStream> input, AbstractHeroPackSerializer serializer) throws Exception
    {
        try
        {
            if (serializer != null)
            {
                serializer.putData(resourceIndex, id, FileHelper.compactifyJS(new BufferedReader(new InputStreamReader(input.call()))));
            }
            
            // The id is pushed so that errors can be traced to this resource; back in finally pops
            // it even when parsing throws.
            HeroPackEngine.getNavigator().push(id.toString());
            resourceMap.apply(pack).put(id, Preconditions.checkNotNull(gson.<T> fromJson(new InputStreamReader(input.call()), typeClass)));
        }
        finally
        {
            HeroPackEngine.getNavigator().back();
        }
    }
}
