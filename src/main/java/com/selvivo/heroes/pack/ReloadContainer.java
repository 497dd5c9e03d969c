/*
 * Gathers the content of several hero packs into one shared set of maps. inject is called once per
 * pack and merges that pack's maps into the container's own. Entries with the same id are
 * overwritten by the pack injected later, and alternate iterations merge per hero id. The
 * container implements the same getters as a pack, which lets process use one getter to read from
 * the pack and write to itself.
 */
package com.selvivo.heroes.pack;

import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.common.data.IDynamic;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration.Candidate;
import com.selvivo.heroes.common.hero.augment.AugmentSet;
import com.selvivo.heroes.common.hero.power.Power;
import com.selvivo.heroes.pack.exception.HeroPackDuplicateException;
import com.selvivo.heroes.pack.js.ExternalFileMap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.function.Function;

import net.minecraft.util.ResourceLocation;

public class ReloadContainer implements IHeroPack
{
    /**
     * Keyed by domain, so injecting a second pack with the same domain replaces its reference.
     */
    public final Map<String, PackReference> packs = new HashMap<>();
    public final ExternalFileMap externals = new ExternalFileMap();

    /**
     * A linked map keeps heroes in insertion order; inject never fills it, so it is populated
     * elsewhere.
     */
    public final Map<ResourceLocation, Hero> heroes = new LinkedHashMap<>();
    public final Map<ResourceLocation, Power> powers = new HashMap<>();
    public final Map<ResourceLocation, AugmentSet> augments = new HashMap<>();
    public final Map<ResourceLocation, FabricatorNode> fabricatorNodes = new HashMap<>();
    public final Map<ResourceLocation, FabricatorRecipe> fabricatorRecipes = new HashMap<>();
    public final Map<ResourceLocation, FiskTagWeapon> fisktagWeapons = new HashMap<>();
    public final Map<ResourceLocation, FiskTagConfig> fisktagConfigs = new HashMap<>();

    public final Map<ResourceLocation, Map<String, Candidate>> iterations = new HashMap<>();
    /**
     * Sorted by the full string id, for example "mypack:dyn/speed".
     */
    public final Map<String, DataVar> dataVars = new TreeMap<>();
    public final Map<String, PackSounds> sounds = new HashMap<>();
    public final Map<?, ?> remaps = new HashMap<>();

    public void inject(HeroPack pack) throws HeroPackDuplicateException
    {
        packs.put(pack.getDomain(), new PackReference(pack));

        // Each content type is merged with putAll, so for a given id the last pack injected wins.
        process(pack, IHeroPack::getAugments);
        process(pack, IHeroPack::getPowers);
        process(pack, IHeroPack::getFabricatorNodes);
        process(pack, IHeroPack::getFabricatorRecipes);

        process(pack, IHeroPack::getFTWeapons);
        process(pack, IHeroPack::getFTConfigs);

        // Remaps are merged only when the pack supplies them, with later packs overriding earlier
        // keys.
        if (pack.getRemaps() != null)
        {
            remaps.putAll(pack.getRemaps());
        }
        if (pack.getSounds() != null)
        {
            sounds.put(pack.getDomain(), pack.getSounds());
        }

        processIterations(pack.getAlts(), pack.getDomain());
        processDataVars(pack.getDataVars(), pack.getDomain());
    }

    /**
     * The same getter is applied to the pack to read and to this container to get the live target
     * map; a pack that returns null for that type adds nothing.
     */
    private <T> void process(HeroPack pack, Function<IHeroPack, Map<ResourceLocation, T>> func)
    {
        Map<ResourceLocation, T> values = func.apply(pack);

        if (values != null)
        {
            func.apply(this).putAll(values);
        }
    }

    /**
     * Top-level keys are parsed as full resource locations, and their values must be maps of
     * alternate key to raw data; non-map values and alternates that Candidate.parse rejects with
     * null are skipped.
     */
    public void processIterations(Map<?, ?> map, String domain)
    {
        if (map != null)
        {
            for (Entry<?, ?> e : map.entrySet())
            {
                if (e.getValue() instanceof Map)
                {
                    ResourceLocation id = new ResourceLocation(String.valueOf(e.getKey()));
                    Map<?, ?> alts = (Map<?, ?>) e.getValue();

                    for (Entry<?, ?> alt : alts.entrySet())
                    {
                        String key = String.valueOf(alt.getKey());
                        Candidate candidate = Candidate.parse(domain, id, key, alt.getValue());

                        if (candidate != null)
                        {
                            // The inner tree map keeps alternate keys sorted and is shared across
                            // packs, so alternates for one hero id from different packs end up
                            // side by side.
                            iterations.computeIfAbsent(id, k -> new TreeMap<>()).put(key, candidate);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each key becomes a dynamic id in the pack's domain, e.g. key "speed" in domain "mypack" is
     * stored as "mypack:dyn/speed", the form JSVarInterpreter recognises as a data variable name
     * when the key is made of word characters.
     */
    public void processDataVars(Map<?, ?> map, String domain)
    {
        if (map != null)
        {
            for (Entry<?, ?> e : map.entrySet())
            {
                String key = String.valueOf(e.getKey());

                // Empty keys are skipped because they would yield an id ending in "dyn/" with no
                // name.
                if (!key.isEmpty())
                {
                    ResourceLocation id = new ResourceLocation(domain, "dyn/" + key);
                    dataVars.put(id.toString(), IDynamic.parse(id, e.getValue()));
                }
            }
        }
    }

    @Override
    public Map<ResourceLocation, Hero> getHeroes()
    {
        return heroes;
    }

    @Override
    public Map<ResourceLocation, AugmentSet> getAugments()
    {
        return augments;
    }

    @Override
    public Map<ResourceLocation, Power> getPowers()
    {
        return powers;
    }

    @Override
    public Map<ResourceLocation, FabricatorNode> getFabricatorNodes()
    {
        return fabricatorNodes;
    }

    @Override
    public Map<ResourceLocation, FabricatorRecipe> getFabricatorRecipes()
    {
        return fabricatorRecipes;
    }

    @Override
    public Map<ResourceLocation, FiskTagWeapon> getFTWeapons()
    {
        return fisktagWeapons;
    }

    @Override
    public Map<ResourceLocation, FiskTagConfig> getFTConfigs()
    {
        return fisktagConfigs;
    }
}
