/*
 * Maps each kind of value a pack JSON property can hold to a function that pulls that value from a
 * Gson JsonReader. Scalar and array kinds are parsed inline and return null when the next token
 * has the wrong kind. The other kinds delegate to a static read method on the type they produce.
 * Callers pick a constant and call read with the reader positioned at the property's value.
 */
package com.selvivo.heroes.client.pack.json;

import com.selvivo.heroes.client.pack.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.type.DamageType;
import com.selvivo.heroes.common.damage.type.DamageTypeRegistry;
import com.selvivo.heroes.common.data.effect.EffectContainer;
import com.selvivo.heroes.common.equipment.EquipmentSet;
import com.selvivo.heroes.common.hero.power.prop.BarrelRoll;
import com.selvivo.heroes.common.hero.power.prop.Climbing;
import com.selvivo.heroes.common.hero.power.prop.Collision;
import com.selvivo.heroes.common.hero.power.prop.Cooldown;
import com.selvivo.heroes.common.hero.power.prop.Coverage;
import com.selvivo.heroes.common.hero.power.prop.DamageBonus;
import com.selvivo.heroes.common.hero.power.prop.Gliding;
import com.selvivo.heroes.common.hero.power.prop.Grabbables;
import com.selvivo.heroes.common.hero.power.prop.Leaping;
import com.selvivo.heroes.common.hero.power.prop.PotionArray;
import com.selvivo.heroes.common.hero.power.prop.Shield;
import com.selvivo.heroes.common.hero.power.prop.Telekinesis;
import com.selvivo.heroes.common.hero.power.prop.TentacleStrike;
import com.selvivo.heroes.common.hero.power.prop.Tentacles;
import com.selvivo.heroes.common.hero.power.prop.Transformation;
import com.selvivo.heroes.common.spell.SpellSet;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public enum JsonType
{
    /**
     * The scalar readers consume nothing when the token does not match, so after a null result the
     * value is still pending in the stream.
     */
    FLOAT(in -> in.peek() == JsonToken.NUMBER ? (float) in.nextDouble() : null),
    /**
     * Read as a double and then cast, so a fractional value is truncated toward zero: 2.7 becomes
     * 2 and -2.7 becomes -2.
     */
    INTEGER(in -> in.peek() == JsonToken.NUMBER ? (int) in.nextDouble() : null),
    BOOLEAN(in -> in.peek() == JsonToken.BOOLEAN ? in.nextBoolean() : null),
    STRING(in -> in.peek() == JsonToken.STRING ? in.nextString() : null),
    /**
     * Non-numeric elements are skipped rather than failing, so [1, "a", 3] yields {1, 3}, and an
     * empty array yields an empty Integer array, not null.
     */
    INT_ARRAY(in -> {

        if (in.peek() == JsonToken.BEGIN_ARRAY)
        {
            List<Integer> list = new ArrayList<>();
            in.beginArray();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NUMBER)
                {
                    list.add((int) in.nextDouble());
                }
                else
                {
                    in.skipValue();
                }
            }

            in.endArray();
            return list.toArray(new Integer[0]);
        }

        return null;
    }),
    FLOAT_ARRAY(in -> {

        if (in.peek() == JsonToken.BEGIN_ARRAY)
        {
            List<Float> list = new ArrayList<>();
            in.beginArray();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NUMBER)
                {
                    list.add((float) in.nextDouble());
                }
                else
                {
                    in.skipValue();
                }
            }

            in.endArray();
            return list.toArray(new Float[0]);
        }

        return null;
    }),
    /**
     * Unlike the scalar kinds, a string that names no registered damage type is consumed, logged
     * with its path and then reported as null.
     */
    DAMAGE_TYPE(in -> {

        if (in.peek() == JsonToken.STRING)
        {
            String s = in.nextString();
            DamageType type = DamageTypeRegistry.get(s);

            if (type != null)
            {
                return type;
            }
            HeroPackEngine.warnWithPath("Unknown DamageType '{}'", s);
        }

        return null;
    }),
    /**
     * These constants hand the whole reader to the target type, which decides how much input to
     * consume and what to return on bad input.
     */
    DAMAGE_PROFILE(DamageProfile::read),
    TRANSFORMATION(Transformation::read),
    COOLDOWN(Cooldown::read),
    EQUIPMENT(EquipmentSet::read),
    SPELLS(SpellSet::read),
    TELEKINESIS(Telekinesis::read),
    GRABBABLES(Grabbables::read),
    EFFECT_LIST(EffectContainer::readList),
    SOUND_DISPATCHER(SoundDispatcher::read),
    TENTACLES(Tentacles::read),
    CLIMBING(Climbing::read),
    TENTACLE_STRIKE(TentacleStrike::read),
    DAMAGE_BONUS(DamageBonus::read),
    COVERAGE(Coverage::read),
    LEAPING(Leaping::read),
    GLIDING(Gliding::read),
    POTION_ARRAY(PotionArray::read),
    SHIELD(Shield::read),
    COLLISION(Collision::read),
    BARREL_ROLL(BarrelRoll::read);

    /**
     * Set once per constant; the private Reader interface lets these lambdas throw IOException,
     * which the java.util.function types cannot declare.
     */
    private final Reader reader;

    JsonType(Reader reader)
    {
        this.reader = reader;
    }

    public Object read(JsonReader in) throws IOException
    {
        return reader.read(in);
    }

    private interface Reader
    {
        Object read(JsonReader in) throws IOException;
    }
}
