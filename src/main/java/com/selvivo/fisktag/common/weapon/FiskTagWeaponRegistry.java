/*
 * Stores loaded FiskTag weapons in a single enum instance, keyed by id string and backed by a
 * BackupMap. inject names each weapon from its ResourceLocation and stores it, while reset and
 * restore go straight to the map.
 */
package com.selvivo.fisktag.common.weapon;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.BackupMap;
import com.selvivo.heroes.pack.IRestorableRegistry;
import com.selvivo.heroes.pack.ReloadContainer;

import java.util.Collection;

import net.minecraft.util.ResourceLocation;

public enum FiskTagWeaponRegistry implements IRestorableRegistry
{
    INSTANCE;

    private final BackupMap<String, FiskTagWeapon> registry = new BackupMap<>();

    private FiskTagWeaponRegistry()
    {

    }

    public static FiskTagWeapon get(String key)
    {
        // The key passes through FiskHeroes.namespace before the lookup.
        return INSTANCE.registry.get(FiskHeroes.namespace(key));
    }

    public static Collection<FiskTagWeapon> weapons()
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
        reload.fisktagWeapons.forEach((k, v) ->
        {
            // register runs before put, so a weapon that already has a name keeps it even when
            // stored under a different key.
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
