package com.selvivo.heroes.common.registry;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.util.RegistrySimple;

/**
 * A registry keyed by "domain:path". Keys given without a domain get this registry's domain, and
 * lookups of unknown keys fall back to the default key when one is set.
 */
public class FiskSimpleRegistry<T> extends RegistrySimple implements Iterable<T>
{
    protected final String domain;
    protected final String defaultKey;

    public FiskSimpleRegistry(String domain, String defaultKey)
    {
        this.domain = domain;
        // Stored with its domain already, so getDefault looks it up directly.
        this.defaultKey = defaultKey != null ? namespace(domain, defaultKey) : null;
    }

    /**
     * Entries keep the order they were registered in.
     */
    @Override
    protected Map func_148740_a()
    {
        return new LinkedHashMap();
    }

    protected static String namespace(String domain, String key)
    {
        // Any colon counts as a domain: with domain "fiskheroes", "whip" becomes "fiskheroes:whip"
        // while "other:whip" stays as it is.
        return key.indexOf(':') == -1 ? domain + ":" + key : key;
    }

    public String namespace(String key)
    {
        return namespace(domain, key);
    }

    public void putObject(String key, T value)
    {
        key = namespace(key);
        // An existing key has its value replaced in place, keeping its original position in the
        // order.
        field_82596_a.put(key, value);

        if (value instanceof FiskRegistryEntry)
        {
            ((FiskRegistryEntry<?>) value).delegate.setName(key);
        }
    }

    /**
     * Unknown keys give the default entry, or null when there is no default.
     */
    public T getObject(String key)
    {
        // Checked first because namespace would throw on a null key.
        if (key == null)
        {
            return getDefault();
        }

        T value = (T) field_82596_a.get(namespace(key));
        return value != null ? value : getDefault();
    }

    public T getDefault()
    {
        return defaultKey != null ? (T) field_82596_a.get(defaultKey) : null;
    }

    public boolean containsKey(String key)
    {
        return key != null && field_82596_a.containsKey(namespace(key));
    }

    /**
     * Compares by identity, so only the registered instance itself is found.
     */
    public String getNameForObject(T value)
    {
        // A linear scan over all entries.
        for (Map.Entry<?, ?> e : ((Map<?, ?>) field_82596_a).entrySet())
        {
            if (e.getValue() == value)
            {
                return (String) e.getKey();
            }
        }

        return null;
    }

    public int size()
    {
        return field_82596_a.size();
    }

    /**
     * Registers every public static field of the holder whose value is of the given type, under
     * the field's lowercased name.
     */
    public void registerAll(Class<?> holder, Class<? super T> type)
    {
        for (Field field : holder.getFields())
        {
            // Covers inherited public static fields too; instance fields and fields of other types
            // are skipped.
            if (Modifier.isStatic(field.getModifiers()) && type.isAssignableFrom(field.getType()))
            {
                try
                {
                    Object value = field.get(null);

                    // Fields still null when this runs are left out.
                    if (value != null)
                    {
                        // Locale.ROOT keeps the lowercasing independent of the default locale; a
                        // field WHIP is registered as "whip".
                        putObject(field.getName().toLowerCase(Locale.ROOT), (T) value);
                    }
                }
                catch (IllegalAccessException e)
                {
                    // Stops the registration of the fields not yet reached.
                    throw new RuntimeException("Failed to register " + field.getName(), e);
                }
            }
        }
    }

    @Override
    public Iterator<T> iterator()
    {
        return ((Map<String, T>) field_82596_a).values().iterator();
    }
}
