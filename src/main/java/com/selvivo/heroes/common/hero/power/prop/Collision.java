/*
 * Records whether hitting blocks or entities stops flight and whether it causes damage, with fixed
 * presets for gliding and flight and a JSON reader. any reports whether at least one of the four
 * effects is on.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Collision
{
    public static final Collision GLIDING = new Collision(true, true, true, true);
    /**
     * Flight keeps both damage effects but, unlike gliding, is not stopped by blocks or entities.
     */
    public static final Collision FLIGHT = new Collision(false, true, false, true);

    public final boolean blocksStop;
    public final boolean blocksDamage;
    public final boolean entitiesStop;
    public final boolean entitiesDamage;

    public Collision(boolean blocksStop, boolean blocksDamage, boolean entitiesStop, boolean entitiesDamage)
    {
        this.blocksStop = blocksStop;
        this.blocksDamage = blocksDamage;
        this.entitiesStop = entitiesStop;
        this.entitiesDamage = entitiesDamage;
    }

    public boolean any()
    {
        return blocksStop || blocksDamage || entitiesStop || entitiesDamage;
    }

    /**
     * Returns null unless an object follows. Every flag starts true, so JSON only needs to list
     * the effects it switches off: {"blocks":{"stopFlying":false}} gives false, true, true, true.
     */
    public static Collision read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            boolean blocksStop = true;
            boolean blocksDamage = true;
            boolean entitiesStop = true;
            boolean entitiesDamage = true;

            String name;
            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    name = in.nextName();

                    if ((name.equals("blocks") || name.equals("entities")) && in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        // Captured before name is reused for the inner keys, which would otherwise
                        // lose track of which section is being read.
                        boolean blocks = name.equals("blocks");
                        in.beginObject();

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.NAME)
                            {
                                name = in.nextName();

                                if (in.peek() == JsonToken.BOOLEAN)
                                {
                                    // stopFlying is valid in both sections, while takeDamage only
                                    // applies under blocks and dealDamage only under entities. A
                                    // misplaced key falls through to skipValue.
                                    if (name.equals("stopFlying"))
                                    {
                                        if (blocks)
                                        {
                                            blocksStop = in.nextBoolean();
                                        }
                                        else
                                        {
                                            entitiesStop = in.nextBoolean();
                                        }
                                        continue;
                                    }

                                    if (blocks && name.equals("takeDamage"))
                                    {
                                        blocksDamage = in.nextBoolean();
                                        continue;
                                    }

                                    if (!blocks && name.equals("dealDamage"))
                                    {
                                        entitiesDamage = in.nextBoolean();
                                        continue;
                                    }
                                }
                            }

                            in.skipValue();
                        }

                        in.endObject();
                        // Avoids the outer skipValue, which would otherwise consume the following
                        // key.
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();

            return new Collision(blocksStop, blocksDamage, entitiesStop, entitiesDamage);
        }

        return null;
    }
}
