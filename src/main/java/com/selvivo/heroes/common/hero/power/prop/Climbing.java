/*
 * Describes climbing: base speed, range and tolerance that are scaled at runtime by configurable
 * rules, plus an optional minimum anchor count and a list of anchor zones. read builds an instance
 * from JSON. The nested Property registers the three rule paths under a modifier key, and init
 * later resolves those same paths through the supplied getter into the rules array. The getters
 * multiply each base value by its rule, so init has to run before any getter is called on a read
 * instance.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.hero.power.PowerPropertyObj;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

public class Climbing implements IPowerProperty<Climbing>
{
    public static class Property extends PowerPropertyObj<Climbing>
    {
        public Property(String name)
        {
            super(name, JsonType.CLIMBING);
        }

        @Override
        public void onRegister(Modifier modifier, PathJoiner key)
        {
            // init resolves the same three suffixes in the same order, so a rename has to be made
            // in both places.
            registerRule(key.add("speed"), true);
            registerRule(key.add("range"), true);
            registerRule(key.add("tolerance"), false);
        }
    }

    /**
     * Represents no climbing: its getters return 0 without touching rules, so it works even though
     * init never filled its array.
     */
    public static final Climbing NULL = new Climbing(0, 0, 0, -1, null)
    {
        @Override
        public float getSpeed()
        {
            return 0;
        }

        @Override
        public float getRange()
        {
            return 0;
        }

        @Override
        public float getTolerance()
        {
            return 0;
        }
    };

    private final float speed;
    private final float range;
    private final float tolerance;

    /**
     * -1 when the JSON gives no minAnchorPoints.
     */
    public final int minAnchors;
    /**
     * One row per anchor zone, each a three-element x, y, z vector of -1, 0 or 1; null when no
     * zone was read.
     */
    public final int[][] zones;

    /**
     * Filled by init in speed, range, tolerance order, and the getters index it by those
     * positions. init writes into this instance and returns it, so a second init call replaces the
     * earlier rules.
     */
    private Rule<Float>[] rules = new Rule[3];

    public Climbing(float speed, float range, float tolerance, int minAnchors, int[][] zones)
    {
        this.speed = speed;
        this.range = range;
        this.tolerance = tolerance;

        this.minAnchors = minAnchors;
        this.zones = zones;
    }

    @Override
    public Climbing init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        rules[0] = getter.apply(key.add("speed"));
        rules[1] = getter.apply(key.add("range"));
        rules[2] = getter.apply(key.add("tolerance"));
        return this;
    }

    public float getSpeed()
    {
        // For example a base speed of 0.1 and a rule value of 2 gives 0.2.
        return speed * rules[0].get();
    }

    public float getRange()
    {
        return range * rules[1].get();
    }

    public float getTolerance()
    {
        return tolerance * rules[2].get();
    }

    public static Climbing read(JsonReader in) throws IOException
    {
        // Returns null without consuming input unless an object follows. Keys left out keep 0.1, 3
        // and 4 for speed, range and tolerance.
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            float speed = 0.1F;
            float range = 3;
            float tolerance = 4;

            int minAnchors = -1;
            int[][] zones = null;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("speed") && in.peek() == JsonToken.NUMBER)
                    {
                        speed = (float) in.nextDouble();
                        continue;
                    }

                    if (name.equals("range") && in.peek() == JsonToken.NUMBER)
                    {
                        range = (float) in.nextDouble();
                        continue;
                    }

                    if (name.equals("tolerance") && in.peek() == JsonToken.NUMBER)
                    {
                        tolerance = (float) in.nextDouble();
                        continue;
                    }

                    if (name.equals("minAnchorPoints") && in.peek() == JsonToken.NUMBER)
                    {
                        minAnchors = (int) in.nextDouble();
                        continue;
                    }

                    // Each inner array is read as a set of Direction names; non-array elements are
                    // skipped.
                    if (name.equals("anchorPointZones") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        List<Set<Direction>> list = new ArrayList<>();

                        in.beginArray();

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.BEGIN_ARRAY)
                            {
                                list.add(JsonHelper.<Direction>readEnumSet(in, Direction::valueOf));
                                continue;
                            }

                            in.skipValue();
                        }

                        // An empty outer array leaves zones null, the same as an absent key.
                        if (!list.isEmpty())
                        {
                            zones = new int[list.size()][3];

                            for (int i = 0; i < list.size(); i++)
                            {
                                int[] array = zones[i];

                                // Directions combine per axis, so a zone of RIGHT and TOP becomes
                                // [1, 1, 0]; axes that no direction touches stay 0.
                                list.get(i).forEach(t -> t.imprint(array));
                            }
                        }

                        // Closes the outer array only after all rows are built. The continue then
                        // avoids the skipValue below, which would otherwise consume the next key.
                        in.endArray();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();

            return new Climbing(speed, range, tolerance, minAnchors, zones);
        }

        return null;
    }

    private enum Direction
    {
        RIGHT(1, 0, 0),
        LEFT(-1, 0, 0),
        TOP(0, 1, 0),
        BOTTOM(0, -1, 0),
        FRONT(0, 0, 1),
        BACK(0, 0, -1);

        private final int x;
        private final int y;
        private final int z;

        Direction(int x, int y, int z)
        {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        // Writes this direction's non-zero axes into the zone vector
        void imprint(int[] array)
        {
            // Zero components are left alone so that earlier directions in the same zone are not
            // erased.
            if (x != 0)
            {
                array[0] = x;
            }

            if (y != 0)
            {
                array[1] = y;
            }

            if (z != 0)
            {
                array[2] = z;
            }
        }
    }
}
