/*
 * Holds the single key-to-DamageType map and lets hero packs add types on top of the defaults.
 * process adds new keys from a pack map and records them, so that revert removes exactly those
 * keys. reset clears the backup map and re-adds the defaults; restore defers to the map's own
 * restore.
 */
package com.selvivo.heroes.common.damage.type;

import com.selvivo.heroes.common.BackupMap;
import com.selvivo.heroes.pack.IRestorableRegistry;
import com.selvivo.heroes.pack.ReloadContainer;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum DamageTypeRegistry implements IRestorableRegistry
{
    INSTANCE;

    /**
     * Package-private so that DamageType.registerDefaults can fill it.
     */
    final BackupMap<String, DamageType> registry = new BackupMap<>();
    private Set<String> changes;

    public static DamageType get(String key)
    {
        return INSTANCE.registry.get(key);
    }

    public static Collection<DamageType> types()
    {
        return INSTANCE.registry.values();
    }

    public static int size()
    {
        return INSTANCE.registry.size();
    }

    // ========================================

    public void process(Map<?, ?> map)
    {
        changes = new HashSet<>();

        if (map != null)
        {
            for (Map.Entry<?, ?> e : map.entrySet())
            {
                String key = String.valueOf(e.getKey());

                // Empty keys and existing keys are skipped, so a pack cannot replace a built-in
                // type. The entry's value becomes the translation key.
                if (!key.isEmpty() && !registry.containsKey(key))
                {
                    registry.put(key, new DamageType(key, String.valueOf(e.getValue())));
                    changes.add(key);
                }
            }
        }
    }

    public void revert()
    {
        // process must run before revert, because changes is created only there and is cleared
        // here.
        changes.forEach(registry::remove);
        changes = null;
    }

    @Override
    public void inject(ReloadContainer reload)
    {
    }

    @Override
    public void reset()
    {
        registry.reset();
        DamageType.registerDefaults();
    }

    @Override
    public void restore()
    {
        registry.restore();
    }
}
