/*
 * Decides whether a sound may start and whether it keeps playing, given an entity and an optional
 * context. read accepts either one BoolData value used for both checks, or an object with separate
 * start and continue values. ALWAYS is the default that allows both, and JsonSound treats it as
 * "unset" during inheritance. Every implementation passes true as the fallback to BoolData.get.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.client.pack.json.BoolData;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;

public interface SoundCondition
{
    SoundCondition ALWAYS = new SoundCondition()
    {
        @Override
        public boolean shouldStart(Entity entity, Object context)
        {
            return true;
        }

        @Override
        public boolean shouldContinue(Entity entity, Object context)
        {
            return true;
        }
    };

    static SoundCondition read(JsonReader in) throws IOException
    {
        // Anything other than an object is read as a single BoolData value and used for both start
        // and continue.
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            return new ImplSingle(BoolData.read(in));
        }

        // A key left out of the object stays BoolData.NULL and is evaluated with the true
        // fallback.
        BoolData start = BoolData.NULL;
        BoolData cont = BoolData.NULL;

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String s = in.nextName();

                if (s.equals("start"))
                {
                    start = BoolData.read(in);
                    continue;
                }
                else if (s.equals("continue"))
                {
                    cont = BoolData.read(in);
                    continue;
                }
            }
            in.skipValue();
        }
        in.endObject();
        return new Impl(start, cont);
    }

    boolean shouldStart(Entity entity, Object context);

    boolean shouldContinue(Entity entity, Object context);

    class Impl implements SoundCondition
    {
        private final BoolData start;
        private final BoolData cont;

        public Impl(BoolData start, BoolData cont)
        {
            this.start = start;
            this.cont = cont;
        }

        @Override
        public boolean shouldStart(Entity entity, Object context)
        {
            return start.get(entity, context, true);
        }

        @Override
        public boolean shouldContinue(Entity entity, Object context)
        {
            return cont.get(entity, context, true);
        }
    }

    class ImplSingle implements SoundCondition
    {
        private final BoolData condition;

        public ImplSingle(BoolData condition)
        {
            this.condition = condition;
        }

        @Override
        public boolean shouldStart(Entity entity, Object context)
        {
            return condition.get(entity, context, true);
        }

        @Override
        public boolean shouldContinue(Entity entity, Object context)
        {
            return condition.get(entity, context, true);
        }
    }
}
