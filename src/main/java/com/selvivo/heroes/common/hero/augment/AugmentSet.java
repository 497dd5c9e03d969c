/*
 * Holds a hero's attribute augments both as a map by attribute and as an array by slot index,
 * where the slot indexes the levels stored in an AugmentContainer. The JSON Adapter reads up to
 * six attributes and numbers them in file order. The constructor then places each entry in the
 * array at its number.
 */
package com.selvivo.heroes.common.hero.augment;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.selvivo.heroes.common.entity.attribute.ArmorAttribute;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class AugmentSet implements Iterable<AugmentEntry>
{
    private final ImmutableMap<ArmorAttribute, AugmentEntry> augmentMap;
    private final AugmentEntry[] augmentArray;

    public AugmentSet(Map<ArmorAttribute, AugmentEntry> map)
    {
        // A null map yields an empty set. Entry indices must run from 0 to size-1 without repeats,
        // or the array ends up with empty slots or the store goes out of bounds.
        augmentMap = map != null ? ImmutableMap.copyOf(map) : ImmutableMap.of();
        augmentArray = new AugmentEntry[augmentMap.size()];
        augmentMap.values().forEach(entry -> augmentArray[entry.index] = entry);
    }

    public int size()
    {
        return augmentMap.size();
    }

    public boolean isEmpty()
    {
        return augmentMap.isEmpty();
    }

    public boolean isMaxed(AugmentContainer container)
    {
        for (int i = 0; i < augmentArray.length; ++i)
        {
            // A slot counts as full once its level reaches max minus min, so min 0 and max 5 needs
            // level 5. Any slot below that makes the set not maxed, and an empty set counts as
            // maxed.
            if (container.get(i) < augmentArray[i].max - augmentArray[i].min)
                return false;
        }

        return true;
    }

    public ImmutableCollection<AugmentEntry> getAugments()
    {
        return augmentMap.values();
    }

    public AugmentEntry get(ArmorAttribute attribute)
    {
        return augmentMap.get(attribute);
    }

    public AugmentEntry get(int index)
    {
        // Indices past the end give null.
        return index < augmentArray.length ? augmentArray[index] : null;
    }

    public int get(ArmorAttribute attribute, AugmentContainer c)
    {
        AugmentEntry e = get(attribute);
        // Attributes outside this set read as level 0 instead of failing.
        return e != null ? c.get(e.index) : 0;
    }

    @Override
    public Iterator<AugmentEntry> iterator()
    {
        return getAugments().iterator();
    }

    public static class Adapter extends JsonTypeDeserializer<AugmentSet>
    {
        @Override
        public AugmentSet deserialize(JsonReader in) throws IOException
        {
            // Stays null, which yields an empty set, when no object-valued "attributes" key is
            // present.
            Map<ArmorAttribute, AugmentEntry> map = null;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("attributes"))
                    {
                        if (in.peek() == JsonToken.BEGIN_OBJECT)
                        {
                            in.beginObject();
                            // The TreeMap orders getAugments by ArmorAttribute's natural order,
                            // while index records file order, so array order and map iteration
                            // order can differ.
                            map = new TreeMap<>();

                            int index = -1;

                            while (in.hasNext())
                            {
                                // Once six attributes are stored, every further key is skipped
                                // together with its value.
                                if (in.peek() == JsonToken.NAME && map.size() < 6)
                                {
                                    ArmorAttribute attribute = ArmorAttribute.get(name = in.nextName());

                                    // Unknown names, and values that are neither an array nor a
                                    // number, fall through to skipValue.
                                    if (attribute == null)
                                        HeroPackEngine.warnWithPath("Unknown Attribute '{}'", name);
                                    else if (in.peek() == JsonToken.BEGIN_ARRAY)
                                    {
                                        // The array form is read into a two-element float array
                                        // for the entry.
                                        map.put(attribute, new AugmentEntry(attribute, ++index, JsonHelper.readArray(in, new float[2], v -> v)));
                                        continue;
                                    }
                                    else if (in.peek() == JsonToken.NUMBER)
                                    {
                                        // A plain number is truncated to int and passed after a 0,
                                        // so 3.7 becomes 3.
                                        map.put(attribute, new AugmentEntry(attribute, ++index, 0, (int) in.nextDouble()));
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
            return new AugmentSet(map);
        }
    }
}
