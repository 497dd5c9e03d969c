/*
 * Holds a yaw and pitch radius and a yaw and pitch offset, with index 0 for yaw and 1 for pitch,
 * and reads them from JSON.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Coverage
{
    /**
     * 35 on both axes with zero offsets; read starts from the same values.
     */
    public static final Coverage DEFAULT = new Coverage(new float[] {35, 35}, new float[2]);

    public final float[] radius;
    public final float[] offset;

    public Coverage(float[] radius, float[] offset)
    {
        this.radius = radius;
        this.offset = offset;
    }

    /**
     * Returns null unless an object follows. Fresh arrays are made on each call, so changes to one
     * instance's public arrays do not reach DEFAULT or another read result. Unknown keys and
     * non-number values are skipped.
     */
    public static Coverage read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            float[] radius = new float[] {35, 35};
            float[] offset = new float[2];

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (in.peek() == JsonToken.NUMBER)
                    {
                        switch (name)
                        {
                            case "yawRadius":
                                radius[0] = (float) in.nextDouble();
                                continue;
                            case "pitchRadius":
                                radius[1] = (float) in.nextDouble();
                                continue;
                            case "yawOffset":
                                offset[0] = (float) in.nextDouble();
                                continue;
                            case "pitchOffset":
                                offset[1] = (float) in.nextDouble();
                                continue;
                        }
                    }
                }

                in.skipValue();
            }

            in.endObject();

            return new Coverage(radius, offset);
        }

        return null;
    }
}
