/*
 * Turns a key string into a function from an entity and an optional context object to a value. A
 * key shaped like a name is looked up once as a data variable, and any other key is compiled as a
 * script. Each instance adds itself to a shared static list when built. flush marks every listed
 * instance stale so that its next apply rebuilds the function from the same key, and clear empties
 * the list.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.DataVarInterp;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.js.JSScript;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.entity.Entity;

public class JSVarInterpreter
{
    /**
     * Instances are only ever added here, and clear is the only way to remove them, so flush
     * reaches every instance created since the last clear.
     */
    private static final List<JSVarInterpreter> INTERPRETERS = new ArrayList<>();
    private final String key;
    private final boolean interpolate;

    private BiFunction<Entity, Object, ?> function;
    private boolean needsUpdate;

    private JSVarInterpreter(String key, boolean interpolate)
    {
        this.key = key;
        this.interpolate = interpolate;
        function = createFunc(key, interpolate);
        INTERPRETERS.add(this);
    }

    private BiFunction<Entity, Object, ?> createFunc(String key, boolean interpolate)
    {
        // For example "mod:speed" or "mod:dyn/speed" are treated as data variable names, while
        // "entity.isAlive()" fails both patterns and goes to the script compiler.
        if (key.matches("^\\w+?:\\w+$|^\\w+?:dyn\\/\\w+$"))
        {
            DataVar<?> data = DataVar.getDataFromName(key);

            // Interpolation is used only when it was asked for and the variable supports it;
            // otherwise a plain get is used.
            if (interpolate && data instanceof DataVarInterp)
            {
                DataVarInterp<?> interp = (DataVarInterp<?>) data;
                return (e, ctx) -> interp.interpolate(e);
            }
            if (data != null)
            {
                return (e, ctx) -> data.get(e);
            }

            // A name that resolves to no variable still yields a function, which returns null
            // rather than failing at apply time.
            return (e, ctx) -> null;
        }

        JSScript script = JSScript.compileSilently(key);
        // Each evaluation binds the wrapped entity and the context under fixed names before
        // running; a script that fails to compile becomes a null-returning function.
        return script != null ? (e, ctx) -> script.bind("entity", JSEntity.wrap(e)).bind("context", ctx).evalSilently() : (e, ctx) -> null;
    }

    public Object apply(Entity entity, Object context)
    {
        // The rebuild is lazy: flush only sets the flag, and the lookup or compile happens on the
        // first apply afterwards.
        if (needsUpdate)
        {
            function = createFunc(key, interpolate);
            needsUpdate = false;
        }
        return function.apply(entity, context);
    }

    public Object apply(Entity entity)
    {
        return apply(entity, null);
    }

    public static JSVarInterpreter create(String key, boolean interpolate)
    {
        return new JSVarInterpreter(key, interpolate);
    }

    public static void clear()
    {
        INTERPRETERS.clear();
    }

    public static void flush()
    {
        INTERPRETERS.forEach(t -> t.needsUpdate = true);
    }
}
