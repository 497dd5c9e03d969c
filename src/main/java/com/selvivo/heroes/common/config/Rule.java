package com.selvivo.heroes.common.config;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.registry.FiskRegistryEntry;
import com.selvivo.heroes.common.registry.FiskSimpleRegistry;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * A tunable value with a default. The server's value comes from the config, with optional values
 * per hero; rules marked for syncing are sent to joining clients, which then use the server's
 * values over their own.
 */
public class Rule<T> extends FiskRegistryEntry<Rule<?>> implements BiFunction<Entity, Hero, T>
{
    /**
     * Every rule by its registered name. That name is also the rule's key in the config, since
     * toString returns it.
     */
    public static final FiskSimpleRegistry<Rule<?>> REGISTRY = new FiskSimpleRegistry<>("fiskheroes", null);

    /**
     * Rules made with one argument are synced to clients. init() registers the fields of this
     * class by name.
     */
    public static final Rule<Boolean> ALLOW_INTANGIBILITY = new Rule<>(true);
    public static final Rule<Boolean> ALLOW_QR = new Rule<>(true);

    public static final Rule<Float> DAMAGE_REDUCTION_BASELINE = new Rule<>(50F);
    public static final Rule<Float> DAMAGE_REDUCTION_FACTOR = new Rule<>(2F);

    public static final Rule<Integer> AMMO_DESERTEAGLE = new Rule<>(7);
    public static final Rule<Integer> AMMO_BERETTA93R = new Rule<>(20);
    public static final Rule<Integer> COOLDOWN_DESERTEAGLE = new Rule<>(10);
    public static final Rule<Integer> COOLDOWN_BERETTA93R = new Rule<>(3);
    public static final Rule<Integer> COOLDOWN_COLDGUN = new Rule<>(40);
    public static final Rule<Integer> COOLDOWN_RIPSGUN = new Rule<>(20);
    public static final Rule<Integer> TICKS_RELOAD_DESERT_EAGLE = new Rule<>(40);
    public static final Rule<Integer> TICKS_RELOAD_BERETTA93R = new Rule<>(50);
    public static final Rule<Float> RANGE_DESERTEAGLE = new Rule<>(48F);
    public static final Rule<Float> RANGE_BERETTA93R = new Rule<>(32F);
    public static final Rule<Float> RANGE_COLDGUN = new Rule<>(16F);
    public static final Rule<Float> SPREAD_DESERTEAGLE = new Rule<>(1F);
    public static final Rule<Float> SPREAD_BERETTA93R = new Rule<>(2F);
    public static final Rule<Float> RECOIL_DESERTEAGLE = new Rule<>(6F);
    public static final Rule<Float> RECOIL_BERETTA93R = new Rule<>(2F);
    public static final Rule<Float> DMGMULT_DESERTEAGLE = new Rule<>(1F);
    public static final Rule<Float> DMGMULT_BERETTA93R = new Rule<>(0.8F);
    public static final Rule<Float> DMGMULT_BULLET = new Rule<>(1F);
    public static final Rule<Float> DMGMULT_LASERBOLT = new Rule<>(1F);
    public static final Rule<Float> DMG_COLDGUN = new Rule<>(2F);
    public static final Rule<Float> DMG_ENERGYCHARGEBONUS = new Rule<>(6F);

    public static final Rule<Integer> TICKS_QRTIMER = new Rule<>(200);
    public static final Rule<Integer> TICKS_CACTUSHEALRATE = new Rule<>(40);
    public static final Rule<Integer> TICKS_CACTUSLIFESPAN = new Rule<>(1200);

    private final T defaultValue;
    private final boolean sync;

    private T value;
    /**
     * Keyed by hero name, as looked up through hero.getName().
     */
    private final Map<String, T> heroValues = new HashMap<>();

    /**
     * Values received from the server, used by the client side while connected. Null means the
     * server sent none.
     */
    private T remoteValue;
    /**
     * Never null: setRemote puts an empty map in place of a null one.
     */
    private Map<String, T> remoteHeroValues = new HashMap<>();

    public Rule(T defaultValue, boolean sync)
    {
        this.defaultValue = defaultValue;
        this.sync = sync;
        value = defaultValue;
    }

    public Rule(T defaultValue)
    {
        this(defaultValue, true);
    }

    public static Rule getFromName(String key)
    {
        return REGISTRY.getObject(key);
    }

    public static void register(String key, Rule<?> rule)
    {
        REGISTRY.putObject(key, rule);
    }

