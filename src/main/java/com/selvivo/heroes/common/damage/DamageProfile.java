/*
 * Describes one kind of hit as a base damage amount, a map of damage types to fractions and a map
 * of damage properties to values, with an optional Float rule that scales the base. Profiles come
 * from the shared constants, from pack JSON through read, or from NBT through readFromNBT. init
 * gives each power its own copy bound to the rule registered under its damage path. apply writes
 * the type fractions onto the source, runs every property's pre hook in key order to reshape the
 * amount, hits the target, then runs every post hook with the outcome.
 */
package com.selvivo.heroes.common.damage;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.property.DamageProperty;
import com.selvivo.heroes.common.damage.type.DamageType;
import com.selvivo.heroes.common.damage.type.DamageTypeRegistry;
import com.selvivo.heroes.common.damage.type.IExtendedDamage;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.hero.power.PowerPropertyObj;
import com.selvivo.heroes.common.hero.power.prop.IPowerProperty;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.common.collect.ImmutableMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;

public class DamageProfile implements IPowerProperty<DamageProfile>
{
    /**
     * Power property whose JSON form is a damage profile; on registration it registers the damage
     * scaling rule through its own registerRule.
     */
    public static class Property extends PowerPropertyObj<DamageProfile>
    {
        public Property(String name)
        {
            super(name, JsonType.DAMAGE_PROFILE);
        }

        @Override
        public void onRegister(Modifier modifier, PathJoiner key)
        {
            registerRules(modifier, key, this::registerRule);
        }
    }

