/*
 * Loads hero scripts from data/heroes/: each source is compiled, then run once with PackLoader and
 * an implement function bound, then its init function is called with a fresh JSHero, whose HeroJS
 * view is stored in the pack under the file's id. implement lets a script pull in hero externals
 * already held in the reload container, but only while the script's top-level code is being
 * evaluated.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.pack.accessor.PackLoader;
import com.selvivo.heroes.pack.js.JSScript;
import com.selvivo.heroes.util.FileHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.script.Bindings;
import javax.script.ScriptException;

import net.minecraft.util.ResourceLocation;

public class HeroPackHeroLoader implements IHeroPackObjectLoader
{
    private final Pattern pattern = createPattern();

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
        return "data/heroes/";
    }

    @Override
    public String name()
    {
        return "Hero";
    }

    @Override
    public byte index()
    {
        return 2;
    }

    @Override
    public void load(IHeroPack pack, ReloadContainer reload, ResourceLocation id, String raw) throws Exception
    {
        load(pack, reload, id, JSScript.compile(raw));
    }

    @Override
    public void load(IHeroPack pack, ReloadContainer reload, ResourceLocation id, Callable<InputStream> input, AbstractHeroPackSerializer serializer) throws Exception
    {
        try
        {
            // The id stays pushed while the script is read, compiled and run; back() in the
            // finally block keeps the navigator balanced on failure.
            HeroPackEngine.getNavigator().push(id.toString());

            if (serializer != null)
            {
                // input.call() is invoked twice, once here for the serializer's compacted copy and
                // once below for compiling, so the callable must yield a fresh stream on each
                // call.
                serializer.putData(index(), id, FileHelper.compactifyJS(new BufferedReader(new InputStreamReader(input.call()))));
            }

            load(pack, reload, id, JSScript.compile(new InputStreamReader(input.call())));
        }
        finally
        {
            HeroPackEngine.getNavigator().back();
        }
    }

    private void load(IHeroPack pack, ReloadContainer reload, ResourceLocation id, JSScript script) throws ScriptException, NoSuchMethodException
    {
        JSHero hero = new JSHero();
        // Set once eval finishes; implement checks it, so calls made later, for example from init,
        // fail.
        AtomicBoolean hasEval = new AtomicBoolean();

        script.requireBindings();
        script.bind(PackLoader.class.getSimpleName(), PackLoader.INSTANCE);
        script.bind("implement", (Function<String, Bindings>) s -> implement(s, reload, hasEval));

        script.eval();
        hasEval.set(true);

        // init runs after eval, so any implement calls made at top level are resolved before the
        // hero is set up.
        script.invoke("init", hero);

        // Each id maps to a new HeroJS inner instance tied to this hero; a repeated id replaces
        // the earlier one.
        pack.getHeroes().put(id, hero.new HeroJS());
    }

    private Bindings implement(String s, ReloadContainer reload, AtomicBoolean hasEval)
    {
        if (hasEval.get())
        {
            throw new IllegalStateException("implement() cannot be invoked dynamically!");
        }

        try
        {
            ResourceLocation location = new ResourceLocation(s);

            // Only paths beginning with "external/" are resolved: dropping nine characters, the
            // length of that prefix, turns a path "external/foo" into "foo", which is then looked
            // up among the hero externals.
            if (location.func_110623_a().startsWith("external/"))
            {
                // Strip the "external/" prefix from the path
                location = new ResourceLocation(location.func_110624_b(), location.func_110623_a().substring(9));

                if (reload.externals.heroes().containsKey(location))
                {
                    return reload.externals.heroes().get(location).instantiate();
                }
            }

            // A wrong prefix and a missing entry both end here; the catch wraps this, and any
            // error from parsing or instantiate, in a RuntimeException naming the requested
            // string.
            throw new FileNotFoundException("File not found: " + new ResourceLocation(s));
        }
        catch (Exception e)
        {
            throw new RuntimeException(String.format("Loading Hero External %s failed!", s), e);
        }
    }
}
