package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.keybinds.SHKeyBinds;
import com.selvivo.heroes.client.pack.json.sound.DispatchTargetFormat;
import com.selvivo.heroes.client.pack.json.sound.IDispatchTarget;
import com.selvivo.heroes.common.entity.attribute.IAttributeProfile;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.augment.AugmentSet;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerContainer;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.pack.PackReference;
import com.selvivo.heroes.pack.ReloadContainer;

import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.IntConsumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

/**
 * A suit from a hero pack. The pack's hero script builds the subclass that answers the abstract
 * methods; everything that follows from them, and what REGISTRY hands over when it registers the
 * hero (name, augments, recipe, iterations), lives here.
 */
public abstract class Hero implements Comparable<Hero>, IDispatchTarget<Hero>
{
    public static final HeroRegistry REGISTRY = new HeroRegistry();

    /**
     * Sorts by the translated name, with the registry name breaking ties.
     */
    public static final Comparator<Hero> COMPARATOR = Comparator.comparing(Hero::getLocalizedName).thenComparing(Hero::getName);
    /**
     * Groups by tier first, then falls back to COMPARATOR within a tier.
     */
    public static final Comparator<Hero> COMPARING_TIER = Comparator.comparing(Hero::getTier).thenComparing(COMPARATOR);

    /**
     * Shared by every hero with no augments, so getAugmentSet never returns null.
     */
    private static final AugmentSet NO_AUGMENTS = new AugmentSet(null);

    private ResourceLocation registryName;
    /**
     * Empty until register runs, so getDefault gives null before then.
     */
    private List<HeroIteration> iterations = Collections.emptyList();
    private AugmentSet augmentSet = NO_AUGMENTS;
    private FabricatorRecipe recipe;
    private boolean hidden;

    public static Hero getHeroFromName(String name)
    {
        return REGISTRY.get(name);
    }

    /**
     * Called by REGISTRY once the powers, augments and recipes of the reload are in place.
     */
    void register(ResourceLocation id, ReloadContainer reload)
    {
        registryName = id;

        PackReference pack = reload.packs.get(id.func_110624_b());
        // A domain with no known pack leaves the hero visible.
        hidden = pack != null && pack.hidden;

        AugmentSet set = reload.augments.get(id);
        augmentSet = set != null ? set : NO_AUGMENTS;
        recipe = reload.fabricatorRecipes.get(id);

        // Baked before the iterations are built, because their sound overrides walk the powers'
        // modifier entries.
        getPowers().bake();

        // Profiles that inherit take the default profile's entries; the default one gets none.
        IAttributeProfile defaultProfile = getAttributes(null);
        getAttributeProfiles().forEach(t -> t.postInit(this, t != defaultProfile ? defaultProfile : null));

        // The hero itself is iteration 0; alternates follow in the order of their keys.
        List<HeroIteration> list = new ArrayList<>();
        list.add(new HeroIteration(this, id, 0, null));

        Map<String, HeroIteration.Candidate> alts = reload.iterations.get(id);

        if (alts != null)
        {
            for (HeroIteration.Candidate candidate : alts.values())
            {
                // list.size() before the add is the new id, so ids match list positions: two
                // alternates get 1 and 2, and getIteration(id) relies on this.
                list.add(new HeroIteration(this, candidate.name, list.size(), candidate));
                applySoundOverrides(candidate);
            }
        }

        // Read-only, because getIterations hands this list out directly.
        iterations = Collections.unmodifiableList(list);
    }

