/*
 * Keeps every registered fabricator node in a BackupMap keyed by its resource id string, behind a
 * single enum instance. inject registers and stores nodes from a reload, while reset and restore
 * delegate to BackupMap.
 */
package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.BackupMap;
import com.selvivo.heroes.pack.IRestorableRegistry;
import com.selvivo.heroes.pack.ReloadContainer;

import java.util.Collection;
import java.util.Map;

public enum FabricatorRegistry implements IRestorableRegistry
{
    INSTANCE;

    private final BackupMap<String, FabricatorNode> nodes = new BackupMap<>();

    public static FabricatorNode get(String key)
    {
        // Runs the key through FiskHeroes.namespace before lookup, so callers may pass an id in
        // the form it returns.
        return INSTANCE.nodes.get(FiskHeroes.namespace(key));
    }

    public static Collection<FabricatorNode> nodes()
    {
        return INSTANCE.nodes.values();
    }

    public static Map<String, FabricatorNode> map()
    {
        return INSTANCE.nodes;
    }

    @Override
    public void inject(ReloadContainer reload)
    {
        reload.fabricatorNodes.forEach((k, v) ->
        {
            // register runs before the put so the node has its name and defaults by the time it
            // can be looked up.
            v.register(k);
            nodes.put(k.toString(), v);
        });
    }

    @Override
    public void reset()
    {
        nodes.reset();
    }

    @Override
    public void restore()
    {
        nodes.restore();
    }
}
