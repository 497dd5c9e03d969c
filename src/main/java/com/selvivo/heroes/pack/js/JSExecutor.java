/*
 * Singleton holding one Nashorn engine that every compile in the pack code goes through. The
 * engine is made reflectively with the optimistic-types option taken from config. Compile paths
 * run JSArrowFuncConverter on the text first and compile through Compilable; createBindings and
 * copyBindings hand out bindings from the same engine.
 */
package com.selvivo.heroes.pack.js;

import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.util.FileHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

public enum JSExecutor
{
    INSTANCE;

    private final ScriptEngine engine;

    JSExecutor()
    {
        try
        {
            // The factory is looked up by name at runtime; any failure becomes an
            // IllegalStateException, which surfaces as an ExceptionInInitializerError on first use
            // of JSExecutor.
            Class<?> c = Class.forName("jdk.nashorn.api.scripting.NashornScriptEngineFactory");
            Method m = c.getMethod("getScriptEngine", String[].class);

            // The String[] is wrapped in an Object[] so reflection passes it as the single varargs
            // parameter rather than spreading it.
            engine = (ScriptEngine) m.invoke(c.newInstance(), new Object[] { new String[] { "--optimistic-types=" +  SHConfig.jsOptimisticTypes } });
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Nashorn JavaScript engine == null", e);
        }
    }

    public static Bindings createBindings()
    {
        return INSTANCE.engine.createBindings();
    }

    public static Bindings copyBindings(Bindings b)
    {
        Bindings copy = INSTANCE.engine.createBindings();
        // putAll copies entries only, so mutable values are shared between the original and the
        // copy.
        copy.putAll(b);
        return copy;
    }

    public static CompiledScript compile(String script) throws ScriptException
    {
        return ((Compilable) INSTANCE.engine).compile(JSArrowFuncConverter.convert(script));
    }

    public static CompiledScript compile(Reader reader) throws ScriptException, IOException
    {
        // Reads the whole reader into a string, so conversion can run on the complete text.
        String script = FileHelper.readLines(new BufferedReader(reader));
        return compile(script);
    }
}