    private void applySoundOverrides(HeroIteration.Candidate candidate)
    {
        // Without sounds there is nothing to override, and without a profile there is no key to
        // file the overrides under.
        if (candidate.sounds != null && candidate.soundProfile != null)
        {
            candidate.sounds.suit.forEach((trigger, paths) -> getDispatcher().addTriggerOverride(candidate.soundProfile, trigger, paths));
            candidate.sounds.powers.forEach((target, map) ->
            {
                if (target.verify())
                {
                    // Only modifiers that have sound events can take overrides.
                    getModifierEntries().filter(e -> target.matches(e) && e.modifier.getProperties().containsKey(PowerProperty.SOUND_EVENTS))
                            .forEach(e -> map.forEach((trigger, paths) -> e.getDispatcher().addTriggerOverride(candidate.soundProfile, trigger, paths)));
                }
            });
        }
    }

    public abstract String getUnlocalizedName();

    /**
     * A translation key naming the suit's version, or null.
     */
    public abstract String getVersion();

    public abstract Tier getTier();

    /**
     * The unlocalized name of the suit's piece for an armour type (0 helmet to 3 boots), or null
     * when the suit has no piece there.
     */
    public abstract String getArmorPieceName(int armorType);

    public abstract PowerContainer getPowers();

    public abstract boolean isModifierEnabled(EntityLivingBase entity, ModifierEntry entry);

    public abstract boolean hasPermission(EntityLivingBase entity, String permission);

    public abstract boolean hasProperty(EntityLivingBase entity, Property property);

    /**
     * Calls the script function supplied under this name; def when there is none.
     */
    public abstract boolean getFuncBoolean(EntityLivingBase entity, String name, boolean def);

    public abstract float getDefaultScale(EntityLivingBase entity);

    /**
     * The key binds active for the entity right now.
     */
    public abstract List<KeyBind> getKeyBinds(EntityLivingBase entity);

    /**
     * Script functions run when their key is pressed, keyed by key name.
     */
    public abstract Map<String, Predicate<EntityPlayer>> getKeyBindFuncs();

    public abstract WeaponList getWeaponStacks();

    public abstract List<ItemStack> getEquipmentStacks();

    /**
     * The attribute profile that applies to the entity, the default one for a null entity; not
     * yet supplied.
     */
    protected abstract IAttributeProfile getAttributes(EntityLivingBase entity);

    protected abstract Collection<IAttributeProfile> getAttributeProfiles();

    /**
     * Null before the hero is registered.
     */
    public ResourceLocation getRegistryName()
    {
        return registryName;
    }

    public String getName()
    {
        // Gives "null" before registration instead of throwing.
        return String.valueOf(registryName);
    }

    public String getDomain()
    {
        // Throws before registration, while registryName is still null.
        return registryName.func_110624_b();
    }

    public String getLocalizedName()
    {
        return StatCollector.func_74838_a(getUnlocalizedName());
    }

    /**
     * Heroes of hidden packs are left out of listings.
     */
    public boolean isHidden()
    {
        return hidden;
    }

    public AugmentSet getAugmentSet()
    {
        return augmentSet;
    }

    /**
     * What the fabricator charges for the suit, or null when it cannot be made there.
     */
    public FabricatorRecipe getRecipe()
    {
        return recipe;
    }

    public boolean isCosmic()
    {
        return recipe != null && recipe.isCosmic;
    }

    public HeroIteration getDefault()
    {
        return iterations.isEmpty() ? null : iterations.get(0);
    }

    /**
     * An unknown id gives the default iteration.
     */
    public HeroIteration getIteration(int id)
    {
        // Out-of-range ids such as -1 or iterations.size() fall back to iteration 0.
        return id >= 0 && id < iterations.size() ? iterations.get(id) : getDefault();
    }

    public List<HeroIteration> getIterations()
    {
        return iterations;
    }

    /**
     * Bit n is set when the suit has a piece for armour type n.
     */
    public int getArmorSignature()
    {
        // Example: a helmet and chestplate only gives 0b0011 = 3; full armour gives 15.
        int signature = 0;

        for (int i = 0; i < 4; ++i)
        {
            if (getArmorPieceName(i) != null)
            {
                signature |= 1 << i;
            }
        }

        return signature;
    }

