/*
 * Parses one emitter entry from JSON and prepares how to spawn its particles. The type, anchor and
 * maxDistance keys are read directly. The per-perspective amount, offsets, motions and the
 * condition, mirror and lockFPYaw flags each parse themselves through PerspectiveArg or
 * PerspectiveBoolean. After parsing, the type string selects either a vanilla particle by name or
 * an SHParticleType, which yields the constructor lambda and the isRGB flag.
 */
package com.selvivo.heroes.client.pack.json.particles;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.particle.ParticleConstructor;
import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;

public class ParticleEmitter
{
    // Vanilla particle types that take their color through the motion arguments
    private static final Pattern PATTERN = Pattern.compile("reddust|^mobSpell(?:|Ambient)_(\\d*\\.\\d+|\\d+)$");

    public final ParticleConstructor constructor;
    public final BodyPart anchor;

    /**
     * These defaults apply when a key is absent: one particle, and zero offset and motion vectors.
     */
    public final PerspectiveArg<Integer> amount = new PerspectiveArg<>(1, JsonReader::nextInt);
    public final PerspectiveArg<float[]> offset = new PerspectiveArg<>(new float[3], JsonHelper::readArray3f);
    public final PerspectiveArg<float[]> motion = new PerspectiveArg<>(new float[3], JsonHelper::readArray3f);

    public final PerspectiveArg<float[]> randOffset = new PerspectiveArg<>(new float[3], JsonHelper::readArray3f);
    public final PerspectiveArg<float[]> randMotion = new PerspectiveArg<>(new float[3], JsonHelper::readArray3f);

    public final PerspectiveBoolean condition = new PerspectiveBoolean(true);
    public final PerspectiveBoolean mirror = new PerspectiveBoolean(false);
    public final PerspectiveBoolean lockFPYaw = new PerspectiveBoolean(false);

    public final boolean isRGB;

    private ParticleEmitter(JsonReader in) throws IOException
    {
        BodyPart part = null;
        String s = null;
        // Used only for SHParticleType particles; vanilla types ignore it.
        double maxDist = 64;

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();
                // Peeked once, so that both the type checks below and the perspective readers see
                // the value's token.
                JsonToken next = in.peek();

                if (name.equals("type") && next == JsonToken.STRING)
                {
                    s = in.nextString();
                    continue;
                }
                else if (name.equals("anchor") && next == JsonToken.STRING)
                {
                    part = BodyPart.getOrDefault(in.nextString(), null);
                    continue;
                }
                else if (name.equals("maxDistance") && next == JsonToken.NUMBER)
                {
                    maxDist = in.nextDouble();
                    continue;
                }
                else switch (name)
                {
                // Each reader decides from the token whether it can use the value. A value it
                // leaves unread is skipped on the next loop pass, because it is not a name.
                case "amount":
                    amount.read(in, next);
                    continue;
                case "offset":
                    offset.read(in, next);
                    continue;
                case "motion":
                    motion.read(in, next);
                    continue;
                case "randOffset":
                    randOffset.read(in, next);
                    continue;
                case "randMotion":
                    randMotion.read(in, next);
                    continue;
                case "condition":
                    condition.read(in, next);
                    continue;
                case "mirror":
                    mirror.read(in, next);
                    continue;
                case "lockFPYaw":
                    lockFPYaw.read(in, next);
                    continue;
                }
            }

            // Reached for unknown keys and for type, anchor or maxDistance when the value has the
            // wrong token type.
            in.skipValue();
        }

        in.endObject();
        anchor = part;

        try
        {
            // A name with the minecraft: prefix spawns a vanilla particle named by the rest of the
            // string. Anything else, including a missing type, is looked up in SHParticleType.
            if (s != null && s.startsWith("minecraft:"))
            {
                // Ten is the length of the minecraft: prefix.
                String s1 = s.substring(10);
                isRGB = PATTERN.matcher(s1).matches();

                // The first lambda argument is ignored, here and in the other branch.
                constructor = (w, x, y, z, mx, my, mz) -> Minecraft.func_71410_x().field_71438_f.func_72726_b(s1, x, y, z, mx, my, mz);
            }
            else
            {
                SHParticleType type = SHParticleType.valueOf(s);
                // Copied into a local because maxDist is reassigned above, and a lambda can
                // capture only effectively final locals.
                double dist = maxDist;

                isRGB = type.isRGB;
                constructor = (w, x, y, z, mx, my, mz) -> SHParticlesClient.spawnParticleClient(type, x, y, z, mx, my, mz, dist);
            }
        }
        catch (Exception e)
        {
            // Any failure in the lookup, such as an unknown or missing type, becomes an
            // IOException naming the type string.
            throw new IOException(String.format("Unknown particle type: %s", s));
        }
    }

    public static ParticleEmitter read(JsonReader in) throws IOException
    {
        return new ParticleEmitter(in);
    }
}
