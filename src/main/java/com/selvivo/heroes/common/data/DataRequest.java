/*
 * A deferred lookup of a data variable by name and optional type, made while a pack script is
 * being read. The script path at creation is kept for warnings. process, run by the registry,
 * fills in the result; get throws until a result exists.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.pack.HeroPackEngine;

public class DataRequest<T>
{
    public final String name;
    public final Class<T> type;
    private final String source;
    private DataVar<T> result;

    DataRequest(String key, Class<T> type)
    {
        name = key;
        this.type = type;
        source = HeroPackEngine.getNavigator().path();
    }

    @SuppressWarnings("unchecked")
    void process()
    {
        result = DataVar.getDataFromName(name);

        // A null type accepts any variable. On a type mismatch the result is kept but a warning is
        // logged, so hasResult still returns true.
        if (result == null || type != null && !result.ofType(type))
        {
            HeroPackEngine.warnWithPath2(source, "Unknown data variable '{} {}'", type == null ? "any" : type, name);
        }
    }

    public boolean hasResult()
    {
        return result != null;
    }

    public DataVar<T> get()
    {
        if (result == null)
        {
            throw new IllegalStateException(String.format("Illegal data fetch on request %s %s, either requests have not yet been processed or the variable is unknown! - %s", type == null ? "any" : type, name, source));
        }

        return result;
    }
}
