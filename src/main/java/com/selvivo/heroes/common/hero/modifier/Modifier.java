/*
 * Base type for hero modifiers, and the registry of every built-in one. Each static constant is
 * built by chaining calls that put default values into its own property map; plain `new
 * Modifier()` instances get only the base hooks. The hooks pass values through or do nothing
 * unless a subclass overrides them. `register()` adds the constants to `REGISTRY` and then tells
 * each stored property which modifier holds it, using a dotted path. An optional formatter turns a
 * `ModifierEntry` into indented text lines. Modifiers sort by localized name, and as a
 * `DataPredicate` they test whether a hero has this modifier enabled.
 */
package com.selvivo.heroes.common.hero.modifier;

import static com.selvivo.heroes.common.hero.power.PowerProperty.*;

import com.selvivo.heroes.client.pack.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.equipment.EquipmentSet;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.BarrelRoll;
import com.selvivo.heroes.common.hero.power.prop.Climbing;
import com.selvivo.heroes.common.hero.power.prop.Collision;
import com.selvivo.heroes.common.hero.power.prop.Coverage;
import com.selvivo.heroes.common.hero.power.prop.Gliding;
import com.selvivo.heroes.common.hero.power.prop.Grabbables;
import com.selvivo.heroes.common.hero.power.prop.Leaping;
import com.selvivo.heroes.common.hero.power.prop.Shield;
import com.selvivo.heroes.common.hero.power.prop.Telekinesis;
import com.selvivo.heroes.common.hero.power.prop.TentacleStrike;
import com.selvivo.heroes.common.predicate.DataPredicate;
import com.selvivo.heroes.common.registry.FiskRegistryEntry;
import com.selvivo.heroes.common.registry.FiskSimpleRegistry;
import com.selvivo.heroes.common.spell.SpellSet;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.stream.Collectors;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;

public class Modifier extends FiskRegistryEntry<Modifier> implements Comparable<Modifier>, DataPredicate {

    /**
     * Sorts by the localized name, so the order can change with the active language. The registry
     * name breaks ties when two translations read the same.
     */
    public static final Comparator<Modifier> COMPARATOR = Comparator.comparing(Modifier::getLocalizedName).thenComparing(Modifier::getName);

    /**
     * The shared registry, with domain "fiskheroes" and a null second argument. The static lookups
     * below and `register()` all go through it.
     */
    public static final FiskSimpleRegistry<Modifier> REGISTRY = new FiskSimpleRegistry<>("fiskheroes", null);

    public static Modifier getModifierFromName(String s) {
        return REGISTRY.getObject(s);
    }

    public static String getNameForModifier(Modifier s) {
        return REGISTRY.getNameForObject(s);
    }

    public static final String FUNC_CAN_AIM = "canAim";
    public static final String KEY_AIM = "AIM";

    /**
     * The modifiers are built while the class initializes, so their maps are full before
     * `register()` walks them. Chain order matters only if a property is added twice, because the
     * later put replaces the earlier value. For example, `CHARGED_BEAM` ends up with nine entries:
     * `SOUND_EVENTS`, `DAMAGE_PROFILE`, `CHARGE_TIME`, `DURATION`, `COOLDOWN_TIME`, `RANGE`,
     * `RADIUS`, `CAN_DO_GRIEFING` and `IS_TOGGLE`.
     */
    public static final Modifier

