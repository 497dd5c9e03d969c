/*
 * Lazily resolved handle on a registry entry. It keeps a string key and a lookup function,
 * resolves the value on demand and holds it only weakly, so it can be looked up again. Every
 * instance made through of joins a shared static list, which refreshAll sweeps under that list's
 * lock. The sweep drops transient references and clears the cached value of the rest. set and copy
 * change the key and clear the cache.
 */
package com.selvivo.fisktag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

public class RegistryReference<T>
{
    /**
     * Locked in both of and refreshAll; an entry leaves only when it is marked transient and
     * refreshAll runs.
     */
    private static final List<RegistryReference<?>> REFERENCES = new ArrayList<>();

    private final Function<String, T> getter;
    private String key;
    private WeakReference<T> value;
    private boolean isTransient;

    private RegistryReference(String key, Function<String, T> getter)
    {
        this.getter = getter;
        this.key = key;
    }

    public RegistryReference<T> markTransient()
    {
        isTransient = true;
        return this;
    }

    public static <T> RegistryReference<T> of(String key, Function<String, T> getter)
    {
        RegistryReference<T> ref = new RegistryReference<>(key, getter);

        synchronized (REFERENCES)
        {
            REFERENCES.add(ref);
        }

        return ref;
    }

    public static <T> RegistryReference<T> of(Function<String, T> getter)
    {
        return of(null, getter);
    }

    public String getKey()
    {
        return key;
    }

    public void markDirty()
    {
        value = null;
    }

    public void set(String key)
    {
        this.key = key;
        markDirty();
    }

    public void copy(RegistryReference<T> ref)
    {
        set(ref.getKey());
    }

    public boolean isEmpty()
    {
        return key == null;
    }

    @Nullable
    public T get()
    {
        if (isEmpty())
        {
            return null;
        }

        // Looks the value up again when nothing is cached or the weak referent was collected. A
        // null lookup result is cached as an empty referent, so each later get calls getter again.
        if (value == null || value.get() == null)
        {
            value = new WeakReference<>(getter.apply(key));
        }

        return value.get();
    }

    public Optional<T> optional()
    {
        return Optional.ofNullable(get());
    }

    public <U> Optional<U> map(Function<T, U> func)
    {
        return optional().map(func);
    }

    public void ifPresent(Consumer<T> ifPresent)
    {
        if (get() != null)
        {
            ifPresent.accept(get());
        }
    }

    public <U> U ifPresentOrElse(Function<T, U> ifPresent, Supplier<U> orElse)
    {
        return get() != null ? ifPresent.apply(get()) : orElse.get();
    }

    public T orElseGet(Supplier<T> other)
    {
        return get() != null ? get() : other.get();
    }

    public T orElse(T other)
    {
        return get() != null ? get() : other;
    }

    @Override
    public int hashCode()
    {
        // Equality and hash use only key and isTransient, not getter or the cached value.
        return Objects.hash(key, isTransient);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }

        RegistryReference<?> other = (RegistryReference<?>) obj;
        return Objects.equals(key, other.key) && isTransient == other.isTransient;
    }

    private boolean refresh()
    {
        // Predicate for removeIf: a transient reference returns true and leaves the list, and any
        // other reference has its cache cleared and stays.
        if (isTransient)
        {
            return true;
        }

        markDirty();
        return false;
    }

    public static void refreshAll()
    {
        synchronized (REFERENCES)
        {
            REFERENCES.removeIf(RegistryReference::refresh);
        }
    }
}
