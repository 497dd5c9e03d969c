/*
 * Represents one fabricator objective: a compiled JavaScript check tied to a trigger criteria, the
 * key under which its success count is stored, and the count it must reach. read builds it from
 * JSON and turns the "variables" object into a chain of renames held in transform. Callers must
 * use bind for each trigger argument before test, because bind renames the argument and hands it
 * to the script, and test then runs the script and turns its result into a success count.
 */
package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.pack.js.JSScript;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.script.ScriptException;

import net.minecraft.util.IChatComponent;

public class Condition {
    public final String key;
    public final FabricatorCriteria criteria;
    public final IChatComponent description;
    public final boolean ignoreRequirements;
    public final int minSuccessCount;

    private final JSScript script;
    /**
     * Stays null until read adds at least one variable rename, and while it is null bind passes
     * names through unchanged.
     */
    private Function<String, String> transform;

    public Condition(String key, FabricatorCriteria criteria, String script, IChatComponent description, boolean ignoreRequirements, int minSuccessCount) throws ScriptException {
        this.key = key;
        this.criteria = criteria;
        this.script = JSScript.compile(script);
        this.description = description;
        this.ignoreRequirements = ignoreRequirements;
        this.minSuccessCount = minSuccessCount;
    }

    /**
     * Applied by read with each "variables" entry as (JSON key, JSON value). With {"player":
     * "PLAYER_BREAKING_BLOCK"}, bind("PLAYER_BREAKING_BLOCK", v) binds v as "player" in the
     * script. Later renames are chained with andThen, so a name produced by one rename can be
     * renamed again by a later one.
     */
    private Condition bindTransform(String internalName, String localName) {
        Function<String, String> func = t -> t.equals(localName) ? internalName : t;
        transform = transform == null ? func : transform.andThen(func);
        return this;
    }

    public void bind(String key, Object value) {
        script.bind(transform == null ? key : transform.apply(key), value);
    }

    /**
     * Converts the script result to a count. A Number is truncated (2.7 gives 2). A Boolean gives
     * 1 or 0. Only the exact string "true" gives 1, and any other value gives 0. Script errors are
     * rethrown unchecked.
     */
    public int test() {
        try {
            Object obj = script.eval();

            if (obj instanceof Number) {
                return ((Number) obj).intValue();
            }

            if (obj instanceof Boolean) {
                return (Boolean) obj ? 1 : 0;
            }

            if (!(obj instanceof String)) {
                return 0;
            }

            return "true".equals(obj) ? 1 : 0;
        } catch (ScriptException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null and skips the value when it is not a JSON object. It also returns null when
     * "check" or "trigger" is missing. Any key that is unknown or has an unexpected value type
     * falls through to skipValue, so the reader stays on the right token.
     */
    public static Condition read(JsonReader in, String key) throws IOException {
        if (in.peek() == JsonToken.BEGIN_OBJECT) {
            Map<String, String> map = new HashMap<>();
            String script = null;
            FabricatorCriteria crit = null;
            IChatComponent desc = null;
            boolean ignoreReqs = false;
            int minCount = 1;
            String name;

            in.beginObject();

            while (in.hasNext()) {
                if (in.peek() == JsonToken.NAME) {
                    name = in.nextName();

                    // An unregistered trigger name makes FabricatorCriteria.get throw
                    // IllegalArgumentException out of this method.
                    if (name.equals("trigger") && in.peek() == JsonToken.STRING) {
                        crit = FabricatorCriteria.get(in.nextString());
                        continue;
                    }

                    if (name.equals("description")) {
                        desc = JsonHelper.readChatComponent(in);
                        continue;
                    }

                    if (name.equals("ignoreRequirements") && in.peek() == JsonToken.BOOLEAN) {
                        ignoreReqs = in.nextBoolean();
                        continue;
                    }

                    if (name.equals("minSuccessCount") && in.peek() == JsonToken.NUMBER) {
                        // Read as a double and cast, so 2.9 becomes 2. The default of 1 means one
                        // success completes the condition.
                        minCount = (int) in.nextDouble();
                        continue;
                    }

                    if (name.equals("condition") && in.peek() == JsonToken.BEGIN_OBJECT) {
                        in.beginObject();

                        while (in.hasNext()) {
                            if (in.peek() == JsonToken.NAME) {
                                name = in.nextName();

                                if (name.equals("check") && in.peek() == JsonToken.STRING) {
                                    script = in.nextString();
                                    continue;
                                }

                                if (name.equals("variables") && in.peek() == JsonToken.BEGIN_OBJECT) {
                                    in.beginObject();

                                    while (in.hasNext()) {
                                        if (in.peek() == JsonToken.NAME) {
                                            name = in.nextName();

                                            // Variable entries whose values are not strings are
                                            // skipped, not stored.
                                            if (in.peek() == JsonToken.STRING) {
                                                map.put(name, in.nextString());
                                                continue;
                                            }
                                        }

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

                in.skipValue();
            }

            in.endObject();

            // A condition is built only when both the script text and the criteria were found.
            if (script != null && crit != null) {
                try {
                    Condition c = new Condition(key, crit, script, desc, ignoreReqs, minCount);
                    // Renames are chained in the HashMap's iteration order.
                    map.forEach(c::bindTransform);
                    return c;
                } catch (ScriptException e) {
                    throw new RuntimeException("Failed to read script", e);
                }
            }

            return null;
        }

        in.skipValue();
        return null;
    }
}