    ARCHERY = new ModifierArchery().addSounds(),
    ARROW_CATCHING = new ModifierArrowCatching().addSounds(),
    BLADE = new ModifierBlade().addSounds()
            .addProperty(IS_TOGGLE, true),
    CACTUS_RECRUITMENT = new Modifier().addSounds()
            .addProperty(RANGE, 16F)
            .addProperty(COOLDOWN_TIME, 5),
    CHARGED_BEAM = new ModifierChargedBeam().addSounds()
            .addProfile(DamageProfiles.CHARGED_BEAM)
            .addProperty(CHARGE_TIME, 20)
            .addProperty(DURATION, 40)
            .addProperty(COOLDOWN_TIME, 40)
            .addProperty(RANGE, 32F)
            .addProperty(RADIUS, 0.1F)
            .addProperty(CAN_DO_GRIEFING, true)
            .addProperty(IS_TOGGLE, false),
    CHARGED_PUNCH = new ModifierChargedPunch().addSounds()
            .addProperty(CHARGE_TIME)
            .addProperty(IS_TOGGLE, true),
    CONTROLLED_FLIGHT = new ModifierControlledFlight().addSounds()
            .addProperty(SPEED, 0.1F)
            .addProperty(BOOST_SPEED, 0.2F)
            .addProperty(CAN_BOOST, true)
            .addProperty(CAN_ROLL, false)
            .addProperty(BARREL_ROLL, BarrelRoll.NULL)
            .addProperty(DIVE_SPEED_RETENTION, 0F)
            .addProperty(COLLISION, Collision.FLIGHT)
            .addProperty(KNOCKBACK, 0.4F),
    COOLDOWN = new ModifierCooldown().addSounds()
            .addProperty(PowerProperty.COOLDOWN),
    CRYO_CHARGE = new ModifierCryoCharge().addSounds()
            .addProperty(IS_TOGGLE, false),
    CRYOBALL = new Modifier().addSounds()
            .addProfile(DamageProfiles.COLD_BALL)
            .addProperty(RADIUS, 1F)
            .addProperty(COOLDOWN_TIME, 20),
    DAMAGE_BONUS = new ModifierDamageBonus()
            .addProperty(PowerProperty.DAMAGE_BONUS)
            .addProperty(AMOUNT),
    DAMAGE_IMMUNITY = new ModifierImmunity().addSounds()
            .addProperty(DAMAGE_TYPE)
            .setFormatting(Modifier::damageTypeFormat),
    DAMAGE_RESISTANCE = new ModifierResistance().addSounds()
            .addProperty(DAMAGE_TYPE)
            .addProperty(FACTOR, 0.5F),
    DAMAGE_WEAKNESS = new ModifierWeakness().addSounds()
            .addProperty(DAMAGE_TYPE)
            .addProperty(FACTOR, 2F),
    EARTHQUAKE = new Modifier().addProfile(DamageProfiles.EARTHQUAKE)
            .addProperty(RADIUS, 20F)
            .addProperty(KNOCKBACK, 1F)
            .addProperty(DURATION, 100)
            .addProperty(COOLDOWN_TIME, 160),
    ENERGY_BLAST = new Modifier().addSounds()
            .addProfile(DamageProfiles.ENERGY_BLAST)
            .addProperty(RANGE, 32F)
            .addProperty(COOLDOWN_TIME, 30),
    ENERGY_BOLT = new Modifier().addSounds()
            .addProfile(DamageProfiles.LASER_BOLT_SUIT)
            .addProperty(IS_EXPLOSIVE, true)
            .addProperty(COOLDOWN_TIME, 15),
    ENERGY_MANIPULATION = new ModifierEnergyManipulation().addSounds()
            .addProfile(DamageProfiles.ENERGY_DISCHARGE)
            .addProperty(CHARGE_TIME, 15)
            .addProperty(RANGE, 48F)
            .addProperty(IS_TOGGLE, false),
    ENERGY_PROJECTION = new ModifierEnergyProjection().addSounds()
            .addProfile(DamageProfiles.ENERGY_PROJ)
            .addProperty(RANGE, 10F)
            .addProperty(RADIUS, 0.1F)
            .addProperty(CAN_DO_GRIEFING, true)
            .addProperty(IS_TOGGLE, false),
    EQUIPMENT = new ModifierEquipment().addSounds()
            .addProperty(PowerProperty.EQUIPMENT, EquipmentSet.ALL),
    ETERNIUM_WEAKNESS = new ModifierEterniumWeakness().addSounds()
            .addProperty(RADIUS, 3F)
            .addProperty(DURATION, 120),
    FIREBALL = new Modifier().addSounds()
            .addProfile(DamageProfiles.FIREBALL)
            .addProperty(RADIUS, 2.5F)
            .addProperty(COOLDOWN_TIME, 5),
    FIRE_IMMUNITY = new ModifierFireImmunity(),
    FIRE_RESISTANCE = new ModifierFireResistance()
            .addProperty(DURATION, 60),
    FIRE_WEAKNESS = new ModifierFireWeakness().addSounds()
            .addProperty(RADIUS, 2.5F)
            .addProperty(DURATION, 100),
    FLAME_BLAST = new ModifierFlameBlast()
            .addProfile(DamageProfiles.FLAME_BLAST)
            .addProperty(RANGE, 10F)
            .addProperty(CAN_DO_GRIEFING, true),
    FLIGHT = new ModifierFlight().addSounds()
            .addProperty(SPEED, 0.1F),
    FROST_WALKING = new ModifierFrostWalking()
            .addProperty(RADIUS, 2F),
    GLIDING = new ModifierGliding().addSounds()
            .addProperty(PowerProperty.GLIDING, Gliding.DEFAULT)
            .addProperty(IS_POWERED)
            .addProperty(IS_CONTROLLED)
            .addProperty(CAN_JUMP_ACTIVATE, true)
            .addProperty(BOOST_SPEED, 0.1F)
            .addProperty(COLLISION, Collision.GLIDING)
            .addProperty(KNOCKBACK, 0.75F),
    GRAVITY_MANIPULATION = new ModifierGravityManipulation().addSounds()
            .addProperty(AFFECTS_USER, false)
            .addProperty(MIN_GRAVITY, 1F)
            .addProperty(MAX_GRAVITY, 2F)
            .addProperty(RANGE, 24F)
            .addProperty(RADIUS, 16F)
            .addProperty(IS_TOGGLE, false),
    GROUND_SMASH = new Modifier()
            .addProfile(DamageProfiles.GROUND_SMASH)
            .addProperty(RADIUS, 3F)
            .addProperty(KNOCKBACK, 3F)
            .addProperty(COOLDOWN_TIME, 40)
            .addProperty(CAN_DO_GRIEFING, true),
    HEALING_FACTOR = new ModifierHealingFactor().addSounds()
            .addProperty(DELAY, 80),
    HEAT_VISION = new ModifierHeatVision().addSounds()
            .addProfile(DamageProfiles.HEAT_VISION)
            .addProperty(RANGE, 32F)
            .addProperty(RADIUS, 0F)
            .addProperty(CAN_DO_GRIEFING, true)
            .addProperty(IS_TOGGLE, false),
    HOVER = new ModifierHover().addSounds()
            .addProperty(IS_TOGGLE, true),
    ICICLES = new Modifier().addSounds()
            .addProfile(DamageProfiles.ICICLE)
            .addProperty(QUANTITY, 5)
            .addProperty(SPREAD, 0.5F)
            .addProperty(COOLDOWN_TIME, 5),
    INTANGIBILITY = new ModifierIntangibility().addSounds()
            .addProperty(IS_ABSOLUTE)
            .addProperty(IS_TOGGLE, true),
    INVISIBILITY = new ModifierInvisibility().addSounds()
            .addProperty(IS_TOGGLE, true),
    LEAPING = new Modifier().addSounds()
            .addProperty(LEAP_AMOUNT, Leaping.DEFAULT),
    LIGHTNING_CAST = new Modifier().addSounds()
            .addProfile(DamageProfiles.LIGHTNING)
            .addProperty(RANGE, 48F)
            .addProperty(CHAIN_RADIUS, 2.5F)
            .addProperty(COOLDOWN_TIME, 20),
    METAL_SKIN = new ModifierMetalSkin(),
    POTION_IMMUNITY = new ModifierPotionImmunity()
            .addProperty(POTION_EFFECTS),
    POTION_RETENTION = new ModifierPotionRetention()
            .addProperty(POTION_EFFECTS),
    PROJECTILE_IMMUNITY = new ModifierProjectileImmunity().addSounds(),
    PROPELLED_FLIGHT = new ModifierPropelledFlight().addSounds(),
    REGENERATION = new ModifierRegeneration()
            .addProperty(FACTOR, 4F),
    REPULSOR_BLAST = new Modifier().addSounds()
            .addProfile(DamageProfiles.REPULSOR)
            .addProperty(RANGE, 48F)
            .addProperty(SPEED, 20F)
            .addProperty(SPREAD, 0F)
            .addProperty(RADIUS, 0F)
            .addProperty(COOLDOWN_TIME, 30),
    SENTRY_MODE = new ModifierSentryMode().addSounds(),
    SHADOWDOME = new ModifierShadowDome().addSounds()
            .addProperty(CHARGE_TIME, 40)
            .addProperty(DURATION, 1200)
            .addProperty(RADIUS, 24F),
    SHADOWFORM = new ModifierShadowForm().addSounds()
            .addProperty(IS_TOGGLE, true),
    SHAPE_SHIFTING = new ModifierShapeShifting(),
    SHIELD = new ModifierShield().addSounds()
            .addProperty(PowerProperty.SHIELD, Shield.DEFAULT)
            .addProperty(COVERAGE, Coverage.DEFAULT)
            .addProperty(KNOCKBACK, 0.2F)
            .addProperty(IS_TOGGLE, true),
    SHIELD_THROWING = new Modifier().addSounds()
            .addProperty(COOLDOWN_TIME, 40)
            .addProperty(CAN_DO_GRIEFING, true),
    SIZE_MANIPULATION = new ModifierSizeManipulation().addSounds()
            .addProperty(IS_INSTANT, true)
            .addProperty(MIN_SIZE, 0.5F)
            .addProperty(MAX_SIZE, 1F),
    SLOW_MOTION = new ModifierSlowMotion().addSounds()
            .addProperty(IS_TOGGLE, true),
    SONIC_WAVES = new ModifierSonicWaves().addSounds()
            .addProfile(DamageProfiles.SONIC_WAVES)
            .addProperty(KNOCKBACK, 0.025F)
            .addProperty(CAN_BREAK_GLASS, true)
            .addProperty(IS_TOGGLE, false),
    SPEED_DISINTEGRATION = new ModifierSpeedDisintegration()
            .addProperty(FACTOR, 0.25F),
    SPELLCASTING = new ModifierSpellcasting().addSounds()
            .addProperty(SPELLS, SpellSet.ALL),
    SPIKE_BURST = new Modifier().addSounds()
            .addProfile(DamageProfiles.SPIKE)
            .addProperty(COOLDOWN_TIME, 5),
    SUPER_SPEED = new ModifierSuperSpeed().addSounds()
            .addProperty(CAN_USE_TREADMILL)
            .addProperty(CAN_USE_TACHYONS, true),
    TELEKINESIS = new ModifierTelekinesis().addSounds()
            .addProperty(PowerProperty.TELEKINESIS, Telekinesis.ALL)
            .addProperty(CAN_GRAB, Grabbables.ALL)
            .addProperty(RANGE, 10F),
    TELEPORTATION = new ModifierTeleportation().addSounds()
            .addProperty(CAN_REACH_MOON, false)
            .addProperty(RANGE, 128F),
    TENTACLES = new ModifierTentacles().addSounds()
            .addProperty(PowerProperty.TENTACLES)
            .addProperty(CLIMBING, Climbing.NULL)
            .addProperty(TENTACLE_STRIKE, TentacleStrike.NULL)
            .addProfile(DamageProfiles.TENTACLE_JAB)
            .addProperty(RANGE, 8F)
            .addProperty(CAN_BREAK_GLASS, true),
    THORNS = new ModifierThorns().addSounds()
            .addProfile(DamageProfiles.THORNS)
            .addProperty(FACTOR, 0.25F),
    TRANSFORMATION = new ModifierTransformation().addSounds()
            .addProperty(KEY, "")
            .addProperty(PowerProperty.TRANSFORMATION)
            .addProperty(IS_TOGGLE, true),
    WALL_CRAWLING = new ModifierWallCrawling().addSounds(),
    WATER_BREATHING = new ModifierWaterBreathing(),
    WEB_SWINGING = new ModifierWebSwinging().addSounds()
            .addProperty(COOLDOWN_TIME, 5)
            .addProperty(IS_TOGGLE, true),
    WEB_ZIP = new Modifier().addSounds()
            .addProperty(RANGE, 48F)
            .addProperty(COOLDOWN_TIME, 20)
    ;

