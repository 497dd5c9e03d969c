/*
 * Holds a value that can differ between first and third person. JSON gives it either as one value
 * for both, or as an object with fp and tp entries, each read with the function passed to the
 * constructor.
 */
package com.selvivo.heroes.client.pack.json.particles;

import com.selvivo.heroes.client.pack.json.JsonReaderFunc;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.Function;

public class PerspectiveArg<T>
{
    /**
     * Maps the firstPerson flag to the value; it starts as a constant that returns the default.
     */
    private Function<Boolean, T> value;
    private JsonReaderFunc<T> func;

    public PerspectiveArg(T defValue, JsonReaderFunc<T> reader)
    {
        this.value = t -> defValue;
        this.func = reader;
    }

    public T get(boolean firstPerson)
    {
        return value.apply(firstPerson);
    }

    public void read(JsonReader in, JsonToken next) throws IOException
    {
        // With fp 2 and tp 5 for amount, get(true) gives 2 and get(false) gives 5.
        if (next == JsonToken.BEGIN_OBJECT)
        {
            T fp = null;
            T tp = null;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("fp"))
                    {
                        fp = func.read(in);
                        continue;
                    }
                    else if (name.equals("tp"))
                    {
                        tp = func.read(in);
                    }

                    // Values of other keys are not skipped here; the next loop pass finds a token
                    // that is not a name and skips it.
                    continue;
                }

                in.skipValue();
            }

            in.endObject();

            // Only a complete pair replaces the value. An object with just fp or just tp keeps the
            // previous value, which is the default on the first read.
            if (fp != null && tp != null)
            {
                // Copies are needed because fp and tp are reassigned, so the lambda cannot capture
                // them.
                T fp1 = fp;
                T tp1 = tp;
                value = t -> t ? fp1 : tp1;
            }
        }
        else
        {
            T obj = func.read(in);
            value = t -> obj;
        }
    }
}
