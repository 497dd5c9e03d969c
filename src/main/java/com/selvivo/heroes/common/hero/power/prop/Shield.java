/*
 * Describes an energy shield by its capacity, regeneration, recovery delay and cooldown, and
 * applies hits to synced per-entity variables. hit adds the damage to the entity's accumulated
 * shield damage, resets the ticks-since-damaged counter, and starts the cooldown once the total
 * reaches health. The get overloads find the shield through the entity's tracked hero and its
 * enabled SHIELD modifier, and fall back to DEFAULT when there is no hero or entry. read builds a
 * shield from a JSON object.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.EntityLivingBase;

public class Shield
{
    public static final Shield DEFAULT = new Shield(80, 10, 20, 100);
    public final float health;
    public final float regeneration;
    public final int recoveryDelay;
    public final int cooldown;

    public Shield(float health, float regeneration, int recoveryDelay, int cooldown)
    {
        this.health = health;
        this.regeneration = regeneration;
        this.recoveryDelay = recoveryDelay;
        this.cooldown = cooldown;
    }

    public boolean hit(EntityLivingBase entity, float damage)
    {
        // The new total is the stored damage plus this hit. For example, 70 stored plus a hit of
        // 15 gives 85, which reaches a health of 80.
        float f = Vars.SHIELD_DAMAGE.get(entity) + damage;
        // The damaged counter is reset on every hit, including the one that breaks the shield.
        Vars.TICKS_SINCE_SHIELD_DAMAGED.set(entity, (short) 0).sync();

        // The cooldown starts only if storing the new total reports success and the total has
        // reached health.
        if (Vars.SHIELD_DAMAGE.set(entity, f).sync().success() && f >= health)
        {
            // The cast to short means a cooldown above 32767 wraps.
            Vars.SHIELD_COOLDOWN.set(entity, (short) cooldown).sync();
            // true tells the caller that this hit broke the shield.
            return true;
        }

        return false;
    }

    public static Shield get(ModifierEntry e)
    {
        // A null entry gives DEFAULT. A non-null entry returns whatever it holds for SHIELD.
        return e != null ? e.get(PowerProperty.SHIELD) : DEFAULT;
    }

    public static Shield get(EntityLivingBase entity, Hero hero)
    {
        // If getEnabledModifier yields null, the overload above turns that into DEFAULT as well.
        return hero != null ? get(hero.getEnabledModifier(entity, Modifier.SHIELD)) : DEFAULT;
    }

    public static Shield get(EntityLivingBase entity)
    {
        return get(entity, HeroTracker.get(entity));
    }

    public static Shield read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            // Missing keys keep these values. Health starts at 100 here rather than DEFAULT's 80,
            // so an empty object does not produce DEFAULT.
            float health = 100, regeneration = 10;
            int recoveryDelay = 20, cooldown = 100;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    // A known name with a non-number value, or any unknown name, falls through to
                    // skipValue. Each case uses continue so that a value it has already consumed
                    // is not skipped a second time.
                    if (in.peek() == JsonToken.NUMBER)
                    {
                        switch (name)
                        {
                            case "health":
                                health = (float) in.nextDouble();
                                continue;
                            case "regeneration":
                                regeneration = (float) in.nextDouble();
                                continue;
                            case "recoveryDelay":
                                // Integer fields truncate, so 2.9 becomes 2.
                                recoveryDelay = (int) in.nextDouble();
                                continue;
                            case "cooldown":
                                cooldown = (int) in.nextDouble();
                                continue;
                        }
                    }
                }

                in.skipValue();
            }

            in.endObject();

            return new Shield(health, regeneration, recoveryDelay, cooldown);
        }

        return null;
    }
}
