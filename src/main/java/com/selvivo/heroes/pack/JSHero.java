/*
 * Collects a hero script's description of a suit into plain fields through the setters the script
 * calls; script callbacks are kept as functions that take wrapped entities or items. The inner
 * HeroJS reads those same fields whenever the game asks it, so it answers from whatever the
 * builder holds at that moment. Only its sound dispatcher, weapon list and equipment stacks are
 * fixed when HeroJS is constructed. Callback results are untyped objects, which
 * FiskServerUtils.getAsBoolean turns into booleans, and a missing callback gives each method its
 * own default.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.entity.attribute.AttributeProfile;
import com.selvivo.heroes.common.entity.attribute.IAttributeProfile;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.Tier;
import com.selvivo.heroes.common.hero.WeaponList;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerContainer;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamNames;
import com.selvivo.heroes.mapper.Accessor.ParamType;
import com.selvivo.heroes.pack.accessor.JSAttributeProfile;
import com.selvivo.heroes.pack.accessor.JSDataManager;
import com.selvivo.heroes.pack.accessor.JSItem;
import com.selvivo.heroes.pack.accessor.JSModifier;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.util.FiskServerUtils;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * What a hero script's init(hero) gets: it describes the suit through these methods, and the
 * loader then makes a HeroJS of it, the Hero that answers from what was described.
 */
@Accessor
public class JSHero
{
    private String name;
    private String version;
    /**
     * These defaults apply when the script never calls setTier or setDefaultScale.
     */
    private Tier tier = Tier.T1;
    private float defaultScale = 1;

    /**
     * Indexed by armor type: 0 helmet, 1 chestpiece, 2 leggings, 3 boots, the same index
     * getArmorPieceName takes. Pieces the script never sets stay null.
     */
    private final String[] pieces = new String[4];
    private final PowerContainer powers = new PowerContainer();

    private final IAttributeProfile defaultProfile = new AttributeProfile();
    /**
     * Insertion order is kept, so getAttributeProfiles lists the named profiles in the order the
     * script added them. Adding a key again replaces its profile but keeps its first position.
     */
    private final Map<String, IAttributeProfile> profiles = new LinkedHashMap<>();
    private Function<JSEntity, Object> profileFunc;

    private final List<Hero.KeyBind> keyBinds = new ArrayList<>();
    /**
     * Keyed by key name. A second addKeyBindFunc for the same key replaces the function, while
     * both key binds stay in keyBinds.
     */
    private final Map<String, Predicate<EntityPlayer>> keyBindFuncs = new HashMap<>();
    private BiFunction<JSEntity, String, Object> keyBindEnabled;

    private BiFunction<JSEntity, JSModifier, Object> modifierEnabled;
    private BiFunction<JSEntity, String, Object> hasProperty;
    private BiFunction<JSEntity, String, Object> hasPermission;
    private final Map<String, Function<JSEntity, Object>> functions = new HashMap<>();
    private BiConsumer<JSEntity, JSDataManager> tickHandler;

    /**
     * Each trigger gets a LinkedHashSet, so repeated sounds are dropped and the order of first
     * addition is kept.
     */
    private final Map<String, Set<String>> soundEvents = new LinkedHashMap<>();
    private final List<WeaponList.Candidate> equipment = new ArrayList<>();

    @ParamNames("name")
    @Desc("Sets the display name of the suit, either plain text or a translation key.")
    public void setName(String name)
    {
        this.name = name;
    }

    @ParamNames("version")
    @Desc("Sets the version of the suit shown after its name, either plain text or a translation key.")
    public void setVersion(String version)
    {
        this.version = version;
    }

    @ParamNames("tier")
    @Desc("Sets the tier of the suit, from 1 to 10.")
    public void setTier(int tier)
    {
        this.tier = Tier.get(tier);
    }

    @ParamNames("name")
    @Desc("Gives the suit a helmet with the specified name. A suit is worn when all of its pieces are.")
    public void setHelmet(String name)
    {
        pieces[0] = name;
    }

