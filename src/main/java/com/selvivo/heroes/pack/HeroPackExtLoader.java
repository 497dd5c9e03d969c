/*
 * Registers JavaScript sources found under a data directory's external subfolder as ExternalFile
 * entries in one reload-time map, chosen by the supplied function. The stream-based load reads and
 * compacts the source, optionally records it with a serializer under this loader's index, then
 * hands the text to the string-based load, which stores it under the resource id.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.pack.js.ExternalFile;
import com.selvivo.heroes.pack.js.ExternalFileMap;
import com.selvivo.heroes.util.FileHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.regex.Pattern;

import net.minecraft.util.ResourceLocation;

public class HeroPackExtLoader implements IHeroPackObjectLoader
{
    private final String typeName;
    private final String directory;
    private final byte resourceIndex;

    private final Pattern pattern;

    private final Function<ExternalFileMap, Map<ResourceLocation, ExternalFile>> resourceMap;

    public HeroPackExtLoader(String name, String dir, byte index, Function<ExternalFileMap, Map<ResourceLocation, ExternalFile>> map)
    {
        typeName = name;
        // Built once at construction, so a dir of "heroes" gives "data/heroes/external/".
        directory = "data/" + dir + "/external/";
        resourceIndex = index;
        resourceMap = map;
        // Computed once here and reused by every getPattern call.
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
        return "js";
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
        // The function picks which externals map receives the file; a repeated id replaces the
        // earlier entry.
        resourceMap.apply(reload.externals).put(id, new ExternalFile(raw));
    }

    @Override
    public void load(IHeroPack pack, ReloadContainer reload, ResourceLocation id, Callable<InputStream> input, AbstractHeroPackSerializer serializer) throws Exception
    {
        try
        {
            // The id stays pushed while the file is read and stored; back() in the finally block
            // pops it even when reading or storing throws.
            HeroPackEngine.getNavigator().push(id.toString());

            String raw = FileHelper.compactifyJS(new BufferedReader(new InputStreamReader(input.call())));

            if (serializer != null)
            {
                // The serializer gets the compacted text, the same string stored below.
                serializer.putData(index(), id, raw);
            }

            load(pack, reload, id, raw);
        }
        finally
        {
            HeroPackEngine.getNavigator().back();
        }
    }
}
