/*
 * Reads the mod's settings from a Forge Configuration into static fields. register loads the file
 * and calls load, which reads the general settings, and the client and internal ones only when the
 * side is the client. load keeps the Configuration in configFile so that loadRules can read the
 * rules section later, once every rule is registered. loadRules first gathers the values for
 * single heroes and then gives each registered rule its value through setLocal. Both register and
 * loadRules save the file only when reading had to add entries that were missing.
 */
package com.selvivo.heroes.common.config;

import com.selvivo.heroes.FiskHeroes;

import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

import org.lwjgl.input.Keyboard;

public class SHConfig
{
    public static final String CATEGORY_GENERAL = "General";
    public static final String CATEGORY_CLIENT = "Client";
    public static final String CATEGORY_INTERNAL = "Internal";
    public static final String CATEGORY_RULES = "Rules";

    /**
     * Set by load and read again by loadRules without a null check, so load must run before
     * loadRules.
     */
    public static Configuration configFile;

    public static int capacityId;
    public static int infinityId;
    public static boolean jsOptimisticTypes;

    public static long heroRendererTimeout;
    public static boolean showKeys;
    /**
     * These initialisers are the defaults; only loadClient assigns these fields, so on the server
     * side they keep them.
     */
    public static HudAlign hudAlign = HudAlign.TOP_LEFT;
    public static ScreenTilt screenTilt = ScreenTilt.ON;
    public static KeySetup keySetup = KeySetup.DEFAULT;

    /**
     * Kept as Property objects rather than plain values; only loadClient assigns them, so they
     * stay null on the server side.
     */
    public static Property marketplacePrompt;
    public static Property serverPrompt;
    public static Property databaseBranchPruning;

    /**
     * Loads the file, fills in the settings, and writes it back only when an entry had to be
     * added.
     */
    public static void register(File file, Side side)
    {
        Configuration config = new Configuration(file);
        config.load();

        load(config, side);

        if (config.hasChanged())
        {
            config.save();
        }
    }

    public static void load(Configuration config, Side side)
    {
        configFile = config;

        // Each config.get adds the entry with its default and comment when it is missing, and that
        // change is what makes register save the file.
        capacityId = config.get(CATEGORY_GENERAL, "capacityEnchantmentId", 90, "Id of the Capacity enchantment").getInt(90);
        infinityId = config.get(CATEGORY_GENERAL, "infinityEnchantmentId", 91, "Id of the Infinity enchantment for quivers").getInt(91);
        jsOptimisticTypes = config.get(CATEGORY_GENERAL, "jsOptimisticTypes", false, "Lets the script engine use optimistic types; faster scripts, slower loading").getBoolean(false);

        if (side.isClient())
        {
            loadClient(config);
        }
    }

    private static void loadClient(Configuration config)
    {
        // The int is stored in a long field; the default of 10000 milliseconds is ten seconds.
        heroRendererTimeout = config.get(CATEGORY_CLIENT, "heroRendererTimeout", 10000, "Milliseconds a hero model may take to load before it is given up; 0 waits forever").getInt(10000);
        showKeys = config.get(CATEGORY_CLIENT, "showKeys", true, "Shows the hero's key binds on the HUD").getBoolean(true);
        hudAlign = get(config, "hudAlign", HudAlign.TOP_LEFT, "Corner of the screen the power icons are drawn in");
        screenTilt = get(config, "screenTilt", ScreenTilt.ON, "Tilts the screen when turning in flight");
        keySetup = get(config, "keySetup", KeySetup.DEFAULT, "The default keys of the hero key binds");

        // These internal entries have no comment, and callers read or update them through the
        // Property.
        marketplacePrompt = config.get(CATEGORY_INTERNAL, "marketplacePrompt", 0);
        serverPrompt = config.get(CATEGORY_INTERNAL, "serverPrompt", 0);
        databaseBranchPruning = config.get(CATEGORY_INTERNAL, "databaseBranchPruning", true);
    }

    /**
     * Unknown names fall back to the default.
     */
    private static <T extends Enum<T>> T get(Configuration config, String key, T defaultValue, String comment)
    {
        // The stored text is upper-cased before the lookup, so "top_right" gives TOP_RIGHT, while
        // a name such as "middle" makes valueOf throw and the default is returned.
        String s = config.get(CATEGORY_CLIENT, key, defaultValue.name(), comment).getString();

        try
        {
            // Locale.ROOT makes the upper-casing independent of the system locale, so an "i" in a
            // name always becomes "I".
            return Enum.valueOf(defaultValue.getDeclaringClass(), s.toUpperCase(Locale.ROOT));
        }
        catch (IllegalArgumentException e)
        {
            return defaultValue;
        }
    }

