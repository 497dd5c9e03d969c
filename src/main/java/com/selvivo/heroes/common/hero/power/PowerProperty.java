/*
 * Defines named, typed power properties that parse their values from JSON and build per-entry
 * getters for them. Each instance puts itself into the static REGISTRY by name as it is
 * constructed, so the constants below fill the map while the class initializes, and get(String)
 * finds them there. read hands parsing to the JsonType given at construction. createGetter goes
 * through getterFactory, which the Float, Int and Obj subclasses replace to add rule scaling or
 * object setup. onRegister is an empty hook here that those subclasses use to register a config
 * rule under a path.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.client.pack.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.type.DamageType;
import com.selvivo.heroes.common.equipment.EquipmentSet;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.prop.BarrelRoll;
import com.selvivo.heroes.common.hero.power.prop.Climbing;
import com.selvivo.heroes.common.hero.power.prop.Collision;
import com.selvivo.heroes.common.hero.power.prop.Cooldown;
import com.selvivo.heroes.common.hero.power.prop.Coverage;
import com.selvivo.heroes.common.hero.power.prop.DamageBonus;
import com.selvivo.heroes.common.hero.power.prop.Gliding;
import com.selvivo.heroes.common.hero.power.prop.Grabbables;
import com.selvivo.heroes.common.hero.power.prop.Leaping;
import com.selvivo.heroes.common.hero.power.prop.Shield;
import com.selvivo.heroes.common.hero.power.prop.Telekinesis;
import com.selvivo.heroes.common.hero.power.prop.TentacleStrike;
import com.selvivo.heroes.common.hero.power.prop.Tentacles;
import com.selvivo.heroes.common.hero.power.prop.Transformation;
import com.selvivo.heroes.common.spell.SpellSet;
import com.selvivo.heroes.util.function.TriFunction;
import com.google.common.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class PowerProperty<T>
{
    /**
     * Keyed by property name, so a later property with the same name replaces the earlier entry.
     * It is declared above the constants because static initializers run in order: placed below
     * them, it would still be null when the first constructor calls put.
     */
    public static final Map<String, PowerProperty<?>> REGISTRY = new HashMap<>();

    /**
     * The raw new PowerProperty(...) calls leave the compiler unable to tie each field's type
     * argument to what its JsonType actually reads, so the pairing of field type and JsonType has
     * to be kept right by hand.
     */
    public static final PowerProperty<BarrelRoll> BARREL_ROLL = new PowerProperty("barrelRoll", JsonType.BARREL_ROLL);
    public static final PowerProperty<Boolean> AFFECTS_USER = new PowerProperty("affectsUser", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> CAN_BOOST = new PowerProperty("canBoost", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> CAN_BREAK_GLASS = new PowerProperty("canBreakGlass", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> CAN_DO_GRIEFING = new PowerProperty("canDoGriefing", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> CAN_JUMP_ACTIVATE = new PowerProperty("canJumpActivate", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> CAN_REACH_MOON = new PowerProperty("canReachMoon", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> CAN_ROLL = new PowerProperty("canRoll", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> CAN_USE_TACHYONS = new PowerProperty("canUseTachyons", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> CAN_USE_TREADMILL = new PowerProperty("canUseTreadmill", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> IS_ABSOLUTE = new PowerProperty("isAbsolute", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> IS_CONTROLLED = new PowerProperty("isControlled", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> IS_EXPLOSIVE = new PowerProperty("isExplosive", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> IS_INSTANT = new PowerProperty("isInstant", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> IS_POWERED = new PowerProperty("isPowered", JsonType.BOOLEAN);
    public static final PowerProperty<Boolean> IS_TOGGLE = new PowerProperty("isToggle", JsonType.BOOLEAN);
    public static final PowerProperty<Climbing> CLIMBING = new Climbing.Property("climbing");
    public static final PowerProperty<Collision> COLLISION = new PowerProperty("collision", JsonType.COLLISION);
    public static final PowerProperty<Cooldown> COOLDOWN = new PowerProperty("cooldown", JsonType.COOLDOWN);
    public static final PowerProperty<Coverage> COVERAGE = new PowerProperty("coverage", JsonType.COVERAGE);
    public static final PowerProperty<DamageBonus> DAMAGE_BONUS = new PowerProperty("damageBonus", JsonType.DAMAGE_BONUS);
    public static final PowerProperty<DamageProfile> DAMAGE_PROFILE = new DamageProfile.Property("damageProfile");
    public static final PowerProperty<DamageType> DAMAGE_TYPE = new PowerProperty("damageType", JsonType.DAMAGE_TYPE);
    public static final PowerProperty<EquipmentSet> EQUIPMENT = new EquipmentSet.Property("equipment");
    /**
     * The trailing arguments choose when the registered rule is synced: true syncs under every
     * modifier, a list of modifiers syncs only under those, and no argument never syncs. For
     * example, FACTOR syncs only when registered under REGENERATION or DAMAGE_RESISTANCE.
     */
    public static final PowerProperty<Float> AMOUNT = new PowerPropertyFloat("amount");
    public static final PowerProperty<Float> BOOST_SPEED = new PowerPropertyFloat("boostSpeed", true);
    public static final PowerProperty<Float> CHAIN_RADIUS = new PowerPropertyFloat("chainRadius");
    public static final PowerProperty<Float> DIVE_SPEED_RETENTION = new PowerPropertyFloat("diveSpeedRetention");
    public static final PowerProperty<Float> FACTOR = new PowerPropertyFloat("factor", Modifier.REGENERATION, Modifier.DAMAGE_RESISTANCE);
    public static final PowerProperty<Float> KNOCKBACK = new PowerPropertyFloat("knockback");
    public static final PowerProperty<Float> MAX_GRAVITY = new PowerPropertyFloat("maxGravity");
    public static final PowerProperty<Float> MAX_SIZE = new PowerPropertyFloat("maxSize", true);
    public static final PowerProperty<Float> MIN_GRAVITY = new PowerPropertyFloat("minGravity");
    public static final PowerProperty<Float> MIN_SIZE = new PowerPropertyFloat("minSize", true);
    public static final PowerProperty<Float> RADIUS = new PowerPropertyFloat("radius", Modifier.HEAT_VISION, Modifier.ENERGY_PROJECTION, Modifier.CHARGED_BEAM);
    public static final PowerProperty<Float> RANGE = new PowerPropertyFloat("range", Modifier.HEAT_VISION, Modifier.ENERGY_PROJECTION, Modifier.CHARGED_BEAM, Modifier.CACTUS_RECRUITMENT, Modifier.FLAME_BLAST, Modifier.TELEKINESIS);
    public static final PowerProperty<Float> SPEED = new PowerPropertyFloat("speed", true);
    public static final PowerProperty<Float> SPREAD = new PowerPropertyFloat("spread");
    public static final PowerProperty<Gliding> GLIDING = new Gliding.Property("gliding");
    public static final PowerProperty<Grabbables> CAN_GRAB = new PowerProperty("canGrab", JsonType.GRABBABLES);
    /**
     * Integer counterparts of the float properties, with the same sync choices; their getters
     * round the scaled value.
     */
    public static final PowerProperty<Integer> CHARGE_TIME = new PowerPropertyInt("chargeTime", true);
    public static final PowerProperty<Integer> COOLDOWN_TIME = new PowerPropertyInt("cooldownTime", true);
    public static final PowerProperty<Integer> DELAY = new PowerPropertyInt("delay", Modifier.HEALING_FACTOR);
    public static final PowerProperty<Integer> DURATION = new PowerPropertyInt("duration", Modifier.CHARGED_BEAM, Modifier.FIRE_RESISTANCE);
    public static final PowerProperty<Integer> QUANTITY = new PowerPropertyInt("quantity");
    public static final PowerProperty<Integer[]> POTION_EFFECTS = new PowerProperty("potionEffects", JsonType.POTION_ARRAY);
    public static final PowerProperty<Leaping> LEAP_AMOUNT = new Leaping.Property("leapAmount");
    public static final PowerProperty<Shield> SHIELD = new PowerProperty("shield", JsonType.SHIELD);
    public static final PowerProperty<SoundDispatcher> SOUND_EVENTS = new PowerProperty("soundEvents", JsonType.SOUND_DISPATCHER);
    public static final PowerProperty<SpellSet> SPELLS = new SpellSet.Property("spells");
    public static final PowerProperty<String> KEY = new PowerProperty("key", JsonType.STRING);
    public static final PowerProperty<Telekinesis> TELEKINESIS = new PowerProperty("telekinesis", JsonType.TELEKINESIS);
    public static final PowerProperty<TentacleStrike> TENTACLE_STRIKE = new TentacleStrike.Property("tentacleStrike");
    public static final PowerProperty<Tentacles> TENTACLES = new PowerProperty("tentacles", JsonType.TENTACLES);
    public static final PowerProperty<Transformation> TRANSFORMATION = new PowerProperty("transformation", JsonType.TRANSFORMATION);

    /**
     * Registry key, and the name printed by toString.
     */
    public final String name;
    /**
     * Parses this property's JSON value; read and toString both use it.
     */
    private final JsonType type;

    /**
     * Inputs are the entry, the path and the default value. The default factory stores the value
     * unchanged. Subclasses overwrite this field in their constructors, after this constructor has
     * already added the instance to REGISTRY.
     */
    protected TriFunction<ModifierEntry, PathJoiner, T, PropertyGetter<T>> getterFactory = PropertyGetter::new;
    /**
     * Resolves T against the runtime class, so T is concrete only when a subclass fixes it;
     * PowerPropertyFloat, for example, fixes it as Float. For instances of plain PowerProperty, T
     * stays a free variable, and getRawType then gives its bound, Object.
     */
    private final TypeToken<T> token = new TypeToken<T>(getClass())
    {
    };

    /**
     * The instance is published to REGISTRY here, before any subclass constructor body has run, so
     * at that moment fields such as a subclass's sync predicate are still unset.
     */
    public PowerProperty(String name, JsonType jsonType)
    {
        this.name = name;
        type = jsonType;
        REGISTRY.put(name, this);
    }

    /**
     * The base version does nothing, so properties that do not override it register no rule at the
     * given path.
     */
    public void onRegister(Modifier modifier, PathJoiner key)
    {
    }

    protected Rule<Float> registerRule(PathJoiner key, boolean sync)
    {
        // Defaults to 1.0, so a rule that nobody has set leaves scaled values as they are.
        Rule<Float> rule = new Rule(1.0F, sync);
        // Registered under the path's string form; PropertyGetter.getRule later looks the rule up
        // by that same string, so the two paths must render identically for scaling to apply.
        Rule.register(key.toString(), rule);
        return rule;
    }

    public PropertyGetter<T> createGetter(ModifierEntry entry, PathJoiner key, T value)
    {
        // Which getter class this produces depends on the constructor that set getterFactory.
        return getterFactory.apply(entry, key, value);
    }

    public Object read(JsonReader in) throws IOException
    {
        // Returns Object because the parsed value is not typed as T; callers cast it.
        return type.read(in);
    }

    public Predicate<ModifierEntry> isValue(T value)
    {
        // Uses ==, which compares references. Boxed values match only when they are the same
        // instance: for example, Boolean values autoboxed from true are always Boolean.TRUE, but
        // two Floats boxed separately from 2.5 need not be the same object.
        return t -> t.get(this) == value;
    }

    public Class<T> getType()
    {
        // Unchecked cast; as noted at token, this yields Object unless a subclass fixes T.
        return (Class<T>) token.getRawType();
    }

    public T getOr(ModifierEntry e, T defValue)
    {
        // defValue is used only when the entry itself is null; whatever e.get returns, null
        // included, is passed through unchanged.
        return e != null ? e.get(this) : defValue;
    }

    @Override
    public String toString()
    {
        // Gives the JsonType's string form, a space, then the name.
        return type + " " + name;
    }

    public static PowerProperty get(String key)
    {
        // Returns null for an unknown name; the result is a raw PowerProperty.
        return REGISTRY.get(key);
    }
}
