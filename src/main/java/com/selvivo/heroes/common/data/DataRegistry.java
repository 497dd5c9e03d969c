/*
 * A numbered registry of data variables that hero-pack reloads can rebuild. inject clears the
 * previous pack's entries, loads the new ones, then resolves every queued DataRequest before
 * flushing the interpreter. Removing a key renumbers the remaining entries. Iteration yields
 * nothing while a pack reload is running.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.registry.FiskRegistryNumerical;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.IRestorableRegistry;
import com.selvivo.heroes.pack.JSVarInterpreter;
import com.selvivo.heroes.pack.ReloadContainer;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ObjectIntIdentityMap;

public class DataRegistry extends FiskRegistryNumerical<DataVar<?>> implements IRestorableRegistry
{
    private final DataBackupMap dataMap = new DataBackupMap();
    private final List<DataRequest> dataRequests = new ArrayList<>();

    public DataRegistry()
    {
        super("fiskheroes", null);
    }

    public <T> DataRequest<T> request(String name, Class<T> type)
    {
        // The request is only queued here. It resolves on the next inject, and its get fails until
        // then.
        DataRequest<T> request = new DataRequest<>(name, type);
        dataRequests.add(request);
        return request;
    }

    void remove(String key)
    {
        Object value;
        int id;

        // The rebuild runs only when the key was present and had an id.
        if ((value = field_82596_a.remove(key)) != null && (id = underlyingIntegerMap.func_148747_b(value)) != -1)
        {
            // Rebuild the id map so the remaining entries keep their order without gaps
            List<Map.Entry<String, DataVar<?>>> list = new LinkedList<>(field_82596_a.entrySet());
            // Sorting by the old id keeps the relative order. For example, ids 0, 1 and 2 with 1
            // removed become 0 and 1.
            list.sort(Comparator.comparing(t -> underlyingIntegerMap.func_148747_b(t.getValue())));
            // The counter and id map are reset before re-adding, so putObject hands out fresh ids
            // in the sorted order.
            nextId = -1;
            underlyingIntegerMap = new ObjectIntIdentityMap();
            field_82596_a.clear();

            for (Map.Entry<String, DataVar<?>> e : list)
            {
                putObject(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    public void inject(ReloadContainer reload)
    {
        // Clearing first removes the previous pack's variables from DataVar.REGISTRY before the
        // new set goes in.
        dataMap.clearInternal();
        dataMap.putAll(reload.dataVars);

        // Requests are processed after registration so they can find the new variables. The list
        // is then emptied so each request is handled only once.
        dataRequests.forEach(DataRequest::process);
        dataRequests.clear();

        JSVarInterpreter.flush();
    }

    @Override
    public void reset()
    {
        dataMap.reset();
    }

    @Override
    public void restore()
    {
        dataMap.restore();
    }

    @Override
    public Iterator<DataVar<?>> iterator()
    {
        return HeroPackLoader.isReloading() ? Iterators.emptyIterator() : super.iterator();
    }
}