    /**
     * Reads every registered rule, adding the missing ones with their defaults. Values for single
     * heroes are kept in one list, one entry a line as hero|rule=value. Must run after all rules
     * are registered.
     */
    public static void loadRules()
    {
        Configuration config = configFile;
        // Each rule's values for single heroes are collected here first, so the registry loop can
        // pass all of them in one setLocal call.
        Map<Rule<?>, Map<String, Object>> heroValues = new HashMap<>();

        for (String s : config.get(CATEGORY_RULES, "heroes", new String[0], "Values for single heroes, one a line as <hero>|<rule>=<value>").getStringList())
        {
            // i is the bar and j is the first "=" after it. For "hero|someRule=5", i is 4 and j is
            // 13, so the rule name is "someRule" and the value text is "5".
            int i = s.indexOf('|');
            int j = s.indexOf('=', i + 1);
            Rule<?> rule;
            Object value;

            // Skips a line that has no bar, starts with the bar (an empty hero name), has no "="
            // after the bar, names an unregistered rule, or has a value that parse rejects. rule
            // and value are assigned inside the condition, so parse is reached only after a rule
            // was found.
            if (i < 1 || j < 0 || (rule = Rule.getFromName(s.substring(i + 1, j).trim())) == null || (value = rule.parse(s.substring(j + 1))) == null)
            {
                FiskHeroes.LOGGER.warn("Ignoring invalid hero rule '{}'", s);
                continue;
            }

            // The hero part is trimmed and passed through FiskHeroes.namespace; a later line for
            // the same hero and rule replaces an earlier one.
            heroValues.computeIfAbsent(rule, k -> new HashMap<>()).put(FiskHeroes.namespace(s.substring(0, i).trim()), value);
        }

        // With the raw Rule type, setLocal takes the Object value without a type check.
        for (Rule rule : Rule.REGISTRY)
        {
            String key = rule.toString();
            Object def = rule.getDefault();
            Object value;

            // The Configuration getter is chosen by the class of the default, and each getter adds
            // the entry with that default when it is missing.
            if (def instanceof Boolean)
            {
                value = config.get(CATEGORY_RULES, key, (Boolean) def).getBoolean((Boolean) def);
            }
            else if (def instanceof Integer)
            {
                value = config.get(CATEGORY_RULES, key, (Integer) def).getInt((Integer) def);
            }
            else if (def instanceof Float)
            {
                // Floats go through the double getter and are narrowed back. Widening and then
                // narrowing a float is exact, so a default of 0.8F comes back as 0.8F.
                value = (float) config.get(CATEGORY_RULES, key, ((Float) def).doubleValue()).getDouble(((Float) def).doubleValue());
            }
            else if (def instanceof Double)
            {
                value = config.get(CATEGORY_RULES, key, (Double) def).getDouble((Double) def);
            }
            else
            {
                // Any other type is read as text and parsed; parse returns null for types it does
                // not handle or text that does not fit, and setLocal then uses the default.
                value = rule.parse(config.get(CATEGORY_RULES, key, String.valueOf(def)).getString());
            }

            // A rule with no hero lines gets an empty map, which clears any hero values left from
            // an earlier load.
            rule.setLocal(value, heroValues.getOrDefault(rule, new HashMap<>()));
        }

        // The file is written only when some rule entry was missing and had to be added.
        if (config.hasChanged())
        {
            config.save();
        }
    }

    public enum HudAlign
    {
        /**
         * left picks the horizontal side and top the vertical side.
         */
        TOP_LEFT(true, true),
        TOP_RIGHT(false, true),
        BOTTOM_LEFT(true, false),
        BOTTOM_RIGHT(false, false);

        public final boolean left;
        public final boolean top;

        HudAlign(boolean left, boolean top)
        {
            this.left = left;
            this.top = top;
        }
    }

    public enum ScreenTilt
    {
        ON,
        OFF;

        public boolean test()
        {
            // Only ON tilts.
            return this == ON;
        }
    }

    /**
     * The keys of the five hero key binds, in order.
     */
    public enum KeySetup
    {
        /**
         * Both setups keep B as the fifth key; the alternative moves the first three keys to Z, X
         * and C and the fourth to V.
         */
        DEFAULT(Keyboard.KEY_R, Keyboard.KEY_F, Keyboard.KEY_V, Keyboard.KEY_G, Keyboard.KEY_B),
        ALTERNATIVE(Keyboard.KEY_Z, Keyboard.KEY_X, Keyboard.KEY_C, Keyboard.KEY_V, Keyboard.KEY_B);

        public final int[] keys;

        KeySetup(int... keys)
        {
            this.keys = keys;
        }
    }
}