    @ParamNames("name")
    @Desc("Gives the suit a chestpiece with the specified name. A suit is worn when all of its pieces are.")
    public void setChestpiece(String name)
    {
        pieces[1] = name;
    }

    @ParamNames("name")
    @Desc("Gives the suit leggings with the specified name. A suit is worn when all of its pieces are.")
    public void setLeggings(String name)
    {
        pieces[2] = name;
    }

    @ParamNames("name")
    @Desc("Gives the suit boots with the specified name. A suit is worn when all of its pieces are.")
    public void setBoots(String name)
    {
        pieces[3] = name;
    }

    @ParamNames("scale")
    @Desc("Sets the size of the wearer while the suit is worn, where 1.0 is normal size.")
    public void setDefaultScale(float scale)
    {
        defaultScale = scale;
    }

    @ParamNames("powers")
    @Desc("Adds the powers with the specified registry names to the suit.")
    public void addPowers(String... keys)
    {
        for (String key : keys)
        {
            powers.add(key);
        }
    }

    @ParamNames({ "key", "value", "operator" })
    @Desc("Adds an attribute to the default attribute profile of the suit. Operator 0 adds the value, 1 adds a fraction of the base and 2 multiplies.")
    public void addAttribute(String key, double value, int operator)
    {
        defaultProfile.addAttribute(key, value, operator);
    }

    @ParamType(index = 1, value = "function(JSAttributeProfile)")
    @ParamNames({ "key", "func" })
    @Desc("Adds a named attribute profile to the suit; the function fills it in.")
    public void addAttributeProfile(String key, Consumer<JSAttributeProfile> func)
    {
        IAttributeProfile profile = new AttributeProfile();
        // The function runs right away, so the profile is complete before it is stored. A function
        // that throws leaves nothing under key.
        func.accept(JSAttributeProfile.wrap(profile));
        profiles.put(key, profile);
    }

    @ParamType("function(JSEntity): returns String")
    @ParamNames("func")
    @Desc("Sets which attribute profile applies to the wearer, by the name the function gives; an unknown name or null gives the default profile.")
    public void setAttributeProfile(Function<JSEntity, Object> func)
    {
        profileFunc = func;
    }

    @ParamNames({ "key", "description", "index" })
    @Desc("Binds the key name to suit key number index (1-5), shown with the description while the suit is worn.")
    public void addKeyBind(String key, String description, int index)
    {
        // Suit key n is at n + 1 in the key mappings, as KeyBindingHero places it.
        keyBinds.add(new Hero.KeyBind(key, description, index + 1));
    }

    @ParamType(index = 3, value = "function(JSEntity): returns Boolean")
    @ParamNames({ "key", "description", "index", "func" })
    @Desc("Binds the key name to suit key number index (1-5) and runs the function on the server when the wearer presses it; when it returns true, the press is also sent to the other players.")
    public void addKeyBindFunc(String key, String description, int index, Function<JSEntity, Object> func)
    {
        // The key bind is registered as addKeyBind registers it, so setKeyBindEnabled can filter
        // it like any other.
        addKeyBind(key, description, index);
        // The player is wrapped as a JSEntity on each press, and the script's result goes through
        // FiskServerUtils.getAsBoolean with false as the default.
        keyBindFuncs.put(key, player -> FiskServerUtils.getAsBoolean(func.apply(JSEntity.wrap(player)), false));
    }

    @ParamType("function(JSEntity, String): returns Boolean")
    @ParamNames("func")
    @Desc("Sets, per key name, whether the key bind is active for the wearer. By default, every key bind is.")
    public void setKeyBindEnabled(BiFunction<JSEntity, String, Object> func)
    {
        keyBindEnabled = func;
    }

    @ParamType("function(JSEntity, JSModifier): returns Boolean")
    @ParamNames("func")
    @Desc("Sets whether each modifier of the suit's powers is enabled for the wearer. By default, every modifier is.")
    public void setModifierEnabled(BiFunction<JSEntity, JSModifier, Object> func)
    {
        modifierEnabled = func;
    }

    @ParamType("function(JSEntity, String): returns Boolean")
    @ParamNames("func")
    @Desc("Sets whether the suit has each hero property for the wearer. By default, it has none.")
    public void setHasProperty(BiFunction<JSEntity, String, Object> func)
    {
        hasProperty = func;
    }