    /**
     * The armour type of the piece that carries the suit's data: the chestplate when there is one,
     * else the first piece from the helmet down.
     */
    public int getCorePieceOfSet()
    {
        if (getArmorPieceName(1) != null)
        {
            return 1;
        }

        // Scans from the helmet, so without a chestplate the helmet wins over the leggings and
        // boots.
        for (int i = 0; i < 4; ++i)
        {
            if (getArmorPieceName(i) != null)
            {
                return i;
            }
        }

        // A suit with no pieces still names the chestplate slot.
        return 1;
    }

    public IAttributeProfile getAttributeProfile(EntityLivingBase entity)
    {
        return getAttributes(entity).supply(entity, null, this, getTier());
    }

    /**
     * The default profile, with the upgrades of the stack.
     */
    public IAttributeProfile getAttributeProfile(ItemStack stack)
    {
        return getAttributes(null).supply(null, stack, this, getTier());
    }

    /**
     * Every modifier of the hero's powers, each once.
     */
    public Set<Modifier> getModifiers()
    {
        return getPowers().getModifiers();
    }

    public Stream<ModifierEntry> getModifierEntries()
    {
        return getPowers().stream().flatMap(t -> t.entries().stream());
    }

    public Stream<ModifierEntry> getEnabledModifiers(EntityLivingBase entity, Modifier modifier)
    {
        return getModifierEntries().filter(t -> t.modifier == modifier && isModifierEnabled(entity, t));
    }

    public Stream<ModifierEntry> getEnabledModifiers(EntityLivingBase entity, Modifier modifier, Predicate<ModifierEntry> predicate)
    {
        return getEnabledModifiers(entity, modifier).filter(predicate);
    }

    /**
     * The first enabled entry of the modifier, or null.
     */
    public ModifierEntry getEnabledModifier(EntityLivingBase entity, Modifier modifier)
    {
        return getEnabledModifiers(entity, modifier).findFirst().orElse(null);
    }

    /**
     * The first enabled entry of the modifier that the predicate accepts, or null.
     */
    public ModifierEntry getEnabledModifier(EntityLivingBase entity, Modifier modifier, Predicate<ModifierEntry> predicate)
    {
        return getEnabledModifiers(entity, modifier, predicate).findFirst().orElse(null);
    }

    public boolean hasEnabledModifier(EntityLivingBase entity, Modifier modifier)
    {
        return getEnabledModifiers(entity, modifier).findAny().isPresent();
    }

    /**
     * The binding in SHKeyBinds.KEY_MAPPINGS the key name is bound to for the player, or null.
     */
    public KeyBinding getKey(EntityPlayer player, String key)
    {
        for (KeyBind bind : getKeyBinds(player))
        {
            if (bind.key.equals(key))
            {
                // Stops at the first bind with this key name; an index outside KEY_MAPPINGS gives
                // null rather than an exception.
                return bind.index >= 0 && bind.index < SHKeyBinds.KEY_MAPPINGS.length ? SHKeyBinds.KEY_MAPPINGS[bind.index] : null;
            }
        }

        return null;
    }

