/*
 * Loads script classes from resources. readInternal resolves the file under classDir with a ".js"
 * suffix, converts arrow functions, caches the converted text per requested location, then builds
 * the object through the constructor callback and evaluates it. read does this without a parent
 * and then runs init with the given name. cache and global are package-visible so
 * JSClass.implement can use global; clearCache empties both.
 */
package com.selvivo.heroes.pack.js;

import com.selvivo.heroes.util.FileHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import javax.script.Bindings;
import javax.script.ScriptException;

import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class JSClassReader<T extends JSClass<T>>
{
    final Map<ResourceLocation, String> cache = new HashMap<>();
    /**
     * Bindings of files loaded through JSClass.implement, keyed by location.
     */
    final Map<ResourceLocation, Bindings> global = new HashMap<>();

    private final Constructor<T> constructor;
    private final String classDir;

    public JSClassReader(Constructor<T> func, String dir)
    {
        constructor = func;
        classDir = dir;
    }

    public void clearCache()
    {
        cache.clear();
        global.clear();
    }

    public T read(IResourceManager manager, ResourceLocation location, String name) throws IOException, ScriptException, NoSuchMethodException
    {
        T t = readInternal(manager, location, null);
        // init must follow eval, which readInternal has already run, so the script's init function
        // exists when it is invoked.
        t.init(name);

        return t;
    }

    public T readInternal(IResourceManager manager, ResourceLocation location, T parent) throws IOException, ScriptException, NoSuchMethodException
    {
        String source;

        if (cache.containsKey(location))
        {
            source = cache.get(location);
        }
        else
        {
            source = FileHelper.readLines(new BufferedReader(getReader(manager, location)));
            source = JSArrowFuncConverter.convert(source);
            // Keyed by the requested location, so later reads of the same location skip file
            // access and conversion.
            cache.put(location, source);
        }

        // A fresh object is built on every call, even when the source came from the cache.
        T t = constructor.construct(manager, source, parent);
        t.eval();

        return t;
    }

    protected Reader getReader(IResourceManager manager, ResourceLocation location) throws IOException
    {
        // Keeps the location's domain and puts classDir before its path and ".js" after it, so
        // "pack:hero" with classDir "heroes/" becomes "pack:heroes/hero.js".
        IResource iresource = manager.func_110536_a(new ResourceLocation(location.func_110624_b(), classDir + location.func_110623_a() + ".js"));
        // Decodes the stream with the platform default charset.
        return new InputStreamReader(iresource.func_110527_b());
    }

    public interface Constructor<T>
    {
        T construct(IResourceManager manager, String source, T parent) throws ScriptException, NoSuchMethodException, IOException;
    }
}