    @ParamType("function(JSEntity, String): returns Boolean")
    @ParamNames("func")
    @Desc("Sets whether the suit grants each hero permission to the wearer. By default, it grants none.")
    public void setHasPermission(BiFunction<JSEntity, String, Object> func)
    {
        hasPermission = func;
    }

    @ParamType(index = 1, value = "function(JSEntity): returns Boolean")
    @ParamNames({ "name", "func" })
    @Desc("Supplies a function the mod asks the suit by name, such as \"canAim\".")
    public void supplyFunction(String name, Function<JSEntity, Object> func)
    {
        functions.put(name, func);
    }

    @ParamType("function(JSEntity, JSDataManager)")
    @ParamNames("func")
    @Desc("Sets a function run every tick for the wearer.")
    public void setTickHandler(BiConsumer<JSEntity, JSDataManager> func)
    {
        tickHandler = func;
    }

    @ParamNames({ "trigger", "sounds" })
    @Desc("Adds sounds played for the sound event trigger, e.g. \"PUNCH\".")
    public void addSoundEvent(String trigger, String... sounds)
    {
        // Repeated calls for one trigger add to the same set. For example, addSoundEvent("PUNCH",
        // "a") followed by addSoundEvent("PUNCH", "a", "b") leaves a, b.
        Set<String> set = soundEvents.computeIfAbsent(trigger, k -> new LinkedHashSet<>());
        Collections.addAll(set, sounds);
    }

    @ParamNames({ "item", "included" })
    @Desc("Adds a weapon the suit can holster, by item name. Included weapons come with the suit.")
    public void addEquipment(String item, boolean included)
    {
        // A null function makes the overload below accept every item stack.
        addEquipment(item, included, null);
    }

    @ParamType(index = 2, value = "function(JSItem): returns Boolean")
    @ParamNames({ "item", "included", "func" })
    @Desc("Adds a weapon the suit can holster, by item name, for the items the function accepts. Included weapons come with the suit.")
    public void addEquipment(String item, boolean included, Function<JSItem, Object> func)
    {
        ItemStack stack = FiskServerUtils.getStackFrom(item);

        if (stack == null)
        {
            // An unknown item is only warned about, under the path of the file being loaded, and
            // adds nothing.
            HeroPackEngine.warnWithPath("Unknown item '{}'", item);
            return;
        }

        // Without a function, every stack passes. With one, each stack is wrapped as a JSItem and
        // the result is read with false as the default.
        Predicate<ItemStack> predicate = func != null ? t -> FiskServerUtils.getAsBoolean(func.apply(JSItem.wrap(t)), false) : t -> true;
        equipment.add(new WeaponList.Candidate(stack, predicate, included));
    }

    /**
     * The suit the script described. Made once init has run; the sound dispatcher is made here,
     * while the pack is loading, since it finishes in the reload's post-init.
     */
    public class HeroJS extends Hero
    {
        /**
         * These three are built from the builder's state when HeroJS is constructed, so equipment
         * or sound events added later do not reach them. Every other method reads the builder's
         * fields on each call.
         */
        private final SoundDispatcher dispatcher = FiskHeroes.proxy.createSoundDispatcher(soundEvents);
        private final WeaponList weapons = new WeaponList(equipment);
        /**
         * The list is unmodifiable, so callers cannot change the suit's equipment through it.
         */
        private final List<ItemStack> equipmentStacks = Collections.unmodifiableList(equipment.stream().map(t -> t.stack).collect(Collectors.toList()));

        @Override
        public String getUnlocalizedName()
        {
            // Without setName, the hero falls back to Hero's getName().
            return name != null ? name : getName();
        }

        @Override
        public String getVersion()
        {
            return version;
        }

        @Override
        public Tier getTier()
        {
            return tier;
        }

        @Override
        public String getArmorPieceName(int armorType)
        {
            // Armor types outside 0 to 3 give null, as do pieces the script never set.
            return armorType >= 0 && armorType < pieces.length ? pieces[armorType] : null;
        }

