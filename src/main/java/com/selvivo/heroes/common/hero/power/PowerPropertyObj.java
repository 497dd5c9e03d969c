/*
 * Base class for properties whose values are IPowerProperty objects. Its getter does not store the
 * parsed default directly; it stores whatever the default builds from the entry, the path and a
 * rule lookup.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.common.hero.power.prop.IPowerProperty;

public abstract class PowerPropertyObj<T extends IPowerProperty> extends PowerProperty<T>
{
    public PowerPropertyObj(String name, JsonType type)
    {
        super(name, type);
        // Makes every getter of this property initialize the object through the getter below.
        getterFactory = Getter::new;
    }

    private static class Getter<T extends IPowerProperty<T>> extends PropertyGetter<T>
    {
        public Getter(ModifierEntry entry, PathJoiner path, T defValue)
        {
            super(entry, path, defValue);
        }

        @Override
        protected T init(ModifierEntry entry, PathJoiner path, T defValue)
        {
            // defValue must not be null. Passing this::getRule lets the object find rules by path,
            // with the same fallback to CONST_1.
            return defValue.init(entry, path, this::getRule);
        }
    }
}