    /**
     * Registers exactly one Float rule, at the key's damage path, passing false as the factory's
     * Boolean. init later fetches the rule by the same path, so the two path segments must stay
     * equal.
     */
    public static void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> factory)
    {
        factory.apply(key.add("damage"), false);
    }

    /**
     * Type to fraction; put stores each fraction unchanged, and the fractions of one profile are
     * not normalised against each other.
     */
    private final Map<DamageType, Float> types = new HashMap<>();
    private final Map<DamageProperty, Object> properties = new HashMap<>();

    private final float damage;
    /**
     * Set only by init or readFromNBT; while null, damage() returns the base unchanged.
     */
    private Rule<Float> damageRule;

    /**
     * Lazily built, key-sorted view of properties used by apply; each property put resets it to
     * null so the next apply sorts again.
     */
    private Collection<Entry<DamageProperty, Object>> sortedProps;

    public DamageProfile(float damage)
    {
        this.damage = damage;
    }

    /**
     * Leaves this profile untouched and returns a copy whose rule is looked up at key plus damage,
     * so one shared constant can back many powers with different rules.
     */
    @Override
    public DamageProfile init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        DamageProfile profile = copy();
        profile.damageRule = getter.apply(key.add("damage"));

        return profile;
    }

    /**
     * Copies both maps into a fresh profile with the same base; the rule and the sorted cache are
     * not carried over, and map values are shared references, not clones.
     */
    public DamageProfile copy()
    {
        DamageProfile profile = new DamageProfile(damage);

        profile.properties.putAll(properties);
        profile.types.putAll(types);

        return profile;
    }

    /**
     * Mutates and returns this for chaining, so calling it on a shared constant changes it for
     * every user; copy first. Putting the same type again overwrites its fraction.
     */
    public DamageProfile put(DamageType type, float fraction)
    {
        types.put(type, fraction);
        return this;
    }

    /**
     * Same chaining and overwrite rule as the type overload; clearing sortedProps here keeps apply
     * from running a stale property list.
     */
    public <T> DamageProfile put(DamageProperty<T> property, T value)
    {
        properties.put(property, value);
        sortedProps = null;
        return this;
    }

    public ImmutableMap<DamageType, Float> types()
    {
        return ImmutableMap.copyOf(types);
    }

    /**
     * Example: base 12 with a rule currently yielding 1.5 gives 18; the rule is read on every
     * call, so changes to it take effect without rebuilding the profile.
     */
    public float damage()
    {
        return damageRule != null ? damage * damageRule.get() : damage;
    }

    @SuppressWarnings("unchecked")
    public <T extends DamageSource & IExtendedDamage<T>> boolean apply(Entity target, Entity attacker, T source, Supplier<Float> damage, boolean hasNotify)
    {
        // Cleared first so fractions left on a reused source by an earlier apply cannot leak into
        // this hit.
        source.getExtendedDamage().clear();
        types.forEach(source.getExtendedDamage()::put);

        if (sortedProps == null)
        {
            // Sorting by DamageProperty.compareTo makes hook order independent of HashMap
            // iteration order.
            sortedProps = properties.entrySet().stream().sorted((o1, o2) -> o1.getKey().compareTo(o2.getKey())).collect(Collectors.toList());
        }

        // One buffer per call, passed to every pre and post hook of this hit and to no other call.
        ByteBuf buf = Unpooled.buffer();
        float dmg = damage.get();

        for (Entry<DamageProperty, Object> e : sortedProps)
        {
            if ((dmg = e.getKey().pre(target, attacker, e.getValue(), source, dmg, hasNotify, buf)) <= 0)
            {
                return false;
            }
        }

        boolean flag = target.func_70097_a(source, dmg);
        sortedProps.forEach(e -> e.getKey().post(target, attacker, e.getValue(), source, flag, hasNotify, buf));

        return flag;
    }

    public <T extends DamageSource & IExtendedDamage<T>> boolean apply(Entity target, Entity attacker, T source, float multiplier, boolean hasNotify)
    {
        // The multiplier scales damage(), so any rule applies too; example: base 8, no rule,
        // multiplier 0.5 gives 4 before the pre hooks run.
        return apply(target, attacker, source, () -> damage() * multiplier, hasNotify);
    }

    public <T extends DamageSource & IExtendedDamage<T>> boolean apply(Entity target, Entity attacker, T source, boolean hasNotify)
    {
        return apply(target, attacker, source, 1, hasNotify);
    }

    public <T extends DamageSource & IExtendedDamage<T>> boolean apply(Entity target, Entity attacker, T source, BiFunction<Entity, Hero, Float> multiplier, Hero hero, boolean hasNotify)
    {
        // The multiplier function is called once with the attacker and hero, before the hit; its
        // result feeds the float overload.
        return apply(target, attacker, source, multiplier.apply(attacker, hero), hasNotify);
    }

    public <T extends DamageSource & IExtendedDamage<T>> boolean apply(Entity target, Entity attacker, T source, BiFunction<Entity, Hero, Float> multiplier, boolean hasNotify)
    {
        // Looks up the attacker's hero through HeroTracker and defers to the overload above.
        return apply(target, attacker, source, multiplier, HeroTracker.get(attacker), hasNotify);
    }

    public <T extends DamageSource & IExtendedDamage<T>> boolean apply(Entity target, Entity attacker, Function<Entity, T> source, boolean hasNotify)
    {
        return apply(target, attacker, source.apply(attacker), 1, hasNotify);
    }

    public <T extends DamageSource & IExtendedDamage<T>> boolean apply(Entity target, Entity attacker, Function<Entity, T> source, BiFunction<Entity, Hero, Float> multiplier, Hero hero, boolean hasNotify)
    {
        return apply(target, attacker, source.apply(attacker), multiplier.apply(attacker, hero), hasNotify);
    }

    public <T extends DamageSource & IExtendedDamage<T>> boolean apply(Entity target, Entity attacker, Function<Entity, T> source, BiFunction<Entity, Hero, Float> multiplier, boolean hasNotify)
    {
        return apply(target, attacker, source, multiplier, HeroTracker.get(attacker), hasNotify);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DamageProperty<T> property)
    {
        return (T) properties.get(property);
    }

    /**
     * A property whose value is null, or whose writer returns null, is left out of Properties, so
     * readFromNBT will not restore it.
     */
    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        NBTTagCompound typesTag = new NBTTagCompound();
        NBTTagCompound propertiesTag = new NBTTagCompound();
        NBTBase tag;

        for (Entry<DamageType, Float> e : types.entrySet())
        {
            typesTag.func_74776_a(e.getKey().key, e.getValue());
        }

        for (Entry<DamageProperty, Object> e : properties.entrySet())
        {
            if (e.getValue() != null && (tag = e.getKey().write(e.getValue())) != null)
            {
                propertiesTag.func_74782_a(e.getKey().getName(), tag);
            }
        }

        if (damageRule != null)
        {
            // Saved by toString and read back by looking that string up in Rule.REGISTRY, so the
            // two must match for the rule to survive a round trip.
            nbt.func_74778_a("DamageRule", damageRule.toString());
        }

        nbt.func_74776_a("Damage", damage);
        nbt.func_74782_a("Types", typesTag);
        nbt.func_74782_a("Properties", propertiesTag);

        return nbt;
    }

    @SuppressWarnings("unchecked")
    public static DamageProfile readFromNBT(NBTTagCompound nbt)
    {
        DamageProfile profile = new DamageProfile(nbt.func_74760_g("Damage"));
        NBTTagCompound types = nbt.func_74775_l("Types");
        NBTTagCompound properties = nbt.func_74775_l("Properties");

        if (nbt.func_150297_b("DamageRule", 8))
        {
            Rule<?> rule = Rule.REGISTRY.getObject(nbt.func_74779_i("DamageRule"));

            // A missing rule, or one that holds anything other than a Float, is dropped and the
            // profile keeps its plain base damage.
            if (rule != null && rule.ofType(Float.class))
            {
                profile.damageRule = (Rule<Float>) rule;
            }
        }

        for (String s : types.func_150296_c())
        {
            DamageType type = DamageTypeRegistry.get(s);

            if (type != null)
            {
                profile.put(type, types.func_74760_g(s));
            }
        }

        for (String s : properties.func_150296_c())
        {
            DamageProperty property = DamageProperty.get(s);
            NBTBase tag = null;
            Object obj = null;

            if (property != null && (tag = properties.func_74781_a(s)) != null && (obj = property.read(tag)) != null)
            {
                profile.put(property, obj);
            }
        }

        return profile;
    }

    @SuppressWarnings("unchecked")
    public static DamageProfile read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            String name;
            DamageType type;
            DamageProperty prop;
            Object value;

            Map<DamageType, Float> types = new HashMap<>();
            Map<DamageProperty, Object> properties = new HashMap<>();
            float damage = 1;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    // Each handled branch ends with continue; everything else falls through to the
                    // single skipValue below, which consumes the value of an ignored name.
                    if ((name = in.nextName()).equals("damage") && in.peek() == JsonToken.NUMBER)
                    {
                        damage = (float) in.nextDouble();
                        continue;
                    }
                    else if (name.equals("types") && in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        in.beginObject();

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.NAME)
                            {
                                // An unknown type name is warned about with the current path and
                                // its value skipped; a known name with a non-numeric value is
                                // skipped silently.
                                if ((type = DamageTypeRegistry.get(name = in.nextName())) == null)
                                {
                                    HeroPackEngine.warnWithPath("Unknown DamageType '{}'", name);
                                }
                                else if (in.peek() == JsonToken.NUMBER)
                                {
                                    types.put(type, MathHelper.func_76131_a((float) in.nextDouble(), 0, 1));
                                    continue;
                                }
                            }

                            in.skipValue();
                        }

                        in.endObject();
                        continue;
                    }
                    else if (name.equals("properties") && in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        in.beginObject();

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.NAME)
                            {
                                if ((prop = DamageProperty.get(name = in.nextName())) == null)
                                {
                                    HeroPackEngine.warn("Unknown DamageProperty '{}', ignoring entry", name);
                                }
                                else if ((value = prop.read(in)) != null)
                                {
                                    properties.put(prop, value);
                                    continue;
                                }
                            }

                            in.skipValue();
                        }

                        in.endObject();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();
            DamageProfile profile = new DamageProfile(damage);

            profile.types.putAll(types);
            profile.properties.putAll(properties);

            return profile;
        }

        return null;
    }
}
