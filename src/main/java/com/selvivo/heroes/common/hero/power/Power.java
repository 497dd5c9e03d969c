/*
 * Holds a power: an immutable map of ModifierEntry objects keyed by id, plus HUD elements. The
 * JSON Adapter builds one. The constructor gives each entry an index equal to its position in the
 * map's iteration order and passes this power to the entry's init. That index and the name set by
 * register are what a ModifierEntry writes when it is serialized. updateModifiers ticks each
 * entry's modifier with the enabled flag the Hero reports. Powers sort by translated name, with
 * ties broken by the unlocalized key.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

public class Power implements Iterable<ModifierEntry>, Comparable<Power>
{
    public static final Comparator<Power> COMPARATOR = Comparator
            .comparing(Power::getLocalizedName)
            .thenComparing(Power::getUnlocalizedName);

    private final ImmutableMap<String, ModifierEntry> modifiers;
    private final ImmutableList<PowerHud> hudElements;
    /**
     * Same order as modifiers.values(), so get(int) maps a serialized index straight back to its
     * entry.
     */
    private final ModifierEntry[] entries;

    private final String unlocalizedName;
    /**
     * Null until register runs, so getName returns null for a power that was never registered.
     */
    private String name;

    public Power(Map<String, ModifierEntry> map, List<PowerHud> list, String name)
    {
        // A null map gives an empty power. ImmutableMap.copyOf keeps the source's iteration order,
        // which is id order when the map comes from the Adapter's TreeMap.
        modifiers = map != null ? ImmutableMap.copyOf(map) : ImmutableMap.of();
        hudElements = list != null ? ImmutableList.copyOf(list) : ImmutableList.of();
        // "power.unnamed" stands in when the JSON had no name.
        unlocalizedName = name != null ? name : "power.unnamed";
        entries = modifiers.values().toArray(new ModifierEntry[0]);

        for (int i = 0; i < entries.length; i++)
        {
            entries[i].init(this, i);
        }
    }

    void register(ResourceLocation id)
    {
        // Only the first registration sets the name; later calls leave it as it is.
        if (name == null)
        {
            name = id.toString();
        }
    }

    public String getName()
    {
        return name;
    }

    public String getUnlocalizedName()
    {
        return unlocalizedName;
    }

    public String getLocalizedName()
    {
        return StatCollector.func_74838_a(getUnlocalizedName());
    }

    public Stream<PowerHud> getHudElements()
    {
        return hudElements.stream();
    }

    public int size()
    {
        return modifiers.size();
    }

    public boolean isEmpty()
    {
        return modifiers.isEmpty();
    }

    public boolean contains(Modifier modifier)
    {
        // Compares by identity, so it matches only that exact Modifier instance.
        return entries().stream().anyMatch(t -> t.modifier == modifier);
    }

    public ImmutableCollection<ModifierEntry> entries()
    {
        return modifiers.values();
    }

    public ModifierEntry get(String id)
    {
        return modifiers.get(id);
    }

    public ModifierEntry get(int index)
    {
        // Negative or too-large indexes give null rather than throwing.
        return index >= 0 && index < entries.length ? entries[index] : null;
    }

    public void updateModifiers(EntityLivingBase entity, Hero hero, TickEvent.Phase phase)
    {
        for (ModifierEntry e : modifiers.values())
        {
            // The enabled flag is asked of the Hero again for every entry on every call.
            e.modifier.onUpdate(entity, hero, e, phase, hero.isModifierEnabled(entity, e));
        }
    }

    @Override
    public Iterator<ModifierEntry> iterator()
    {
        return entries().iterator();
    }

    @Override
    public int compareTo(Power o)
    {
        return COMPARATOR.compare(this, o);
    }

    /**
     * Reads an object with optional keys: "name" (string), "modifiers" (object) and "hud" (array).
     * An unknown key, or a known key with the wrong token type, is skipped, and a missing key
     * leaves null for the constructor to default.
     */
    public static class Adapter extends JsonTypeDeserializer<Power>
    {
        @Override
        public Power deserialize(JsonReader in) throws IOException
        {
            Map<String, ModifierEntry> modifiers = null;
            List<PowerHud> huds = null;

            String powerName = null;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("name") && in.peek() == JsonToken.STRING)
                    {
                        powerName = in.nextString();
                    }
                    else if (name.equals("modifiers") && in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        in.beginObject();
                        // A repeated id replaces the earlier entry under that id.
                        modifiers = new LinkedHashMap<>();

                        int index = -1;

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.NAME)
                            {
                                name = in.nextName();
                                String id = name;

                                // A key of the form "modifier|id" lets one modifier appear several
                                // times under different ids. "fly|fast" becomes modifier "fly"
                                // with id "fast". With no "|", the id is the modifier name, and in
                                // "a|b|c" only "a" and "b" are used.
                                if (name.contains("|"))
                                {
                                    String[] astring = name.split("\\|");
                                    name = astring[0];
                                    id = astring[1];
                                }

                                Modifier modifier = Modifier.getModifierFromName(name);

                                // An unknown modifier is warned about and its value skipped below.
                                // A known modifier whose value is not an object is skipped without
                                // a warning.
                                if (modifier == null)
                                {
                                    HeroPackEngine.warnWithPath("Unknown Modifier '{}'", name);
                                }
                                else if (in.peek() == JsonToken.BEGIN_OBJECT)
                                {
                                    // Each push here is paired with the back() after endObject, so
                                    // warnings raised inside carry this modifier in their path.
                                    HeroPackEngine.getNavigator().push(name);
                                    Map<PowerProperty, Object> map = new HashMap<>();

                                    in.beginObject();

                                    while (in.hasNext())
                                    {
                                        if (in.peek() == JsonToken.NAME)
                                        {
                                            PowerProperty prop = PowerProperty.get(name = in.nextName());

                                            if (prop == null)
                                            {
                                                HeroPackEngine.warnWithPath("Unknown PowerProperty '{}'", name);
                                            }
                                            else if (modifier.getProperties().containsKey(prop))
                                            {
                                                HeroPackEngine.getNavigator().push(name);
                                                Object value = prop.read(in);
                                                HeroPackEngine.getNavigator().back();

                                                if (value != null)
                                                {
                                                    map.put(prop, value);
                                                    // Continue bypasses the skipValue below, because
                                                    // read has already consumed this value.
                                                    continue;
                                                }
                                            }
                                        }

                                        in.skipValue();
                                    }

                                    // Throws IllegalStateException when a required property is
                                    // still missing, and nothing here catches it, so the whole
                                    // power fails to load.
                                    modifiers.put(id, new ModifierEntry(modifier, id, map));

                                    in.endObject();
                                    HeroPackEngine.getNavigator().back();
                                    continue;
                                }
                            }

                            in.skipValue();
                        }

                        // Re-sorting by id makes entry indexes depend on the ids alone, not on the
                        // order the JSON lists them in.
                        modifiers = new TreeMap<>(modifiers);

                        in.endObject();
                    }
                    else if (name.equals("hud") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        huds = new ArrayList<>();

                        in.beginArray();

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.BEGIN_OBJECT)
                            {
                                // Entries that read returns as null (no usable type or data) are
                                // dropped.
                                PowerHud hud = PowerHud.read(in);

                                if (hud != null)
                                {
                                    huds.add(hud);
                                }
                            }
                            else
                            {
                                in.skipValue();
                            }
                        }

                        in.endArray();
                    }
                    else
                    {
                        in.skipValue();
                    }
                }
                else
                {
                    in.skipValue();
                }
            }

            in.endObject();

            return new Power(modifiers, huds, powerName);
        }
    }
}
