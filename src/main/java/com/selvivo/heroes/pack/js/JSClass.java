/*
 * Base for script-backed objects that can form a parent chain. The constructor compiles the source
 * with its own bindings and exposes PackLoader and an implement function; eval runs the script at
 * most once. init, which works only from PRE_INIT, merges bindings with the parent chain, calls
 * the script's init function with this object, then onInit, and moves through the phases. The
 * assert helpers let subclasses limit script-callable methods to a phase. implement evaluates
 * another script and caches its bindings in the reader's global map.
 */
package com.selvivo.heroes.pack.js;

import com.selvivo.heroes.pack.accessor.PackLoader;

import java.io.IOException;
import java.io.Reader;
import java.util.function.Function;

import javax.script.Bindings;
import javax.script.ScriptException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public abstract class JSClass<T extends JSClass<T>>
{
    protected final JSScript script;
    /**
     * Not assigned in this class; while it stays null, inheritBindings does nothing.
     */
    protected T parent;

    private Phase phase = Phase.PRE_INIT;
    private boolean hasEval;

    @SuppressWarnings("unchecked")
    protected JSClass(IResourceManager manager, String source, T parent) throws ScriptException
    {
        // implement is routed to the parent when one is given, so its eval and phase checks use
        // the parent's state, not this object's.
        final T root = parent != null ? parent : (T) this;

        script = JSScript.compile(source).requireBindings();
        bindFunctions(manager, source, root);
    }

    protected abstract JSClassReader<T> getReader();

    protected abstract void onInit();

    protected void bindFunctions(IResourceManager manager, String source, T root)
    {
        script.bind(PackLoader.class.getSimpleName(), PackLoader.INSTANCE);
        // Scripts call implement(path) and receive that file's bindings.
        script.bind("implement", (Function<String, Bindings>) path -> root.implement(manager, path));
    }

    protected void inheritBindings(String registryName)
    {
        if (parent != null)
        {
            // A copy is taken before any parent entries are overwritten, so "parent" in the child
            // keeps the parent's own values; iterating the copy also avoids changing the map that
            // is being iterated.
            Bindings b = JSExecutor.copyBindings(parent.script.bindings);
            b.forEach((k, v) ->
            {
                if (!k.equals("parent") && script.bindings.containsKey(k))
                {
                    // Child definitions replace the parent's live entries, so parent functions
                    // that look up a name see the child's version.
                    parent.script.bindings.put(k, script.bindings.get(k));
                }
            });

            script.bind("parent", b);
            script.bind("$SUIT_NAME", registryName);
            // Recursing first lets the parent absorb its own ancestors' entries before they are
            // copied down below.
            parent.inheritBindings(registryName);

            parent.script.bindings.forEach((k, v) ->
            {
                if (!script.bindings.containsKey(k))
                {
                    // Copies down only keys the child lacks, so the child's own definitions win.
                    script.bindings.put(k, v);
                }
            });
        }
    }

    protected void eval() throws ScriptException
    {
        if (!hasEval)
        {
            script.eval();
            // Set only after eval succeeds, so a throwing script may be evaluated again.
            hasEval = true;
        }
    }

    protected final void init(String registryName) throws NoSuchMethodException, ScriptException
    {
        if (phase == Phase.PRE_INIT)
        {
            inheritBindings(registryName);

            // INIT is set before the script's init runs so assertInit passes for calls made from
            // it; if invoke or onInit throws, the phase stays INIT and later init calls do
            // nothing.
            phase = Phase.INIT;
            script.invoke("init", this);
            onInit();
            phase = Phase.POST_INIT;
        }
    }

    protected final void assertEval(String method)
    {
        // Throws once eval() has completed on this object.
        if (hasEval)
        {
            throw new IllegalStateException(method + "() cannot be invoked for inherited files!");
        }
    }

    protected final void assertPreInit(String method)
    {
        if (phase != Phase.PRE_INIT)
        {
            throw new IllegalStateException(method + "() cannot be invoked dynamically!");
        }
    }

    protected final void assertInit(String method)
    {
        if (phase != Phase.INIT)
        {
            throw new IllegalStateException(method + "() cannot be invoked outside of init()!");
        }
    }

    protected Bindings implement(IResourceManager manager, String path)
    {
        assertEval("implement");
        assertPreInit("implement");

        ResourceLocation location = new ResourceLocation(path);
        JSClassReader<?> r = getReader();

        // Repeated paths return the cached bindings without running the file again.
        if (r.global.containsKey(location))
        {
            return r.global.get(location);
        }

        try
        {
            Reader reader = r.getReader(manager, location);
            // Evaluated with fresh bindings and nothing bound to them, unlike ExternalFile, which
            // binds PackLoader.
            JSScript external = JSScript.compile(reader).requireBindings();
            external.eval();
            r.global.put(location, external.bindings);
            return external.bindings;
        }
        catch (IOException | ScriptException e)
        {
            // IO and script errors are rethrown unchecked because the Function binding cannot
            // throw checked exceptions.
            throw new RuntimeException(e);
        }
    }

    private enum Phase
    {
        PRE_INIT,
        INIT,
        POST_INIT
    }
}
