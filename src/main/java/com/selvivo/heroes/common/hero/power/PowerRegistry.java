/*
 * Singleton store of the loaded powers, keyed by string and held in a BackupMap. inject calls
 * register on each reloaded power and then stores it under its key's string form; reset and
 * restore are passed straight to the BackupMap.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.BackupMap;
import com.selvivo.heroes.pack.IRestorableRegistry;
import com.selvivo.heroes.pack.ReloadContainer;

import java.util.Collection;

public enum PowerRegistry implements IRestorableRegistry
{
    INSTANCE;

    private final BackupMap<String, Power> registry = new BackupMap<>();

    public static Power get(String key)
    {
        // The key is passed through FiskHeroes.namespace first; for a lookup to hit, the result
        // must match the k.toString() form that inject stored.
        return INSTANCE.registry.get(FiskHeroes.namespace(key));
    }

    public static Collection<Power> powers()
    {
        return INSTANCE.registry.values();
    }

    public static int size()
    {
        return INSTANCE.registry.size();
    }

    @Override
    public void inject(ReloadContainer reload)
    {
        reload.powers.forEach((k, v) ->
        {
            // Each power is registered under its key before it is added to the map, so lookups
            // never see a power that has not been registered.
            v.register(k);
            registry.put(k.toString(), v);
        });
    }

    @Override
    public void reset()
    {
        registry.reset();
    }

    @Override
    public void restore()
    {
        registry.restore();
    }
}
