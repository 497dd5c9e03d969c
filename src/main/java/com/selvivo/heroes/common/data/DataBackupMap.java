/*
 * Keeps DataVar.REGISTRY in step with this backup map. Each key put here is first removed from the
 * registry and then registered again with its new value. Clearing the map also removes its keys
 * from the registry.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.BackupMap;
import com.selvivo.heroes.common.data.var.DataVar;

import java.util.Map;

public class DataBackupMap extends BackupMap<String, DataVar>
{
    @Override
    public DataVar put(String key, DataVar value)
    {
        // The removal comes first, so the old registry entry under this key is replaced rather
        // than left behind.
        DataVar.REGISTRY.remove(key);
        DataVar.REGISTRY.putObject(key, value);
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends DataVar> m)
    {
        m.keySet().forEach(DataVar.REGISTRY::remove);
        m.forEach(DataVar.REGISTRY::putObject);
        super.putAll(m);
    }

    @Override
    protected void clearInternal()
    {
        // Registry entries are dropped before the clear, because keySet is empty afterwards.
        keySet().forEach(DataVar.REGISTRY::remove);
        super.clearInternal();
    }
}
