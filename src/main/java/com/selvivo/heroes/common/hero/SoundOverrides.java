/*
 * Parses an optional sound-override block from a hero pack JSON stream into sets of sound names
 * keyed by trigger, with one group for the suit and one keyed by power, modifier and id. read
 * walks the outer object, passes each trigger object to readTriggers, and builds a ModifierTarget
 * for every entry under "powers". Values of an unexpected shape are skipped instead of failing the
 * parse. ModifierTarget serves as the HashMap key, through its value-based equals and hashCode,
 * and as the matcher against ModifierEntry instances. Its verify method checks the power and
 * modifier names against the registries.
 */
package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerRegistry;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SoundOverrides
{
    /**
     * Sound sets for the suit, keyed by trigger; read fills it as an EnumMap.
     */
    public final Map<SoundTrigger, Set<String>> suit;
    /**
     * Sound sets per targeted modifier; keys that resolve to the same power, modifier and id share
     * one inner map.
     */
    public final Map<ModifierTarget, Map<SoundTrigger, Set<String>>> powers;

    public SoundOverrides(Map<SoundTrigger, Set<String>> suit, Map<ModifierTarget, Map<SoundTrigger, Set<String>>> powers)
    {
        this.suit = suit;
        this.powers = powers;
    }

    /**
     * Returns null without consuming anything when the next token is not an object, so a caller
     * can treat the field as absent. Only the keys "suit" and "powers" with object values are
     * used. Any other key or value shape is skipped whole, which keeps the reader aligned for the
     * surrounding parse.
     */
    public static SoundOverrides read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            Map<SoundTrigger, Set<String>> suit = new EnumMap(SoundTrigger.class);
            Map<ModifierTarget, Map<SoundTrigger, Set<String>>> powers = new HashMap<>();

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        if (name.equals("suit"))
                        {
                            readTriggers(in, suit);
                            continue;
                        }
                        else if (name.equals("powers"))
                        {
                            // The "powers" object has two levels, power name and then modifier
                            // key, and each modifier key maps to a trigger object.
                            in.beginObject();

                            while (in.hasNext())
                            {
                                if (in.peek() == JsonToken.NAME)
                                {
                                    String powerName = in.nextName();

                                    if (in.peek() == JsonToken.BEGIN_OBJECT)
                                    {
                                        in.beginObject();

                                        while (in.hasNext())
                                        {
                                            if (in.peek() == JsonToken.NAME)
                                            {
                                                // Without a "|", the id is the whole key, the same
                                                // text as the modifier name. With one, "shield|left"
                                                // gives modifier "shield" and id "left". Reassigning
                                                // name here is harmless because the outer iteration
                                                // does not read it again.
                                                String id = name = in.nextName();

                                                // Keys of the form "modifier|id" target a specific modifier instance
                                                if (name.contains("|"))
                                                {
                                                    String[] astring = name.split("\\|");
                                                    id = astring[1];
                                                    name = astring[0];
                                                }

                                                if (in.peek() == JsonToken.BEGIN_OBJECT)
                                                {
                                                    ModifierTarget target = new ModifierTarget(powerName, name, id);
                                                    // computeIfAbsent merges triggers from repeated keys
                                                    // that resolve to the same target; a later trigger
                                                    // of the same kind replaces the earlier set.
                                                    readTriggers(in, powers.computeIfAbsent(target, k -> new EnumMap(SoundTrigger.class)));
                                                    continue;
                                                }
                                            }

                                            // Non-object modifier values and non-name tokens end
                                            // up here and are discarded.
                                            in.skipValue();
                                        }

                                        in.endObject();
                                        continue;
                                    }
                                }

                                in.skipValue();
                            }

                            in.endObject();
                            continue;
                        }
                    }
                }

                in.skipValue();
            }

            in.endObject();
            return new SoundOverrides(suit, powers);
        }

        return null;
    }

    /**
     * Reads one object of trigger-name keys into map. Names must match a SoundTrigger constant
     * exactly; an unknown name is warned about and its value skipped. Only a non-null set from
     * JsonHelper.readStringSet is stored, and put replaces any set already held for that trigger.
     */
    public static void readTriggers(JsonReader in, Map<SoundTrigger, Set<String>> map) throws IOException
    {
        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();

                try
                {
                    SoundTrigger trigger = SoundTrigger.valueOf(name);
                    Set<String> set = JsonHelper.readStringSet(in, true);

                    if (set != null)
                    {
                        map.put(trigger, set);
                        continue;
                    }

                } catch (IllegalArgumentException e)
                {
                    HeroPackEngine.warnWithPath("Unknown sound event trigger '{}'", name);
                }
            }

            in.skipValue();
        }

        in.endObject();
    }

    /**
     * Names one modifier of one power, and id narrows the match to ModifierEntry objects carrying
     * the same id.
     */
    public static class ModifierTarget
    {
        public final String power;
        public final String modifier;
        public final String id;

        public ModifierTarget(String power, String modifier, String id)
        {
            this.power = power;
            this.modifier = modifier;
            this.id = id;
        }

        /**
         * All three parts must agree; id is compared with Objects.equals, so null on both sides
         * also matches.
         */
        public boolean matches(ModifierEntry e)
        {
            return power.equals(e.getPower().getName())
                    && modifier.equals(e.modifier.getName())
                    && Objects.equals(id, e.id);
        }

        /**
         * Checks the power first and returns at the first unknown name, so each call logs at most
         * one warning.
         */
        public boolean verify()
        {
            if (PowerRegistry.get(power) == null)
            {
                HeroPackEngine.warnWithPath("Unknown Power '{}'", power);
                return false;
            }

            if (Modifier.getModifierFromName(modifier) == null)
            {
                HeroPackEngine.warnWithPath("Unknown Modifier '{}'", modifier);
                return false;
            }

            return true;
        }

        @Override
        public int hashCode()
        {
            // Uses the same three fields as equals, which the HashMap in SoundOverrides.powers
            // depends on.
            return Objects.hash(id, modifier, power);
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (!(obj instanceof ModifierTarget))
                return false;

            ModifierTarget other = (ModifierTarget) obj;
            return Objects.equals(id, other.id)
                    && Objects.equals(modifier, other.modifier)
                    && Objects.equals(power, other.power);
        }
    }
}
