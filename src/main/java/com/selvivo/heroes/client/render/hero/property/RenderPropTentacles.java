/*
 * Configures a hero render property that draws tentacles from a segment model and a head model,
 * set either by script setters or by JSON keys that the nested Effect class reads. The tentacle
 * definitions are kept as raw JSON text and are only parsed into Tentacle objects when load runs.
 * So setTentacles or Effect.read must come before load. Effect.load runs the base load and then
 * loads whichever segment and head holders are set. readModel and ModelAnimation.read build each
 * ModelHolder from JSON, and each bound animation gets a data callback that feeds that entity's
 * float values into its slots.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.js.hero.AnchorHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.ModelAnimationHolder;
import com.selvivo.heroes.client.pack.js.hero.ModelHolder;
import com.selvivo.heroes.client.pack.json.FloatDataArray;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.JsonToString;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.util.Vectors;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3f;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.Vec3;

public class RenderPropTentacles extends HeroRenderProp
{
    /**
     * Filled by load from tentaclesRaw; load appends to it and does not clear it first.
     */
    List<Tentacle> tentacles = new ArrayList<>();

    /**
     * JSON array text of tentacle definitions, set by setTentacles or by Effect.read; while it is
     * null, load adds no tentacles.
     */
    private String tentaclesRaw;

    private ModelHolder segment;
    private ModelHolder head;

    /**
     * Body part the tentacles attach to; starts as BODY and is replaced when Effect.read sees a
     * string "anchor" key.
     */
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.BODY);

    /**
     * Property-wide offset written by setOffset; kept apart from each Tentacle's own offsets.
     */
    final Point3f offset = new Point3f();

    @Accessor.Desc("The distance in pixels to put between each segment.")
    public float segmentLength = 2.0F;
    /**
     * Effect.read fills this from the JSON key "segmentLinks", not "segments".
     */
    @Accessor.Desc("The amount of of corners or bends to put in each tentacle.")
    public int segments = 16;

    @Accessor.ParamNames("obj")
    @Accessor.ParamDescs("Tentacle JSON object")
    @Accessor.Desc("Loads and binds the specified JSON representation of a tentacle object.\n\nCan only be invoked during the init() phase.")
    public HeroRenderProp setTentacles(Object obj)
    {
        // Rejects the call outside the init phase, as the description requires; the method name is
        // passed along.
        assertInit("setTentacles");

        // Only converts the script object to JSON text here; the text is parsed later, in load.
        tentaclesRaw = JsonHelper.fromJSSafe(obj);

        return this;
    }

    @Accessor.ParamNames("model")
    @Accessor.ParamDescs("The model resource object")
    @Accessor.Desc("Sets the model resource object to use when rendering the segments of these tentacles.")
    public HeroRenderProp setSegmentModel(ModelHolder obj)
    {
        // Unlike setTentacles this setter has no init-phase check; Effect.load loads the holder
        // only if it is set when load runs.
        segment = obj;
        return this;
    }

    @Accessor.ParamNames("model")
    @Accessor.ParamDescs("The model resource object")
    @Accessor.Desc("Sets the model resource object to use when rendering the head of these tentacles.")
    public HeroRenderProp setHeadModel(ModelHolder obj)
    {
        head = obj;
        return this;
    }

    public HeroRenderProp setOffset(float x, float y, float z)
    {
        offset.set(x, y, z);
        return this;
    }

    @Accessor.Desc("Gets the model resource object to use for rendering the segments of these tentacles.")
    public ModelHolder getSegment()
    {
        return segment;
    }

    @Accessor.Desc("Gets the model resource object to use for rendering the head of these tentacles.")
    public ModelHolder getHead()
    {
        return head;
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        // With no raw text there is nothing to parse, and the tentacle list stays as it is.
        if (tentaclesRaw != null)
        {
            try (JsonReader in = new JsonReader(new StringReader(tentaclesRaw)))
            {
                // Only a top-level array is read; any other JSON value leaves the list unchanged
                // and just closes the reader.
                if (in.peek() == JsonToken.BEGIN_ARRAY)
                {
                    in.beginArray();

                    while (in.hasNext())
                    {
                        // Tentacle.read skips non-object elements and returns null for them, so
                        // [{...}, 5, {...}] yields two tentacles.
                        Tentacle tentacle = Tentacle.read(in);

                        if (tentacle != null)
                        {
                            tentacles.add(tentacle);
                        }
                    }

                    in.endArray();
                }
            }
        }
    }

    /**
     * JSON-driven builder: read gets each property name together with its peeked token and writes
     * into prop, the instance that create returned.
     */
    public static class Effect extends AbstractHeroEffectProp<RenderPropTentacles>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropTentacles();
        }

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            if (name.equals("tentacles") && next == JsonToken.BEGIN_ARRAY)
            {
                // Re-serializes the array to text so it goes through the same deferred parse in
                // load as a script-supplied value.
                prop.tentaclesRaw = JsonToString.toString(in);
            }
            else if (name.equals("segmentLength") && next == JsonToken.NUMBER)
            {
                // A double narrowed to float, e.g. 2.5 becomes 2.5f.
                prop.segmentLength = (float) in.nextDouble();
            }
            else if (name.equals("segmentLinks") && next == JsonToken.NUMBER)
            {
                // The int cast truncates toward zero, e.g. 16.9 becomes 16.
                prop.segments = (int) in.nextDouble();
            }
            else if (name.equals("segment"))
            {
                // No token check here because readModel itself skips anything that is not an
                // object and returns null.
                prop.segment = readModel(in);
            }
            else if (name.equals("head"))
            {
                prop.head = readModel(in);
            }
            else if (name.equals("anchor") && next == JsonToken.STRING)
            {
                prop.anchor.set(in.nextString());
            }
            else
            {
                // Unknown keys, and known keys with the wrong token type, are skipped so the
                // reader stays on the next name.
                in.skipValue();
            }
        }

        @Override
        public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
        {
            // Base loading runs first; the model holders are loaded afterwards, each only if it
            // was set.
            super.load(json, manager, textureManager);

            if (prop.segment != null)
            {
                HolderAccess.load(prop.segment, manager);
            }

            if (prop.head != null)
            {
                HolderAccess.load(prop.head, manager);
            }
        }
    }

    /**
     * Parses an object such as {"modelType": "...", "texture": ..., "animations": [...]}. The
     * value is always consumed. Returns null when the value is not an object or has no string
     * modelType.
     */
    private static ModelHolder readModel(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            String modelType = null;
            List<ModelAnimation> animations = null;
            MultiTexture texture = null;

            in.beginObject();

            while (in.hasNext())
            {
                // Anything other than a name falls through to skipValue below.
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("texture"))
                    {
                        texture = MultiTexture.read(in);
                        // continue bypasses the trailing skipValue, because the value has already
                        // been consumed.
                        continue;
                    }

                    if (name.equals("modelType") && in.peek() == JsonToken.STRING)
                    {
                        modelType = in.nextString();
                        continue;
                    }

                    if (name.equals("animations") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        // A repeated "animations" key replaces the earlier list rather than
                        // extending it.
                        animations = new ArrayList<>();

                        in.beginArray();

                        while (in.hasNext())
                        {
                            ModelAnimation anim = ModelAnimation.read(in);

                            if (anim != null)
                            {
                                animations.add(anim);
                            }
                        }

                        in.endArray();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();

            // Without modelType the parsed texture and animations are dropped.
            if (modelType != null)
            {
                ModelHolder modelHolder = new ModelHolder(modelType);

                if (texture != null)
                {
                    modelHolder.texture.set(texture);
                }

                if (animations != null)
                {
                    for (ModelAnimation manim : animations)
                    {
                        // Binds one animation slot per parsed entry, by its name; the lambda below
                        // captures that entry's data.
                        ModelAnimationHolder anim = modelHolder.bindAnimation(manim.animation);

                        // Feed the animation's per-entity float data into the bound animation slots
                        HolderAccess.setData(anim, (entity, loader) ->
                        {
                            // Index i of the entity's float array goes to slot i, so [0.5, 1.0]
                            // loads slot 0 with 0.5 and slot 1 with 1.0; 0.0F is passed as the
                            // default.
                            float[] afloat = manim.data.get(entity, 0.0F);

                            for (int i = 0; i < afloat.length; ++i)
                            {
                                loader.load(i, afloat[i]);
                            }
                        });
                    }
                }

                return modelHolder;
            }

            return null;
        }

        in.skipValue();
        return null;
    }

    /**
     * Pairs an animation name with its per-entity float data; read yields one only when both are
     * present.
     */
    private static class ModelAnimation
    {
        public final String animation;
        public final FloatDataArray data;

        public ModelAnimation(String animation, FloatDataArray data)
        {
            this.animation = animation;
            this.data = data;
        }

        public static ModelAnimation read(JsonReader in) throws IOException
        {
            if (in.peek() == JsonToken.BEGIN_OBJECT)
            {
                String animation = null;
                FloatDataArray data = null;

                in.beginObject();

                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        String name = in.nextName();

                        if (name.equals("animation") && in.peek() == JsonToken.STRING)
                        {
                            animation = in.nextString();
                            continue;
                        }

                        if (name.equals("data"))
                        {
                            data = FloatDataArray.read(in);
                            continue;
                        }
                    }

                    in.skipValue();
                }

                in.endObject();

                // Either key being missing or mistyped discards the whole entry, and the caller
                // drops the resulting null.
                if (animation != null && data != null)
                {
                    return new ModelAnimation(animation, data);
                }

                return null;
            }

            in.skipValue();
            return null;
        }
    }

    /**
     * One tentacle's placement: a base offset, an optional first-person offset, a direction vector
     * and an anchor body part.
     */
    public static class Tentacle
    {
        private Point3f offset;
        private Point3f firstPerson;

        private Vec3 direction;
        private BodyPart anchor;

        public Tentacle()
        {
            offset = new Point3f();
            // The direction starts as the zero vector (0, 0, 0) until loadDirection replaces it.
            direction = Vec3.func_72443_a(0.0, 0.0, 0.0);
        }

        /**
         * Copy constructor: the offsets are duplicated into new Point3f objects, the anchor
         * reference is shared, and firstPerson is copied only if the source has one.
         */
        public Tentacle(Tentacle tentacle)
        {
            offset = new Point3f(tentacle.offset);
            direction = Vectors.copy(tentacle.direction);
            anchor = tentacle.anchor;

            if (tentacle.firstPerson != null)
            {
                firstPerson = new Point3f(tentacle.firstPerson);
            }
        }

        public Tentacle setAnchor(BodyPart part)
        {
            anchor = part;
            return this;
        }

        public Tentacle loadOffset(boolean fp, float... afloat)
        {
            // The first-person point is created on its first load, which is what makes
            // hasFirstPerson return true.
            if (fp && firstPerson == null)
            {
                firstPerson = new Point3f();
            }

            // Point3f.set(float[]) takes x, y and z from the first three elements.
            getOffset(fp).set(afloat);
            return this;
        }

        public Tentacle loadDirection(float[] afloat)
        {
            direction = Vectors.create(afloat);
            return this;
        }

        public Point3f getOffset(boolean fp)
        {
            // Falls back to the base offset when first-person is asked for but was never loaded.
            return fp && firstPerson != null ? firstPerson : offset;
        }

        public Vec3 getDirection()
        {
            return direction;
        }

        public boolean hasFirstPerson()
        {
            return firstPerson != null;
        }

        public BodyPart getAnchor()
        {
            return anchor;
        }

        /**
         * Unknown keys are skipped. An empty object still yields a tentacle with a zero offset, a
         * zero direction and no anchor set.
         */
        public static Tentacle read(JsonReader in) throws IOException
        {
            if (in.peek() == JsonToken.BEGIN_OBJECT)
            {
                Tentacle tentacle = new Tentacle();

                in.beginObject();

                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        String name = in.nextName();

                        if (name.equals("anchor") && in.peek() == JsonToken.STRING)
                        {
                            // The name is resolved with null passed as the default.
                            tentacle.setAnchor(BodyPart.getOrDefault(in.nextString(), null));
                            continue;
                        }

                        if (in.peek() == JsonToken.BEGIN_ARRAY)
                        {
                            if (name.equals("offset") || name.equals("firstPerson"))
                            {
                                // The key name chooses which offset is filled, so "offset" and
                                // "firstPerson" share one code path.
                                tentacle.loadOffset(name.equals("firstPerson"), JsonHelper.readArray3f(in));
                                continue;
                            }

                            if (name.equals("direction"))
                            {
                                tentacle.loadDirection(JsonHelper.readArray3f(in));
                                continue;
                            }
                        }
                    }

                    in.skipValue();
                }

                in.endObject();

                return tentacle;
            }

            in.skipValue();
            return null;
        }
    }
}
