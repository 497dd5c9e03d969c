/*
 * Wraps a power modifier entry for scripts, exposing its owning power, registry name, id and
 * property values by delegating each call to the entry.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamDescs;
import com.selvivo.heroes.mapper.Accessor.ParamNames;

@Accessor
public class JSModifier
{
    private final ModifierEntry entry;

    private JSModifier(ModifierEntry entry)
    {
        this.entry = entry;
    }

    public static JSModifier wrap(ModifierEntry entry)
    {
        // entry must be non-null, since every accessor dereferences it.
        return new JSModifier(entry);
    }

    @Desc("Gets the power to which this modifier belongs.")
    public JSPower power()
    {
        return JSPower.wrap(entry.getPower());
    }

    @Desc("Gets the registry name of this modifier.")
    public String name()
    {
        return entry.modifier.getName();
    }

    @Desc("Gets the associated id assigned to this modifier using bar notation (domain:name|id), or the registry name if it does not have one.")
    public String id()
    {
        return entry.id;
    }

    @ParamNames("key")
    @ParamDescs("The name of the property")
    @Desc("Gets for this modifier the value associated with the specified modifier property.")
    public Object getProperty(String key)
    {
        // The key is resolved to a PowerProperty first, and the entry's value for it is returned
        // as a plain Object.
        return entry.get(PowerProperty.get(key));
    }

    @Override
    public String toString()
    {
        return name();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality holds only against a String equal to name(), such as the modifier's registry
        // name; any other object, including another JSModifier, gives false.
        if (obj instanceof String)
        {
            return ((String) obj).equals(name());
        }
        return false;
    }
}