    /**
     * A single shared, protected random source that subclasses can use, rather than each making
     * its own.
     */
    protected static final Random RAND = new Random();

    /**
     * Defaults for each property, keyed by property. A key with a null value still counts as
     * present. It is a `HashMap`, so the order of iteration in `register()` is not defined. Values
     * are untyped here; only `addProperty`'s signature ties each one to its property's type.
     */
    private final Map<PowerProperty, Object> properties = new HashMap<>();

    /**
     * When this stays null, `format` returns null instead of text.
     */
    private Function<ModifierEntry, List<String>> formatter;
    private ModifierIcon icon;

    public void init(ModifierEntry e) {
        // Override me
    }

    /**
     * Stores `value` under `prop`, replacing any earlier value for the same property, and returns
     * this so calls can be chained. The type parameter makes the compiler check that the value
     * matches the property's type.
     */
    public <T> Modifier addProperty(PowerProperty<T> prop, T value) {
        properties.put(prop, value);
        return this;
    }

    /**
     * Marks the property as present with no default by storing null. The two-argument call picks
     * the generic overload above.
     */
    public Modifier addProperty(PowerProperty<?> prop) {
        return addProperty(prop, null);
    }

    /**
     * Gives the modifier a `SOUND_EVENTS` entry set to the empty dispatcher, so the property
     * exists before any sounds are assigned.
     */
    public Modifier addSounds() {
        return addProperty(PowerProperty.SOUND_EVENTS, SoundDispatcher.EMPTY);
    }

