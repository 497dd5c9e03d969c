/*
 * Animation loaded from an anim.json file: a map of named AnimationInputs plus an
 * AnimationSequence, both filled in by the nested Adapter. load() compiles every input. get()
 * returns the single input's animation when there is exactly one, and otherwise this object, which
 * acts as a composite. prime() uses the sequence to choose which inputs run this time, giving each
 * one its own copy of the data. set, acceptData, apply and run then reach only those chosen
 * animations, while init, addListener and setup reach every input. load must run before any method
 * that calls input.get(), since that value is null until then.
 */
package com.selvivo.heroes.client.animation.json;

import com.selvivo.heroes.client.animation.fsk.AnimationType;
import com.selvivo.heroes.client.animation.fsk.IAnimation;
import com.selvivo.heroes.client.pack.json.IJsonObject;
import com.selvivo.heroes.client.pack.json.JsonObjectReader;
import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.google.common.collect.Iterators;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.resources.IResourceManager;

public class JsonAnimation<T> implements IJsonObject<JsonAnimation<T>>, IAnimation<T>
{
    /**
     * Builder with the Adapter registered, so Gson parses JsonAnimation through the custom
     * streaming reader below.
     */
    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonAnimation.class, new Adapter());

    /**
     * One reader is created per animation type and reused; the type is only the map key, and the
     * reader is built the same way for each.
     */
    private static final Map<AnimationType, JsonObjectReader> READERS = new HashMap<>();

    public static <T> JsonObjectReader<JsonAnimation<T>> getReader(AnimationType<T> type)
    {
        return READERS.computeIfAbsent(type, animType -> (JsonObjectReader)new JsonObjectReader<>(JsonAnimation.class, "anim.json animation", "models/animations/", GSON_FACTORY).disableCaching());
    }

    /**
     * Keyed by input name; a duplicate name in the JSON replaces the earlier input.
     */
    private final Map<String, AnimationInput> inputs = new HashMap<>();
    private final AnimationSequence sequence = new AnimationSequence();

    /**
     * Animations chosen by the most recent prime(); calls made before any prime() reach nothing.
     */
    private final List<IAnimation<T>> currAnimations = new ArrayList<>();

    /**
     * anim.json animations have no parent, so inherit has nothing to merge.
     */
    @Override
    public String getParent()
    {
        return null;
    }

    @Override
    public void inherit(JsonAnimation parent) throws IOException {}

    public void load(IResourceManager manager, AnimationType<T> type) throws IOException
    {
        for (Map.Entry<String, AnimationInput> e : inputs.entrySet())
        {
            e.getValue().load(manager, type);
        }
    }

    public IAnimation<T> get()
    {
        // With exactly one input, its compiled animation is used directly and the sequence is
        // bypassed.
        return inputs.size() == 1 ? Iterators.get(inputs.values().iterator(), 0).get() : this;
    }

    @Override
    public void init(String[] varNames)
    {
        inputs.values().forEach(input -> input.get().init(varNames));
    }

    @Override
    public void addListener(BiConsumer<String, double[]> listener)
    {
        inputs.values().forEach(input -> input.get().addListener(listener));
    }

    @Override
    public void setup(T setup)
    {
        inputs.values().forEach(input -> input.get().setup(setup));
    }

    @Override
    public void set(int index, double value)
    {
        currAnimations.forEach(anim -> anim.set(index, value));
    }

    @Override
    public IAnimation<T> prime(float... data)
    {
        // The selection is rebuilt on every prime, so an input the sequence rejects this time
        // stops receiving calls.
        currAnimations.clear();

        for (AnimationInput input : inputs.values())
        {
            // Each input gets a fresh copy, so one input's remap cannot change the values another
            // input sees.
            float[] array = Arrays.copyOf(data, data.length);

            // Inputs the sequence does not mention are left out; with an empty sequence, every
            // input runs on unchanged data.
            if (sequence.apply(input, array))
            {
                input.get().prime(array);
                currAnimations.add(input.get());
            }
        }

        return this;
    }

    @Override
    public IAnimation<T> acceptData()
    {
        currAnimations.forEach(IAnimation::acceptData);
        return this;
    }

    @Override
    public void apply(T model)
    {
        currAnimations.forEach(anim -> anim.apply(model));
    }

    @Override
    public void run()
    {
        currAnimations.forEach(IAnimation::run);
    }

    /**
     * Streaming deserializer: reads "inputs" as either an object of named inputs or a single
     * string/array input, reads "sequence", and skips everything else.
     */
    public static class Adapter extends JsonTypeDeserializer<JsonAnimation>
    {
        @Override
        public JsonAnimation deserialize(JsonReader in) throws IOException
        {
            JsonAnimation<?> anim = new JsonAnimation<>();
            String name;
            AnimationInput input;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    name = in.nextName();

                    if (name.equals("inputs"))
                    {
                        if (in.peek() == JsonToken.BEGIN_OBJECT)
                        {
                            in.beginObject();

                            while (in.hasNext())
                            {
                                if (in.peek() == JsonToken.NAME)
                                {
                                    // Each member is read under its own name; a value that is
                                    // neither string nor array returns null and falls through to
                                    // skipValue.
                                    if ((input = AnimationInput.read(in, name = in.nextName())) != null)
                                    {
                                        anim.inputs.put(name, input);
                                        continue;
                                    }
                                }

                                in.skipValue();
                            }

                            in.endObject();
                            continue;
                        }
                        else if ((input = AnimationInput.read(in, AnimationInput.DEFAULT_KEY)) != null)
                        {
                            anim.inputs.put(input.key, input);
                            continue;
                        }
                    }
                    else if (name.equals("sequence"))
                    {
                        anim.sequence.read(in);
                        continue;
                    }
                }

                // Unknown members, non-name tokens and unreadable "inputs" values are consumed
                // here so parsing can continue.
                in.skipValue();
            }

            in.endObject();

            return anim;
        }
    }
}
