/*
 * Base for script-backed pack objects: the constructor compiles the raw source with bindings,
 * evaluates it and then asks the script for an implementation of interface I. It fails with
 * IllegalStateException when none comes back.
 */
package com.selvivo.heroes.client.pack.js;

import com.selvivo.heroes.client.pack.IHPObject;
import com.selvivo.heroes.pack.js.JSScript;

import javax.script.ScriptException;

public abstract class JSObject<T extends JSObject<T, I>, I> implements IHPObject<T>
{
    protected final JSScript script;

    public final I object;

    protected JSObject(Class<I> c, String raw) throws ScriptException
    {
        script = JSScript.compile(raw).requireBindings();
        script.eval();
        object = script.getInterface(c);

        if (object == null)
        {
            throw new IllegalStateException();
        }
    }
}