    /**
     * Shorthand that stores the damage profile under `DAMAGE_PROFILE`.
     */
    public Modifier addProfile(DamageProfile profile) {
        return addProperty(PowerProperty.DAMAGE_PROFILE, profile);
    }

    /**
     * Returns the live map, not a copy, so a caller that changes it changes this modifier's
     * defaults.
     */
    public Map<PowerProperty, Object> getProperties() {
        return properties;
    }

    /**
     * Replaces any earlier formatter; the last call wins.
     */
    public Modifier setFormatting(Function<ModifierEntry, List<String>> func) {
        formatter = func;
        return this;
    }

    /**
     * Builds a formatter that always yields one line. It reads `prop` from the entry, maps the
     * value through `arg`, and passes the result as the format argument to the translation of
     * `key`.
     */
    public <T> Modifier setFormatting(String key, PowerProperty<T> prop, Function<T, Object> arg) {
        return setFormatting(e -> Arrays.asList(StatCollector.func_74837_a(key, arg.apply(e.get(prop)))));
    }

    /**
     * The same as above, but with an identity mapping, so the raw property value becomes the
     * format argument.
     */
    public Modifier setFormatting(String key, PowerProperty prop) {
        return setFormatting(key, prop, t -> t);
    }

    /**
     * Puts `tab` before the first line and after every newline. For example, a tab of two spaces
     * and lines A and B give "  A\n  B". An empty list gives just the tab.
     */
    public String format(ModifierEntry e, String tab) {
        return formatter != null ? tab + formatter.apply(e).stream().collect(Collectors.joining("\n" + tab)) : null;
    }

