/*
 * Decides which named animation inputs run, and remaps one slot of their data array into a 0..1
 * range. Each entry names an input key, an index into the data array and a min/max range. apply()
 * rescales matching slots in place and reports whether the input is referenced at all. An empty
 * sequence lets every input through with its data untouched. read() fills the entries from JSON: a
 * bare string gives one entry with index 0 and range 0..1, and an array gives one entry per object
 * that has an "input" member, with index and range taken from its "data" object.
 */
package com.selvivo.heroes.client.animation.json;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnimationSequence
{
    /**
     * Stays empty until read finds a string or array, which makes apply() accept every input.
     */
    private Entry[] entries = new Entry[0];

    /**
     * Returns true when there are no entries or at least one entry has the input's key; the
     * caller's array is changed in place.
     */
    public boolean apply(AnimationInput input, float[] data)
    {
        if (entries.length == 0)
        {
            return true;
        }

        boolean flag = false;

        for (Entry e : entries)
        {
            if (e.key.equals(input.key))
            {
                // An index outside the array is ignored, but the entry still counts as a match and
                // the input still runs.
                if (e.index >= 0 && e.index < data.length)
                {
                    float value = data[e.index];

                    // Linear remap clamped to 0..1: with min 0.2 and max 0.6, a value of 0.4 gives
                    // 0.2/0.4 = 0.5, 0.1 gives 0 and 0.6 gives 1. If min equals max, no value can
                    // pass both tests, so the division never runs. Several entries for the same
                    // key and index apply in order, each one to the previous result.
                    data[e.index] = value >= e.min ? value < e.max ? (value - e.min) / (e.max - e.min) : 1 : 0;
                }

                flag = true;
            }
        }

        return flag;
    }

    public void read(JsonReader in) throws IOException
    {
        // Other token types leave the current entries as they are and consume nothing.
        if (in.peek() == JsonToken.STRING)
        {
            entries = new Entry[] {new Entry(in.nextString(), 0, 0, 1)};
        }
        else if (in.peek() == JsonToken.BEGIN_ARRAY)
        {
            List<Entry> list = new ArrayList<>();

            in.beginArray();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.BEGIN_OBJECT)
                {
                    String key = null;

                    // Defaults used when "data", "index" or "range" is absent: slot 0 with range
                    // 0..1.
                    int index = 0;
                    float[] range = {0, 1};

                    in.beginObject();

                    while (in.hasNext())
                    {
                        if (in.peek() == JsonToken.NAME)
                        {
                            String name = in.nextName();

                            if (name.equals("input") && in.peek() == JsonToken.STRING)
                            {
                                key = in.nextString();
                                continue;
                            }
                            else if (name.equals("data") && in.peek() == JsonToken.BEGIN_OBJECT)
                            {
                                in.beginObject();

                                while (in.hasNext())
                                {
                                    if (in.peek() == JsonToken.NAME)
                                    {
                                        name = in.nextName();

                                        if (name.equals("index") && in.peek() == JsonToken.NUMBER)
                                        {
                                            // Fractions are cut off toward zero, so 2.7 selects
                                            // slot 2.
                                            index = (int)in.nextDouble();
                                            continue;
                                        }
                                        else if (name.equals("range"))
                                        {
                                            range = JsonHelper.readArray(in, new float[2], value -> value);
                                            continue;
                                        }
                                    }

                                    // Unknown names, and known names with the wrong token type,
                                    // are skipped.
                                    in.skipValue();
                                }

                                in.endObject();
                                continue;
                            }
                        }

                        in.skipValue();
                    }

                    in.endObject();

                    // Objects without a string "input" are dropped.
                    if (key != null)
                    {
                        list.add(new Entry(key, index, range[0], range[1]));
                    }

                    continue;
                }

                // Non-object array elements are skipped.
                in.skipValue();
            }

            in.endArray();

            entries = list.toArray(new Entry[0]);
        }
    }

    public static class Entry
    {
        public final String key;

        public final int index;
        public final float min;
        public final float max;

        public Entry(String key, int index, float min, float max)
        {
            this.key = key;

            this.index = index;
            this.min = min;
            this.max = max;
        }
    }
}