        @Override
        public PowerContainer getPowers()
        {
            return powers;
        }

        @Override
        public boolean isModifierEnabled(EntityLivingBase entity, ModifierEntry entry)
        {
            // With no function, every modifier is enabled. With one, its result is read by
            // getAsBoolean with false as the default.
            return modifierEnabled == null || FiskServerUtils.getAsBoolean(modifierEnabled.apply(JSEntity.wrap(entity), JSModifier.wrap(entry)), false);
        }

        @Override
        public boolean hasPermission(EntityLivingBase entity, String permission)
        {
            // Unlike modifiers, permissions default to none when no function is set.
            return hasPermission != null && FiskServerUtils.getAsBoolean(hasPermission.apply(JSEntity.wrap(entity), permission), false);
        }

        @Override
        public boolean hasProperty(EntityLivingBase entity, Property property)
        {
            // The script is given property.name(), the constant's name as a string. With no
            // function, the suit has no property.
            return hasProperty != null && FiskServerUtils.getAsBoolean(hasProperty.apply(JSEntity.wrap(entity), property.name()), false);
        }

        @Override
        public boolean getFuncBoolean(EntityLivingBase entity, String name, boolean def)
        {
            Function<JSEntity, Object> func = functions.get(name);
            // A name the script never supplied returns def unchanged. A supplied function also
            // uses def as getAsBoolean's default.
            return func != null ? FiskServerUtils.getAsBoolean(func.apply(JSEntity.wrap(entity)), def) : def;
        }

        @Override
        public float getDefaultScale(EntityLivingBase entity)
        {
            return defaultScale;
        }

        @Override
        public SoundDispatcher getDispatcher()
        {
            return dispatcher;
        }

        @Override
        public List<KeyBind> getKeyBinds(EntityLivingBase entity)
        {
            if (keyBindEnabled == null)
            {
                // Without a filter, the same list is returned on every call, so callers share it.
                return keyBinds;
            }

            // The entity is wrapped once and reused for every key bind, and the filtered list is
            // new on each call.
            JSEntity e = JSEntity.wrap(entity);
            return keyBinds.stream().filter(t -> FiskServerUtils.getAsBoolean(keyBindEnabled.apply(e, t.key), false)).collect(Collectors.toList());
        }

        @Override
        public Map<String, Predicate<EntityPlayer>> getKeyBindFuncs()
        {
            return keyBindFuncs;
        }

        @Override
        public WeaponList getWeaponStacks()
        {
            return weapons;
        }

        @Override
        public List<ItemStack> getEquipmentStacks()
        {
            return equipmentStacks;
        }

        @Override
        protected IAttributeProfile getAttributes(EntityLivingBase entity)
        {
            // A null entity or a missing profile function gives the default profile.
            if (entity == null || profileFunc == null)
            {
                return defaultProfile;
            }

            Object key = profileFunc.apply(JSEntity.wrap(entity));
            // The script's result is turned into text with String.valueOf. For example, "flight"
            // picks the profile added as "flight", while an unknown name or null falls back to
            // defaultProfile.
            IAttributeProfile profile = key != null ? profiles.get(String.valueOf(key)) : null;

            return profile != null ? profile : defaultProfile;
        }

        @Override
        protected Collection<IAttributeProfile> getAttributeProfiles()
        {
            // A new list is built on each call, with the default profile first and then the named
            // ones in insertion order.
            List<IAttributeProfile> list = new ArrayList<>();
            list.add(defaultProfile);
            list.addAll(profiles.values());
            return list;
        }

        @Override
        public void onUpdate(EntityLivingBase entity, TickEvent.Phase phase)
        {
            // Hero's own update runs first, in both phases.
            super.onUpdate(entity, phase);

            // The script runs only in the END phase, so it runs once per tick rather than twice,
            // and it always gets the shared JSDataManager.INSTANCE.
            if (phase == TickEvent.Phase.END && tickHandler != null)
            {
                tickHandler.accept(JSEntity.wrap(entity), JSDataManager.INSTANCE);
            }
        }
    }
}