    /**
     * Registers the named rules of this class and the griefing rules. Rules for powers, equipment
     * and spells register themselves as their modifiers do.
     */
    public static void init()
    {
        REGISTRY.registerAll(Rule.class, Rule.class);
        GriefRules.register();
    }

    // ========================================

    /**
     * The value without a hero; the client side uses the server's value when one was received.
     */
    public T get()
    {
        return get(isClientSide());
    }

    private T get(boolean remote)
    {
        // A client that received no value from the server falls back to its own config value.
        return remote && remoteValue != null ? remoteValue : value;
    }

    private T get(boolean remote, Hero hero)
    {
        if (hero != null)
        {
            // A value for the hero wins over the general value. The client reads only the server's
            // hero values, never mixing them with its own.
            T t = (remote ? remoteHeroValues : heroValues).get(hero.getName());

            if (t != null)
            {
                return t;
            }
        }

        return get(remote);
    }

    public T get(Entity entity, Hero hero)
    {
        // The entity's world decides which side's values are used. Without an entity, the thread's
        // effective side decides.
        return get(entity != null ? entity.field_70170_p.field_72995_K : isClientSide(), hero);
    }

    /**
     * The same as get(entity, hero), so a rule can stand where a value per entity and hero is
     * asked for.
     */
    @Override
    public T apply(Entity entity, Hero hero)
    {
        return get(entity, hero);
    }

    public T get(Entity entity, HeroIteration iter)
    {
        return get(entity, iter != null ? iter.hero : null);
    }

    public T get(EntityLivingBase entity, Hero hero)
    {
        return get((Entity) entity, hero);
    }

    public T get(EntityLivingBase entity, HeroIteration iter)
    {
        return get((Entity) entity, iter);
    }

    /**
     * The value for the hero the entity wears.
     */
    public T getHero(Entity entity)
    {
        return get(entity, HeroTracker.get(entity));
    }

    public T getHero(EntityLivingBase entity)
    {
        return getHero((Entity) entity);
    }

    private static boolean isClientSide()
    {
        return FMLCommonHandler.instance().getEffectiveSide().isClient();
    }

    // ========================================

    public T getDefault()
    {
        return defaultValue;
    }

    public Class<?> getType()
    {
        // The type comes from the default's runtime class, so a rule needs a non-null default.
        return defaultValue.getClass();
    }

    public boolean ofType(Class<?> type)
    {
        return type.isAssignableFrom(getType());
    }

    public boolean shouldSync()
    {
        return sync;
    }

    /**
     * The server's own value, as read from the config.
     */
    public T getLocal()
    {
        return value;
    }

    public Map<String, T> getLocalHeroValues()
    {
        return heroValues;
    }

    /**
     * Reads a value of this rule's type from text; null when the text does not fit.
     */
    public T parse(String s)
    {
        Class<?> type = getType();

        try
        {
            if (type == Boolean.class)
            {
                // Checked first because Boolean.valueOf turns any other text into false.
                // Surrounding spaces make the text fail here.
                return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s) ? (T) Boolean.valueOf(s) : null;
            }
            else if (type == Integer.class)
            {
                // Numbers are trimmed, so " 40 " reads as 40.
                return (T) Integer.valueOf(s.trim());
            }
            else if (type == Float.class)
            {
                return (T) Float.valueOf(s.trim());
            }
            else if (type == Double.class)
            {
                return (T) Double.valueOf(s.trim());
            }
            else if (type == String.class)
            {
                // Strings are taken as they are, untrimmed.
                return (T) s;
            }
        }
        catch (NumberFormatException e)
        {
        }

        // Reached for types not listed above and for numbers that fail to parse.
        return null;
    }

    public void setLocal(T value, Map<String, T> heroValues)
    {
        // A null value, such as a failed parse, leaves the rule at its default.
        this.value = value != null ? value : defaultValue;
        // Replaced rather than merged, so hero entries removed from the config disappear on
        // reload.
        this.heroValues.clear();
        this.heroValues.putAll(heroValues);
    }

    /**
     * Takes the values the server sent; a null value clears what an earlier server sent.
     */
    public void setRemote(T value, Map<String, T> heroValues)
    {
        remoteValue = value;
        // Stored as given.
        remoteHeroValues = heroValues != null ? heroValues : new HashMap<>();
    }

    @Override
    public String toString()
    {
        return delegate.name();
    }
}
