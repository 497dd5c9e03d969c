// Stand-in for Java 8 / Nashorn (not the real class): only what the mods use, written from their callers.
package jdk.nashorn.api.scripting;

import javax.script.ScriptEngine;

/**
 * Java 8's factory name, handing on to the standalone Nashorn of nashorn-core.
 */
public final class NashornScriptEngineFactory
{
    private final org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory factory = new org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory();

    /**
     * Unlike Java 8's class, this is no ScriptEngineFactory and has only this method.
     */
    public ScriptEngine getScriptEngine(String... args)
    {
        return factory.getScriptEngine(args);
    }
}
