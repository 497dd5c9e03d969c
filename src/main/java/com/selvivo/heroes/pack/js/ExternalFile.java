/*
 * Holds raw script source and evaluates it at most once, with PackLoader bound under its simple
 * class name; later calls return the bindings from that first run.
 */
package com.selvivo.heroes.pack.js;

import com.selvivo.heroes.pack.accessor.PackLoader;

import javax.script.Bindings;
import javax.script.ScriptException;

public class ExternalFile
{
    private final String raw;
    private Bindings bindings;

    public ExternalFile(String raw)
    {
        this.raw = raw;
    }

    public Bindings instantiate() throws ScriptException
    {
        // bindings is assigned only after eval returns, so a failed eval leaves it null and the
        // next call compiles and runs again.
        if (bindings != null)
        {
            return bindings;
        }

        JSScript script = JSScript.compile(raw).requireBindings();
        script.bind(PackLoader.class.getSimpleName(), PackLoader.INSTANCE);
        script.eval();

        return bindings = script.bindings;
    }
}
