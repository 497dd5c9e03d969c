/*
 * Defines typed, named damage modifiers and a lookup of them by name. Each one converts its value
 * from JSON or NBT, may change the damage in pre() and may act after the hit in post(). The two
 * calls share one ByteBuf, so pre() can leave state for post(). The static block names and
 * registers each constant, and compareTo orders properties by priority(), lowest first.
 */
package com.selvivo.heroes.common.damage.property;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.client.pack.json.NBTType;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.data.effect.EffectContainer;
import com.google.common.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTBase;
import net.minecraft.util.DamageSource;

public class DamageProperty<T> implements Comparable<DamageProperty<?>>
{
    private static final Comparator<DamageProperty<?>> COMPARATOR = Comparator.comparing(DamageProperty::priority);

    public static final Map<String, DamageProperty<?>> REGISTRY = new HashMap<>();

    public static final DamageProperty<Boolean> COOK_ENTITY = new DamagePropertyCookEntity();
    public static final DamageProperty<Float> LIGHTNING_STRIKE = new DamagePropertyLightning();
    public static final DamageProperty<Float> REDUCE_KNOCKBACK = new DamagePropertyReduceKnockback();

    public static final DamageProperty<Integer> HEAT_TRANSFER = new DamagePropertyHeat();
    public static final DamageProperty<Integer> IGNITE = new DamagePropertyIgnite();
    public static final DamageProperty<List<EffectContainer>> EFFECTS = new DamagePropertyEffects();

    public static final DamageProperty<Float> DAMAGE_DROPOFF = new DamagePropertyDropoff();
    public static final DamageProperty<Integer> HIT_COOLDOWN = new DamagePropertyCooldown();

    public static final DamageProperty<Float> ADD_KNOCKBACK = new DamagePropertyKnockback();

    /**
     * The block comes after every constant in the source, so f.get(null) sees built instances; a
     * constant read as null would throw here and only be printed, leaving it unnamed and
     * unregistered. getFields() lists public fields only, and REGISTRY is skipped because a Map is
     * not a DamageProperty.
     */
    static
    {
        // Registers every public property constant under its field name
        for (Field f : DamageProperty.class.getFields())
        {
            if (DamageProperty.class.isAssignableFrom(f.getType()))
            {
                try
                {
                    DamageProperty<?> damageType = (DamageProperty<?>) f.get(null);
                    damageType.name = f.getName();
                    REGISTRY.put(damageType.name, damageType);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    private final JsonType jsonType;
    private final NBTType nbtType;

    /**
     * Stays null until the static block sets it to the constant's field name, such as
     * "HIT_COOLDOWN", so toString() and getName() show null before then.
     */
    private String name;
    /**
     * The anonymous subclass lets Guava resolve T against the runtime subclass, so getType()
     * yields Boolean for DamagePropertyCookEntity and the raw List for DamagePropertyEffects.
     */
    private final TypeToken<T> token = new TypeToken<T>(getClass()) {};

    public DamageProperty(JsonType jsonType, NBTType nbtType)
    {
        this.jsonType = jsonType;
        this.nbtType = nbtType;
    }

    public String getName()
    {
        return name;
    }

    public Object read(JsonReader in) throws IOException
    {
        return jsonType.read(in);
    }

    public Object read(NBTBase tag)
    {
        return nbtType.read(tag);
    }

    public NBTBase write(Object obj)
    {
        return nbtType.write(obj);
    }

    /**
     * Matches a profile only when its stored value is the very object passed in, since == compares
     * references.
     */
    public Predicate<DamageProfile> isValue(T value)
    {
        return t -> t.get(this) == value;
    }

    public int priority()
    {
        return 0;
    }

    /**
     * Returns the damage to use, unchanged by default; anything written to buf here is for the
     * same property's post() to read back.
     */
    public float pre(Entity entityHit, Entity attacker, T value, DamageSource source, float damage, boolean creative, ByteBuf buf)
    {
        return damage;
    }

    public void post(Entity entityHit, Entity attacker, T value, DamageSource source, boolean didHit, boolean creative, ByteBuf buf) {}

    public Class<T> getType()
    {
        return (Class<T>) token.getRawType();
    }

    @Override
    public String toString()
    {
        return jsonType + " " + name;
    }

    @Override
    public int compareTo(DamageProperty<?> o)
    {
        return COMPARATOR.compare(this, o);
    }

    public static DamageProperty get(String key)
    {
        return REGISTRY.get(key);
    }
}
