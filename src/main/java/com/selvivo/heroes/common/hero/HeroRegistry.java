/*
 * Holds heroes, their iterations and iteration remaps in three BackupMaps that are always reset
 * and restored together, so they stay in step. At preInit, discover collects each HeroSupplier
 * class. On a reload, reloadNatives builds each supplier's pack from its mod file and adds the
 * pack's heroes to the ReloadContainer; inject then copies that container into the maps and writes
 * the loaded heroes into the suppliers' static fields. Lookups pass the name through
 * FiskHeroes.namespace first, and lookupIteration falls back to a remap when the direct lookup
 * misses.
 */
package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.BackupMap;
import com.selvivo.heroes.pack.HeroPack;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.IRestorableRegistry;
import com.selvivo.heroes.pack.ReloadContainer;
import com.selvivo.heroes.pack.exception.HeroPackException;

import cpw.mods.fml.common.discovery.ASMDataTable;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/**
 * Every registered hero and iteration by name, refilled on each pack reload. The mods' own heroes
 * come from native packs, found through the classes annotated with HeroSupplier, whose static Hero
 * fields are pointed at the loaded heroes.
 */
public class HeroRegistry implements IRestorableRegistry, Iterable<Hero>
{
    /**
     * Keyed by the string form of each hero id in the reload; iterations are keyed by their own
     * names, and remaps map a namespaced iteration name to another iteration name.
     */
    private final BackupMap<String, Hero> heroes = new BackupMap<>();
    private final BackupMap<String, HeroIteration> iterations = new BackupMap<>();
    private final BackupMap<String, String> remaps = new BackupMap<>();
    /**
     * Filled only by discover; reloadNatives loads packs and inject fills fields in this same
     * order.
     */
    private final List<Supplier> suppliers = new ArrayList<>();

    /**
     * Collects the HeroSupplier classes of every mod, with the mod file their native pack is read
     * from. Called once at preInit.
     */
    public void discover(ASMDataTable table)
    {
        for (ASMDataTable.ASMData data : table.getAll(HeroSupplier.class.getName()))
        {
            try
            {
                // A class that cannot be found is logged and skipped, so one bad supplier does not
                // stop discovery of the rest.
                Class<?> c = Class.forName(data.getClassName());
                suppliers.add(new Supplier(c, c.getAnnotation(HeroSupplier.class), data.getCandidate().getModContainer()));
            }
            catch (ClassNotFoundException e)
            {
                FiskHeroes.LOGGER.error("Failed to load HeroSupplier {}", data.getClassName(), e);
            }
        }
    }

    /**
     * Loads the native packs into the reload and returns how many loaded.
     */
    public int reloadNatives(ReloadContainer reload) throws HeroPackException
    {
        int packCount = 0;

        for (Supplier supplier : suppliers)
        {
            try
            {
                // The pack class named in the annotation must have a public (File, boolean)
                // constructor, or the reflective call throws and is wrapped below.
                HeroPack pack = supplier.info.packClass().getConstructor(File.class, boolean.class).newInstance(supplier.source, false);

                // A pack whose reload returns false is neither counted nor injected.
                if (pack.reload(null, reload))
                {
                    // A pack may load without heroes, so a null map is skipped rather than copied.
                    if (pack.getHeroes() != null)
                    {
                        reload.heroes.putAll(pack.getHeroes());
                    }

                    reload.inject(pack);
                    ++packCount;
                }
            }
            catch (HeroPackException e)
            {
                // Pack errors keep their own message; any other failure, such as a missing
                // constructor, is wrapped with the supplier's name. Either way the first failure
                // stops the remaining suppliers from loading.
                throw e;
            }
            catch (Exception e)
            {
                throw new HeroPackException(String.format("Native HeroPack '%s' failed to load", supplier.info.value()), e);
            }
        }

        return packCount;
    }

    public Hero get(String name)
    {
        // A null name gives null without reaching namespace.
        return name != null ? heroes.get(FiskHeroes.namespace(name)) : null;
    }

    public HeroIteration getIteration(String name)
    {
        return name != null ? iterations.get(FiskHeroes.namespace(name)) : null;
    }

    public HeroIteration lookupIteration(String name)
    {
        HeroIteration iter = getIteration(name);
        String remap;

        // Only one remap hop is taken: the target goes through getIteration, not lookupIteration,
        // so a remap pointing to another remapped name gives null.
        if (iter == null && name != null && (remap = remaps.get(FiskHeroes.namespace(name))) != null)
        {
            iter = getIteration(remap);
        }

        return iter;
    }

    public Collection<Hero> getValues()
    {
        return heroes.values();
    }

    public Set<String> getIterationKeys()
    {
        return iterations.keySet();
    }

    public Collection<HeroIteration> getIterations()
    {
        return iterations.values();
    }

    public int size()
    {
        return heroes.size();
    }

    @Override
    public Iterator<Hero> iterator()
    {
        return heroes.values().iterator();
    }

    @Override
    public void inject(ReloadContainer reload)
    {
        // Keys are namespaced here so they match the namespaced lookup key; values stay raw
        // because getIteration namespaces them when they are used.
        reload.remaps.forEach((k, v) -> remaps.put(FiskHeroes.namespace(String.valueOf(k)), String.valueOf(v)));

        reload.heroes.forEach((k, v) ->
        {
            // The hero is registered with its id before it becomes visible in the map or yields
            // its iterations.
            v.register(k, reload);
            heroes.put(k.toString(), v);
            // Iterations sharing a name overwrite one another, so the hero put last wins.
            v.getIterations().forEach(t -> iterations.put(t.getName(), t));
        });

        // Runs after every hero is in the map, so each static field can find any hero in the
        // reload.
        for (Supplier supplier : suppliers)
        {
            supplier.fill(this);
        }
    }

    @Override
    public void reset()
    {
        heroes.reset();
        iterations.reset();
        remaps.reset();
    }

    @Override
    public void restore()
    {
        heroes.restore();
        iterations.restore();
        remaps.restore();
    }

    private static class Supplier
    {
        private final Class<?> type;
        private final HeroSupplier info;
        private final File source;

        Supplier(Class<?> type, HeroSupplier info, File source)
        {
            this.type = type;
            this.info = info;
            this.source = source;
        }

        /**
         * Each public static Hero field gets the hero named after it in the supplier's domain, or
         * null when the pack has none.
         */
        void fill(HeroRegistry registry)
        {
            for (Field field : type.getFields())
            {
                // getFields returns only public fields, and the type must be exactly Hero, so a
                // field typed as a subclass or superclass is left alone.
                if (field.getType() == Hero.class && Modifier.isStatic(field.getModifiers()))
                {
                    try
                    {
                        // For the Heroes class under domain "fiskheroes", the field deadpool_xmen
                        // looks up "fiskheroes:deadpool_xmen".
                        Hero hero = registry.get(new ResourceLocation(info.value(), field.getName()).toString());

                        if (hero == null)
                        {
                            HeroPackEngine.warn("Missing native Hero '{}:{}'", info.value(), field.getName());
                        }

                        // The field is written even when the hero is null, so a hero gone after a
                        // reload does not leave a stale reference.
                        field.set(null, hero);
                    }
                    catch (IllegalAccessException e)
                    {
                        FiskHeroes.LOGGER.error("Failed to set {}.{}", type.getName(), field.getName(), e);
                    }
                }
            }
        }
    }
}
