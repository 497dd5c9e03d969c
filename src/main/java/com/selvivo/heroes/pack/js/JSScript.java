/*
 * Pairs a compiled script with a bindings map. eval runs the script against those bindings, and
 * bind adds entries to the same map, so later calls see them. All scripts come from the one
 * JSExecutor engine, so requireBindings marks scripts whose bindings must be set as the engine
 * scope before invoke or getInterface. The silent variants print the stack trace and return null
 * instead of throwing.
 */
package com.selvivo.heroes.pack.js;

import java.io.IOException;
import java.io.Reader;

import javax.script.Bindings;
import javax.script.CompiledScript;
import javax.script.Invocable;
import javax.script.ScriptContext;
import javax.script.ScriptException;

public class JSScript
{
    protected final CompiledScript script;
    public final Bindings bindings;

    private boolean requireBindings;

    private JSScript(CompiledScript script, Bindings bindings)
    {
        this.script = script;
        this.bindings = bindings;
    }

    /**
     * Returns this so it can be chained after compile.
     */
    public JSScript requireBindings()
    {
        requireBindings = true;
        return this;
    }

    public JSScript bind(String key, Object value)
    {
        bindings.put(key, value);
        return this;
    }

    public Object eval() throws ScriptException
    {
        // The bindings apply to this eval call only, which is why invoke and getInterface need
        // requireBindings to set them on the engine.
        return script.eval(bindings);
    }

    public Object evalSilently()
    {
        try
        {
            return eval();
        }
        catch (ScriptException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public Object invoke(String name, Object... args) throws NoSuchMethodException, ScriptException
    {
        if (requireBindings)
        {
            // This changes engine-wide state, so later invokes on scripts without requireBindings
            // resolve names against whichever bindings were set last.
            script.getEngine().setBindings(bindings, ScriptContext.ENGINE_SCOPE);
        }

        return ((Invocable) script.getEngine()).invokeFunction(name, args);
    }

    public Object invokeSilently(String name, Object... args)
    {
        try
        {
            return invoke(name, args);
        }
        catch (NoSuchMethodException | ScriptException e)
        {
            e.printStackTrace();
        }

        // Also null when the function itself returns null, so callers cannot tell the two apart.
        return null;
    }

    public <T> T getInterface(Class<T> c)
    {
        if (requireBindings)
        {
            script.getEngine().setBindings(bindings, ScriptContext.ENGINE_SCOPE);
        }

        return ((Invocable) script.getEngine()).getInterface(c);
    }

    public static JSScript compile(String script, Bindings bindings) throws ScriptException
    {
        return new JSScript(JSExecutor.compile(script), bindings);
    }

    public static JSScript compile(String script) throws ScriptException
    {
        // Each call gets fresh, empty bindings from the shared engine.
        return compile(script, JSExecutor.createBindings());
    }

    public static JSScript compileSilently(String script)
    {
        try
        {
            return compile(script);
        }
        catch (ScriptException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static JSScript compile(Reader script, Bindings bindings) throws ScriptException, IOException
    {
        return new JSScript(JSExecutor.compile(script), bindings);
    }

    public static JSScript compile(Reader script) throws ScriptException, IOException
    {
        // The reader is read to the end before compiling, with arrow functions converted as for
        // string sources.
        return compile(script, JSExecutor.createBindings());
    }

    public static JSScript compileSilently(Reader script)
    {
        try
        {
            return compile(script);
        }
        catch (ScriptException | IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
