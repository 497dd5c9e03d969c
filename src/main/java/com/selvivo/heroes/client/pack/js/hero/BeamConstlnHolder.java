/*
 * Script resource holding a list of beams. During the init phase bindBeam wraps a JSON string from
 * the script into a Beam and keeps it. load later parses each stored string into the beam's
 * offset, first-person offset, size, seed and anchor. Beams built from numbers or copied from
 * another beam carry no string, so load leaves them as they are.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.mapper.Accessor;
import com.google.common.base.Preconditions;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

import net.minecraft.client.resources.IResourceManager;

@Accessor("JS Renderer Resources")
public class BeamConstlnHolder extends InitializableResource
{
    final List<Beam> beams = new ArrayList<>();

    @Accessor.ParamNames("obj")
    @Accessor.ParamDescs("Beam JSON object")
    @Accessor.Desc("Loads and binds the specified JSON representation of a beam object to this constellation.\n\nCan only be invoked during the init() phase.")
    public Beam bindBeam(Object obj)
    {
        assertInit("bindBeam");

        // fromJSSafe must return a non-null string, since null fails here with
        // NullPointerException, and nothing is parsed until load runs.
        Beam beam = new Beam(Preconditions.checkNotNull(JsonHelper.fromJSSafe(obj)));
        beams.add(beam);

        return beam;
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        for (Beam beam : beams)
            beam.load();
    }

    @Accessor("JS Renderer Resources")
    public static class Beam
    {
        /**
         * JSON text that load parses; it is null for beams created without one, including copies.
         */
        private final String raw;

        @Accessor.Desc("Offset of this beam in pixels, relative to its anchor point.")
        public final Point3f offset = new Point3f();
        @Accessor.Desc("First-person offset of this beam in pixels, relative to its anchor point.")
        public Point3f firstPerson;

        @Accessor.Desc("Width and height of this beam in pixels.")
        public final Point2f size = new Point2f(1, 1);
        @Accessor.Desc("The seed used to generate \"random\" beam renderer aspects, like lightning. Set to a random value if left blank.")
        public Long seed;

        /**
         * Body part named by the JSON 'anchor' key; it stays null when the key is absent, and
         * getOrDefault is given null as its fallback.
         */
        BodyPart anchor;

        public Beam(String raw)
        {
            this.raw = raw;
        }

        public Beam(float x, float y, float z, float w, float h)
        {
            raw = null;

            offset.set(x, y, z);
            size.set(w, h);
        }

        /**
         * These defaults match the field initializers: a zero offset and a 1x1 size.
         */
        public Beam()
        {
            this(0, 0, 0, 1, 1);
        }

        /**
         * Copies values, not references: offset and size are set into this beam's own points, and
         * firstPerson gets a new point. The raw string is dropped, so load never reparses a copy.
         */
        public Beam(Beam beam)
        {
            raw = null;

            offset.set(beam.offset);
            size.set(beam.size);

            seed = beam.seed;
            anchor = beam.anchor;

            if (beam.firstPerson != null)
                firstPerson = new Point3f(beam.firstPerson);
        }

        Point3f getOffset(boolean fp)
        {
            // First-person rendering uses firstPerson only when it was set; otherwise both views
            // share offset.
            return fp && firstPerson != null ? firstPerson : offset;
        }

        private void load() throws IOException
        {
            if (raw == null)
                return;

            try (JsonReader in = new JsonReader(new StringReader(raw)))
            {
                // Input that is not a JSON object is ignored and leaves every field unchanged.
                if (in.peek() == JsonToken.BEGIN_OBJECT)
                {
                    in.beginObject();

                    while (in.hasNext())
                    {
                        if (in.peek() == JsonToken.NAME)
                        {
                            String name = in.nextName();

                            // Each recognized key with the expected value type is consumed, and
                            // the loop moves on. Any other key, or a recognized key holding
                            // another value type, falls through to skipValue, so every value is
                            // read exactly once.
                            if (name.equals("anchor") && in.peek() == JsonToken.STRING)
                            {
                                anchor = BodyPart.getOrDefault(in.nextString(), null);
                                continue;
                            }
                            else if (name.equals("seed") && in.peek() == JsonToken.NUMBER)
                            {
                                // The number is read as a double and truncated toward zero, so
                                // 12.9 gives 12.
                                seed = (long) in.nextDouble();
                                continue;
                            }
                            else if (in.peek() == JsonToken.BEGIN_ARRAY)
                            {
                                if (name.equals("offset"))
                                {
                                    // offset and size are updated in place, while firstPerson gets
                                    // a new point because it may still be null.
                                    offset.set(JsonHelper.readArray3f(in));
                                    continue;
                                }
                                else if (name.equals("firstPerson"))
                                {
                                    firstPerson = new Point3f(JsonHelper.readArray3f(in));
                                    continue;
                                }
                                else if (name.equals("size"))
                                {
                                    size.set(JsonHelper.readArray2f(in));
                                    continue;
                                }
                            }
                        }

                        in.skipValue();
                    }

                    in.endObject();
                }
            }
        }
    }
}
