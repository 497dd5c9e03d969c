package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * One look of a hero: the hero itself (id 0) or an alternate suit a pack adds for it. Armour
 * items name the iteration, so iterations share the hero's powers but keep their own renderer,
 * sound profile and mask timing.
 */
public class HeroIteration
{
    /**
     * Used for the hero's own iteration and for alternates that give no number.
     */
    public static final int DEFAULT_MASK_TOGGLE_TICKS = 10;

    public final Hero hero;
    /**
     * The key of the sound overrides this iteration plays instead of the hero's, or null.
     */
    public final String soundProfile;
    public final int maskToggleTicks;

    private final ResourceLocation registryName;
    private final int id;

    HeroIteration(Hero hero, ResourceLocation name, int id, Candidate candidate)
    {
        this.hero = hero;
        this.id = id;
        registryName = name;
        // The hero's own iteration, built with a null candidate, has no sound profile and the
        // default mask timing.
        soundProfile = candidate != null ? candidate.soundProfile : null;
        maskToggleTicks = candidate != null ? candidate.maskToggleTicks : DEFAULT_MASK_TOGGLE_TICKS;
    }

    /**
     * Exact lookup by name; a name without a domain is taken as "fiskheroes".
     */
    public static HeroIteration get(String name)
    {
        return Hero.REGISTRY.getIteration(name);
    }

    /**
     * Like get, but also follows the names packs have remapped, for names read from old saves.
     */
    public static HeroIteration lookup(String name)
    {
        return Hero.REGISTRY.lookupIteration(name);
    }

    public static Set<String> getKeys()
    {
        return Hero.REGISTRY.getIterationKeys();
    }

    public static Collection<HeroIteration> getValues()
    {
        return Hero.REGISTRY.getIterations();
    }

    public static String getName(HeroIteration iter)
    {
        return iter != null ? iter.getName() : null;
    }

    public ResourceLocation getRegistryName()
    {
        return registryName;
    }

    public String getName()
    {
        // Throws if built with a null name; register always passes a name.
        return registryName.toString();
    }

    public String getDomain()
    {
        return registryName.func_110624_b();
    }

    /**
     * The place of this iteration in its hero's list, 0 for the hero itself.
     */
    public int getId()
    {
        return id;
    }

    public ItemStack createArmor(int armorType)
    {
        ItemStack stack = new ItemStack(ItemHeroArmor.getItem(armorType));
        ItemHeroArmor.set(stack, this, true);
        return stack;
    }

    public ItemStack createArmorCore()
    {
        // Places the iteration's data on the piece from getCorePieceOfSet.
        return createArmor(hero.getCorePieceOfSet());
    }

    @Override
    public String toString()
    {
        return getName();
    }

    /**
     * An alternate iteration as a pack declares it, before its hero is registered.
     */
    public static class Candidate
    {
        private static final Gson GSON = new Gson();

        public final ResourceLocation name;
        public final String soundProfile;
        public final int maskToggleTicks;
        public final SoundOverrides sounds;

        public Candidate(ResourceLocation name, String soundProfile, int maskToggleTicks, SoundOverrides sounds)
        {
            this.name = name;
            this.soundProfile = soundProfile;
            this.maskToggleTicks = maskToggleTicks;
            this.sounds = sounds;
        }

        /**
         * Reads the alternate named key that the pack of the domain gives the hero heroId. The
         * value must be an object; its optional entries are "soundProfile" (a string),
         * "maskToggleTicks" (a number) and "sounds" (sound overrides, played under the sound
         * profile, which defaults to the iteration's name). Returns null for anything else.
         */
        public static Candidate parse(String domain, ResourceLocation heroId, String key, Object value)
        {
            if (!(value instanceof Map))
            {
                HeroPackEngine.warn("Iteration '{}' of Hero '{}' must be an object", key, heroId);
                return null;
            }

            Map<?, ?> map = (Map<?, ?>) value;
            // The name takes the declaring pack's domain, not necessarily the hero's.
            ResourceLocation name = new ResourceLocation(domain, key);
            Object profile = map.get("soundProfile");
            Object ticks = map.get("maskToggleTicks");
            SoundOverrides sounds = null;

            // A "sounds" value that is not an object is ignored without a warning.
            if (map.get("sounds") instanceof Map)
            {
                try
                {
                    // The map came from JSON, so it is written back out to be read as JSON again.
                    sounds = SoundOverrides.read(new JsonReader(new StringReader(GSON.toJson(map.get("sounds")))));
                }
                catch (IOException e)
                {
                    // The iteration is still made, only without sound overrides.
                    HeroPackEngine.warn("Iteration '{}' of Hero '{}' has unreadable sounds: {}", key, heroId, e.getMessage());
                }
            }

            // An explicit string profile wins; otherwise, when sounds were read, the name is used.
            // For example, domain "x" and key "alt" give "x:alt". With no sounds the profile is
            // null.
            return new Candidate(name, profile instanceof String ? (String) profile : sounds != null ? name.toString() : null,
                    ticks instanceof Number ? ((Number) ticks).intValue() : DEFAULT_MASK_TOGGLE_TICKS, sounds);
        }
    }
}