    /**
     * Only the local client player's keys are known; for anyone else this is false, and their
     * key state arrives through synced data.
     */
    public boolean isKeyPressed(EntityLivingBase entity, String key)
    {
        KeyBinding binding;
        // binding is assigned inside the condition so getKey runs only after the side and player
        // checks pass.
        return entity instanceof EntityPlayer && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity)
                && (binding = getKey((EntityPlayer) entity, key)) != null && binding.func_151470_d();
    }

    /**
     * The scroll action of the first enabled modifier that has one, or null.
     */
    public IntConsumer onScrollWheel(EntityPlayer player)
    {
        // The first enabled modifier in power order wins; later scroll actions are never asked.
        return getModifierEntries().filter(t -> isModifierEnabled(player, t)).map(t -> t.modifier.onScrollWheel(player, this, t)).filter(Objects::nonNull).findFirst().orElse(null);
    }

    public void onUpdate(EntityLivingBase entity, TickEvent.Phase phase)
    {
        getPowers().updateModifiers(entity, this, phase);
    }

    /**
     * Called once when the suit is taken off.
     */
    public void onRemoved(EntityLivingBase entity)
    {
        getModifierEntries().forEach(t -> t.modifier.onRemoved(entity, this, t));
    }

    /**
     * False when any enabled modifier refuses the hit.
     */
    public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, DamageSource source, float amount)
    {
        // Stops at the first refusal; a hero with no modifiers always takes damage.
        return getModifierEntries().allMatch(t -> !isModifierEnabled(entity, t) || t.modifier.canTakeDamage(entity, attacker, this, t, source, amount));
    }

    /**
     * Passes the amount through every enabled modifier in turn.
     */
    public float damageDealt(EntityLivingBase entity, EntityLivingBase target, DamageSource source, float amount, float originalAmount)
    {
        // The cast lets a for-each run over the stream. Each modifier gets the amount the previous
        // one returned, so power order changes the result, while originalAmount stays the same for
        // every modifier.
        for (ModifierEntry e : (Iterable<ModifierEntry>) getModifierEntries()::iterator)
        {
            if (isModifierEnabled(entity, e))
            {
                amount = e.modifier.damageDealt(entity, target, this, e, source, amount, originalAmount);
            }
        }

        return amount;
    }

    public float damageTaken(EntityLivingBase entity, EntityLivingBase attacker, DamageSource source, float amount, float originalAmount)
    {
        // Chained in power order, just like damageDealt.
        for (ModifierEntry e : (Iterable<ModifierEntry>) getModifierEntries()::iterator)
        {
            if (isModifierEnabled(entity, e))
            {
                amount = e.modifier.damageTaken(entity, attacker, this, e, source, amount, originalAmount);
            }
        }

        return amount;
    }

    /**
     * amount is the fraction of damage already taken away; modifiers may raise it.
     */
    public float damageReduction(EntityLivingBase entity, DamageSource source, float amount)
    {
        // Chained in power order; each modifier gets the fraction the previous one left.
        for (ModifierEntry e : (Iterable<ModifierEntry>) getModifierEntries()::iterator)
        {
            if (isModifierEnabled(entity, e))
            {
                amount = e.modifier.damageReduction(entity, this, e, source, amount);
            }
        }

        return amount;
    }

    @Override
    public DispatchTargetFormat getFormat()
    {
        return DispatchTargetFormat.SUIT;
    }

    @Override
    public void dispatchToBytes(ByteBuf buf)
    {
        // The receiver finds the hero by its registry name.
        ByteBufUtils.writeUTF8String(buf, getName());
    }

    @Override
    public int compareTo(Hero o)
    {
        // Two heroes with the same translated and registry name compare as equal.
        return COMPARATOR.compare(this, o);
    }

    @Override
    public String toString()
    {
        return getName();
    }

    /**
     * Switches a hero script can turn on for the suit.
     */
    public enum Property
    {
        BREATHE_SPACE
    }

    /**
     * Permissions items ask the worn suit for.
     */
    public static class Permission
    {
        public static final String USE_GUN = "USE_GUN";
        public static final String USE_COLD_GUN = "USE_COLD_GUN";
        public static final String USE_GRAPPLING_GUN = "USE_GRAPPLING_GUN";
        public static final String USE_RIPS_GUN = "USE_RIPS_GUN";
    }

    /**
     * A key name bound to one of the suit key bindings: index is its place in
     * SHKeyBinds.KEY_MAPPINGS, description the translation key shown for it.
     */
    public static class KeyBind
    {
        public final String key;
        public final String description;
        public final int index;

        public KeyBind(String key, String description, int index)
        {
            this.key = key;
            this.description = description;
            this.index = index;
        }
    }
}