    public Modifier setIcon(ModifierIcon icon) {
        this.icon = icon;
        return this;
    }

    public ModifierIcon getIcon() {
        return icon;
    }

    /**
     * Turns the registry name into a translation key by replacing every colon with a dot. For
     * example, "dom:foo" becomes "modifier.dom.foo".
     */
    public String getUnlocalizedName() {
        return "modifier." + getName().replace(':', '.');
    }

    /**
     * Appends ".name" to the translation key, so "dom:foo" is looked up as
     * "modifier.dom.foo.name". It relies on `getName`, so it only works once the modifier has a
     * delegate name.
     */
    public String getLocalizedName() {
        return StatCollector.func_74838_a(getUnlocalizedName() + ".name");
    }

    /**
     * Reads the name from the inherited `delegate`, not from any field in this class. `COMPARATOR`
     * and both translation-key methods depend on it.
     */
    public String getName() {
        return delegate.name();
    }

    /**
     * The base version reports every entity as active, whatever its state.
     */
    public boolean isActive(EntityLivingBase e) {
        return true;
    }

    public void onUpdate(EntityLivingBase e, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled) {
        // Override me
    }

    public void onRemoved(EntityLivingBase e, Hero hero, ModifierEntry entry) {
        // Override me
    }

    /**
     * Returning null means the modifier does not handle the scroll wheel. A subclass returns a
     * consumer that takes the scroll amount as an int.
     */
    public IntConsumer onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry) {
        return null;
    }

    /**
     * By default damage is never blocked; a subclass returns false to block it.
     */
    public boolean canTakeDamage(EntityLivingBase e, EntityLivingBase src, Hero hero, ModifierEntry entry, DamageSource damageSrc, float amount) {
        return true;
    }

    /**
     * By default the current amount passes through unchanged and `originalAmount` is ignored.
     */
    public float damageTaken(EntityLivingBase e, EntityLivingBase src, Hero hero, ModifierEntry entry, DamageSource damageSrc, float amount, float originalAmount) {
        return amount;
    }

    /**
     * By default outgoing damage is returned as received; `originalAmount` is available to
     * subclasses but unused here.
     */
    public float damageDealt(EntityLivingBase e, EntityLivingBase target, Hero hero, ModifierEntry entry, DamageSource damageSrc, float amount, float originalAmount) {
        return amount;
    }

    /**
     * By default the amount is returned as received, so there is no reduction.
     */
    public float damageReduction(EntityLivingBase e, Hero hero, ModifierEntry entry, DamageSource damageSrc, float amount) {
        return amount;
    }

    /**
     * Uses `COMPARATOR`, so two modifiers compare as equal only when both their localized names
     * and their registry names match.
     */
    @Override
    public int compareTo(Modifier o) {
        return COMPARATOR.compare(this, o);
    }

    /**
     * A null iteration gives false, and the check stops before `iter.hero` is read, so no null is
     * dereferenced.
     */
    @Override
    public boolean test(EntityLivingBase e, HeroIteration iter) {
        return iter != null && iter.hero.hasEnabledModifier(e, this);
    }

    /**
     * The formatter that `DAMAGE_IMMUNITY` uses. It gives one line containing the localized name
     * of the entry's damage type.
     */
    protected static List<String> damageTypeFormat(ModifierEntry e) {
        return Arrays.asList(e.get(PowerProperty.DAMAGE_TYPE).getLocalizedName());
    }
    
    /**
     * Registration comes first, because the loop below walks whatever `REGISTRY` now holds.
     */
    public static void register() {
        REGISTRY.registerAll(Modifier.class, Modifier.class);

        for (Modifier modifier : REGISTRY) {
            // `onRegister` runs once for each pair of modifier and property. A property held by
            // many modifiers, such as `RANGE`, is called once for each of them. The path is the
            // modifier name, then the property name, joined with dots.
            for (PowerProperty prop : modifier.getProperties().keySet()) {
                prop.onRegister(modifier, new PathJoiner('.').add(modifier.getName()).add(prop.name));
            }
        }
    }
}
