/*
 * Decides which kinds of entity a grab may take, using four flags set from JSON or from the ALL
 * preset.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.common.entity.EntityTentacle;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.projectile.EntityArrow;

public class Grabbables
{
    public static final Grabbables ALL = new Grabbables(true, true, true, true);

    public final boolean mobs;
    public final boolean items;
    public final boolean projectiles;
    public final boolean inanimates;

    public Grabbables(boolean mobs, boolean items, boolean projectiles, boolean inanimates)
    {
        this.mobs = mobs;
        this.items = items;
        this.projectiles = projectiles;
        this.inanimates = inanimates;
    }

    /**
     * Some entities are refused whatever the flags: hanging entities, tentacles, and arrows whose
     * reflected in-ground flag is set. Because && binds tighter than ||, the in-ground check only
     * applies to arrows. The remaining checks run in order, so a living entity that is also a
     * projectile follows mobs, and anything that matches none of the types follows inanimates.
     */
    public boolean canGrab(Entity entity)
    {
        if (entity instanceof EntityHanging || entity instanceof EntityTentacle || entity instanceof EntityArrow && SHReflection.inGroundField.get((EntityArrow) entity))
        {
            return false;
        }

        if (entity instanceof EntityLivingBase)
        {
            return mobs;
        }

        if (entity instanceof EntityItem)
        {
            return items;
        }

        if (entity instanceof IProjectile)
        {
            return projectiles;
        }

        return inanimates;
    }

    /**
     * Returns null unless an object follows. Every flag starts true, so an empty object equals
     * ALL. Non-boolean values and unknown keys are skipped.
     */
    public static Grabbables read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            boolean mobs = true;
            boolean items = true;
            boolean projectiles = true;
            boolean inanimates = true;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (in.peek() == JsonToken.BOOLEAN)
                    {
                        switch (name)
                        {
                            case "mobs":
                                mobs = in.nextBoolean();
                                continue;
                            case "items":
                                items = in.nextBoolean();
                                continue;
                            case "projectiles":
                                projectiles = in.nextBoolean();
                                continue;
                            case "inanimates":
                                inanimates = in.nextBoolean();
                                continue;
                        }
                    }
                }

                in.skipValue();
            }

            in.endObject();

            return new Grabbables(mobs, items, projectiles, inanimates);
        }

        return null;
    }
}
