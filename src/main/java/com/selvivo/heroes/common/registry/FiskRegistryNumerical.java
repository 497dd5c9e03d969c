package com.selvivo.heroes.common.registry;

import java.util.Iterator;

import net.minecraft.util.ObjectIntIdentityMap;

/**
 * A Fisk registry whose entries also carry a numeric id, for sending them over the network. Entries
 * iterate in id order, so both sides walk them the same way.
 */
public class FiskRegistryNumerical<T> extends FiskSimpleRegistry<T>
{
    protected ObjectIntIdentityMap underlyingIntegerMap = new ObjectIntIdentityMap();
    /**
     * Highest id in use; starting at -1 gives the first putObject id 0.
     */
    protected int nextId = -1;

    public FiskRegistryNumerical(String domain, String defaultKey)
    {
        super(domain, defaultKey);
    }

    /**
     * Takes the next free id.
     */
    @Override
    public void putObject(String key, T value)
    {
        addObject(++nextId, key, value);
    }

    public void addObject(int id, String key, T value)
    {
        underlyingIntegerMap.func_148746_a(value, id);
        super.putObject(key, value);
        // An explicit id moves the counter up so putObject never hands it out again: addObject(5,
        // ...) then putObject uses 6. A lower id leaves the counter alone.
        nextId = Math.max(nextId, id);
    }

    /**
     * -1 for an object that has no id here.
     */
    public int getIDForObject(T value)
    {
        return underlyingIntegerMap.func_148747_b(value);
    }

    public T getObjectById(int id)
    {
        T value = (T) underlyingIntegerMap.func_148745_a(id);
        // An unknown id gives the default entry, or null when there is no default key.
        return value != null ? value : getDefault();
    }

    @Override
    public Iterator<T> iterator()
    {
        return underlyingIntegerMap.iterator();
    }
}
