/*
 * Keeps the single shared table of loaded FiskTag configs, keyed by their resource id strings.
 * inject registers each config from a reload and stores it, while reset and restore pass straight
 * through to the BackupMap. The static lookups read the same table that FiskTagConfig.fromBytes
 * uses.
 */
package com.selvivo.fisktag.common.configuration;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.BackupMap;
import com.selvivo.heroes.pack.IRestorableRegistry;
import com.selvivo.heroes.pack.ReloadContainer;

import java.util.Collection;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public enum FiskTagConfigRegistry implements IRestorableRegistry
{
    INSTANCE;

    private final BackupMap<String, FiskTagConfig> registry = new BackupMap<>();

    public static FiskTagConfig get(String key)
    {
        // The key goes through FiskHeroes.namespace before the lookup, and a missing key gives
        // null.
        return INSTANCE.registry.get(FiskHeroes.namespace(key));
    }

    public static Collection<FiskTagConfig> configs()
    {
        return INSTANCE.registry.values();
    }

    public static Set<String> keys()
    {
        return INSTANCE.registry.keySet();
    }

    public static int size()
    {
        return INSTANCE.registry.size();
    }

    @Override
    public void inject(ReloadContainer reload)
    {
        reload.fisktagConfigs.forEach((k, v) ->
                {
                    // register has to run before the config is stored, so that its name and
                    // weapons are set. The name it assigns equals the k.toString() key used on the
                    // next line, which is what dispatchToBytes sends.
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
